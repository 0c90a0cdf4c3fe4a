package unnamed;

/** Stand-in for MappingFunction, the missing base of the library copy ValueIdentityFunction, which nothing in the program calls. */
public interface MappingFunction {
    Object apply(Object obj);
}
