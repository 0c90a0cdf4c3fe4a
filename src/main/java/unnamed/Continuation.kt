package unnamed

import ai.vocal.remover.splitter.selector.ui.VideoTrimActivity
import ai.vocal.remover.splitter.ui.activity.KaraokeActivity
import ai.vocal.remover.splitter.ui.fragment.ToolsTabFragment
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import com.antonkarpenko.ffmpegkit.FFmpegKitConfig
import com.antonkarpenko.ffmpegkit.FFmpegSession
import com.antonkarpenko.ffmpegkit.ReturnCode
import java.io.File
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Several suspend blocks share this class; [kind] selects the block that an instance runs
 * and [label] holds the state of its state machine between suspensions: 6 deletes cache files once
 * a job has ended, 7 stores a karaoke song's analysed tempo and key, 13 loads the Tools tab's
 * installed lyrics packs and 15 trims the video of VideoTrimActivity.
 */
class Continuation : SuspendBlock, Function2<Any?, Any?, Any?> {

    @JvmField
    var label = 0

    @JvmField
    val kind: Int

    /**
     * Besides the value passed to create, firstArg holds locals that must survive a suspension and
     * is cleared once they are no longer needed.
     */
    @JvmField
    var firstArg: Any? = null

    @JvmField
    var receiver: Any? = null

    @JvmField
    val input: Any?

    constructor(input: Any?, completion: kotlin.coroutines.Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.input = input
    }

    constructor(receiver: Any?, input: Any?, completion: kotlin.coroutines.Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
        this.input = input
    }

    constructor(firstArg: Any?, receiver: Any?, input: Any?, completion: kotlin.coroutines.Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.firstArg = firstArg
        this.receiver = receiver
        this.input = input
    }

