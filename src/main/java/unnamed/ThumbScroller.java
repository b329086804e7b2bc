package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll thumbs of a list (ScrollLoadListener kind 0 fills them): whether each bar is needed, its
 * centre and length, and the state (0 = hidden, 1 = visible).
 */
public class ThumbScroller {
    public final RecyclerView recyclerView;
    /** Shortest view side for which a bar is drawn. */
    public final int minimumRange;
    public int viewWidth;
    public int viewHeight;
    public boolean needVertical;
    public boolean needHorizontal;
    public int verticalThumbCenterY;
    public int verticalThumbHeight;
    public int horizontalThumbCenterX;
    public int horizontalThumbWidth;
    public int state;

    public ThumbScroller(RecyclerView recyclerView, int minimumRange) {
        this.recyclerView = recyclerView;
        this.minimumRange = minimumRange;
    }

    public void setState(int state) {
        this.state = state;
        recyclerView.invalidate();
    }
}
