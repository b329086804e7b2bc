package unnamed;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import moye.sine.market.newui.activity.AppListActivity;

/** A tag of the app page: opens the app list of that tag (as the tag grid does). */
public final class TagClickSpan extends ClickableSpan {
    public final AppInfoFragment fragment;
    public final AppDetail info;
    public final int index;

    public TagClickSpan(AppInfoFragment fragment, AppDetail info, int index) {
        this.fragment = fragment;
        this.info = info;
        this.index = index;
    }

    @Override
    public void onClick(View widget) {
        TagItem tag = info.tags.get(index);
        Intent intent = new Intent(widget.getContext(), AppListActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("keyword", String.valueOf(tag.id));
        intent.putExtra("title", tag.name);
        widget.getContext().startActivity(intent);
    }

    /** The badge span under it draws the text; no link colour or underline. */
    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
