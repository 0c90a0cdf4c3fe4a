/*
 * Abstract factory that builds a composite item from a list.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ItemBuilder {
    public abstract CompositeItem build(ArrayList arrayList);
}
