package unnamed;

import java.util.function.BiConsumer;

import kotlin.jvm.functions.Function2;

/**
 * A Kotlin two-argument function as a java.util.function.BiConsumer (kind 0), as
 * CompletableFuture.whenComplete takes it.
 */
public final class BiConsumerAdapter implements BiConsumer<Object, Object> {
    public final Function2 function;
    public final int kind;

    public BiConsumerAdapter(Function2 function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public void accept(Object first, Object second) {
        function.invoke(first, second);
    }
}
