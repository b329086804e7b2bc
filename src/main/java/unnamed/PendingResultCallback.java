/*
 * Passes a fetch result on according to kind. Kind 0 hands it to a card frame, replacing null with
 * a FetchResult built from -3. Other kinds treat the key as a request name, take its waiting
 * callbacks out of a shared registry and notify each one.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingResultCallback implements ResultListener {
  public final int kind;
  public final Object key;

  public PendingResultCallback(int kind, Object key) {
    this.kind = kind;
    this.key = key;
  }

    public final void deliver(FetchResult result) {
        switch (kind) {
            case 0: {
                FetchResult value = result == null ? new FetchResult(-3) : result;
                ((CardFrame) key).handleResult(value);
            } break;
            default: {
                ArrayList list;
                // The list is looked up and removed under the registry lock, so only one caller
                // gets it; the callbacks run after the lock is released.
                synchronized(RequestRegistry.lock) {
                    CompactMap map = RequestRegistry.pending;
                    list = (ArrayList)map.getOrDefault((String) key,null);
                    // With no entry for the key, nothing is delivered.
                    if (list == null) return;
                    map.remove((String) key);
                }
                for(int i = 0; i < list.size(); i++) {
                    ((PendingResultCallback)list.get(i)).onResult(result);
                }
            } break;
        }
    }

    @Override
    public void onResult(Object object) {
        switch (kind) {
            case 0:
                deliver((FetchResult) object);
                break;
            default:
                deliver((FetchResult) object);
                break;
        }
    }
}
