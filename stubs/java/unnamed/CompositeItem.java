package unnamed;

/** Stand-in for CompositeItem, what the library copy ItemBuilder builds; nothing in the program calls it. */
public class CompositeItem {
}
