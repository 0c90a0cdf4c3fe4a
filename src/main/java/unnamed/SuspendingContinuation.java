/*
 * Continuation that keeps a CoroutineOwner and resumes the owner's process method with itself.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationBase {

    public final CoroutineOwner owner;
    public Object result;
    public Object savedState;
    public ValueCollector collector;
    public CollectorState context;
    public Object savedValue;
    public TaskHandle iterator;
    public int label;

    public SuspendingContinuation(CoroutineOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, keeping its other bits, before re-entering owner.process
        // with this instance; result holds the resume value.
        this.label |= Integer.MIN_VALUE;

        return this.owner.process(null, this);
    }
}
