/*
 * Runs one of several short coroutine bodies chosen by kind and fed by input and receiver:
 * resolving a content Uri to a path, fingerprinting a file into a karaoke cache folder, finding a
 * karaoke track's local file, pushing progress or waveform peaks to the splitter screen, opening
 * result files, and preparing an input track by direct read, MIDI rendering or FFmpeg conversion.
 * Callers go through invoke, which calls create to build a fresh instance with the same kind and
 * arguments and then runs its invokeSuspend once with a Unit result. create casts receiver and
 * input to the types each kind expects, so a mismatch fails there with a ClassCastException.
 * invokeSuspend is not a suspend function, so no branch can suspend and each runs to completion on
 * the calling thread.
 */
package unnamed

import ai.vocal.remover.midi.MidiRenderer
import ai.vocal.remover.splitter.ui.activity.KaraokeActivity
import ai.vocal.remover.splitter.ui.activity.SplitterActivity
import android.content.Context
import android.net.Uri
import android.os.Build
import java.io.File
import java.io.RandomAccessFile
import java.security.MessageDigest
import java.util.Locale
import java.util.Objects
import com.antonkarpenko.ffmpegkit.FFmpegKit
import com.antonkarpenko.ffmpegkit.ReturnCode
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Coroutine body shared by several screens; kind selects which task runs.
class SuspendTask : SuspendBlock, Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke, create and invokeSuspend; create turns any kind other than 0,
     * 5, 6, 12, 13 and 14 into 15.
     */
    val kind: Int
    /**
     * Per-kind argument: a Uri for 0, a File for 5, a counter for 12, track metadata for 14, and
     * the activity for 6, 13 and 15.
     */
    val input: Any?
    var receiver: Any? = null

    /**
     * Used by kind 6; create fills receiver afterwards with the value it is given.
     */
    constructor(input: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.input = input
    }

    /**
     * receiver holds the second value: a Context for 0, the activity for 5, 12 and 14, the file
     * list for 13 and the peak array for 15.
     */
    constructor(receiver: Any?, input: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
        this.input = input
    }

    /**
     * value must be the CoroutineScope and completion a Continuation. Kind 13 and the default
     * branch discard what invokeSuspend returns and give back Unit, while the other kinds pass its
     * result through.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = value as CoroutineScope
                return (create(scope, completion as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            }
            5 -> {
                val scope = value as CoroutineScope
                return (create(scope, completion as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            }
            6 -> {
                val scope = value as CoroutineScope
                return (create(scope, completion as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            }
            12 -> {
                val scope = value as CoroutineScope
                return (create(scope, completion as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            }
            13 -> {
                val scope = value as CoroutineScope
                val task = create(scope, completion as Continuation<*>) as SuspendTask
                task.invokeSuspend(Result.success(Unit))
                return Unit
            }
            14 -> {
                val scope = value as CoroutineScope
                return (create(scope, completion as Continuation<*>) as SuspendTask).invokeSuspend(Result.success(Unit))
            }
            else -> {
                val scope = value as CoroutineScope
                val task = create(scope, completion as Continuation<*>) as SuspendTask
                task.invokeSuspend(Result.success(Unit))
                return Unit
            }
        }
    }

    /**
     * Builds a new instance chained to continuation with the same kind and arguments; only kind 6
     * keeps value, storing it as receiver.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val completion = continuation as Continuation<Any?>
        when (kind) {
            0 -> return SuspendTask(receiver as Context, input as Uri, completion, 0)
            5 -> return SuspendTask(receiver as KaraokeActivity, input as File, completion, 5)
            6 -> {
                val task = SuspendTask(input as KaraokeActivity, completion, 6)
                task.receiver = value
                return task
            }
            12 -> return SuspendTask(receiver as SplitterActivity, input as MutableCounter, completion, 12)
            13 -> return SuspendTask(receiver as ArrayList<*>, input as SplitterActivity, completion, 13)
            14 -> return SuspendTask(receiver as SplitterActivity, input as AudioMeta, completion, 14)
            else -> return SuspendTask(receiver as FloatArray?, input as SplitterActivity, completion, 15)
        }
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        // A failed outcome is rethrown here, before any branch runs.
        val result: Any? = outcome.getOrThrow()
        when (kind) {
            0 -> {
                AppHelpers.throwOnFailure(result)
                // The resolved path string becomes the coroutine's result.
                return SharedUtils.getPathFromUri((receiver as Context).applicationContext, input as Uri)
            }
            5 -> {
                AppHelpers.throwOnFailure(result)
                // Each fingerprint gets its own folder inside a karaoke folder under the app's
                // files directory.
                val cache = File((receiver as KaraokeActivity).filesDir, "karaoke")
                val source = input as File
                var fingerprint: String? = null
                try {
                    // fingerprint from the size plus the first and last 128 KiB
                    if (source.isFile && source.length() > 0L) {
                        val digest = MessageDigest.getInstance("SHA-256")
                        val length = source.length()
                        // Hashing the decimal length first means that files with the same head and
                        // tail bytes but different sizes get different fingerprints.
                        digest.update(length.toString().toByteArray(Charsets.UTF_8))
                        val reader = RandomAccessFile(source, "r")
                        try {
                            val buffer = ByteArray(131072)
                            // A single read may return fewer than 128 KiB, so only the bytes
                            // actually read are hashed.
                            val read = reader.read(buffer)
                            if (read > 0) {
                                digest.update(buffer, 0, read)
                            }
                            val chunkSize = 131072L
                            // A file of 128 KiB or less is hashed once. For a 200000-byte file,
                            // the tail read starts at 68928 and overlaps the head by 62144 bytes.
                            if (length > chunkSize) {
                                val tailStart = length - chunkSize
                                reader.seek(if (tailStart >= 0L) tailStart else 0L)
                                val tailRead = reader.read(buffer)
                                if (tailRead > 0) {
                                    digest.update(buffer, 0, tailRead)
                                }
                            }
                        } catch (e: Throwable) {
                            // Closing is attempted without hiding the original error. The outer
                            // catch then turns an Exception into a null fingerprint.
                            runCatching { reader.close() }
                            throw e
                        }
                        reader.close()
                        // The 32 digest bytes become 64 lowercase hex characters, which serve as
                        // the folder name.
                        fingerprint = digest.digest().joinToString("") { "%02x".format(it) }
                    }
                } catch (e: Exception) {
                    // unreadable file: reported below
                }
                // Missing, empty and unreadable files all end here, so callers get an exception
                // rather than a cache entry.
                if (fingerprint == null) {
                    throw IllegalArgumentException("Cannot fingerprint " + source.absolutePath)
                }
                val dir = File(cache, fingerprint)
                dir.mkdirs()
                // The folder's timestamp is set to now on every lookup, even when the folder
                // already existed.
                dir.setLastModified(System.currentTimeMillis())
                return CacheEntry(dir, fingerprint)
            }
            6 -> {
                AppHelpers.throwOnFailure(result)
                val activity = input as KaraokeActivity
                val resultPath = activity.audioMeta.path
                // A null path falls back to a fixed decoded value. An existing regular file is
                // returned directly, without setting resolvedFile.
                val resultFile = File(resultPath ?: SharedUtils.decode(6713634230220858675L))
                if (resultFile.isFile) {
                    return resultFile
                }
                val resultContent = activity.audioMeta.uri
                var found: File? = null
                if (resultContent != null) {
                    // A malformed uri string gives null here, and the branch then returns null.
                    val parsed: Any? = try {
                        Uri.parse(resultContent)
                    } catch (e: Throwable) {
                        null
                    }
                    val resultUri = parsed as Uri?
                    if (resultUri != null) {
                        // The file is stored on the activity and returned only when it exists as a
                        // regular file; otherwise the branch returns null.
                        val candidate = File(SharedUtils.getPathFromUri(activity.applicationContext, resultUri))
                        val resolved = if (candidate.isFile) candidate else null
                        if (resolved != null) {
                            activity.resolvedFile = resolved
                            found = resolved
                        }
                    }
                }
                return found
            }
            12 -> {
                AppHelpers.throwOnFailure(result)
                var fragment = (receiver as SplitterActivity).progressFragment
                // A fragment that is not attached counts as absent, so the progress value is
                // dropped and null is returned.
                if (fragment != null && !fragment.isAdded) {
                    fragment = null
                }
                if (fragment != null) {
                    // Unit signals that the progress was applied; null signals that no fragment
                    // was showing.
                    fragment.setProgress((input as MutableCounter).value)
                    return Unit
                }
                return null
            }
            13 -> {
                val activity = input as SplitterActivity
                AppHelpers.throwOnFailure(result)
                val files = receiver as ArrayList<*>
                // With an empty list the activity stays open and nothing is launched.
                if (!files.isEmpty()) {
                    IntentUtils.openFiles(activity, files, SharedUtils.decode(6713709525292524851L))
                    activity.finish()
                }
                return Unit
            }
            14 -> {
                val track = input as AudioMeta
                AppHelpers.throwOnFailure(result)
                val activity = receiver as SplitterActivity
                // The flag is reset first, so every early null return leaves the input marked
                // non-temporary.
                activity.isTemporaryInput = false
                var copied = false
                // Only on API 29 is the path re-resolved from the content uri and treated as a
                // copy, so a successful direct read then marks the input temporary.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    track.path = SharedUtils.getPathFromUri(activity.applicationContext, Uri.parse(track.uri))
                    copied = true
                }
                val name = track.name
                // A null or empty name ends the task with null before any file work.
                if (name == null || name.length == 0) {
                    return null
                }
                val fileName = track.name
                // Names matching the decoded pattern are read directly first. Any exception falls
                // through to the conversion path below instead of ending the task.
                if ((fileName ?: "").matches(Regex(SharedUtils.decode(6713659093786535219L)))) {
                    try {
                        val path = track.path
                        val bytes = path.toByteArray(Charsets.UTF_8)
                        // paths of 255 bytes or more are copied under a short timestamp name
                        if (bytes.size >= 255) {
                            track.name = System.currentTimeMillis().toString() + SharedUtils.decode(6713659235520455987L)
                            val target = activity.filesDir.absolutePath + "/" + track.name
                            SharedUtils.copyFile(track.path, target)
                            track.path = target
                            copied = true
                        }
                        // isTemporaryInput becomes true only when this run copied or re-resolved
                        // the file.
                        val audio = AudioTrackInfo.fromFile(File(track.path))
                        activity.isTemporaryInput = copied
                        return audio
                    } catch (e: Exception) {
                        SharedUtils.decode(6713659248405357875L)
                        SharedUtils.decode(6713659330009736499L)
                        e.printStackTrace()
                    }
                }
                val filesDir = activity.filesDir
                // The output name is the track name plus a decoded suffix. If its absolute path
                // reaches 255 UTF-8 bytes, a timestamp name is used instead.
                var output = File(filesDir, track.name + SharedUtils.decode(6713659433088951603L))
                val absolutePath = output.absolutePath
                val pathBytes = absolutePath.toByteArray(Charsets.UTF_8)
                if (pathBytes.size >= 255) {
                    val shortName = System.currentTimeMillis().toString() + SharedUtils.decode(6713659604887643443L)
                    output = File(activity.filesDir, shortName)
                }
                val renderer = MidiRenderer.INSTANCE
                val renderable = MidiRenderer.midiExtensions
                // The extension is the text after the last dot, lowercased with a fixed locale:
                // song.MID gives mid, and a name without a dot gives an empty string.
                val extension = (track.name ?: "").substringAfterLast('.', "")
                val locale = Locale.US
                // MIDI-type inputs are rendered with the sound font returned by installSoundFont;
                // a failed render or any exception ends with null.
                if (renderable.contains(extension.lowercase(locale))) {
                    try {
                        val soundFont = MidiRenderer.installSoundFont(activity.applicationContext)
                        val renderResult = renderer.render(track.path, soundFont, output.absolutePath)
                        if (!renderResult.success) {
                            SharedUtils.decode(6713659888355484979L)
                            SharedUtils.decode(6713659952779994419L)
                            renderResult.toString()
                            SharedUtils.decode(6713660051564242227L)
                            return null
                        }
                    } catch (e: Exception) {
                        SharedUtils.decode(6713660077334046003L)
                        SharedUtils.decode(6713660141758555443L)
                        return null
                    }
                } else {
                    // Extensions in this second set are refused with null instead of being passed
                    // to FFmpeg.
                    val rejected = MidiRenderer.midiVariantExtensions
                    val otherExtension = (track.name ?: "").substringAfterLast('.', "")
                    if (rejected.contains(otherExtension.lowercase(locale))) {
                        SharedUtils.decode(6713660262017639731L)
                        SharedUtils.decode(6713660343622018355L)
                        return null
                    }
                    // The command is built from decoded fragments around the input and output
                    // paths, and execute blocks until FFmpeg finishes.
                    val session = FFmpegKit.execute(
                        SharedUtils.decode(6713660506830775603L) + track.path +
                            SharedUtils.decode(6713660541190513971L) + output.absolutePath + "\""
                    )
                    // A non-success return code ends the task with null, leaving isTemporaryInput
                    // false.
                    if (!ReturnCode.isSuccess(session.returnCode)) {
                        SharedUtils.decode(6713660627089859891L)
                        SharedUtils.decode(6713660691514369331L)
                        SharedUtils.decode(6713660841838224691L)
                        Objects.toString(session.returnCode)
                        return null
                    }
                }
                try {
                    // Rendered or converted output always sits in filesDir, so it is marked
                    // temporary once it parses; a parse failure gives null.
                    val audio = AudioTrackInfo.fromFile(output)
                    activity.isTemporaryInput = true
                    return audio
                } catch (e: Exception) {
                    SharedUtils.decode(6713660871902995763L)
                    SharedUtils.decode(6713660953507374387L)
                    return null
                }
            }
            else -> {
                AppHelpers.throwOnFailure(result)
                // A null peak array leaves the wave view unchanged.
                val peaks = receiver as FloatArray?
                if (peaks != null) {
                    (input as SplitterActivity).binding.waveView.setPeaks(peaks)
                }
                return Unit
            }
        }
    }

}
