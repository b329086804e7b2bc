/*
 * Dispatches a confirm-dialog answer or a direct action by code. Code 24 hands every answer, yes
 * or no, to a MultiCallback built with the same code and target. Other codes act only on a yes.
 */
package unnamed;

import moye.sine.market.newui.activity.CrashLogListActivity;

/**
 * Confirmed actions; code picks the action. 0: delete one crash log (target = the list screen,
 * argument = the entry). 24: log out (target = MineFragment; the logout MultiCallback holds).
 */
public final class ConfirmAction implements ConfirmListener, ActionListener {

    public final int code;
    public final Object target;
    public final Object argument;

    public ConfirmAction(int code, Object target) {
        this(code, target, null);
    }

    public ConfirmAction(int code, Object target, Object argument) {
        this.code = code;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onConfirmResult(boolean confirmed) {
        if (code == 24) {
            new MultiCallback(code, target).onConfirmResult(confirmed);
        } else if (confirmed) {
            execute();
        }
    }

    @Override
    public final void execute() {
        switch (code) {
            case 0: {
                CrashLogListActivity host = (CrashLogListActivity) target;
                // The entry is deleted from the store before the list is reloaded, so the
                // refreshed list no longer shows it.
                host.logStore.deleteCrashLog((CrashLogEntry) argument);
                host.refreshList();
                MarketBase.showToast(0, host, "已删除");
                break;
            }
            default:
                // Any code other than 0 is treated as a confirmed answer, so code 24 reaches its
                // MultiCallback with true.
                onConfirmResult(true);
                break;
        }
    }
}
