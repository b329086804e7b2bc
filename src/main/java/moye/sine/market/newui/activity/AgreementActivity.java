package moye.sine.market.newui.activity;

import android.os.Bundle;

import moye.sine.market.R;

import p3.DisagreeClickListener;
import j3.AgreeClickListener;
import f5.PressEffectTouchListener;
import u4.BaseActivity;

public class AgreementActivity extends BaseActivity {
    public static final int VALUE = 0;
    public boolean agreed = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, which returns null for ids not yet in the
        // view hierarchy.
        setContentView(R.layout.newui_activity_agreement);

        findViewById(R.id.disagree_btn).setOnClickListener(new DisagreeClickListener(2, this));
        findViewById(R.id.agree_btn).setOnClickListener(new AgreeClickListener(2, this));
        // Touch listeners are added alongside the click listeners, and each button gets its own
        // instance.
        findViewById(R.id.disagree_btn).setOnTouchListener(new PressEffectTouchListener());
        findViewById(R.id.agree_btn).setOnTouchListener(new PressEffectTouchListener());
    }

}
