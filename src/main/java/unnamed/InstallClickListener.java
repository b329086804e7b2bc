package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import moye.sine.market.newui.activity.app.PanShareActivity;

/**
 * Install buttons. On the app page (owner AppInfoFragment): 0 uninstalls the installed package,
 * 1 (download) and 2 (download again when installed) check compatibility and offer the download
 * routes. In the install dialog (owner InstallDialog): 3 installs its APK file, 4 opens the app's
 * share link (PanShareActivity).
 */
public final class InstallClickListener implements View.OnClickListener {
    public final Object owner;
    public final AppDetail info;
    public final int code;

    public InstallClickListener(Object owner, AppDetail info, int code) {
        this.owner = owner;
        this.info = info;
        this.code = code;
    }

    @Override
    public final void onClick(View v) {
        switch (code) {
            case 0: {
                AppInfoFragment fragment = (AppInfoFragment) owner;
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + info.packageName));
                fragment.startActivity(intent);
                return;
            }
            case 1:
            case 2:
                ((AppInfoFragment) owner).confirmInstall(info);
                return;
            case 4: {
                InstallDialog dialog = (InstallDialog) owner;
                Intent intent = new Intent(dialog.requireContext(), PanShareActivity.class);
                intent.putExtra("appid", info.id);
                dialog.startActivity(intent);
                dialog.dismiss();
                return;
            }
            default: {
                InstallDialog dialog = (InstallDialog) owner;
                AppUtils.installApk(dialog.requireContext(), dialog.apkFile);
                dialog.dismiss();
            }
        }
    }
}
