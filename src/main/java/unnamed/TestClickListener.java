package unnamed;

import android.view.View;

/**
 * Click on a card of the developer test screen: runs its TestAction.
 */
public final class TestClickListener implements View.OnClickListener {
    public final int mode;
    public final TestAction action;

    public TestClickListener(int mode, TestAction action) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        action.run();
    }
}
