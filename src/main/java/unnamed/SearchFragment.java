/*
 * Dialog for picking a user to mention. onCreateView builds the result list over userList and
 * wires the search button. search() shows a searching hint and runs TaskRunnable 28 off the UI
 * thread with the trimmed keyword.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import moye.sine.market.R;

/**
 * The @-mention picker of a reply bar: search users by keyword and pick one. The picked user goes
 * to {@link #replyBinding}'s bar (ActionClickListener on the list rows).
 */
public final class SearchFragment extends DialogFragment {

    public ReplyBinding replyBinding;
    /**
     * The adapter reads this very list, so results must be written into it and followed by a
     * notify on the adapter.
     */
    public final ArrayList<UserInfo> userList = new ArrayList<>();
    public MentionUserAdapter adapter;
    public EditText searchInput;
    public TextView emptyText;
    public RecyclerView resultList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newui_dialog_mention_search, container, false);
        searchInput = view.findViewById(R.id.search_input);
        emptyText = view.findViewById(R.id.empty_text);
        resultList = view.findViewById(R.id.result_list);
        resultList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Row taps reach MultiCallback 28, which is given this fragment.
        adapter = new MentionUserAdapter(requireContext(), userList, new MultiCallback(28, this));
        resultList.setAdapter(adapter);
        View searchBtn = view.findViewById(R.id.search_btn);
        searchBtn.setOnTouchListener(new MineTouchListener());
        searchBtn.setOnClickListener(v -> search());
        return view;
    }

    public final void search() {
        // Reuses the empty-state text as a progress hint while the search runs.
        emptyText.setText("搜索中...");
        emptyText.setVisibility(View.VISIBLE);
        // The keyword is trimmed, and an empty one is still sent.
        AsyncExecutor.execute(new TaskRunnable(28, this, searchInput.getText().toString().trim()));
    }
}
