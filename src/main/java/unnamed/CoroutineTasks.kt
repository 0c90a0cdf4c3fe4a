/*
 * Runs one of several suspend jobs, chosen by a kind code, for the app's screens: deleting export
 * records, counting a song entry, loading audio into the editor, drawing a result waveform and
 * deleting a job's records. An instance is built with two untyped arguments and an arity of 2,
 * then invoked with a scope and a completion. invoke creates a fresh copy, and invokeSuspend
 * starts run with that copy as its continuation. run casts the two arguments to the types the
 * chosen job needs, and the job moves its blocking work to Dispatchers.IO through withContext.
 */
package unnamed

import ai.vocal.remover.splitter.audio.edit.view.TimeTuningView
import ai.vocal.remover.splitter.data.AppDatabase
import ai.vocal.remover.splitter.ui.activity.MusicEditorActivity
import ai.vocal.remover.splitter.ui.activity.ResultActivity
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.widget.TextView
import android.widget.Toast
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import java.io.File
import java.text.Format
import java.util.Collections
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Several suspend blocks share this class; [kind] selects the block that an instance runs: 15
 * deletes a recording, 16 a practice song, 18 loads the sound into the music editor, 24 loads the
 * result screen's waveform and 26 deletes the files of a split job.
 */
class CoroutineTasks : SuspendBlock, Function2<Any?, Any?, Any?> {

    /**
     * State of the resume machine: 0 before the block starts and 1 once it has been started; any
     * other value makes invokeSuspend throw.
     */
    @JvmField
    var label = 0

    @JvmField
    val kind: Int

    /**
     * Stays untyped until run casts it for the chosen kind, so a mismatched argument fails there
     * with a ClassCastException rather than here.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(first: Any?, second: Any?, completion: kotlin.coroutines.Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Each call runs on a new instance made by create, so its label starts at 0 and this
     * instance's state is never reused.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val step = create(scope, completion as kotlin.coroutines.Continuation<*>) as CoroutineTasks
        return step.invokeSuspend(Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<Unit> {
        // The scope value is ignored; only the two arguments, the kind and the new completion are
        // carried over.
        return CoroutineTasks(first, second, completion as kotlin.coroutines.Continuation<Any?>, kind)
    }

    /**
     * Label 0 starts the block with this instance as its continuation; label 1 is its resume
     * after a suspension, which hands on the block's result.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // A failure passed in before the start is rethrown here instead of running the
                // block.
                result.getOrThrow()
                label = 1
                val block: suspend () -> Any? = { run() }
                // Returns COROUTINE_SUSPENDED if run suspends, and the later resume arrives as
                // label 1; otherwise run's Unit comes straight back.
                return block.startCoroutineUninterceptedOrReturn(this)
            }
            1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    private suspend fun run(): Any? {
        // Any kind other than 15, 16, 18 and 24 falls to the else branch and runs toastOnFailure.
        when (kind) {
            15 -> processItem(first as Context, second as ExportRecord)
            16 -> runForEntry(first as Context, second as SongEntry)
            18 -> openInEditor(first as MusicEditorActivity, second as ActivityEditorBinding)
            24 -> loadWaveform(first as ResultActivity, second as String)
            else -> toastOnFailure(first as Context, second as ExportJob)
        }
        return Unit
    }

    // Deletes records whose audio no longer exists on disk or in MediaStore; returns the deleted count.
    suspend fun removeMissingRecords(context: Context): Int {
        // A database error counts as no records, so the method then returns 0.
        val records = runCatching {
            val dao = AppDatabase.getDatabase(context).exportDao()
            dao.getRecent()
        }.getOrDefault(emptyList())
        if (records.isEmpty()) {
            return 0
        }
        // Groups record ids by media id so that one MediaStore query covers them; records 1 and 2
        // that share media id 50 become {50: [1, 2]}.
        val idsByMediaId = LinkedHashMap<Long, MutableList<Long>>()
        val staleIds = ArrayList<Long>()
        for (record in records) {
            val mediaId = record.mediaId
            val id = record.id
            if (record.mediaUri != null && mediaId != null) {
                idsByMediaId.getOrPut(mediaId) { ArrayList() }.add(id)
                continue
            }
            var path = record.filePath
            if (path == null) {
                val uriString = record.mediaUri
                path = if (uriString != null) {
                    Uri.parse(uriString)?.takeIf { it.scheme == "file" }?.path
                } else {
                    null
                }
            }
            // isFile is false for a directory or a missing path, so either case marks the record
            // stale.
            if (path != null && File(path).isFile) {
                continue
            }
            staleIds.add(id)
        }
        if (idsByMediaId.isNotEmpty()) {
            // Starts as every media id, so a null cursor or a failed query leaves all of them
            // treated as present.
            var existingIds: Set<Long> = idsByMediaId.keys
            val foundIds = LinkedHashSet<Long>()
            // One placeholder per id, so three ids give "?,?,?".
            val placeholders = existingIds.joinToString(",") { "?" }
            try {
                val resolver: ContentResolver = context.contentResolver
                val cursor: Cursor? = resolver.query(
                    MediaStore.Files.getContentUri("external"),
                    arrayOf("_id"),
                    "_id IN ($placeholders)",
                    existingIds.map { it.toString() }.toTypedArray(),
                    null
                )
                if (cursor != null) {
                    cursor.use {
                        val idColumn = it.getColumnIndexOrThrow("_id")
                        while (it.moveToNext()) {
                            foundIds.add(it.getLong(idColumn))
                        }
                    }
                    existingIds = foundIds
                }
            } catch (e: RuntimeException) {
                // MediaStore could not be queried: treat every id as still present
            }
            // With keys {50, 51} and only 50 found, every record id under 51 is marked stale.
            for ((mediaId, ids) in idsByMediaId) {
                if (!existingIds.contains(mediaId)) {
                    staleIds.addAll(ids)
                }
            }
        }
        if (staleIds.isEmpty()) {
            return 0
        }
        // Returns deleteByIds's count, or 0 if the delete throws.
        return runCatching {
            val dao = AppDatabase.getDatabase(context).exportDao()
            dao.deleteByIds(staleIds)
        }.getOrDefault(0)
    }

    /**
     * Wraps the single record in a list and runs the batch task on the IO dispatcher with the
     * application context; a false result shows a short toast on the caller's context.
     */
    suspend fun processItem(context: Context, item: ExportRecord) {
        val applicationContext = context.applicationContext
        val items = listOf(item)
        val ok = withContext(Dispatchers.IO, BatchItemsTask(items, applicationContext))
        if (!ok) {
            Toast.makeText(context, 2131951765, Toast.LENGTH_SHORT).show()
        }
    }

