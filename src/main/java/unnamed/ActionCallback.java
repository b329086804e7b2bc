package unnamed;

/**
 * Callbacks of the app page. 3: the colours extracted from the app icon are cached for this app
 * and the page is recoloured. 4: the answer to the "incompatible app" dialog; yes opens the
 * download dialog for the app (payload, an AppDetail).
 */
public final class ActionCallback implements PaletteListener, ConfirmListener {
    public final int code;
    public final AppInfoFragment fragment;
    public final Object payload;

    public ActionCallback(int code, AppInfoFragment fragment, Object payload) {
        this.code = code;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public final void onResult(ThemeAttributes attributes) {
        AppInfoFragment f = fragment;
        if (!f.isAdded() || f.colorCache == null) return;
        // "app_" colours the badges, "app_bg_" the gradient and the progress wheel.
        f.colorCache.putColor("app_" + f.appId, AppUtils.resolveAccentColor(attributes));
        f.colorCache.putColor("app_bg_" + f.appId, AppUtils.resolveThemeColor(attributes));
        f.applyGradientBackground();
        if (f.appInfo != null && f.rootView != null) {
            f.bindAppInfo(f.rootView, f.appInfo);
        }
    }

    @Override
    public final void onConfirmResult(boolean confirmed) {
        if (!confirmed || !fragment.isAdded()) return;
        InstallDialog installDialog = new InstallDialog();
        installDialog.detail = (AppDetail) payload;
        installDialog.show(fragment.requireActivity().getSupportFragmentManager(), "dialog");
    }
}
