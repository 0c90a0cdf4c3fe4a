/*
 * Reads and writes export rows and karaoke-song rows through Room DAOs, running each database step
 * with performSuspending and a block object that carries the values. Write methods catch their
 * failures, so callers get 0, true or nothing rather than an exception, except where file info is
 * parsed before the try. saveSongMetadata updates a row first and inserts one only when no row
 * changed. The companion object holds a shared instance that is rebuilt after being cleared, a
 * retry loop for calls that return -110, a type filter, a download insert with a fresh random task
 * id, and a scan that groups active PitchTable frames into index ranges.
 */
package unnamed

import ai.vocal.remover.splitter.data.AppDatabase
import android.content.Context
import android.net.Uri
import android.os.SystemClock
import androidx.room.util.performSuspending
import com.google.common.primitives.Ints
import java.io.File
import java.util.UUID
import kotlinx.coroutines.delay

/**
 * The app's store of exports and practised karaoke songs over the Room database ([instance] is the
 * one that the screens use), with the helpers that its callers share.
 */
class PrefsSerializer(@JvmField val kind: Int) {

    companion object {

        /**
         * Nullable and public; getInstance creates a new instance whenever this has been set to
         * null.
         */
        @JvmField
        var instance: PrefsSerializer? = PrefsSerializer(0)

        /**
         * Only membership is tested, so the order of these codes has no effect.
         */
        @JvmField
        val ALLOWED_TYPES = intArrayOf(8, 13, 11, 2, 0, 1, 7)

        /**
         * The instance that enqueueDownload inserts through.
         */
        @JvmField
        val KIND_4 = PrefsSerializer(4)

        /**
         * Calls [block] every 50 ms while it returns -110, for at most 10 seconds,
         * and returns the last result.
         */
        @JvmStatic
        suspend fun pollUntilReady(block: () -> Int): Int {
            // elapsedRealtime is monotonic, so changing the wall clock neither shortens nor
            // extends the 10 second limit.
            val deadline = SystemClock.elapsedRealtime() + 10000L
            while (true) {
                val code = block()
                // The block always runs at least once, and after the deadline its last code is
                // returned even if it is still -110. A block that always returns -110 runs about
                // 200 times (10000 / 50), fewer if each call takes time.
                if (code != -110 || SystemClock.elapsedRealtime() >= deadline) {
                    return code
                }
                // delay suspends without blocking the thread and throws if the coroutine is
                // cancelled.
                delay(50L)
            }
        }

        @JvmStatic
        fun addIfAllowed(type: Int, list: ArrayList<Int>) {
            // Ints.indexOf gives -1 for codes outside ALLOWED_TYPES. The contains check stops
            // duplicates, so adding 8 twice leaves one 8, and 3 is never added.
            if (Ints.indexOf(ALLOWED_TYPES, type) != -1 && !list.contains(type)) {
                list.add(type)
            }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): PrefsSerializer {
            // @Synchronized on the companion stops two threads from both creating an instance
            // here.
            if (instance == null) {
                instance = PrefsSerializer(0)
            }
            return instance!!
        }

        @JvmStatic
        suspend fun enqueueDownload(
            appContext: Context,
            vocalTrackPath: String,
            muteTrackPath: String,
            resourceUrl: String,
            title: String? = null,
            videoSource: String?,
            sourceUrl: String,
            fileSize: Long,
            duration: Long
        ) {
            val taskId = UUID.randomUUID().toString()
            // Arguments go in by position: title fills the lrcPath slot, mergePath is null,
            // videoSource fills tag, sourceUrl fills cloudId, and fileSize and duration fill
            // bitrateKbps and sampleRate.
            KIND_4.insertRecord(appContext, vocalTrackPath, muteTrackPath, resourceUrl, taskId, title, null, videoSource, sourceUrl, fileSize, duration)
        }

        /**
         * Returns the index ranges of active frames. A range ends once more than 200 ms
         * of inactive frames follow it and is kept only when it is long enough:
         * 300 ms when bit 4 of [flags] is set, else 120 ms.
         */
        @JvmStatic
        fun findActiveRanges(track: PitchTable, flags: Int): ArrayList<IntRange> {
            // The test uses the mask value 4.
            val minDurationMs = if ((flags and 4) != 0) 300 else 120
            val vals = track.values
            val step = track.step
            // Integer division turns milliseconds into frames. With step 10, maxGap is 20 and
            // minFrames is 12, or 30 for 300 ms. With a step above 200, maxGap is 0, so one
            // inactive frame closes a range.
            val maxGap = 200 / step
            var minFrames = minDurationMs / step
            // For example, step 150 with 120 ms gives 0 frames, and the minimum is raised to 1.
            if (minFrames < 1) {
                minFrames = 1
            }

            val ranges = ArrayList<IntRange>()
            var start = -1
            var silence = 0

            for (i in vals.indices) {
                if (track.isActive(i)) {
                    // silence is always 0 while no range is open, because it is reset whenever a
                    // range closes.
                    if (start < 0) {
                        start = i
                    }
                } else {
                    if (start < 0) {
                        continue
                    }
                    // Runs of up to maxGap inactive frames are bridged, since a later active frame
                    // resets silence and the range goes on.
                    silence++
                    if (silence <= maxGap) {
                        continue
                    }
                    // Frame i is the (maxGap+1)-th inactive frame in a row, so this is the first
                    // inactive index, used as the exclusive end. With step 10, active frames 5..49
                    // close at i=70: end = 70-21+1 = 50, giving 5 until 50 (45 frames), which is
                    // kept.
                    val end = i - silence + 1
                    if (end - start >= minFrames) {
                        ranges.add(start until end)
                    }
                    // A range that is too short is dropped, and scanning starts fresh after it
                    // either way.
                    start = -1
                }
                silence = 0
            }

            if (start >= 0) {
                // A range still open at the end loses its trailing inactive frames. For size 100
                // with frames 96..99 inactive, silence is 4 and end is 96.
                val end = vals.size - silence
                if (end - start >= minFrames) {
                    ranges.add(start until end)
                }
            }

            return ranges
        }
    }

