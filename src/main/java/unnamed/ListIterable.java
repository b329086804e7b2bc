/*
 * Lets a list be used in for-each loops; it keeps the given list itself, so iteration sees later
 * changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListIterable implements Iterable {
   public final List items;

   public ListIterable(ArrayList items) {
      this.items = items;
   }

   @Override
   public final Iterator iterator() {
      return this.items.iterator();
   }
}
