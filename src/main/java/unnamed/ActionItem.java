package unnamed;

import org.json.JSONArray;

/** An item whose click runs server actions (AppUtils.runActions); null actions ignore the click. */
public class ActionItem {
    public JSONArray actions;
}
