/*
 * Builds and runs an audio conversion for the track open in ConverterActivity, then publishes and
 * records the result, and separately fetches JSON over HTTPS. startConversion first fixes the
 * output path and, on API 29 only, may copy the source into cache. It then probes the source on
 * the IO dispatcher to fill the shared conversion state and assembles arguments through
 * ScriptBuilder in a fixed order: input, encoder, quality or bitrate, filters, metadata, output
 * path. On success it publishes the file, saves history and opens the result screen; on failure it
 * tells cancellation (code 255) apart from errors. fetchJson sends a GET and reports either a
 * parsed object or a message through its callbacks.
 */
package unnamed

import ai.vocal.remover.splitter.ui.activity.ConverterActivity
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import com.antonkarpenko.ffmpegkit.FFmpegKitConfig
import com.antonkarpenko.ffmpegkit.ReturnCode
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Holds no state; both methods are member extensions, so a caller needs a ConvertCoroutine
 * receiver in scope as well as the activity or request.
 */
class ConvertCoroutine {
    /**
     * Only the probe moves to Dispatchers.IO; the Toast, dismiss and finish calls run on the
     * caller's dispatcher, so this is launched from the main thread.
     */
    suspend fun ConverterActivity.startConversion() {
        // The probe and the duration fallback below write into this object, and its durationMs
        // later feeds the fade-out start and the history entry.
        val conversionState = audioMeta

        // lastPath is fixed before anything runs because it is reused as the output argument, for
        // the media scan or MediaStore insert, for the size read and for deletion on failure.
        lastPath = SharedUtils.buildOutputPath(
            audioModel.name,
            SharedUtils.decodeString(6713642923234665779L),
            audioModel.extension
        )

        // Only on API 29 exactly, and only when the file was not changed, the song's path is
        // replaced with a cache copy, so the probe and the input argument read that copy.
        if (Build.VERSION.SDK_INT == 29 && !fileChanged) {
            val item = songInfo
            if (item != null) {
                item.path = SharedUtils.copyUriToCache(this, Uri.parse(item.uri))
            }
        }

        // Runs the probe synchronously inside the IO context, so the duration checked below is
        // already filled when it returns.
        withContext(Dispatchers.IO) { SourceProbeTask(songInfo?.path, this@startConversion, conversionState, null, 0).run() }

        // Fall back to the player's duration when none is known yet
        if (conversionState.durationMs <= 0L) {
            val player = binding.playerView.player
            // duration is null only when no player is attached; any value the player reports is
            // taken as is.
            val duration = player?.duration
            if (duration != null) {
                conversionState.durationMs = duration
            }
        }

        // Arguments are kept in the order they are added, so the output path must stay the last
        // one added before build.
        val bu = ScriptBuilder()
        bu.add(SharedUtils.decodeString(6713643357026362675L))
        bu.add(SharedUtils.decodeString(6713643421450872115L))
        bu.add(SharedUtils.decodeString(6713643425745839411L) + songInfo?.path + SharedUtils.decodeString(6713643434335774003L))
        bu.add(SharedUtils.decodeString(6713643442925708595L))
        bu.add(SharedUtils.decodeString(6713643460105577779L))
        bu.add(SharedUtils.decodeString(6713643494465316147L))
        bu.add(SharedUtils.decodeString(6713643550299890995L))
        bu.add(audioModel.encoderOption)
        bu.add(SharedUtils.decodeString(6713643606134465843L))
        bu.add(SharedUtils.decodeString(6713643623314335027L))

        // Quality 2 and 0 each add a fixed pair; any other quality derives the argument from the
        // bitrate string.
        when (audioModel.quality) {
            2 -> {
                bu.add(SharedUtils.decodeString(6713643687738844467L))
                bu.add(SharedUtils.decodeString(6713643700623746355L))
            }
            0 -> {
                bu.add(SharedUtils.decodeString(6713643769343223091L))
                bu.add(SharedUtils.decodeString(6713643812292896051L))
            }
            else -> {
                val bitrate = audioModel.bitrate
                // When the marker is present it is stripped and "k" appended, so a remainder of
                // 192 becomes 192k.
                if (bitrate.contains(SharedUtils.decodeString(6713643945436882227L))) {
                    bu.add(SharedUtils.decodeString(6713643962616751411L))
                    bu.add(
                        audioModel.bitrate.replace(
                            SharedUtils.decodeString(6713644100055704883L),
                            SharedUtils.decodeString(6713644112940606771L)
                        ) + "k"
                    )
                } else {
                    bu.add(SharedUtils.decodeString(6713644125825508659L))
                    // Otherwise the stripped bitrate is matched against five known values, each
                    // mapped to its own argument; any other value gets the default argument.
                    when (audioModel.bitrate.replace(
                        SharedUtils.decodeString(6713644276149364019L),
                        SharedUtils.decodeString(6713644306214135091L)
                    )) {
                        SharedUtils.decodeString(6713644370638644531L) -> bu.add(SharedUtils.decodeString(6713635630380197171L))
                        SharedUtils.decodeString(6713644336278906163L) -> bu.add(SharedUtils.decodeString(6713635621790262579L))
                        SharedUtils.decodeString(6713644301919167795L) -> bu.add(SharedUtils.decodeString(6713635613200327987L))
                        SharedUtils.decodeString(6713644353458775347L) -> bu.add(SharedUtils.decodeString(6713635604610393395L))
                        SharedUtils.decodeString(6713644319099036979L) -> bu.add(SharedUtils.decodeString(6713635596020458803L))
                        else -> bu.add(SharedUtils.decodeString(6713635638970131763L))
                    }
                }
            }
        }

        // The filter argument is added only when speed differs from 1.0 or a fade is positive;
        // separators go only between parts, so a single part has none.
        if (audioModel.speed != 1.0f || audioModel.fadeIn > 0 || audioModel.fadeOut > 0) {
            bu.add(SharedUtils.decodeString(6713635780704052531L))
            val builder1 = StringBuilder()
            if (audioModel.speed != 1.0f) {
                builder1.append(SharedUtils.decodeString(6713635853718496563L) + audioModel.speed)
            }
            if (audioModel.fadeIn > 0) {
                if (builder1.length > 0) {
                    builder1.append(SharedUtils.decodeString(6713635982567515443L))
                }
                builder1.append(SharedUtils.decodeString(6713635991157450035L) + audioModel.fadeIn)
            }
            if (audioModel.fadeOut > 0) {
                if (builder1.length > 0) {
                    builder1.append(SharedUtils.decodeString(6713636158661174579L))
                }
                // Fade-out start is duration in seconds minus fade length: durationMs 180000 and
                // fadeOut 5 give f = 180.0 and a start of 175.0.
                val f = conversionState.durationMs / 1000.0f
                builder1.append(
                    SharedUtils.decodeString(6713636167251109171L) + (f - audioModel.fadeOut) + SharedUtils.decodeString(
                        6713636283215226163L
                    ) + audioModel.fadeOut
                )
            }
            bu.add(builder1.toString())
        }

        // Artist, genre and album are each added as a pair only when non-blank, with the value
        // wrapped between two fixed strings.
        val t = audioModel.artist
        if (t != null && !t.isBlank()) {
            bu.add(SharedUtils.decodeString(6713636394884375859L))
            bu.add(
                SharedUtils.decodeString(6713636437834048819L) +
                (SharedUtils.decodeString(6713636472193787187L) +
                    audioModel.artist +
                 SharedUtils.decodeString(6713636519438427443L))
            )
        }

        val u1 = audioModel.genre
        if (u1 != null && !u1.isBlank()) {
            bu.add(SharedUtils.decodeString(6713636583862936883L))
            bu.add(
                SharedUtils.decodeString(6713636626812609843L) +
                (SharedUtils.decodeString(6713636648287446323L) +
                    audioModel.genre +
                 SharedUtils.decodeString(6713636712711955763L))
            )
        }

        val v = audioModel.album
        if (v != null && !v.isBlank()) {
            bu.add(SharedUtils.decodeString(6713636759956596019L))
            bu.add(
                SharedUtils.decodeString(6713636802906268979L) +
                (SharedUtils.decodeString(6713636841560974643L) +
                    audioModel.album +
                 SharedUtils.decodeString(6713636888805614899L))
            )
        }

        // enableStatisticsCallback sets one process-wide callback, so it is registered before the
        // run to route this session's progress to the activity.
        FFmpegKitConfig.enableStatisticsCallback(SessionCallback(4, this))
        bu.add(SharedUtils.decodeString(6713636897395549491L) + lastPath + SharedUtils.decodeString(6713636905985484083L))

        val command = bu.build()
        // The session stays in ffmpegSession, where other activity code can reach it, and result
        // reads it back.
        ffmpegSession = executeCommand(command)

        val result = ffmpegSession
        // A null session or null return code fails isSuccess and takes the failure branch.
        if (ReturnCode.isSuccess(result?.returnCode)) {
            if (Build.VERSION.SDK_INT < 29) {
                SharedUtils.scanMediaFile(this, lastPath)
            }

            // Below API 29 the file is referenced by a file Uri; from 29 it is inserted through
            // saveToMediaStore, which may return null.
            val outputUri = if (Build.VERSION.SDK_INT < 29) {
                Uri.fromFile(File(lastPath!!))
            } else {
                saveToMediaStore(
                    lastPath!!,
                    SharedUtils.decodeString(6713637107848946995L),
                    SharedUtils.decodeString(6713637150798619955L),
                    audioModel.name
                )
            }

            // Without a Uri the output is logged as failed, the local file deleted, progress
            // dismissed and an error toast shown; the activity stays open.
            if (outputUri == null) {
                processor.logFailure(SharedUtils.decodeString(6713637399906723123L), null)
                File(lastPath!!).delete()
                progressFragment?.dismissAllowingStateLoss()
                Toast.makeText(this, 2131951843, Toast.LENGTH_LONG).show()
                return
            }

            // The result screen receives a one-item list describing the new file; its size is read
            // from disk at lastPath.
            val converted = ConversionState()
            converted.uri = outputUri.toString()
            converted.path = lastPath
            converted.name = audioModel.name
            converted.placeholderAssetUri = SharedUtils.decodeString(6713637472921167155L)
            converted.durationMs = conversionState.durationMs
            converted.sizeBytes = File(lastPath!!).length()

            val outputList = ArrayList<ConversionState>()
            outputList.add(converted)

            // History keeps the file path only below API 29; from 29 it stores the Uri with a null
            // path.
            OutputHistory.save(
                applicationContext,
                ContextUtils.resolveString(6713637490101036339L, applicationContext, 6713637614655087923L),
                audioModel.name,
                converted.uri,
                null,
                if (Build.VERSION.SDK_INT >= 29) null else lastPath,
                SharedUtils.decodeString(6713637777863845171L),
                converted.durationMs,
                converted.sizeBytes
            )

            processor.logSuccess(
                1,
                SharedUtils.decodeString(6713637868058158387L)
            )

            outputName = SharedUtils.decodeString(6713637885238027571L)
            IntentUtils.showResult(
                this,
                outputList,
                SharedUtils.decodeString(6713637911007831347L)
            )
            // Closes the converter once the result screen has been started.
            finish()
        } else {
            val code = result?.returnCode
            // Code 255 is logged as a cancel and shows no toast; any other code, or none, is
            // logged as a failure with its value.
            if (code != null && code.value == 255) {
                processor.logCancel(SharedUtils.decodeString(6713638035561882931L))
            } else {
                processor.logFailure(
                    SharedUtils.decodeString(6713638147231032627L),
                    result?.returnCode?.value
                )
            }

            Log.d(
                SharedUtils.decodeString(6713638168705869107L),
                String.format(
                    SharedUtils.decodeString(6713638246015280435L),
                    result?.state,
                    result?.returnCode,
                    if (result != null) "" else null
                )
            )
            progressFragment?.dismissAllowingStateLoss()
            // A null code counts as a failure, so it still gets the error toast.
            if (code == null || code.value != 255) {
                Toast.makeText(this, 2131951843, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Any exception, including a non-HTTPS cast, JSON parse errors and anything thrown by
     * onSuccess itself, is passed to onError.
     */
    suspend fun JsonRequest.fetchJson(
        headers: Map<String, String>,
        onSuccess: suspend (JSONObject) -> Unit,
        onError: suspend (String) -> Unit
    ) {
        try {
            val connection = url.openConnection() as HttpsURLConnection
            connection.requestMethod = "GET"
            connection.setRequestProperty("Accept", "application/json")
            // Caller headers are set after Accept, so a caller-supplied Accept replaces the
            // default.
            for ((key, value) in headers) {
                connection.setRequestProperty(key, value)
            }

            // Reading responseCode sends the request; only 200 counts as success, so 204 or a
            // redirect status goes to onError.
            val responseCode = connection.responseCode
            if (responseCode == 200) {
                val inputStream = connection.inputStream
                val reader = BufferedReader(InputStreamReader(inputStream))
                val sb = StringBuilder()
                var line: String?
                try {
                    // readLine drops line terminators, so lines are joined with no newline between
                    // them before parsing.
                    while (reader.readLine().also { line = it } != null) {
                        sb.append(line!!)
                    }
                } finally {
                    // The finally block closes the reader and stream and disconnects even when
                    // reading throws.
                    reader.close()
                    inputStream.close()
                    connection.disconnect()
                }

                val json = JSONObject(sb.toString())
                onSuccess(json)
            } else {
                // A non-200 body is never read; the message carries the status, for example "Bad
                // response code: 404".
                connection.disconnect()
                onError("Bad response code: $responseCode")
            }
        } catch (e: Exception) {
            // Falls back to toString when the exception has no message, so onError always gets a
            // non-null string.
            val msg = e.message ?: e.toString()
            onError(msg)
        }
    }
}
