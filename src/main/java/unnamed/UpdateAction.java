/*
 * Update listener whose kind decides what an update does. Kind 0 refreshes an EditorFragment's
 * header text, content description and confirm button from its content state. Any other kind
 * passes the update on to each listener held by a ListenerHolder target.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;

public final class UpdateAction extends UpdateListener {
    public final int kind;
    public final BaseFragment target;

    public UpdateAction(int kind, BaseFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onUpdate(Object object) {
        switch (kind) {
            case 0:
                final EditorFragment editorFragment = (EditorFragment)target;
                final ContentState contentState = editorFragment.getContentState();
                editorFragment.getContext();
                final String displayText = contentState.getDisplayText();
                final View headerView = editorFragment.headerText;
                final ContentState state = editorFragment.getContentState();
                editorFragment.requireContext();
                // The header takes its text and content description from the content state, and
                // the confirm button is enabled only while the state reports it is complete.
                headerView.setContentDescription(state.getContentDescription());
                editorFragment.headerText.setText(displayText);
                final EditorFragment editorFragment2 = (EditorFragment)target;
                editorFragment2.confirmButton.setEnabled(editorFragment2.getContentState().isComplete());
                return;

            default:
            
                // The same object is passed to each listener in iteration order.
                final Iterator iterator = ((ListenerHolder)target).listeners.iterator();
                while (iterator.hasNext()) ((UpdateListener)iterator.next()).onUpdate(object);
                return;
            
        }
    }
}
