/*
 * Shows the agreement layout and wires its two buttons, each given this activity: disagree gets a
 * RootClickListener and agree an AgreeClickListener, while both also get a MineTouchListener.
 */
package moye.sine.market.newui.activity;

import android.os.Bundle;

import moye.sine.market.R;

import unnamed.RootClickListener;
import j3.AgreeClickListener;
import unnamed.MineTouchListener;
import unnamed.TopBarActivity;

public class AgreementActivity extends TopBarActivity {
    public static final int VALUE = 0;
    /**
     * Starts false for each new instance; nothing in this class sets it, so any change comes from
     * code holding the activity.
     */
    public boolean agreed = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_agreement);

        findViewById(R.id.disagree_btn).setOnClickListener(new RootClickListener(3, this));
        findViewById(R.id.agree_btn).setOnClickListener(new AgreeClickListener(2, this));
        findViewById(R.id.disagree_btn).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.agree_btn).setOnTouchListener(new MineTouchListener());
    }

}
