/*
 * Resumes a suspended call by storing its result and re-entering SuspendCalls.run with this
 * continuation. label and the two extra fields keep the caller's position and loop state between
 * suspensions.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class SuspendContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public Iterator key;
    public Serializable iterator;
    
    public SuspendContinuation(final Resumable continuation) {
        super(continuation);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit marks the label as a resumption rather than a first call.
        this.label |= Integer.MIN_VALUE;
        return SuspendCalls.run(null, null, this);
    }
}
