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
        if (!fragment.isAdded() || fragment.colorCache == null) return;
        // "app_" colours the badges, "app_bg_" the gradient and the progress wheel.
        fragment.colorCache.putColor("app_" + fragment.appId, AppUtils.resolveAccentColor(attributes));
        fragment.colorCache.putColor("app_bg_" + fragment.appId, AppUtils.resolveThemeColor(attributes));
        fragment.applyGradientBackground();
        if (fragment.appInfo != null && fragment.rootView != null) {
            fragment.bindAppInfo(fragment.rootView, fragment.appInfo);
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
