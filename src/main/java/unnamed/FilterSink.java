/*
 * Tests each value with the filter and dispatches Present, holding the filter's get() value, or
 * Absent, to the subscriber, which must be a CompletableJobWrapper.
 */
package unnamed;

public final class FilterSink {

	public final Predicate filter;
	
	public final CompositeListener subscriber;
	
	public FilterSink(Predicate filter, CompositeListener subscriber) {
		this.filter = filter;
		this.subscriber = subscriber;
	}
	
	public final void accept(Object t) {
		Maybe opt;
		if (filter.test(t)) {
			var predicate = filter;
			opt = new Present(predicate.get());
		} else {
			opt = Absent.INSTANCE;
		}
		((CompletableJobWrapper) subscriber).dispatch(opt);
	}
}
