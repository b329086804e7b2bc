package unnamed;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final ReplyAdapter owner;
    public final Comment item;
    public final int position ;
    public ItemLongClickListener(ReplyAdapter owner, Comment item, int position) {
        this.owner=owner;
        this.item=item;
        this.position=position;
    }

    @Override
    public final boolean onLongClick(View v) {

        owner.showReplyDialog(item,position);

        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
