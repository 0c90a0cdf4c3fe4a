/*
 * BaseTask variant, built from task parameters, that always reports itself as not cacheable.
 */
package unnamed;

public final class NonCacheableTask extends BaseTask {

    public NonCacheableTask(TaskParams requestBuilder) {
        super(requestBuilder);
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }

}
