package unnamed;

public interface CompositeListener extends CoroutineScope, SelectTarget {
}