    override fun invoke(o1: Any?, o2: Any?): Any? {
        // A fresh step is built from o1 and run with the unit value.
        @Suppress("UNCHECKED_CAST")
        val step = create(o1, o2 as kotlin.coroutines.Continuation<*>) as Continuation
        return step.invokeSuspend(Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(v: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        val x = completion as kotlin.coroutines.Continuation<Any?>
        // Each branch copies the captured fields into a new instance. Kind 6 also stores v in
        // firstArg, as the scope of its step.
        when (kind) {
            6 -> {
                val step = Continuation(receiver as List<File>?, input as Job?, x, 6)
                step.firstArg = v
                return step
            }
            7 -> return Continuation(
                firstArg as KaraokeActivity?,
                receiver as CacheEntry?,
                input as TrackInfo?,
                x,
                7
            )
            13 -> return Continuation(receiver as ToolsTabFragment?, input as Context?, x, 13)
            else -> return Continuation(input as VideoTrimActivity?, x, 15)
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (kind) {
            6 -> deleteFilesAfterJob(result)
            7 -> saveKaraokeSettings(result)
            13 -> loadLyricsPacks(result)
            else -> trimVideo(result)
        }
    }

    /**
     * Runs one suspending call with this instance as its continuation, as the compiled state
     * machine hands itself on: a call that suspends returns COROUTINE_SUSPENDED, and its value
     * comes back through invokeSuspend at the label set before the call.
     */
    private fun call(block: suspend () -> Any?): Any? {
        return block.startCoroutineUninterceptedOrReturn(this)
    }

    @Suppress("UNCHECKED_CAST")
    private fun deleteFilesAfterJob(o1: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                o1.getOrThrow()
                val job = input as Job
                try {
                    firstArg = null
                    label = 1
                    // A failure while waiting for the job is turned into a failed Result and its
                    // result is discarded, so the files are deleted anyway.
                    if (call { job.join() } === suspended) {
                        return suspended
                    }
                } catch (e: Throwable) {
                    Result.failure<Any?>(e)
                }
            }
            1 -> {
                try {
                    o1.getOrThrow()
                } catch (e: Throwable) {
                    Result.failure<Any?>(e)
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        val files = receiver as List<File>
        for (file in files) {
            // Each path is removed from trackedPaths before its file is deleted.
            CacheMaintenanceJob.trackedPaths.remove(file.absolutePath)
            file.deleteRecursively()
        }
        return Unit
    }

    private fun saveKaraokeSettings(o1: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                o1.getOrThrow()
                val repository = PrefsSerializer.getInstance()
                val context = (firstArg as KaraokeActivity).applicationContext
                val trackId = (receiver as CacheEntry).fingerprint
                val settings = input as TrackInfo?
                val tempo = settings?.tempo
                val key = settings?.key
                label = 1
                // The song's row keeps the analysed tempo and key; nothing is written when both
                // are null.
                if (call { repository.updateSongDuration(context, trackId, tempo, key) } === suspended) {
                    return suspended
                }
            }
            1 -> o1.getOrThrow()
            else -> throw IllegalStateException(EncodedStrings.decode(6713613446874113331L))
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadLyricsPacks(o1: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val fragment: ToolsTabFragment
        val installed: Any?
        when (label) {
            0 -> {
                o1.getOrThrow()
                fragment = receiver as ToolsTabFragment
                val task = CacheMaintenanceJob(input as Context, null, 3)
                firstArg = fragment
                label = 1
                // The packs are loaded on Dispatchers.IO. The result must be a Set of String,
                // because it is assigned without a check.
                @Suppress("UNCHECKED_CAST")
                installed = call { withContext(Dispatchers.IO, task as suspend CoroutineScope.() -> Any?) }
                if (installed === suspended) {
                    return suspended
                }
            }
            1 -> {
                fragment = firstArg as ToolsTabFragment
                o1.getOrThrow()
                installed = o1.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        fragment.lyricsPacksInstalled = installed as Set<String>
        return Unit
    }

    private fun trimVideo(o1: Result<Any?>): Any? {
        val activity = input as VideoTrimActivity
        val format = activity.timeFormat
        val suspended = COROUTINE_SUSPENDED
        val session: Any?
        when (label) {
            0, 1 -> {
                if (label == 0) {
                    o1.getOrThrow()
                    // On API 29 the file path is resolved from the content uri first
                    if (Build.VERSION.SDK_INT == 29) {
                        val video = activity.videoItem
                        if (video != null) {
                            val uri = Uri.parse(video.uri)
                            firstArg = video
                            label = 1
                            // The content is copied into the cache, off the main thread, and the
                            // copy's path is used.
                            val path = call {
                                withContext(Dispatchers.IO) { SharedUtils.copyUriToCache(activity.applicationContext, uri) }
                            }
                            if (path === suspended) {
                                return suspended
                            }
                            video.path = path as String?
                        }
                    }
                } else {
                    val video = firstArg as SongInfo
                    o1.getOrThrow()
                    video.path = o1.getOrThrow() as String?
                }
                val context = activity.applicationContext
                val extension = EncodedStrings.decode(6713677429001921843L)
                // The external cache directory must exist; when it is unavailable this line throws
                // NullPointerException.
                val directory = context.externalCacheDir!!.absolutePath + "/videos/"
                val folder = File(directory)
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                // The output name is the current time in milliseconds, so two runs in the same
                // millisecond share a path.
                activity.outputPath = directory + System.currentTimeMillis() + "." + extension
                val command = ScriptBuilder()
                command.add(EncodedStrings.decode(6713677446181791027L))
                command.add(format.format(activity.startTime))
                command.add(EncodedStrings.decode(6713677463361660211L))
                command.add(EncodedStrings.decode(6713677519196235059L))
                // The second time value is a duration rather than an end time; a start of 5000 and
                // an end of 12000 give 7000.
                command.add(format.format(activity.endTime - activity.startTime))
                command.add(EncodedStrings.decode(6713677540671071539L))
                command.add(
                    EncodedStrings.decode(6713677544966038835L) +
                        activity.videoItem?.path +
                        EncodedStrings.decode(6713677553555973427L)
                )
                command.add(EncodedStrings.decode(6713677562145908019L))
                command.add(EncodedStrings.decode(6713677596505646387L))
                command.add(EncodedStrings.decode(6713677626570417459L))
                command.add(EncodedStrings.decode(6713677660930155827L))
                command.add(EncodedStrings.decode(6713677673815057715L))
                command.add(EncodedStrings.decode(6713677764009370931L))
                command.add(
                    EncodedStrings.decode(6713677772599305523L) +
                        activity.outputPath +
                        EncodedStrings.decode(6713677781189240115L)
                )
                // The statistics callback is registered before the command runs, so progress is
                // reported from the start.
                FFmpegKitConfig.enableStatisticsCallback(SessionCallback(4, activity))
                val arguments = command.build()
                firstArg = null
                label = 2
                session = call { activity.executeCommand(arguments) }
                if (session === suspended) {
                    return suspended
                }
            }
            2 -> {
                o1.getOrThrow()
                session = o1.getOrThrow()
            }
            else -> throw IllegalStateException(EncodedStrings.decode(6713678382484661555L))
        }
        val finished = session as FFmpegSession?
        // On success the output path is returned with result code -1, the platform's RESULT_OK,
        // and the activity finishes.
        if (ReturnCode.isSuccess(finished?.returnCode)) {
            activity.taskRunner.logSuccess(1, EncodedStrings.decode(6713677918628193587L))
            activity.sessionId = EncodedStrings.decode(6713677935808062771L)
            val intent = Intent()
            intent.putExtra(EncodedStrings.decode(6713677961577866547L), activity.outputPath)
            activity.setResult(-1, intent)
            activity.finish()
        } else {
            val returnCode = finished?.returnCode
            // 255 is the return code of a cancelled session
            if (returnCode != null && returnCode.value == 255) {
                activity.taskRunner.logCancel(EncodedStrings.decode(6713678064657081651L))
            } else {
                val dialog = activity.taskRunner
                val message = EncodedStrings.decode(6713678167736296755L)
                val code = finished?.returnCode?.value
                dialog.logFailure(message, code)
            }
            val tag = activity.tag
            val pattern = EncodedStrings.decode(6713678180621198643L)
            val current = finished
            Log.d(
                tag,
                String.format(
                    pattern,
                    current?.state,
                    current?.returnCode,
                    if (current != null) "" else null
                )
            )
        }
        return Unit
    }
}
