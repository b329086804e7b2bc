/*
 * Customizes a view's accessibility node by kind. Kind 0 fills the node as usual, then drops its
 * collection info. Any other kind puts the title of the EditorFragment in target before the
 * content description, joined by ", ".
 */
package unnamed;

import android.view.View;

public final class NodeInfoDelegate extends AccessibilityDelegateCompat {
    public final int kind;
    public final Object target;

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        switch (this.kind) {
            case 0:
                DEFAULT_DELEGATE.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.mInfo);
                accessibilityNodeInfoCompat.mInfo.setCollectionInfo(null);
                return;
            default:
                DEFAULT_DELEGATE.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.mInfo);
                EditorFragment editorFragment = (EditorFragment) this.target;
                // A title "Draft" and a description "Bold" become "Draft, Bold"; the description
                // is read after the default fill.
                accessibilityNodeInfoCompat.mInfo.setContentDescription(editorFragment.getDisplayState().getTitle() + ", " + accessibilityNodeInfoCompat.getContentDescription());
        }
    }

    public NodeInfoDelegate(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
