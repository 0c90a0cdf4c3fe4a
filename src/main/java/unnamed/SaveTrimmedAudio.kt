/*
 * Builds and runs an FFmpeg command that cuts the audio selection from the editor's wave view,
 * then publishes and shares the result. saveTrimmedAudio first makes sure sourceInfo has a path,
 * extension and mime type, then assembles arguments through ScriptBuilder from editParams and the
 * selection bounds. It runs the command with executeCommand and checks the return code. On success
 * it turns the output file into a Uri, records the track through PrefsSerializer, shares it and
 * finishes the activity. Every failure branch dismisses progressFragment before returning, so the
 * progress dialog never stays open.
 */
package unnamed

import ai.vocal.remover.splitter.ui.activity.MusicEditorActivity
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import com.antonkarpenko.ffmpegkit.FFmpegKitConfig
import com.antonkarpenko.ffmpegkit.ReturnCode
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import unnamed.SharedUtils.buildOutputPath
import unnamed.SharedUtils.decodeString
import unnamed.SharedUtils.scanMediaFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MusicEditorActivity.saveTrimmedAudio() {
        // Only on API 29 exactly, and only when sourceInfo exists, path is recomputed from the
        // stored uri string before it is used as the input argument.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && sourceInfo != null) {
            sourceInfo?.apply { path = resolveFilePath(Uri.parse(this.uri)) }
        }

        // Runs MediaJob.ProbeAudioMeta on the IO dispatcher when sourceInfo, its extension or its
        // mime type is missing. Later steps read both values, and the MediaStore branch
        // force-unwraps mimeType.
        if (sourceInfo == null || sourceInfo?.extension == null || sourceInfo?.mimeType == null) {
            withContext(Dispatchers.IO) {
                MediaJob.ProbeAudioMeta(sourceInfo?.path, this@saveTrimmedAudio, sourceInfo, Unit)
            }
        }

        // The output extension is taken from timeListener, so the path is built with a null
        // extension when timeListener is null.
        timeListener?.extension = sourceInfo?.extension

        currentPath = buildOutputPath(editParams.name, decodeString(6713626267351491891L), timeListener?.extension)
        decodeString(6713626288826328371L)
        decodeString(6713626374725674291L)
        val s = MusicEditorActivity.DEFAULT_INDEX
        val args = ScriptBuilder()
        args.add(decodeString(6713626417675347251L))
        args.add(decodeString(6713626482099856691L))
        args.add(decodeString(6713626486394823987L) + sourceInfo?.path + decodeString(6713626494984758579L))

        // Mode 1 keeps only the selection, seeking to selectionStart and reading its length.
        // Selection values are divided by 1000, so start 2500 and end 5000 give "2.5" and "2.5".
        if (binding.waveView.trimMode == 1) {
            args.add(decodeString(6713626537934431539L))
            args.add((binding.waveView.selectionStart / 1000f).toString())
            args.add(decodeString(6713626589474039091L))
            args.add(((binding.waveView.selectionEnd - binding.waveView.selectionStart) / 1000f).toString())

            // A filter argument is added only when speed, fade-in or fade-out differs from the
            // neutral value. A separator is appended only once the builder holds text, so the
            // first filter never starts with one.
            if (editParams.speed != 1f || editParams.fadeIn > 0 || editParams.fadeOut > 0) {
                args.add(decodeString(6713618016719316275L))
                val builder = StringBuilder()
                if (editParams.speed != 1f) {
                    builder.append(decodeString(6713618089733760307L) + editParams.speed)
                }
                if (editParams.fadeIn > 0) {
                    if (builder.isNotEmpty()) builder.append(decodeString(6713618218582779187L))
                    builder.append(decodeString(6713618227172713779L) + (binding.waveView.selectionStart / 1000f) + decodeString(6713618308777092403L) + editParams.fadeIn)
                }
                if (editParams.fadeOut > 0) {
                    if (builder.isNotEmpty()) builder.append(decodeString(6713618420446242099L))
                    // Fade-out begins fadeOut before the selection end: end 5000 and fadeOut 2
                    // give a start of 3.0.
                    builder.append(decodeString(6713618429036176691L) + ((binding.waveView.selectionEnd / 1000f) - editParams.fadeOut) + decodeString(6713618579360032051L) + editParams.fadeOut)
                }
                args.add(builder.toString())
            }
        } else if (binding.waveView.trimMode == 2) {
            args.add(decodeString(6713618669554345267L))
            args.add(decodeString(6713618686734214451L))
            args.add(decodeString(6713618703914083635L))

            args.add(decodeString(6713618772633560371L) + (binding.waveView.selectionStart / 1000f) + decodeString(6713618875712775475L) +
                    decodeString(6713619000266827059L) + (binding.waveView.selectionEnd / 1000f) + decodeString(6713619111935976755L))

            args.add(decodeString(6713619352454145331L))
            args.add(decodeString(6713619365339047219L))

            if (editParams.speed != 1f || editParams.fadeIn > 0 || editParams.fadeOut > 0) {
                args.add(decodeString(6713619532842771763L))
                val builder = StringBuilder()
                if (editParams.speed != 1f) {
                    builder.append(decodeString(6713619588677346611L) + editParams.speed)
                }
                if (editParams.fadeIn > 0) {
                    if (builder.isNotEmpty()) builder.append(decodeString(6713619717526365491L))
                    builder.append(decodeString(6713619726116300083L) + editParams.fadeIn)
                }
                if (editParams.fadeOut > 0) {
                    if (builder.isNotEmpty()) builder.append(decodeString(6713619910799893811L))
                    // Falls back to the player's duration when sourceInfo has none. This value is
                    // used without dividing by 1000, and the fade-out filter is skipped when both
                    // durations are null.
                    val duration = sourceInfo?.duration ?: player?.duration
                    duration?.let {
                        builder.append(decodeString(6713619919389828403L) + (it - editParams.fadeOut) + decodeString(6713620018174076211L) + editParams.fadeOut)
                    }
                }
                args.add(builder.toString())
            }
        }

        args.add(decodeString(6713620091188520243L))
        args.add(editParams.encoderOption)
        args.add(decodeString(6713620147023095091L))

        // Quality 2 and quality 0 take fixed settings. Otherwise a bitrate containing the marker
        // token has that token stripped and "k" appended, and any other bitrate is mapped through
        // the when table, with a default for unmatched or null values.
        args.add(decodeString(6713620164202964275L))
        if (editParams.quality == 2) {
            args.add(decodeString(6713620228627473715L))
            args.add(decodeString(6713620241512375603L))
        } else if (editParams.quality == 0) {
            args.add(decodeString(6713620310231852339L))
            args.add(decodeString(6713620353181525299L))
        } else if (editParams.bitrate?.contains(decodeString(6713620486325511475L)) == true) {
            args.add(decodeString(6713620503505380659L))
            args.add(editParams.bitrate?.replace(decodeString(6713620640944334131L), decodeString(6713620653829236019L)) + "k")
        } else {
            args.add(decodeString(6713620666714137907L))
            when (editParams.bitrate?.replace(decodeString(6713620817037993267L), decodeString(6713620847102764339L))) {
                decodeString(6713620859987666227L) -> args.add(decodeString(6713620933002110259L))
                decodeString(6713620911527273779L) -> args.add(decodeString(6713620967361848627L))
                decodeString(6713620877167535411L) -> args.add(decodeString(6713620958771914035L))
                decodeString(6713620894347404595L) -> args.add(decodeString(6713620941592044851L))
                decodeString(6713620842807797043L) -> args.add(decodeString(6713620950181979443L))
                else -> args.add(decodeString(6713620975951783219L))
            }
        }

        // Each metadata pair is added only for a non-blank genre, artist or album, with the value
        // wrapped between the decoded prefix and suffix.
        if (!editParams.genre.isNullOrBlank()) {
            args.add(decodeString(6713621023196423475L))
            args.add(decodeString(6713621066146096435L) + (decodeString(6713621100505834803L) + editParams.genre + decodeString(6713621164930344243L)))
        }
        if (!editParams.artist.isNullOrBlank()) {
            args.add(decodeString(6713621212174984499L))
            args.add(decodeString(6713621255124657459L) + (decodeString(6713621293779363123L) + editParams.artist + decodeString(6713621341024003379L)))
        }
        if (!editParams.album.isNullOrBlank()) {
            args.add(decodeString(6713621405448512819L))
            args.add(decodeString(6713621448398185779L) + (decodeString(6713621469873022259L) + editParams.album + decodeString(6713621534297531699L)))
        }

        args.add(decodeString(6713621542887466291L) + currentPath + decodeString(6713621551477400883L))

        // The statistics callback is registered before the command runs, so it is in place for the
        // whole session.
        FFmpegKitConfig.enableStatisticsCallback(SessionCallback(4, this))
        ffmpegSession = executeCommand(args.build())

        // A return value of 255 is logged as a cancel and gets no toast. Any other non-success is
        // logged as a failure with its code and shows the error toast.
        if (!ReturnCode.isSuccess(ffmpegSession?.returnCode)) {
            if (ffmpegSession?.returnCode?.value == 255) processor.logCancel(decodeString(6713631520096494899L))
            else processor.logFailure(decodeString(6713631631765644595L), ffmpegSession?.returnCode?.value)
            Log.d(decodeString(6713631670420350259L), String.format(decodeString(6713631756319696179L), ffmpegSession?.state, ffmpegSession?.returnCode, ffmpegSession?.let { "" }))
            progressFragment?.dismissAllowingStateLoss()
            if (ffmpegSession?.returnCode?.value != 255) Toast.makeText(this, 2131951843, Toast.LENGTH_LONG).show()
            return
        }

        decodeString(6713621598722041139L)
        decodeString(6713621684621387059L)

        // Below API 29 the file is scanned and exposed as a file Uri. From API 29 on it goes
        // through saveToMediaStore, which requires non-null currentPath and mimeType.
        val uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            scanMediaFile(this, currentPath)
            Uri.fromFile(File(currentPath))
        } else saveToMediaStore(
            currentPath!!,
            decodeString(6713621774815700275L),
            sourceInfo?.mimeType!!,
            editParams.name
        )

        // A null Uri means publishing failed, so the output file is deleted to leave no orphan
        // behind.
        if (uri == null) {
            processor.logFailure(decodeString(6713622006743934259L), null)
            File(currentPath!!).delete()
            progressFragment?.dismissAllowingStateLoss()
            Toast.makeText(this, 2131951843, Toast.LENGTH_LONG).show()
            return
        }

        val editedTrack = AudioMeta().apply {
            this.uri = uri.toString()
            path = currentPath
            name = editParams.name
            extension = sourceInfo?.extension
            // Mode 1 keeps the selection length, for example 5000 − 2000 = 3000. Mode 2 subtracts
            // it from the source duration, for example 10000 − 5000 + 2000 = 7000, and throws if
            // sourceInfo has no duration.
            duration = if (binding.waveView.trimMode == 1) binding.waveView.selectionEnd - binding.waveView.selectionStart
            else (sourceInfo?.duration)!! - binding.waveView.selectionEnd + binding.waveView.selectionStart
            size = File(currentPath).length()
        }
        val list = arrayListOf(editedTrack)

        // The file path is passed only below API 29. On newer versions the record relies on the
        // Uri alone.
        PrefsSerializer.enqueueDownload(
            applicationContext,
            ContextUtils.resolveString(6713622251557070131L, applicationContext, 6713622376111121715L),
            editParams.name,
            editedTrack.uri,
            null,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) null else currentPath,
            editedTrack.extension,
            editedTrack.duration,
            editedTrack.size
        )

        processor.logSuccess(1, editedTrack.extension)
        sessionTag = decodeString(6713631404132377907L)

        // Shares a one-item list holding the new track, then closes the editor.
        IntentUtils.shareFiles(this@saveTrimmedAudio, list, decodeString(6713631429902181683L))
        this.finish()
    }

/** Starts saveTrimmedAudio in the editor's lifecycle scope; the save sheet's listener runs it. */
fun MusicEditorActivity.launchSave(): Job = lifecycleScope.launch { saveTrimmedAudio() }
