package unnamed;

/** Stand-in for ValueItem, the item type of the library copy ValueIdentityFunction, which nothing in the program calls. */
public class ValueItem {
}
