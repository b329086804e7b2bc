/*
 * Draws a vertical debug line on the RecyclerView canvas for each entry in carouselItems. The
 * stroke width comes from a dimension resource and the colour from a fixed blend of magenta and
 * blue. Both line ends are read from the carousel layout manager.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import moye.sine.market.R;

public final class CarouselDebugDecoration extends ItemDecorationBase {

    /**
     * Shared by every draw call. The constructor's width and colour are only initial values:
     * onDraw replaces the width on each call and the colour on each loop pass.
     */
    public final Paint debugPaint = new Paint();

    /**
     * Starts empty and unmodifiable, so onDraw draws nothing until the field is replaced with a
     * list of items.
     */
    public List<CarouselItem> carouselItems = Collections.unmodifiableList(new ArrayList<>());

    public CarouselDebugDecoration() {
        debugPaint.setStrokeWidth(5f);
        debugPaint.setColor(Color.MAGENTA);
    }

    @Override
    public final void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent) {
        debugPaint.setStrokeWidth(parent.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
        for (CarouselItem carouselItem : carouselItems) {
            // hg.a is only read here; its value is not used
            ThreadLocal unusedThreadLocal = hg.a;
            // Blend magenta towards blue by a fixed ratio of 0
            float ratio = 0.0f;
            float inverseRatio = 1.0f - ratio;
            // Each channel is mixed as magenta times (1 - ratio) plus blue times ratio. With ratio
            // 0, alpha, red and blue give 255 * 1 + 0 = 255 and green gives 0, so the paint is
            // plain magenta.
            float alpha = Color.alpha(Color.MAGENTA) * inverseRatio + Color.alpha(Color.BLUE) * ratio;
            float red = Color.red(Color.MAGENTA) * inverseRatio + Color.red(Color.BLUE) * ratio;
            float green = Color.green(Color.MAGENTA) * inverseRatio + Color.green(Color.BLUE) * ratio;
            float blue = Color.blue(Color.MAGENTA) * inverseRatio + Color.blue(Color.BLUE) * ratio;
            debugPaint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
            float x = 0.0f;
            // The line runs at x 0 from the layout manager's E() to its field o minus B(). Both
            // casts throw ClassCastException if the RecyclerView uses another layout manager.
            final float startY = ((CarouselLayoutManager) parent.getLayoutManager()).E();
            CarouselLayoutManager layoutManager = (CarouselLayoutManager) parent.getLayoutManager();
            final float endY = layoutManager.o - layoutManager.B();
            c.drawLine(x, startY, x, endY, debugPaint);
        }
    }
}
