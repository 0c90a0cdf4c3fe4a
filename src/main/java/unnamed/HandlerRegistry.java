/*
 * Holds one list used in two ways: as class pairs searched for assignable targets, and as frames
 * turned into a static or dynamic animation.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HandlerRegistry implements ItemSource {
   public final ArrayList items;

   public HandlerRegistry() {
      this.items = new ArrayList();
   }

   /**
    * If to already accepts from, the result is just [to]. Otherwise it collects, in list order and
    * without duplicates, each pair target that fits to and whose source accepts from. Example:
    * from String, to Number, with pair CharSequence to Integer, gives [Integer].
    */
   public synchronized ArrayList findAssignable(Class from, Class to) {
      ArrayList result = new ArrayList();
      if (to.isAssignableFrom(from)) {
         result.add(to);
         return result;
      } else {
         Iterator iterator = this.items.iterator();

         while (iterator.hasNext()) {
            ClassPair pair = (ClassPair)iterator.next();
            boolean matches;
            if (pair.source.isAssignableFrom(from) && to.isAssignableFrom(pair.target)) {
               matches = true;
            } else {
               matches = false;
            }

            if (matches && !result.contains(pair.target)) {
               result.add(pair.target);
            }
         }

         return result;
      }
   }

   @Override
   public ItemAnimation getPayload() {
      ArrayList items = this.items;
      // Only the first frame decides the animation type; an empty list makes get(0) throw.
      return ((ItemFrame)items.get(0)).isStatic() ? new StaticItemAnimation(1, items) : new DynamicItemAnimation(items);
   }

   @Override
   public List getItems() {
      // Returns the live list, so changes made by callers affect the registry.
      return this.items;
   }

   @Override
   public boolean isReady() {
      ArrayList items = this.items;
      return items.size() == 1 && ((ItemFrame)items.get(0)).isStatic();
   }

   public HandlerRegistry(ArrayList items) {
      this.items = items;
   }
}
