package unnamed;

/** Stand-in for BaseViewHolder, the missing base of the library copy ViewHolderStub, which nothing in the program calls. */
public abstract class BaseViewHolder {
}
