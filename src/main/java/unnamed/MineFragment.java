/*
 * Builds the account screen. It inflates the layout, binds header views and menu cards to
 * MenuClickListener instances keyed by integer codes, and shows or hides views depending on
 * whether SineMarket.current_user is set. refreshUserState is the only method that assigns
 * loggedIn. onViewCreated, onResume and onActivityResult call it. When an activity result changes
 * the login state, the fragment opens SplashActivity and finishes its host activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.SplashActivity;

public class MineFragment extends BaseFragment2 {

    public TextView updateBtn;

    public ImageView topAvatar;
    public View loginBtn, unverifyTip, banTip;
    public TextView banReason;
    public LinearLayout btnList;

    /**
     * Login state as of the last refreshUserState run that got past its guard. onResume and
     * onActivityResult compare it with the current user to detect a change.
     */
    public boolean loggedIn = false;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.newui_fragment_mine, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the fragment is no longer added, nothing is bound and no state refresh runs.
        if (!isAdded()){
            return;
        }

        updateBtn = view.findViewById(R.id.update_btn_title);
        topAvatar = view.findViewById(R.id.top_avatar);
        loginBtn = view.findViewById(R.id.login_btn);
        unverifyTip = view.findViewById(R.id.unverify_tip);
        banTip = view.findViewById(R.id.ban_tip);
        banReason = view.findViewById(R.id.ban_reason);
        btnList = view.findViewById(R.id.btn_list);
        topAvatar.setOnTouchListener(new MineTouchListener());
        // Each view gets its own MenuClickListener, and the second argument selects the action: 0
        // avatar, 1 settings, 2 login, 3 ban tip.
        topAvatar.setOnClickListener(new MenuClickListener(this, 0));
        requireView().findViewById(R.id.top_setting_btn).setOnTouchListener(new MineTouchListener());
        requireView().findViewById(R.id.top_setting_btn).setOnClickListener(new MenuClickListener(this, 1));
        ViewUtils.setNoOpTouchListener(loginBtn);
        loginBtn.setOnClickListener(new MenuClickListener(this, 2));
        ViewUtils.setNoOpTouchListener(banTip);
        banTip.setOnClickListener(new MenuClickListener(this, 3));

        if (btnList != null && btnList.getChildCount() != 0){
            View child;
            for (int i = 0 ; i < btnList.getChildCount() ; i++){
                // Every child is cast to MaterialCardView, so a child of any other type in
                // btn_list throws ClassCastException here.
                child = (MaterialCardView) btnList.getChildAt(i);
                if (child == null){
                    continue;
                }
                child.setOnTouchListener(new MineTouchListener());
                int id = child.getId();
                // Codes do not follow child order; each card id maps to the fixed code written
                // here. A card whose id is not listed keeps the touch listener but gets no click
                // listener.
                if (id == R.id.logout_btn){
                    child.setOnClickListener(new MenuClickListener(this, 4));
                }else if (id == R.id.history_btn){
                    child.setOnClickListener(new MenuClickListener(this, 10));
                }else if (id == R.id.my_upload_btn){
                    child.setOnClickListener(new MenuClickListener(this, 11));
                }else if (id == R.id.my_favourite_btn){
                    child.setOnClickListener(new MenuClickListener(this, 12));
                }else if (id == R.id.my_review_btn){
                    child.setOnClickListener(new MenuClickListener(this, 13));
                }else if (id == R.id.my_reply_btn){
                    child.setOnClickListener(new MenuClickListener(this, 14));
                }else if (id == R.id.report_btn){
                    child.setOnClickListener(new MenuClickListener(this, 15));
                }else if (id == R.id.update_btn){
                    child.setOnClickListener(new MenuClickListener(this, 16));
                }else if (id == R.id.edit_btn){
                    child.setOnClickListener(new MenuClickListener(this, 17));
                }else if (id == R.id.safe_btn) {
                    child.setOnClickListener(new MenuClickListener(this, 18));
                }else if (id == R.id.about_btn){
                    child.setOnClickListener(new MenuClickListener(this, 5));
                }else if (id == R.id.local_btn) {
                    child.setOnClickListener(new MenuClickListener(this, 6));
                }else if (id == R.id.device_btn) {
                    child.setOnClickListener(new MenuClickListener(this, 7));
                }else if (id == R.id.exit_btn){
                    child.setOnClickListener(new MenuClickListener(this, 8));
                }else if (id == R.id.upload_btn){
                    child.setOnClickListener(new MenuClickListener(this, 9));
                }
            }
        }
        // Runs after binding so the initial visibility matches the current user.
        refreshUserState();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!isAdded()){
            return;
        }
        // Refresh only when the login state changed since the last refresh
        if ((SineMarket.current_user != null) != loggedIn){
            refreshUserState();
        }else{
            // When the state is unchanged, no user is loaded but a non-empty token is stored, a
            // toast reports a data-loading error and asks the user to restart.
            if (!PrefsHelper.getString("token", "").isEmpty() && !loggedIn) {
                MarketBase.showToast(0, requireContext(), "数据加载异常，请重新启动。");
            }
        }
        // DelayedTask is scheduled with 20 and this fragment on every resume, whether or not the
        // state changed.
        AsyncExecutor.execute(new DelayedTask(20, this));
    }

    public final void refreshUserState(){
        // Returns early unless the UI is ready and the root view exists. In that case loggedIn is
        // left as it was, so a caller comparing it afterwards sees no change.
        if (!isUiReady() || !isAdded() || !viewCreated || rootView == null){
            return;
        }
        loggedIn = SineMarket.current_user != null;
        if (loggedIn && SineMarket.current_user != null){
            loginBtn.setVisibility(View.GONE);

            try {
                // An exception while starting the avatar load is printed, and the rest of the
                // refresh still runs.
                Glide.with(this).asBitmap().load(SineMarket.current_user.avatar).placeholder(R.drawable.default_avatar).apply(GlideOptions.avatarOptions()).diskCacheStrategy(DiskCacheStrategy.ALL).into(topAvatar);
            }catch (Exception e){
                e.printStackTrace();
            }

            // LoadTask is started with 2 on each refresh that finds a logged-in user.
            AsyncExecutor.execute(new LoadTask(2));

            // Any verifyEmail other than 1 shows the unverified tip.
            unverifyTip.setVisibility(SineMarket.current_user.verifyEmail != 1 ? View.VISIBLE : View.GONE);
            // A status of -1 shows the ban tip, with the user's status reason appended to the
            // ban-reason label. Any other status hides the tip.
            if (SineMarket.current_user.status == -1){
                banTip.setVisibility(View.VISIBLE);
                banReason.setText(TextBuilder.of("封禁原因：").append(SineMarket.current_user.statusReason).toString());
            }else{
                banTip.setVisibility(View.GONE);
            }
        }else {
            // Logged out: the login button is shown, both tips are hidden, and the default avatar
            // is loaded from resources.
            loginBtn.setVisibility(View.VISIBLE);

            unverifyTip.setVisibility(View.GONE);
            banTip.setVisibility(View.GONE);

            try {
                Glide.with(this).asBitmap().load(R.drawable.default_avatar).apply(GlideOptions.avatarOptions()).diskCacheStrategy(DiskCacheStrategy.ALL).into(topAvatar);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (btnList != null && btnList.getChildCount() != 0){
            View child;
            for (int i = 0 ; i < btnList.getChildCount() ; i++){
                child = btnList.getChildAt(i);
                if (child == null){
                    continue;
                }
                int id = child.getId();
                // These nine cards need an account and are shown only while loggedIn is true. The
                // other cards (about, local, device, exit, upload, update) keep their visibility.
                boolean accountOnly = id == R.id.logout_btn || id == R.id.history_btn || id == R.id.my_upload_btn
                        || id == R.id.my_favourite_btn || id == R.id.my_review_btn || id == R.id.my_reply_btn
                        || id == R.id.report_btn || id == R.id.edit_btn || id == R.id.safe_btn;
                if (accountOnly){
                    child.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request or result code triggers this. The old state is captured before
        // refreshUserState overwrites loggedIn. For example, false before and true after a login
        // result opens SplashActivity and finishes the host activity.
        boolean wasLoggedIn = loggedIn;
        refreshUserState();
        if (loggedIn != wasLoggedIn){
            Intent intent = new Intent(requireContext(), SplashActivity.class);
            startActivity(intent, null);
            requireActivity().finish();
        }
    }

}
