/*
 * Static wrappers building ActivityOptions for shared-element scene transitions, from one view and
 * name or from several view/name pairs, and for launching a task behind the current one.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.util.Pair;
import android.view.View;

public abstract class TransitionOptions {
	public static ActivityOptions makeSceneTransition(Activity activity, View view, String transition) {
		return ActivityOptions.makeSceneTransitionAnimation(activity, view, transition);
	}

	@SafeVarargs
	public static ActivityOptions makeSceneTransitionPairs(Activity activity, Pair<View, String>... sharedElements) {
		return ActivityOptions.makeSceneTransitionAnimation(activity, sharedElements);
	}

	public static ActivityOptions makeTaskLaunchBehind() {
		return ActivityOptions.makeTaskLaunchBehind();
	}
}
