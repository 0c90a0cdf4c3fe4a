/*
 * Callback contract that receives two lists when they change and exposes a name.
 */
package unnamed;

import java.util.List;

public interface ListChangeListener {
   void onListsChanged(List first, List second);

   String getName();
}
