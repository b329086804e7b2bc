/*
 * Lets the user copy all or part of a text passed in the content extra, picking the range with
 * begin and end index fields. One SelectionWatcher observes both index fields together with the
 * editor, and a focus handler links the editor to them. Each index has left and right step buttons
 * with click and long-click listeners. The listener classes are reused, with an integer code
 * telling begin from end or copy-all from close.
 */
package moye.sine.market.newui.activity;

import android.os.Bundle;
import android.widget.EditText;

import moye.sine.market.R;

import unnamed.MineTouchListener;
import unnamed.FocusChangeHandler;
import unnamed.LongCopyListener;
import unnamed.CopyAllClickListener;
import unnamed.ClickDispatcher;
import unnamed.CursorMoveListener;
import unnamed.CursorStepListener;
import unnamed.CursorLongClickListener;
import unnamed.TopBarActivity;
import unnamed.SelectionWatcher;

public class CopyActivity extends TopBarActivity {

    public static final int DEFAULT_STATE = 0x0;
    /**
     * Starts as an empty string but is replaced by the extra in onCreate; a missing extra closes
     * the activity.
     */
    public String content = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_copy);

        content = getIntent().getStringExtra("content");
        // Without content there is nothing to copy, so the activity finishes before any view is
        // wired.
        if (content == null) {
            finish();
            return;
        }

        EditText contentEditor = (EditText) findViewById(R.id.content);
        contentEditor.setText(content);

        EditText beginIndex = (EditText) findViewById(R.id.begin_index_edit);
        EditText endIndex = (EditText) findViewById(R.id.end_index_edit);

        contentEditor.setOnFocusChangeListener(new FocusChangeHandler(beginIndex, contentEditor, endIndex));

        // One watcher instance is shared by both index fields, so a change to either is handled
        // with the editor and both fields available.
        SelectionWatcher watcher = new SelectionWatcher(contentEditor, beginIndex, endIndex);
        beginIndex.addTextChangedListener(watcher);
        endIndex.addTextChangedListener(watcher);

        findViewById(R.id.copy_all).setOnClickListener(new CopyAllClickListener(this, 0x1));
        // Copy is given both index fields, from which the chosen range can be read when it is
        // pressed.
        findViewById(R.id.copy).setOnClickListener(new ClickDispatcher(this, beginIndex, endIndex, DEFAULT_STATE));

        findViewById(R.id.begin_left).setOnClickListener(new CursorMoveListener(beginIndex, 0x0));
        findViewById(R.id.begin_right).setOnClickListener(new CursorStepListener(beginIndex, contentEditor, 0x0));
        findViewById(R.id.end_left).setOnClickListener(new CursorMoveListener(endIndex, 0x1));
        findViewById(R.id.end_right).setOnClickListener(new CursorStepListener(endIndex, contentEditor, 0x1));

        findViewById(R.id.begin_left).setOnLongClickListener(new CursorLongClickListener(beginIndex, 0x0));
        // The long-click codes run opposite to the click codes above: begin_right uses 1 and
        // end_right uses 0 here, while their CursorStepListener instances use 0 and 1.
        findViewById(R.id.begin_right).setOnLongClickListener(new LongCopyListener(beginIndex, contentEditor, 0x1));
        findViewById(R.id.end_left).setOnLongClickListener(new CursorLongClickListener(endIndex, 0x1));
        findViewById(R.id.end_right).setOnLongClickListener(new LongCopyListener(endIndex, contentEditor, 0x0));

        findViewById(R.id.begin_left).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.begin_right).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.end_left).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.end_right).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.copy).setOnTouchListener(new MineTouchListener());
        findViewById(R.id.copy_all).setOnTouchListener(new MineTouchListener());

        // Close reuses CopyAllClickListener with code 0; copy_all uses the same class with code 1.
        findViewById(R.id.close_btn).setOnClickListener(new CopyAllClickListener(this, 0x0));
    }
}
