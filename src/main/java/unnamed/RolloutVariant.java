/*
 * Value object pairing a rollout id with a variant id, with equality on both, a hash mixing them
 * and a readable string form.
 */
package unnamed;

public final class RolloutVariant extends Rollout {
    public final String rolloutId;
    public final String variantId;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof Rollout) {
            RolloutVariant rollout = (RolloutVariant) (Rollout) object;
            return this.rolloutId.equals(rollout.rolloutId) && this.variantId.equals(rollout.variantId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The rollout hash is XORed with 1000003, multiplied by 1000003 and XORed with the variant
        // hash, with int overflow wrapping; equal pairs always hash the same.
        return (this.rolloutId.hashCode() ^ 1000003) * 1000003 ^ this.variantId.hashCode();
    }

    @Override
    public final String toString() {
        return ContextUtils.appendAndBuild(new StringBuilder("RolloutVariant{rolloutId=").append(this.rolloutId).append(", variantId="), this.variantId, "}");
    }

    public RolloutVariant(String string, String string2) {
        this.rolloutId = string;
        this.variantId = string2;
    }
}
