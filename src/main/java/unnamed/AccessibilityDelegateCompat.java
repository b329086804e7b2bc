/*
 * Wraps a platform View.AccessibilityDelegate, and most methods forward straight to it. Node info
 * is unwrapped from its compat holder before forwarding, and a node provider is rewrapped in
 * NodeProviderCompat. performAccessibilityAction tries three handlers in turn. First come the
 * ActionCompat entries stored in a view tag that carry a command. Next comes the wrapped delegate,
 * reached through AccessibilityBridge. Last, for the clickable-span action id only, a
 * ClickableSpan recorded in a second view tag is clicked. The wrapped delegate and the
 * DelegateBridge are fixed at construction.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import moye.sine.market.R;

public class AccessibilityDelegateCompat {
    /**
     * Shared by every instance made with the no-argument constructor.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate delegate;
    /**
     * Built once per instance in the constructor and holds a reference back to this object.
     */
    public final DelegateBridge bridge;

    public AccessibilityDelegateCompat() {
        this(DEFAULT_DELEGATE);
    }

    public boolean dispatchPopulateAccessibilityEvent(final View parent, final AccessibilityEvent event) {
        return this.delegate.dispatchPopulateAccessibilityEvent(parent, event);
    }

    public void onInitializeAccessibilityEvent(final View view, final AccessibilityEvent event) {
        this.delegate.onInitializeAccessibilityEvent(view, event);
    }

    public void onInitializeAccessibilityNodeInfo(final View view, final AccessibilityNodeInfoCompat info) {
        // The platform delegate works on the wrapped platform node, so the compat wrapper's
        // nodeInfo is passed, not the wrapper.
        this.delegate.onInitializeAccessibilityNodeInfo(view, info.nodeInfo);
    }

    public void onPopulateAccessibilityEvent(final View view, final AccessibilityEvent event) {
        this.delegate.onPopulateAccessibilityEvent(view, event);
    }

    public boolean onRequestSendAccessibilityEvent(final ViewGroup viewGroup, final View view, final AccessibilityEvent event) {
        return this.delegate.onRequestSendAccessibilityEvent(viewGroup, view, event);
    }

    public void sendAccessibilityEvent(final View view, final int eventType) {
        this.delegate.sendAccessibilityEvent(view, eventType);
    }

    public void sendAccessibilityEventUnchecked(final View view, final AccessibilityEvent event) {
        this.delegate.sendAccessibilityEventUnchecked(view, event);
    }

    public NodeProviderCompat getAccessibilityNodeProvider(final View view) {
        // A null provider gives null rather than an empty wrapper, so callers can tell that no
        // provider exists.
        final AccessibilityNodeProvider accessibilityNodeProvider = AccessibilityBridge.getAccessibilityNodeProvider(this.delegate, view);
        if (accessibilityNodeProvider != null) {
            return new NodeProviderCompat(accessibilityNodeProvider);
        }
        return null;
    }

    public boolean performAccessibilityAction(final View view, final int action, final Bundle bundle) {
        // The tag holds ActionCompat entries. A missing tag is treated as an empty list, so the
        // loop is skipped and handling falls through to the delegate.
        List actions = (List) view.getTag(R.id.tag_accessibility_actions);
        if (actions == null) {
            actions = Collections.emptyList();
        }
        boolean handled = false;
        // The first entry with a matching id ends the search. If that entry has no command,
        // handled stays false and the delegate is asked next.
        for (int i = 0; i < actions.size(); ++i) {
            final ActionCompat actionCompat = (ActionCompat) actions.get(i);
            if (actionCompat.getId() == action) {
                if (actionCompat.command != null) {
                    final Class argumentClass = actionCompat.argumentClass;
                    CommandArguments arguments = null;
                    if (argumentClass != null) {
                        // the argument instance takes the action's bundle and goes to the command
                        try {
                            // The argument class needs a no-argument constructor. If construction
                            // throws, the exception is swallowed and the command still runs with
                            // null arguments.
                            arguments = (CommandArguments) argumentClass.getDeclaredConstructor().newInstance();
                            arguments.setBundle(bundle);
                        } catch (Exception e) {
                        }
                    }
                    // The command's return value decides the outcome; false lets the wrapped
                    // delegate try the same action.
                    handled = actionCompat.command.perform(view, arguments);
                }
                break;
            }
        }

        if (!handled) {
            // Reached when no matching command ran or the command returned false.
            handled = AccessibilityBridge.performAccessibilityAction(this.delegate, view, action, bundle);
        }
        if (!handled && action == R.id.accessibility_action_clickable_span && bundle != null) {
            // A bundle without the key gives -1, which finds a span only if one was stored under
            // -1.
            final int spanId = bundle.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            final SparseArray spanMap = (SparseArray) view.getTag(R.id.tag_accessibility_clickable_spans);
            boolean clicked = false;
            if (spanMap != null) {
                // Entries are weak references, so a span no longer held elsewhere reads as null
                // and nothing is clicked.
                final Reference weakReference = (WeakReference) spanMap.get(spanId);
                if (weakReference != null) {
                    final ClickableSpan clickableSpan = (ClickableSpan) weakReference.get();
                    // only a span that is still part of the view's current text is clicked
                    boolean found = false;
                    if (clickableSpan != null) {
                        // The text comes from a freshly created node info, so it reflects what the
                        // view reports now.
                        final CharSequence text = view.createAccessibilityNodeInfo().getText();
                        ClickableSpan[] spans = null;
                        if (text instanceof Spanned) {
                            spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
                        }
                        // When the text is not Spanned, spans stays null, the loop does not run
                        // and found stays false.
                        for (int n = 0; spans != null && n < spans.length; ++n) {
                            if (clickableSpan.equals(spans[n])) {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (found) {
                        clickableSpan.onClick(view);
                        clicked = true;
                    }
                }
            }
            // On this path the result is exactly whether a span was clicked.
            handled = clicked;
        }
        return handled;
    }

    public AccessibilityDelegateCompat(View.AccessibilityDelegate delegate) {
        this.delegate = delegate;
        this.bridge = new DelegateBridge(this);
    }
}
