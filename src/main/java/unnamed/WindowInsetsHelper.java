/*
 * Static wrappers, each a single call to a platform method added in Android API 30, so callers
 * must check the SDK level first.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Outline;
import android.graphics.Path;
import android.view.WindowInsets;
import android.view.inputmethod.EditorInfo;

/**
 * 封装Android API版本相关的方法调用
 */
public abstract class WindowInsetsHelper {

    /**
     * 获取窗口Insets
     *
     * @param insets WindowInsets对象
     * @param typeMask Insets类型（如 WindowInsets.Type.systemBars()）
     * @return Insets对象
     */
    public static Insets getInsets(WindowInsets insets, int typeMask) {
        return insets.getInsets(typeMask);
    }

    /**
     * 设置Outline路径
     */
    public static void setOutlinePath(Outline outline, Path path) {
        outline.setPath(path);
    }

    /**
     * 设置WindowInsets.Builder的Insets
     */
    public static void setBuilderInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    /**
     * 设置EditorInfo的初始周围文本
     */
    public static void setInitialSurroundingText(EditorInfo editorInfo, CharSequence text) {
        // A start of 0 tells the input method that the given text begins at the very start of the
        // editor's content.
        editorInfo.setInitialSurroundingSubText(text, 0);
    }
}
