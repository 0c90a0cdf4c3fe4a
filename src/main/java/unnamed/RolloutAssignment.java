/*
 * Value object for one rollout assignment: rollout and variant ids, a parameter key and value, and
 * a template version. Equality covers all five fields, with a matching hash and a readable string
 * form.
 */
package unnamed;

public final class RolloutAssignment extends ClassBindings {
    public final String rolloutId;
    public final String parameterKey;
    public final String parameterValue;
    public final long templateVersion;
    public final String variantId;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ClassBindings) {
            RolloutAssignment rolloutAssignment = (RolloutAssignment) ((ClassBindings) object);
            // Strings are compared with equals and the version numerically; the fields are
            // dereferenced directly, so none may be null.
            return this.rolloutId.equals(rolloutAssignment.rolloutId) && this.variantId.equals(rolloutAssignment.variantId) && this.parameterKey.equals(rolloutAssignment.parameterKey) && this.parameterValue.equals(rolloutAssignment.parameterValue) && this.templateVersion == rolloutAssignment.templateVersion;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int n = this.rolloutId.hashCode();
        int n2 = this.variantId.hashCode();
        int n3 = this.parameterKey.hashCode();
        int n4 = this.parameterValue.hashCode();
        long l = this.templateVersion;
        // Each step multiplies by 1000003 and XORs in the next field's hash, with the long version
        // folded into an int. For templateVersion 1L<<32, (l>>>32 ^ l) is 0x100000001 and the cast
        // keeps 1.
        return ((((((n ^ 1000003) * 1000003 ^ n2) * 1000003 ^ n3) * 1000003 ^ n4) * 1000003 ^ (int)(l >>> 32 ^ l)));
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("RolloutAssignment{rolloutId=").append(this.rolloutId).append(", variantId=").append(this.variantId).append(", parameterKey=").append(this.parameterKey).append(", parameterValue=").append(this.parameterValue).append(", templateVersion=");
        return ContextUtils.appendAndBuild(stringBuilder, this.templateVersion, "}");
    }

    /**
     * The argument order is rollout id, variant id, parameter key, parameter value, version, which
     * differs from the field declaration order.
     */
    public RolloutAssignment(String string, String string2, String string3, String string4, long l) {
        this.rolloutId = string;
        this.variantId = string2;
        this.parameterKey = string3;
        this.parameterValue = string4;
        this.templateVersion = l;
    }
}
