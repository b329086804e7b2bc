package moye.sine.market.newui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import moye.sine.market.R;
import moye.sine.market.newui.activity.app.AppInfoActivity;
import moye.sine.market.newui.activity.reply.ReplyInfoActivity;
import moye.sine.market.newui.activity.user.LoginActivity;
import moye.sine.market.newui.activity.user.LoginHistoryActivity;

import unnamed.AsyncExecutor;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.MarketBase;
import unnamed.PrefsHelper;
import unnamed.SplashTask;
import unnamed.TopBarActivity;

public class SplashActivity extends TopBarActivity {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Each request code tells which agreement screen returned; both lead back to checkAgreements,
     * which then shows the next agreement still unaccepted.
     */
    private static final int REQUEST_CODE_TOS = 2;
    private static final int REQUEST_CODE_PP = 3;

    /**
     * Guards goToMain so MainActivity is started at most once per splash instance, even when
     * several paths call it.
     */
    public boolean jumped = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out, a missing result, or confirm set to false all finish the splash without
        // routing anywhere.
        if (resultCode != RESULT_OK || data == null || !data.getBooleanExtra("confirm", false)) {
            finish();
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_TOS: checkAgreements(); break;
            case REQUEST_CODE_PP: checkAgreements(); break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AsyncExecutor.execute(new SplashTask(this, 0));
    }

    public final void checkAgreements() {
        // An agreement counts as accepted when the stored version is at least the bundled one; a
        // missing key reads as 0. For example, stored 2 against resource 3 shows the dialog again.
        boolean tosAccepted = PrefsHelper.getInt("data_agreement_version", 0) >= getResources().getInteger(R.integer.agreement_version);
        boolean ppAccepted = PrefsHelper.getInt("data_privacy_version", 0) >= getResources().getInteger(R.integer.privacy_version);

        if (!tosAccepted) {
            showAgreementDialog("用户协议", R.string.agreement_time, R.string.agreement, "data_agreement_version", R.integer.agreement_version, REQUEST_CODE_TOS);
        } else if (!ppAccepted) {
            showAgreementDialog("隐私协议", R.string.privacy_time, R.string.privacy, "data_privacy_version", R.integer.privacy_version, REQUEST_CODE_PP);
        } else {
            try {
                Uri data = getIntent().getData();
                if (data != null) {
                    // A link with host app and path /12 becomes app/12, the same shape that
                    // checkClipboard produces.
                    String host = data.getHost() != null ? data.getHost() : "";
                    String path = data.getPath() != null ? data.getPath() : "";
                    handleLink(host + path);
                } else {
                    checkClipboard();
                }
            } catch (Exception e) { goToMain(); }
        }
    }

    public final void checkClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        String clipText = null;
        if (clipboard != null && clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() > 0) {
            CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
            if (text != null) clipText = text.toString().trim();
        }
        String linkPath = null;
        if (!TextUtils.isEmpty(clipText)) {
            final String scheme = "sinemarket://";
            if (clipText.startsWith(scheme)) linkPath = clipText.substring(scheme.length()).replaceAll("^/+", "");
            else {
                // A link embedded in other text is also found; everything after the scheme,
                // including any text that follows it, becomes the path.
                int index = clipText.indexOf(scheme);
                if (index != -1) linkPath = clipText.substring(index + scheme.length()).replaceAll("^/+", "");
            }
        }

        if (linkPath != null) {
            MarketBase.showToast(0, this, "已读取剪贴板链接");
            // The dialog callback receives linkPath; this branch neither routes nor finishes by
            // itself.
            ConfirmDialog.newInstance("跳转确认", "检测到剪贴板中的链接，是否要跳转？", new ConfirmCallback(1, this, linkPath), "跳转", true).show(getSupportFragmentManager(), "clipboard_dialog");
        } else {
            goToMain();
        }
    }

    public final void goToMain() {
        if (!jumped) {
            startActivity(new Intent(this, MainActivity.class));
            jumped = true;
        }
        // finish runs on every call, even when MainActivity was already started earlier.
        finish();
    }

    public final void handleLink(String link) {
        if (link == null) {
            goToMain();
            return;
        }

        // The link is split at the first slash only. For example, reply/7/x gives action reply and
        // data 7/x, which then fails to parse and becomes id -1.
        String[] parts = link.split("/", 2);
        String action = parts.length > 0 ? parts[0] : "";
        String data = parts.length > 1 ? parts[1] : "";

        Intent i = new Intent();

        final int LINK_TYPE_APP = 0;
        final int LINK_TYPE_REPLY = 1;
        final int LINK_TYPE_PAGE = 2;
        final int LINK_TYPE_LOGIN_HISTORY = 3;
        final int LINK_TYPE_LOGIN = 4;
        final int LINK_TYPE_TAG = 5;
        final int LINK_TYPE_START = 6;

        final int linkType;

        switch (action) {
            case "app": linkType = LINK_TYPE_APP; break;
            case "reply": linkType = LINK_TYPE_REPLY; break;
            case "page": linkType = LINK_TYPE_PAGE; break;
            case "login_history": linkType = LINK_TYPE_LOGIN_HISTORY; break;
            case "login": linkType = LINK_TYPE_LOGIN; break;
            case "tag": linkType = LINK_TYPE_TAG; break;
            case "start": linkType = LINK_TYPE_START; break;
            default: linkType = -1; break;
        }

        // 无法解析的 id 按 -1 处理
        int id = -1;
        switch (linkType) {
            case LINK_TYPE_APP:
                try { id = Integer.parseInt(data); } catch (NumberFormatException e) {}
                i.setClass(this, AppInfoActivity.class).putExtra("appid", id);
                break;
            case LINK_TYPE_REPLY:
                try { id = Integer.parseInt(data); } catch (NumberFormatException e) {}
                i.setClass(this, ReplyInfoActivity.class).putExtra("fatherid", id);
                break;
            case LINK_TYPE_PAGE:
                try { id = Integer.parseInt(data); } catch (NumberFormatException e) {}
                i.setClass(this, PageActivity.class).putExtra("pageid", id);
                break;
            case LINK_TYPE_LOGIN_HISTORY: i.setClass(this, LoginHistoryActivity.class); break;
            case LINK_TYPE_LOGIN: i.setClass(this, LoginActivity.class); break;
            // The tag text is passed unparsed as the keyword.
            case LINK_TYPE_TAG: i.setClass(this, AppListActivity.class).putExtra("type", 0).putExtra("keyword", data); break;
            // start and unknown actions both reach MainActivity through the check below, and
            // jumped is not set on this path.
            case LINK_TYPE_START: i = new Intent(this, MainActivity.class); break;
            default: i = new Intent(this, MainActivity.class);
        }

        // The activity is started only when its target resolves; otherwise goToMain is the
        // fallback.
        if (i.getComponent() != null && i.resolveActivity(getPackageManager()) != null) {
            startActivity(i);
            finish();
        } else {
            goToMain();
        }
    }

    public final void showAgreementDialog(String title, int subtitleResId, int contentResId, String versionKey, int newVersionResId, int requetCode) {
        // The result comes back to onActivityResult under requetCode. checkAgreements then
        // re-reads the stored versions, so the same dialog appears again unless the stored value
        // for versionKey has been raised.
        Intent intent = new Intent(this, ConfirmActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", getResources().getString(subtitleResId));
        intent.putExtra("content", getResources().getString(contentResId));
        intent.putExtra("version_key", versionKey);
        intent.putExtra("new_version", getResources().getInteger(newVersionResId));
        startActivityForResult(intent, requetCode);
    }

}
