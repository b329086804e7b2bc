package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import moye.sine.market.R;

/** The space between the rows of an old list: half of list_spacing above and below each row. */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = view.getResources().getDimensionPixelSize(R.dimen.list_spacing) / 2;
        outRect.set(0, half, 0, half);
    }
}