    /** Deletes the practised song with this fingerprint; returns the rows deleted, 0 on failure. */
    suspend fun queryCount(context: Context, param: String): Int {
        // runCatching catches every Throwable, including a failed cast of the block's result, and
        // any of them yields 0.
        return runCatching {
            val dao = AppDatabase.getDatabase(context).karaokeSongDao()
            (performSuspending(dao.db, false, true, SongQueryBlock(param, 2)) as Number).toInt()
        }.getOrDefault(0)
    }

    suspend fun insertTrack(context: Context, input: String?, param1: String?): Int {
        val fileInfo = SqlExecutor.parseFileInfo(input)
        // A "file:" input is also passed on unchanged as a URI to match.
        val fileUri = if (input != null && input.startsWith("file:")) input else null
        // With no name, size, text or URI to match, the method returns 0 without opening the
        // database.
        if (fileInfo == null && param1.isNullOrEmpty() && fileUri == null) return 0
        return runCatching {
            val export = AppDatabase.getDatabase(context).exportDao()
            val name = fileInfo?.name
            val size = fileInfo?.size
            // An empty string counts as absent, the same as null.
            val text = if (param1 == null || param1.length <= 0) null else param1
            (performSuspending(export.db, false, true, ExportCleanupLambda(name, size, text, fileUri)) as Number).toInt()
        }.getOrDefault(0)
    }

    /** Returns true when the query fails. */
    suspend fun checkExists(context: Context, param: String?): Boolean {
        return runCatching {
            val dao = AppDatabase.getDatabase(context).karaokeSongDao()
            // Runs read-only and outside a transaction. A result that is not a Boolean fails the
            // cast and also yields true.
            performSuspending(dao.db, true, false, SongQueryBlock(param, 1)) as Boolean
        }.getOrDefault(true)
    }