    suspend fun runForEntry(context: Context, entry: SongEntry) {
        val applicationContext = context.applicationContext
        // The value returned by queryCount is discarded.
        PrefsSerializer.getInstance().queryCount(applicationContext, entry.item.fingerprint)
    }

    // Loads the sound file, shows it in the editor and prepares the preview player.
    suspend fun openInEditor(activity: MusicEditorActivity, binding: ActivityEditorBinding) {
        activity.updateProgress(0)
        // The load runs on IO; after it returns, the sound file is read from the activity's
        // timeListener.
        withContext(Dispatchers.IO, EditorLoadTask(activity))
        activity.progressDialog?.dismiss()
        // With no sound file the progress dialog is already dismissed and nothing more is set up.
        val soundFile = activity.timeListener ?: return
        // The waveform is set only when PCM samples were decoded, while the duration labels are
        // still filled in; 3,500,000 µs becomes 3500 ms.
        if (soundFile.pcmShorts != null) {
            binding.waveView.setSoundFile(soundFile)
            binding.waveView.setListener(activity)
        }
        val timeTuning: TimeTuningView = binding.endTimeView
        val format: Format = activity.timeFormat
        // The decoder's duration is in microseconds; the labels show milliseconds.
        timeTuning.setTime(format.format(soundFile.durationUs / 1000L))
        val durationText: TextView = binding.durationText
        durationText.text = activity.timeFormat.format(soundFile.durationUs / 1000L)

        // A new preview player is stored on the activity before its source is set.
        val preview = AudioPlayer(activity)
        activity.player = preview
        val uriString = activity.sourceInfo?.uri
        val player = preview.exoPlayer
        val uri = Uri.parse(uriString)
        // A progressive source over the app's default data source and extractors, as the player
        // reads local audio.
        val dataSourceFactory = DefaultDataSource.Factory(activity.applicationContext)
        val extractorsFactory = DefaultExtractorsFactory()
        val mediaItem = MediaItem.fromUri(uri)
        val source = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mediaItem)
        val sources = Collections.singletonList<MediaSource>(source)
        // setMediaSources replaces any earlier list; prepare followed by playWhenReady starts
        // playback once the source is ready.
        player.setMediaSources(sources)
        player.prepare()
        player.playWhenReady = true
    }

    suspend fun loadWaveform(activity: ResultActivity, path: String) {
        val uri = Uri.parse(path)
        @Suppress("UNCHECKED_CAST")
        val task = MediaJob(activity, uri, null) as suspend CoroutineScope.() -> Any?
        // MediaJob's waveform stage: 96 bars of the decoded audio, or null when it can't be read.
        val peaks = withContext(Dispatchers.IO, task) as FloatArray?
        if (peaks != null) {
            // When no peaks come back, the bars keep whatever they showed before.
            activity.binding.waveBars.setPeaks(peaks)
        }
    }

    suspend fun toastOnFailure(context: Context, group: ExportJob) {
        // All of the group's records go into one batch, using the context as passed rather than
        // its application context as processItem does.
        val ok = withContext(Dispatchers.IO, BatchItemsTask(group.records, context))
        if (!ok) {
            Toast.makeText(context, 2131951765, Toast.LENGTH_SHORT).show()
        }
    }
}
