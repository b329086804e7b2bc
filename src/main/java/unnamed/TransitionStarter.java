/*
 * Starts a pending scene transition when its root is about to draw, or abandons it if the root
 * detaches first. Both callbacks unregister this object from the root and take the root out of the
 * coordinator's pending set; only a pre-draw that actually removed it goes on. That path records
 * the transition as running for the root, captures values, and resumes transitions already running
 * there. It then pairs start and end values, cancels or drops older animators on the same window
 * whose targets are transitioned again, and creates and runs the new animators.
 */
package unnamed;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import java.util.ArrayList;
import java.util.Iterator;

public final class TransitionStarter implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public SceneTransition transition;
    public ViewGroup sceneRoot;

    public TransitionStarter(ViewGroup sceneRoot, SceneTransition transition) {
        this.transition = transition;
        this.sceneRoot = sceneRoot;
    }
	@Override
	public void onViewAttachedToWindow(View v) {
	}
    @Override
    public void onViewDetachedFromWindow(View view) {
        // Detaching abandons the transition: both listeners are removed so neither callback fires
        // again.
        this.sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        this.sceneRoot.removeOnAttachStateChangeListener(this);
        // The root leaves the pending set, and every transition already running on it is resumed.
        TransitionCoordinator.pendingRoots.remove(this.sceneRoot);
        ArrayList runningTransitions = (ArrayList)TransitionCoordinator.runningTransitions().getOrDefault(this.sceneRoot, null);
        if (runningTransitions != null && runningTransitions.size() > 0) {
            Iterator iterator = runningTransitions.iterator();

            while(iterator.hasNext()) {
                SceneTransition running = (SceneTransition)iterator.next();
                running.resume(this.sceneRoot);
            }
        }
        // The transition's values are cleared with true, without any animators having been
        // created.
        this.transition.clearValues(true);
    }

    @Override
    public boolean onPreDraw() {
        // Listeners are removed first, so this work happens at most once per registration.
        this.sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        this.sceneRoot.removeOnAttachStateChangeListener(this);
        // If the root was no longer pending, for example because it already detached, drawing
        // simply proceeds.
        if (!TransitionCoordinator.pendingRoots.remove(this.sceneRoot)) {
            return true;
        }
        CompactMap runningMap = TransitionCoordinator.runningTransitions();
        ArrayList running = (ArrayList)runningMap.getOrDefault(this.sceneRoot, null);
        ArrayList previous = null;
        if (running == null) {
            running = new ArrayList();
            runningMap.put(this.sceneRoot, running);
        } else if (running.size() > 0) {
            // A copy of the running list is taken before this transition is added, so only the
            // earlier transitions are resumed below.
            previous = new ArrayList(running);
        }

        running.add(this.transition);
        this.transition.addListener(new TransitionEndListener(1, this, runningMap));
        this.transition.captureValues(this.sceneRoot, false);
        Iterator iterator;
        if (previous != null) {
            iterator = previous.iterator();

            while(iterator.hasNext()) {
                SceneTransition previousTransition = (SceneTransition)iterator.next();
                previousTransition.resume(this.sceneRoot);
            }
        }

        SceneTransition transition = this.transition;
        ViewGroup root = this.sceneRoot;
        // Fresh lists each run; the two lists grow in step, so index k of one pairs with index k
        // of the other, and null marks a missing side.
        transition.startValuesList = new ArrayList<>();
        transition.endValuesList = new ArrayList<>();
        MenuCallbackWrapper startValues = transition.startValues;
        MenuCallbackWrapper endValues = transition.endValues;
        // Working maps are built from the captured view maps; entries are removed as they are
        // matched, and whatever remains afterwards counts as unmatched.
        CompactMap unmatchedStart = new CompactArrayMap((CompactArrayMap) startValues.viewValues);
        CompactMap unmatchedEnd = new CompactArrayMap((CompactArrayMap) endValues.viewValues);
        // pair start and end values in the configured match order
        for (int step = 0; step < transition.matchOrder.length; step++) {
            // Each step applies one strategy: 1 pairs the same view key, 2 the same key in
            // nameValues, 3 the same int key in idValues, 4 the same long key in itemIdValues; any
            // other value does nothing.
            int match = transition.matchOrder[step];
            if (match == 1) {
                int index = unmatchedStart.count;
                // Iterates backwards because removeAt shifts later entries; with 3 entries,
                // removing index 2 leaves indices 0 and 1 in place.
                while (--index >= 0) {
                    View view = (View) unmatchedStart.keyAt(index);
                    if (view != null && transition.isValidTarget(view)) {
                        // The end entry leaves unmatchedEnd even when its view then fails the
                        // target check, so it is not reported later as unmatched.
                        ViewValues end = (ViewValues) unmatchedEnd.remove(view);
                        if (end != null && transition.isValidTarget(end.view)) {
                            ViewValues start = (ViewValues) unmatchedStart.removeAt(index);
                            transition.startValuesList.add(start);
                            transition.endValuesList.add(end);
                        }
                    }
                }
            } else if (match == 2) {
                CompactMap startNames = (CompactArrayMap) startValues.nameValues;
                CompactMap endNames = (CompactArrayMap) endValues.nameValues;
                int count = startNames.count;
                for (int k = 0; k < count; k++) {
                    View startView = (View) startNames.valueAt(k);
                    if (startView != null && transition.isValidTarget(startView)) {
                        View endView = (View) endNames.getOrDefault(startNames.keyAt(k), null);
                        if (endView != null && transition.isValidTarget(endView)) {
                            ViewValues start = (ViewValues) unmatchedStart.getOrDefault(startView, null);
                            ViewValues end = (ViewValues) unmatchedEnd.getOrDefault(endView, null);
                            // A pair is taken only while both views still have unmatched entries,
                            // so a view paired by an earlier step is never paired twice.
                            if (start != null && end != null) {
                                transition.startValuesList.add(start);
                                transition.endValuesList.add(end);
                                unmatchedStart.remove(startView);
                                unmatchedEnd.remove(endView);
                            }
                        }
                    }
                }
            } else if (match == 3) {
                SparseArray startIds = (SparseArray) startValues.idValues;
                SparseArray endIds = (SparseArray) endValues.idValues;
                int size = startIds.size();
                for (int k = 0; k < size; k++) {
                    View startView = (View) startIds.valueAt(k);
                    if (startView != null && transition.isValidTarget(startView)) {
                        View endView = (View) endIds.get(startIds.keyAt(k));
                        if (endView != null && transition.isValidTarget(endView)) {
                            ViewValues start = (ViewValues) unmatchedStart.getOrDefault(startView, null);
                            ViewValues end = (ViewValues) unmatchedEnd.getOrDefault(endView, null);
                            if (start != null && end != null) {
                                transition.startValuesList.add(start);
                                transition.endValuesList.add(end);
                                unmatchedStart.remove(startView);
                                unmatchedEnd.remove(endView);
                            }
                        }
                    }
                }
            } else if (match == 4) {
                LongKeyArray startItems = (LongKeyArray) startValues.itemIdValues;
                LongKeyArray endItems = (LongKeyArray) endValues.itemIdValues;
                // Pending deletions are compacted before reading by index, so valueAt and keys[k]
                // refer to live entries.
                if (startItems.garbage) {
                    startItems.compact();
                }
                int count = startItems.count;
                for (int k = 0; k < count; k++) {
                    View startView = (View) startItems.valueAt(k);
                    if (startView != null && transition.isValidTarget(startView)) {
                        if (startItems.garbage) {
                            startItems.compact();
                        }
                        View endView = (View) endItems.get(startItems.keys[k], null);
                        if (endView != null && transition.isValidTarget(endView)) {
                            ViewValues start = (ViewValues) unmatchedStart.getOrDefault(startView, null);
                            ViewValues end = (ViewValues) unmatchedEnd.getOrDefault(endView, null);
                            if (start != null && end != null) {
                                transition.startValuesList.add(start);
                                transition.endValuesList.add(end);
                                unmatchedStart.remove(startView);
                                unmatchedEnd.remove(endView);
                            }
                        }
                    }
                }
            }
        }
        // Leftover start entries are added with a null end, and leftover end entries with a null
        // start, provided their view is a valid target.
        for (int k = 0; k < unmatchedStart.count; k++) {
            ViewValues start = (ViewValues) unmatchedStart.valueAt(k);
            if (transition.isValidTarget(start.view)) {
                transition.startValuesList.add(start);
                transition.endValuesList.add(null);
            }
        }
        for (int k = 0; k < unmatchedEnd.count; k++) {
            ViewValues end = (ViewValues) unmatchedEnd.valueAt(k);
            if (transition.isValidTarget(end.view)) {
                transition.endValuesList.add(end);
                transition.startValuesList.add(null);
            }
        }
        CompactMap animators = SceneTransition.runningAnimators();
        int animatorCount = animators.count;
        ViewHelperImpl helper = ViewHelper.impl;
        WindowId windowId = root.getWindowId();
        // cancel or drop older animators on the same window whose target is animated again
        for (int k = animatorCount - 1; k >= 0; k--) {
            Animator animator = (Animator) animators.keyAt(k);
            if (animator != null) {
                RunningAnimation info = (RunningAnimation) animators.getOrDefault(animator, null);
                if (info != null && info.view != null) {
                    WindowHandle handle = info.windowHandle;
                    // Only animators recorded against this root's window are considered.
                    if (handle instanceof WindowIdHandle && ((WindowIdHandle) handle).windowId.equals(windowId)) {
                        ViewValues oldValues = info.values;
                        View oldView = info.view;
                        ViewValues start = transition.getTransitionValues(oldView, true);
                        ViewValues end = transition.getMatchedTransitionValues(oldView, true);
                        // If neither lookup finds values for the old view, its captured end values
                        // are used directly.
                        if (start == null && end == null) {
                            end = (ViewValues) ((CompactArrayMap) transition.endValues.viewValues).getOrDefault(oldView, null);
                        }
                        // When the old transition reports that a transition is required between
                        // its last values and the new end values, an animator that is neither
                        // started nor running is dropped from the map, and otherwise it is
                        // cancelled.
                        if ((start != null || end != null) && info.transition.isTransitionRequired(oldValues, end)) {
                            if (!animator.isRunning() && !animator.isStarted()) {
                                animators.remove(animator);
                            } else {
                                animator.cancel();
                            }
                        }
                    }
                }
            }
        }
        // Animators are built from the paired lists and then run; returning true lets this frame
        // draw.
        transition.createAnimators(root, transition.startValues, transition.endValues, transition.startValuesList, transition.endValuesList);
        transition.runAnimators();
        return true;
    }
}
