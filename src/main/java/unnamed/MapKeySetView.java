/*
 * Read-only key set over a frozen map: iteration and copying use the key list, while membership
 * and size come from the map.
 */
package unnamed;

import java.util.Iterator;

public final class MapKeySetView extends FrozenSet {
   public final transient FrozenMap map;
   public final transient FrozenList list;

   public MapKeySetView(FrozenMap map, FrozenList list) {
      this.map = map;
      this.list = list;
   }

   @Override
   public final Iterator iterator() {
      return this.list.listIterator(0);
   }

   @Override
   public final int copyTo(Object[] array) {
      return this.list.copyTo(array);
   }

   @Override
   public final boolean contains(Object element) {
      // A key counts as present only when the map returns a non-null value for it.
      return this.map.get(element) != null;
   }

   @Override
   public final FrozenCollection backingCollection() {
      return this.list;
   }

   @Override
   public final int size() {
      return this.map.size;
   }
}
