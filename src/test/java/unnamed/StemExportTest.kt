package unnamed

import ai.vocal.remover.splitter.data.AppDatabase
import com.antonkarpenko.ffmpegkit.FFmpegKitConfig
import com.antonkarpenko.ffmpegkit.FFmpegSession
import com.antonkarpenko.ffmpegkit.ReturnCode
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * What the splitter's export job (TrackSplitJob) rests on, below the hidden strings that stop it:
 * the export row of each saved stem, the FFmpeg run that writes a stem's file and its cancel, the
 * day's free export and the listen exemption of an exported song.
 */
@RunWith(RobolectricTestRunner::class)
class StemExportTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun defaults() {
        RemoteConfig.getInstance().secondaryStore.values.clear()
    }

    private fun rows(): List<ExportRecord> = Executors.newSingleThreadExecutor()
        .submit<List<ExportRecord>> { AppDatabase.getDatabase(context).exportDao().getRecent() }.get()

    private fun session(command: String, done: CompletableDeferred<Any?>) =
        FFmpegSession(FFmpegKitConfig.parseArguments(command), SessionCallback(24, done), FFmpegKitConfig.getLogRedirectionStrategy())

    @Test
    fun eachSavedStemIsOneExportRowWithTheJobsValues() = runBlocking {
        val repository = PrefsSerializer.getInstance()
        // as the job records them: feature, "<title>_<stem label>", the saved Uri, job id, title,
        // stem, public path (only below API 29), format, duration, size
        repository.insertRecord(context, "splitter", "Song_Vocals", "content://media/external/audio/media/77", "job1",
            "Song", "vocal", null, "mp3", 2000L, 1234L)
        repository.insertRecord(context, "splitter", "Song_Accompaniment", "file:///sdcard/Music/Song_Accompaniment.mp3",
            "job1", "Song", "accompaniment", "/sdcard/Music/Song_Accompaniment.mp3", "mp3", 2000L, 999L)
        val byStem = rows().associateBy { it.stem }
        assertEquals(setOf("vocal", "accompaniment"), byStem.keys)
        val vocal = byStem["vocal"]!!
        assertEquals(listOf("job1", "splitter", "Song_Vocals", "Song", "mp3"),
            listOf(vocal.jobId, vocal.feature, vocal.displayName, vocal.sourceName, vocal.format))
        assertEquals("content://media/external/audio/media/77", vocal.mediaUri)
        assertEquals(77L, vocal.mediaId)
        assertEquals("external", vocal.volumeName)
        assertNull(vocal.filePath)
        assertEquals(2000L, vocal.durationMs)
        assertEquals(1234L, vocal.sizeBytes)
        // a copied file has its public path and no MediaStore id
        val accompaniment = byStem["accompaniment"]!!
        assertEquals("/sdcard/Music/Song_Accompaniment.mp3", accompaniment.filePath)
        assertNull(accompaniment.mediaId)
        assertEquals(999L, accompaniment.sizeBytes)
    }

    @Test
    fun aStemsRunIsAwaitedAndCancellingItStopsTheRunAndRemovesItsDirectories() = runBlocking {
        val work = File(context.cacheDir, "encode_job2").apply { mkdirs() }
        val stems = File(context.cacheDir, "export_job2").apply { mkdirs() }
        // the chosen stem's file, <stem>.<format> in the work directory
        val done = CompletableDeferred<Any?>()
        val out = File(work, "vocal.wav")
        val run = session("-y -f lavfi -i sine=frequency=440:duration=0.5 \"${out.absolutePath}\"", done)
        FFmpegKitConfig.asyncFFmpegExecute(run)
        val ended = FileCleanup.awaitSession(done, SessionAction(3, run), listOf(work, stems), 5000L) as FFmpegSession
        assertTrue(ReturnCode.isSuccess(ended.returnCode))
        assertTrue(out.length() > 44)

        // cancelled while ffmpeg still writes: the run is stopped and both directories go
        val slowDone = CompletableDeferred<Any?>()
        val slow = session("-y -re -f lavfi -i sine=duration=60 \"${File(work, "accompaniment.wav").absolutePath}\"", slowDone)
        FFmpegKitConfig.asyncFFmpegExecute(slow)
        val waiting = launch(Dispatchers.IO) {
            FileCleanup.awaitSession(slowDone, SessionAction(3, slow), listOf(work, stems), 5000L)
        }
        delay(500)
        waiting.cancelAndJoin()
        assertEquals(255, slow.returnCode.value)
        assertFalse(work.exists())
        assertFalse(stems.exists())
    }

    @Test
    fun anExportUsesTheDaysFreeExportAndExemptsTheSongFromTheListenLimit() {
        val prefs = AppHelpers.getBillingPreferences()
        AppUtils.incrementExportQuota("splitter")
        assertEquals(0, AppUtils.remainingExports("splitter"))
        assertEquals(1, AppUtils.remainingExports("karaoke"))
        prefs.edit().putLong("exportQuotaDay", AppHelpers.getStartOfTodayMillis() - 86_400_000L).commit()
        assertEquals(1, AppUtils.remainingExports("splitter"))

        // today's one free listen went to another song: this one is held to the preview until it
        // was exported (its key's SHA-1 in listenExemptTracks)
        RemoteConfig.getInstance().secondaryStore.values["listen_limit_enabled"] = "true"
        RemoteConfig.getInstance().secondaryStore.values["listen_daily_free_tracks"] = "1"
        prefs.edit().putLong("listenQuotaDay", AppHelpers.getStartOfTodayMillis())
            .putStringSet("listenQuotaTracks", setOf("another")).commit()
        assertFalse(AppHelpers.canListenTrack("song"))
        prefs.edit().putStringSet("listenExemptTracks", setOf(AppHelpers.sha1Hex("song"))).commit()
        assertTrue(AppHelpers.canListenTrack("song"))
        assertFalse(AppHelpers.canListenTrack("other song"))
    }
}
