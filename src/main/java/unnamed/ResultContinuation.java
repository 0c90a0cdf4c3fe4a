package unnamed;

public final class ResultContinuation extends ContinuationImpl {
    public ResultContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        return obj;
    }
}
