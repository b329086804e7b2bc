/*
 * Runs emoji processing over text typed into an EditText. onTextChanged does nothing in
 * layout-editor mode. Otherwise it requires allowed to be true and the processor instance to exist
 * or enabled to be set. With the processor in state 0 or 3, it registers a lazily created
 * EmojiTextHelper with the processor. In state 1, it processes just the changed range.
 * reprocessText processes a view's whole text while keeping its selection.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiTextWatcher implements TextWatcher {
   public EmojiTextHelper textHelper;

   public final EditText editText;
   public final boolean enabled;
   public boolean allowed;

   @Override
   public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
   }

   @Override
   public void onTextChanged(CharSequence sequence, int start, int before, int count) {
      if (editText.isInEditMode()) {
         return;
      }

      // enabled is always false from the only constructor, so in practice the processor instance
      // must already exist.
      if (allowed && (enabled || EmojiProcessor.instance != null)) {
         // Only changes that do not shrink the text are processed. A deletion, where before
         // exceeds count, is skipped.
         if (before <= count) {
            if (sequence instanceof Spannable) {
               switch (EmojiProcessor.getInstance().getEmojiState()) {
                  case 0:
                  case 3:
                     EmojiProcessor processor = EmojiProcessor.getInstance();
                     // The helper is created once per watcher and reused on later registrations.
                     if (textHelper == null) {
                        textHelper = new EmojiTextHelper(editText);
                     }
                     processor.registerWatcher(textHelper);
                     break;
                  case 1:
                     // Only the inserted span is processed. Typing 2 characters at index 5
                     // processes 5 to 7.
                     EmojiProcessor.getInstance().process(start, start + count, (Spannable) sequence);
                     break;
               }
            }
         }
      }
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }

   /**
    * Does nothing unless mode is 1 and the view is non-null and attached to a window.
    */
   public static void reprocessText(EditText editText, int mode) {
      if (mode == 1 && editText != null && editText.isAttachedToWindow()) {
         Editable editable = editText.getEditableText();
         int selectionStart = Selection.getSelectionStart(editable);
         int selectionEnd = Selection.getSelectionEnd(editable);
         // Selection is read before the whole text is processed and restored afterwards. Each end
         // is kept only if it is valid, and a null editable is processed with length 0.
         EmojiProcessor.getInstance().process(0, editable == null ? 0 : editable.length(), editable);
         if (selectionStart >= 0 && selectionEnd >= 0) {
            Selection.setSelection(editable, selectionStart, selectionEnd);
         } else if (selectionStart >= 0) {
            Selection.setSelection(editable, selectionStart);
         } else if (selectionEnd >= 0) {
            Selection.setSelection(editable, selectionEnd);
         }
      }
   }

   public EmojiTextWatcher(EditText editText) {
      this.editText = editText;
      this.enabled = false;
      this.allowed = true;
   }
}
