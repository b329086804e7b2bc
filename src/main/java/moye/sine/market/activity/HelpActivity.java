/*
 * Shows the help layout with its page name set and the inherited views initialised, and holds no
 * other logic.
 */
package moye.sine.market.activity;

import android.os.Bundle;

import moye.sine.market.R;

import unnamed.TopBarActivity;

public class HelpActivity extends TopBarActivity{

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        setPageName("教程中心");
        initViews();

    }

}
