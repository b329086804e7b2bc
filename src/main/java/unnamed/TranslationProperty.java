/*
 * Both a pool and an animation property, with type choosing the behaviour. create makes the key
 * class for the pool (type 0, type 1, or any other). measure and setProgress read and write
 * translation Y, on a View for type 0 and as AppRecyclerView over-translation for any other type.
 */
package unnamed;

import android.view.View;

import com.huanli233.weichatpro2.ui.widget.scalablecontainer.AppRecyclerView;

public final class TranslationProperty extends MatcherPool {
    public final int type;

    public TranslationProperty(int type) {
        this.type = type;
    }

    public TranslationProperty(String name, int type) {
        super(name);
        this.type = type;
    }

    @Override
    public Poolable create() {
        switch (type) {
            case 0:
                return new PoolEntryKey(this);
            case 1:
                return new ArrayPoolKey(this);
            default:
                return new DefaultPoolKey(this);
        }
    }

    @Override
    public float measure(Object target) {
        switch (type) {
            case 0:
                return (float)((View)target).getTranslationY();
            default:
                return (float)((AppRecyclerView)target).getOverTranslationY();
        }
    }

    @Override
    public void setProgress(Object target, float value) {
        switch (type) {
            case 0:
                ((View)target).setTranslationY(value);
                return;
            default:
                ((AppRecyclerView)target).setOverTranslationY((int)value);
                return;
        }
    }
}
