/*
 * Adds itself to the owning ItemRegistry's entries list when constructed, unless that list already
 * contains it.
 */
package unnamed;

import java.util.ArrayList;

public final class ListRegistration {
    public final ItemRegistry owner;
    public int index;
    public final ArrayList items;
    public boolean registered;

    public ListRegistration(ItemRegistry registry, ArrayList items) {
        this.items = new ArrayList();
        this.owner = registry;
        // A non-empty items argument makes the constructor throw what
        // ContextUtils.checkElementIndex returns; the argument's elements are never copied into
        // the items field, which starts empty.
        if (items.size() > 0) {
            throw ContextUtils.checkElementIndex(0, items);
        }
        if (items.size() > 0) {
            throw ContextUtils.checkElementIndex(0, items);
        }
        ArrayList list = this.owner.entries;
        if (!list.contains(this)) {
            list.add(this);
            int last = this.items.size() - 1;
            if (last >= 0) {
                throw ContextUtils.checkElementIndex(last, this.items);
            }
            int lastAgain = this.items.size() - 1;
            if (lastAgain >= 0) {
                throw ContextUtils.checkElementIndex(lastAgain, this.items);
            }
        }
    }
}
