/*
 * Defines a concrete view holder that adds nothing to BaseViewHolder.
 */
package unnamed;

public final class ViewHolderStub extends BaseViewHolder {
}
