package unnamed;

/**
 * Registers the default binding for this class and for {@link RolloutAssignment}.
 */
public abstract class ClassBindings {
    public static final int MARKER;

    static {
        // Runs once at class initialization; both classes get the same DEFAULT binding.
        MARKER = 0;
        BindingRegistry registry = new BindingRegistry();
        DefaultBinding binding = DefaultBinding.DEFAULT;
        registry.register(ClassBindings.class, binding);
        registry.register(RolloutAssignment.class, binding);
    }
}
