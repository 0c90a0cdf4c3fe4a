package unnamed;

/**
 * Implementers supply a BackDispatcher on top of the lifecycle host.
 */
public interface SourceProvider extends LifecycleHost {
    BackDispatcher getSource();
}
