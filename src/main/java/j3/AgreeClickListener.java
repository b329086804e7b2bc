package j3;

import android.app.Activity;
import android.view.View;

import moye.sine.market.R;
import moye.sine.market.newui.activity.AgreementActivity;
import unnamed.MarketBase;
import unnamed.PrefsHelper;

/**
 * Agree button of the earlier agreement screen: stores the accepted agreement version under
 * data_agreement_version (the key SplashActivity checks), then closes with RESULT_OK.
 */
public final class AgreeClickListener implements View.OnClickListener {

    public final int code;
    public final AgreementActivity activity;

    public AgreeClickListener(int code, AgreementActivity activity) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrefsHelper.putInt("data_agreement_version", activity.getResources().getInteger(R.integer.agreement_version));
        activity.agreed = true;
        MarketBase.showToast(0, activity, "已同意用户协议");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
