package unnamed;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

/**
 * Registers the default binding for this class and for {@link RolloutAssignment}.
 */
public abstract class ClassBindings {
    public static final int MARKER;
    /** The JSON encoder that holds the bindings below. */
    public static final DataEncoder ENCODER;

    static {
        // Runs once at class initialization; both classes get the same DEFAULT binding.
        MARKER = 0;
        JsonDataEncoderBuilder registry = new JsonDataEncoderBuilder();
        DefaultBinding binding = DefaultBinding.DEFAULT;
        registry.registerEncoder(ClassBindings.class, binding);
        registry.registerEncoder(RolloutAssignment.class, binding);
        ENCODER = registry.build();
    }
}
