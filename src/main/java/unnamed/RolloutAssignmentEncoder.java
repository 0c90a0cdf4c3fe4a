/*
 * Writes a u70 value as two fields through a v62 writer: the vj's a goes under rolloutId and its b
 * under variantId.
 */
package unnamed;

import java.io.IOException;

public final class RolloutAssignmentEncoder implements u62 {
    public static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();
    public static final dv0 ROLLOUT_ID_KEY;
    public static final dv0 VARIANT_ID_KEY;

    static {
        ROLLOUT_ID_KEY = dv0.a("rolloutId");
        VARIANT_ID_KEY = dv0.a("variantId");
    }

    @Override
    public final void a(Object value, Object writer) throws IOException {
        // The value must really be a vj. Any other u70 throws ClassCastException.
        u70 assignment = (u70) value;
        v62 writerContext = (v62) writer;
        vj rolloutVariant = (vj) assignment;
        writerContext.a(ROLLOUT_ID_KEY, rolloutVariant.a);
        writerContext.a(VARIANT_ID_KEY, rolloutVariant.b);
    }
}