    suspend fun insertRecord(
        context: Context,
        vocalPath: String,
        accompanyPath: String,
        fileInfo: String,
        uuid: String,
        lrcPath: String?,
        mergePath: String?,
        tag: String?,
        cloudId: String,
        bitrateKbps: Long,
        sampleRate: Long
    ) {
        // Parsing happens outside the try, so an exception here reaches the caller.
        val fileDate = SqlExecutor.parseFileInfo(fileInfo)
        try {
            val export = AppDatabase.getDatabase(context).exportDao()
            val entity = ExportRecord(
                0L,
                uuid,
                vocalPath,
                accompanyPath,
                lrcPath,
                mergePath,
                fileInfo,
                fileDate?.name,
                fileDate?.size,
                tag,
                cloudId,
                bitrateKbps,
                sampleRate,
                System.currentTimeMillis()
            )
            // Runs in a write transaction. The result is discarded, and only RuntimeException is
            // caught.
            performSuspending(export.db, false, true, DaoInsertBlock(export, 4, entity))
        } catch (e: RuntimeException) {
        }
    }

    suspend fun updateFileUri(context: Context, fileInfo: String?, originalPath: String?, videoPath: String?, finalMp3Path: String?) {
        val parsed = SqlExecutor.parseFileInfo(fileInfo)
        val fileUri = if (fileInfo != null && fileInfo.startsWith("file:")) fileInfo else null

        // Same guard as insertTrack: with nothing to match, the database is not touched.
        if (parsed == null && (originalPath.isNullOrEmpty()) && fileUri == null) return

        try {
            val export = AppDatabase.getDatabase(context).exportDao()
            val fileName = parsed?.name
            val fileSize = parsed?.size
            val original = if (originalPath != null && originalPath.length > 0) originalPath else null
            // The MP3 path is also stored as a file URI built from the File, and this is null when
            // there is no path.
            val mp3Uri = finalMp3Path?.let { Uri.fromFile(File(it)).toString() }
            // The count is cast and then dropped. A non-numeric result throws and is swallowed by
            // the catch.
            val updated = performSuspending(export.db, false, true, ExportAttachBlock(videoPath, finalMp3Path, mp3Uri, fileName, fileSize, original, fileUri))
            (updated as Number).toInt()
        } catch (e: RuntimeException) {
        }
    }

    /** Stores the analysed tempo (first) and key index (second) of the song with fingerprint title. */
    suspend fun updateSongDuration(context: Context, title: String, first: Int?, second: Int?) {
        // When only one value is null, it is still passed to the block.
        if (first == null && second == null) {
            return
        }
        try {
            val dao = AppDatabase.getDatabase(context).karaokeSongDao()
            val updated = performSuspending(dao.db, false, true, SongDurationUpdateBlock(first, second, title))
            (updated as Number).toInt()
        } catch (e: RuntimeException) {
        }
    }

    /**
     * Updates the song entry and inserts a new one when no row was updated. The values fill the
     * karaoke_song columns in this order (see KaraokeSongRecord): vocalPath the fingerprint,
     * accompanimentPath the display name, lrcPath the source path, mergePath the source URI,
     * originTitle the MIME type, bitrate the tempo (bpm) and sampleRate the key index.
     */
    suspend fun saveSongMetadata(context: Context, vocalPath: String, accompanimentPath: String?, lrcPath: String?, mergePath: String?, originTitle: String?, durationMs: Long, bitrate: Int?, sampleRate: Int?) {
        // The same timestamp goes to both the update and the insert.
        val startTime = System.currentTimeMillis()
        try {
            val ok = AppDatabase.getDatabase(context).karaokeSongDao()
            val updatedCount = performSuspending(
                ok.db,
                false,
                true,
                SongUpdateBlock(durationMs, startTime, bitrate, sampleRate, accompanimentPath, lrcPath, mergePath, originTitle, vocalPath)
            )
            // The update and the insert are separate performSuspending calls, so each runs in its
            // own transaction.
            if ((updatedCount as Number).toInt() == 0) {
                val songEntity = KaraokeSongRecord(durationMs, startTime, bitrate, sampleRate, vocalPath, accompanimentPath, lrcPath, mergePath, originTitle)
                performSuspending(ok.db, false, true, DaoInsertBlock(ok, 6, songEntity))
            }
        } catch (e: RuntimeException) {
        }
    }
}
