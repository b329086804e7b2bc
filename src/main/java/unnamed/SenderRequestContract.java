/*
 * Activity-result contract for intent-sender requests. buildIntent wraps a SenderRequest in an
 * Intent that carries the request action. Any activity-options bundle found in the request's
 * fill-in intent is moved onto the outer intent. parseResult pairs the returned data with its
 * result code.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

public final class SenderRequestContract extends ToastUtil {
	@Override
	public final Intent buildIntent(androidx.activity.a activity, Cloneable input) {
		// input must be a SenderRequest, or this cast throws ClassCastException.
		SenderRequest request = (SenderRequest) (Object) input;
		Intent intent = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
		Intent fillInIntent = request.fillInIntent;
		if (fillInIntent != null) {
			Bundle options = fillInIntent.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
			if (options != null) {
				intent.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE", options);
				// Removed from the fill-in intent so the options bundle is carried only on the
				// outer intent.
				fillInIntent.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
				// Rebuild the request without its fill-in intent
				if (fillInIntent.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
					IntentSender intentSender = request.intentSender;
					int flagsValues = request.flagsValues;
					int flagsMask = request.flagsMask;
					request = new SenderRequest(intentSender, null, flagsMask, flagsValues);
				}
			}
		}

		intent.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", request);
		if (EventHost.isLoggingEnabled(2)) {
			intent.toString();
		}

		return intent;
	}

	@Override
	public final Object parseResult(Intent data, int resultCode) {
		return new IntentResult(data, resultCode);
	}
}
