package unnamed

// Step 0 forwards each received value to a collector; step 1 awaits a set and then finishes the task.
class PipelineStepContinuation private constructor(
    val stepKind: Int,
    val value: Any?,
    val source: Any?,
) : suspend (Any?) -> Unit {

    constructor(scope: CoroutineScope2) : this(0, null, scope)

    /**
     * The set producer goes into value and the task into source.
     */
    constructor(setSource: SetProducer, task: CallableTask) : this(1, setSource, task)

    override suspend fun invoke(input: Any?) {
        when (stepKind) {
            0 -> {
                (source as CoroutineScope2).process(input)
            }
            else -> {
                val task = source as CallableTask
                // The task is finished even when collecting the set throws.
                try {
                    (value as SetProducer).collectSet()
                } finally {
                    task.finish()
                }
            }
        }
    }
}
