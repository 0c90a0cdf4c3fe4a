package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The app's one-argument callback: Kotlin's Function1, so that Kotlin lambdas and the app's
 * merged lambda classes can be handed in alike.
 */
public interface Callback extends Function1<Object, Object> {
}
