/*
 * Passes each job exception, with the stored context, to ToastUtil.handleCoroutineException, then
 * returns true to report it handled.
 */
package unnamed;

public class ErrorCallbackTask extends BaseCallback {
	@Override
	public final boolean handleJobException(Throwable exception) {
		ToastUtil.handleCoroutineException(this.context, exception);
		return true;
	}

	public ErrorCallbackTask(Composable context, boolean active) {
		super(context, active);
	}
}
