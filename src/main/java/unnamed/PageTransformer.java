package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page animations of the pagers, by code: 9 = fade (banner "alpha"), 13 = stack (banner "stack":
 * the next page waits shrunk and faded behind the current one). Other codes leave pages as they are.
 */
public final class PageTransformer implements ViewPager.PageTransformer {
    public final int code;
    public final Object arg;

    public PageTransformer(int code, Object arg) {
        this.code = code;
        this.arg = arg;
    }

    @Override
    public void transformPage(View page, float position) {
        switch (code) {
            case 9:
                page.setAlpha(position <= -1 || position >= 1 ? 0f : 1f - Math.abs(position));
                return;
            case 13:
                if (position <= 0 || position >= 1) {
                    page.setAlpha(position <= -1 || position >= 1 ? 0f : 1f);
                    page.setTranslationX(0f);
                    page.setScaleX(1f);
                    page.setScaleY(1f);
                } else {
                    float scale = 0.8f + 0.2f * (1 - position);
                    page.setAlpha(1 - position);
                    page.setTranslationX(page.getWidth() * -position);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
                return;
            default:
        }
    }
}
