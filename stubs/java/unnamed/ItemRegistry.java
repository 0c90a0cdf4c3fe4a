package unnamed;

import java.util.ArrayList;

/** Stand-in for ItemRegistry, the owner of the library copy ListRegistration (which nothing in the program calls): the list of its registrations. */
public class ItemRegistry {
    public final ArrayList entries = new ArrayList();
}
