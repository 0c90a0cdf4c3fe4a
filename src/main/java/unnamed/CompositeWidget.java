/*
 * Widget whose children occupy the first childCount slots of the array, which starts with four
 * slots.
 */
package unnamed;

import java.util.ArrayList;

public abstract class CompositeWidget extends Widget {

  public Widget[] children = new Widget[4];
  public int childCount = 0;

  public void reset() {}

  /**
   * Records each child in cycleDetector.widgets, skipping children already there, then calls
   * SqlExecutor.collect on each child with the same depth limit and output list.
   */
  public final void collectChildren(int maxDepth, WidgetCollection cycleDetector, ArrayList schemaOut) {
    for (int i = 0; i < this.childCount; ++i) {
      Widget sub = this.children[i];
      if (!cycleDetector.widgets.contains(sub)) {
        cycleDetector.widgets.add(sub);
      }
    }
    int i = 0;
    while (i < this.childCount) {
      SqlExecutor.collect(this.children[i], maxDepth, schemaOut, cycleDetector);
      ++i;
    }
  }
}
