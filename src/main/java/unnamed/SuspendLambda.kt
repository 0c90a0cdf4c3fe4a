/*
 * Holds two suspend-lambda bodies, selected by kind. Kind 0 runs a FlowTask and is invoked with a
 * sink and a throwable; kind 1 runs a StateTask and is invoked with a Boolean. invoke builds a
 * fresh instance for every call, using the passed continuation as completion, and starts it with
 * invokeSuspend. label records whether the task was launched, so a resume after suspension only
 * checks the result and finishes.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class FlowCollectLambda : SuspendBlock, TriFunction {

    @JvmField
    var label: Int = 0

    // Selects which of the two merged lambda bodies runs
    @JvmField
    val kind: Int

    @JvmField
    var collector: Any? = null

    /**
     * Used for kind 1; the caller sets collector afterwards.
     */
    constructor(arity: Int, completion: Continuation<Any?>) : super(arity, completion) {
        kind = 1
    }

    constructor(task: FlowTask, completion: Continuation<Any?>) : super(3, completion) {
        kind = 0
        collector = task
    }

    /**
     * Arguments other than the continuation are only cast-checked. A new instance runs each call,
     * so this instance's label is never shared.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as FlowSink
                p2 as Throwable
                @Suppress("UNCHECKED_CAST")
                val completion = p3 as Continuation<Any?>
                return FlowCollectLambda(collector as FlowTask, completion).invokeSuspend(Unit)
            }

            else -> {
                val task = p1 as StateTask
                p2 as Boolean
                @Suppress("UNCHECKED_CAST")
                val completion = p3 as Continuation<Any?>
                val lambda = FlowCollectLambda(3, completion)
                lambda.collector = task
                return lambda.invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Checks.throwOnFailure(result)
                } else {
                    Checks.throwOnFailure(result)
                    val task = collector as FlowTask
                    // label is set before execute, so that a resume after suspension takes the
                    // state-1 branch.
                    label = 1
                    if (FlowTask.execute(task, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Kind 0 discards the task's result and completes with Unit.
                return Unit
            }

            else -> {
                var value = result
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Checks.throwOnFailure(value)
                } else {
                    Checks.throwOnFailure(value)
                    val task = collector as StateTask
                    label = 1
                    // Unlike kind 0, the task's result, or the value resumed with later, is
                    // returned as the lambda's result.
                    value = StateTask.execute(task, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return value
            }
        }
    }
}
