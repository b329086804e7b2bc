package moye.sine.market.activity;

import android.os.Bundle;

import moye.sine.market.R;

import base.BaseActivity;

/**
 * Static help screen; all its content comes from the layout.
 */
public class HelpActivity extends BaseActivity{

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        setPageTitle("教程中心");
        setBackVisible(true);

    }

}
