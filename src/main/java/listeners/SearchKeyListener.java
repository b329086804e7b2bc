/*
 * Passes every key but Enter on to the edit box; Enter runs SearchActivity.search.
 */
package listeners;

import android.view.KeyEvent;
import android.view.View;

import moye.sine.market.activity.SearchActivity;

/**
 * SearchActivity's edit box: the Enter key (also the keyboard's search action) searches.
 */
public final class SearchKeyListener implements View.OnKeyListener {

    public final SearchActivity activity;

    public SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) return false;
        // Both the press and the release of Enter are consumed, so the box never sees the key, and
        // searching on release alone runs it once per press.
        if (event.getAction() == KeyEvent.ACTION_UP) activity.search();
        return true;
    }
}
