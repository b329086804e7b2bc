/*
 * Holder whose four untyped slots mean different things per constructor, so most methods only work
 * on objects built a particular way. Built from a Context and an ActionMode.Callback, it adapts
 * support action-mode calls to that callback, caching one ActionModeWrapper per mode in a list and
 * one MenuWrapper per menu in a map. Built from a view, parent, signal and target, onCancel ends
 * that view's transition. The Typeface constructor fills a code point array and an emoji trie from
 * a metadata table, and visit sorts a dependency graph kept in the fourth slot.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;

public final class MenuCallbackWrapper implements ActionModeCallback, CancelListener
{
    public static MenuCallbackWrapper instance;

    public Object arg_obj;
    public Object arg_obj2;
    public Object arg_obj3;
    public Object arg_obj4;

    @Override
    public final boolean onPrepareActionMode(SupportActionMode actionMode, ActionMenu menu) {
        // Needs the Context and callback constructor; for objects built another way these casts
        // throw ClassCastException.
        return ((ActionMode.Callback) this.arg_obj).onPrepareActionMode(this.getActionModeWrapper(actionMode), this.getMenuWrapper(menu));
    }

    @Override
    public final boolean onActionItemClicked(SupportActionMode actionMode, MenuItem menuItem) {
        // Menu items get a new wrapper on every click rather than being cached like modes and
        // menus.
        return ((ActionMode.Callback) this.arg_obj).onActionItemClicked(this.getActionModeWrapper(actionMode), new MenuItemWrapper((Context) this.arg_obj2, (CompatMenuItem) menuItem));
    }

    @Override
    public final void onDestroyActionMode(SupportActionMode actionMode) {
        ((ActionMode.Callback) this.arg_obj).onDestroyActionMode(this.getActionModeWrapper(actionMode));
    }

    @Override
    public final boolean onCreateActionMode(SupportActionMode actionMode, ActionMenu menu) {
        return ((ActionMode.Callback) this.arg_obj).onCreateActionMode(this.getActionModeWrapper(actionMode), this.getMenuWrapper(menu));
    }

    public MenuCallbackWrapper(View view, ViewGroup parent, EffectSignal signal, AnimationTarget animationTarget) {
        this.arg_obj4 = animationTarget;
        this.arg_obj = view;
        this.arg_obj2 = parent;
        this.arg_obj3 = signal;
    }

    /**
     * Lookup is by identity in a linear scan, so repeated calls for one mode return the same
     * wrapper; an unseen mode gets a new wrapper appended, and the list only grows.
     */
    public final ActionModeWrapper getActionModeWrapper(SupportActionMode actionMode) {
        ArrayList wrappers = (ArrayList) this.arg_obj3;
        int size = wrappers.size();
        for (int i = 0; i < size; i++) {
            ActionModeWrapper wrapper = (ActionModeWrapper) ((ArrayList) this.arg_obj3).get(i);
            if (wrapper != null && wrapper.wrapped == actionMode) {
                return wrapper;
            }
        }
        ActionModeWrapper created = new ActionModeWrapper((Context) this.arg_obj2, actionMode);
        ((ArrayList) this.arg_obj3).add(created);
        return created;
    }

    /**
     * Menus are cached by key in the map, so a second call with the same menu reuses its wrapper.
     */
    public final Menu getMenuWrapper(ActionMenu actionMenu) {
        SimpleMap menus = (SimpleMap) this.arg_obj4;
        Menu menu = (Menu) menus.getOrDefault(actionMenu, null);
        if (menu == null) {
            menu = new MenuWrapper((Context) this.arg_obj2, actionMenu);
            ((SimpleMap) this.arg_obj4).put(actionMenu, menu);
        }
        return menu;
    }

    /**
     * Needs the view, parent, signal constructor; endViewTransition lets the parent drop a view it
     * kept only for the transition, then the signal completes.
     */
    @Override
    public final void onCancel() {
        ((View) this.arg_obj).clearAnimation();
        ((ViewGroup) this.arg_obj2).endViewTransition((View) this.arg_obj);
        ((EffectSignal) this.arg_obj3).complete();
    }

    // kind selects which set of fields is initialized
    public MenuCallbackWrapper(int kind) {
        if (kind == 2) {
            this.arg_obj = new ObjectPool(10, 1);
            this.arg_obj4 = new SimpleMap();
            this.arg_obj3 = new ArrayList();
            this.arg_obj2 = new HashSet();
        } else if (kind == 5) {
            this.arg_obj = new Registry();
            this.arg_obj2 = new SparseArray();
            this.arg_obj3 = new IndexMap();
            this.arg_obj4 = new Registry();
        } else if (kind == 6) {
            // Kind 6 fills only the first two slots and leaves the other two null.
            this.arg_obj = new Object();
            this.arg_obj2 = new Handler(Looper.getMainLooper(), new HandlerCallback(1, this));
        } else {
            // Every kind other than 2, 5 and 6 takes this branch.
            this.arg_obj = new ObjectPool(256, 0);
            this.arg_obj2 = new ObjectPool(256, 0);
            this.arg_obj3 = new ObjectPool(256, 0);
            this.arg_obj4 = new SolverVariable[32];
        }
    }

    public MenuCallbackWrapper(Typeface typeface, EmojiMetadataList metadata) {
        this.arg_obj4 = typeface;
        this.arg_obj = metadata;
        this.arg_obj3 = new EmojiTrieNode(1024);
        // length of the metadata vector stored in the flatbuffer table
        FlatTable lengthTable = (EmojiMetadataList) this.arg_obj;
        int lengthField = lengthTable.offset(6);
        int length;
        // An offset of 0 means the field is absent, which gives an empty array and a loop that
        // never runs.
        if (lengthField != 0) {
            int position = lengthField + lengthTable.position;
            // The stored int is relative to where it sits, so adding position gives the vector
            // start, whose first int is the element count.
            int vectorStart = lengthTable.buffer.getInt(position) + position;
            length = lengthTable.buffer.getInt(vectorStart);
        } else {
            length = 0;
        }
        // Two chars per entry because one code point may need a surrogate pair.
        this.arg_obj2 = new char[length * 2];
        FlatTable sizeTable = (EmojiMetadataList) this.arg_obj;
        int sizeField = sizeTable.offset(6);
        int metadataListSize;
        if (sizeField != 0) {
            int position = sizeField + sizeTable.position;
            int vectorStart = sizeTable.buffer.getInt(position) + position;
            metadataListSize = sizeTable.buffer.getInt(vectorStart);
        } else {
            metadataListSize = 0;
        }
        for (int i = 0; i < metadataListSize; i++) {
            EmojiEntry entry = new EmojiEntry(this, i);
            FlatTable item = entry.getItem();
            int codepointField = item.offset(4);
            // Writes one or two chars at slot i*2: U+1F600 fills slots 2i and 2i+1 with a
            // surrogate pair, a BMP code point fills only 2i, and an absent field writes code
            // point 0.
            Character.toChars(codepointField != 0 ? item.buffer.getInt(codepointField + item.position) : 0, (char[]) this.arg_obj2, i * 2);
            // The trie then receives the entry with indices 0 through its last code point, e.g. 0
            // to 1 for a two-code-point sequence.
            Checks.checkArgument(entry.getCodepointsLength() > 0, "invalid metadata codepoint length");
            ((EmojiTrieNode) this.arg_obj3).put(entry, 0, entry.getCodepointsLength() - 1);
        }
    }

    public MenuCallbackWrapper(Context context, ActionMode.Callback callback) {
        this.arg_obj2 = context;
        this.arg_obj = callback;
        this.arg_obj3 = new ArrayList();
        this.arg_obj4 = new SimpleMap();
    }

    /**
     * Post-order depth-first visit: a node is appended to sorted only after every dependency
     * listed for it, so sorted ends dependencies-first, e.g. a→[b], b→[c] yields c, b, a. It needs
     * a SimpleMap in the fourth slot, as kind 2 provides. A node already sorted returns at once,
     * and meeting one still on path means a cycle.
     */
    public final void visit(Object node,  ArrayList sorted, HashSet<Object> path) {
        boolean visited = sorted.contains(node);
        if (visited) {
            return;
        }
        if (path.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        path.add(node);
        // A node without a map entry has no dependencies.
        ArrayList dependencies = (ArrayList) ((SimpleMap) this.arg_obj4).getOrDefault(node, null);
        if (dependencies != null) {
            int size = dependencies.size();
            for (int i = 0; i < size; i++) {
                visit(dependencies.get(i), sorted, path);
            }
        }
        // path holds only the chain currently being descended, so it is empty again when the
        // top-level call returns.
        path.remove(node);
        sorted.add(node);
    }
}
