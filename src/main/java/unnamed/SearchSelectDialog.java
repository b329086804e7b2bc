/*
 * Two-button dialog that opens either the app search or the user search screen and then closes
 * itself.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import moye.sine.market.R;
import moye.sine.market.newui.activity.app.AppSearchActivity;
import moye.sine.market.newui.activity.user.UserSearchActivity;

/** The search chooser: search apps or search users. */
public final class SearchSelectDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newui_dialog_search_select, container, false);
        bind(view.findViewById(R.id.search_app_btn), AppSearchActivity.class);
        bind(view.findViewById(R.id.search_user_btn), UserSearchActivity.class);
        return view;
    }

    /**
     * Gives a button the shared press feedback and a click that opens the given screen. Both
     * buttons go through here, so they behave the same.
     */
    public final void bind(View button, Class<?> screen) {
        button.setOnTouchListener(new MineTouchListener());
        button.setOnClickListener(v -> {
            startActivity(new Intent(requireContext(), screen));
            // Dismissed after the screen starts. The allowing-state-loss variant avoids an
            // exception if the fragment's state was already saved.
            dismissAllowingStateLoss();
        });
    }
}
