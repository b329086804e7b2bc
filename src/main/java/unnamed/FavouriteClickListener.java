package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The favourite card of the app page (code 2). The request that adds or removes a favourite is not
 * in the code.
 */
public final class FavouriteClickListener implements View.OnClickListener {
    public final AppInfoFragment fragment;
    public final AppDetail info;
    public final View view;
    public final Context context;
    public final int code;

    public FavouriteClickListener(AppInfoFragment fragment, AppDetail info, View view, Context context, int code) {
        this.fragment = fragment;
        this.info = info;
        this.view = view;
        this.context = context;
        this.code = code;
    }

    @Override
    public final void onClick(View v) {
        throw new UnsupportedOperationException("not joined yet");
    }
}
