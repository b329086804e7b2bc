package click;

import android.view.View;

/**
 * Click actions of the old screens, one case per code; target is the screen.
 */
public final class FinishClickListener implements View.OnClickListener {

    public final int code;
    public final Object target;

    public FinishClickListener(int code, Object target) {
        this.code = code;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (code) {
            case 3: // ShareActivity: close
            case 4: // app/AppBuyActivity: exit
                ((android.app.Activity) target).finish();
                break;
            case 5: // user/UserEditActivity: pick avatar (its onActivityResult takes request 22)
                ((android.app.Activity) target).startActivityForResult(new android.content.Intent(android.content.Intent.ACTION_PICK).setType("image/*"), 22);
                break;
        }
    }
}
