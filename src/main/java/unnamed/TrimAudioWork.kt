package unnamed

import ai.vocal.remover.splitter.R
import ai.vocal.remover.splitter.ui.activity.MixActivity
import android.net.Uri
import android.widget.Toast
import com.antonkarpenko.ffmpegkit.FFmpegKitConfig
import com.antonkarpenko.ffmpegkit.ReturnCode
import com.google.android.exoplayer2.MediaItem
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

/**
 * Trims one track of the mixer to startMs..endMs (the trim sheet's selection): FFmpeg cuts it into
 * a file in the cache, which then stands for the track in the mix (its path, uri, length and size,
 * and its player's media). Progress shows in the mixer's progress overlay through the statistics
 * callback; a cancelled (255) or failed run leaves the track as it was.
 */
class TrimAudioWork(
    @JvmField val meta: AudioMeta,
    @JvmField val activity: MixActivity,
    @JvmField val startMs: Long,
    @JvmField val endMs: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val input = meta.path ?: meta.uri?.let { activity.resolveFilePath(Uri.parse(it)) }
        if (input == null) {
            activity.analyticsLogger?.logFailure("trim_no_input", null)
            activity.progressFragment?.dismissAllowingStateLoss()
            Toast.makeText(activity, R.string.export_failed, Toast.LENGTH_LONG).show()
            return
        }
        val extension = File(input).extension.ifEmpty { "m4a" }
        val output = File(activity.cacheDir, "trim_${meta.id}_${System.currentTimeMillis()}.$extension")
        FFmpegKitConfig.enableStatisticsCallback(SessionCallback(4, activity))
        val session = activity.executeCommand(
            "-y -ss ${startMs / 1000.0} -to ${endMs / 1000.0} -i \"$input\" -vn \"${output.path}\""
        )
        activity.progressFragment?.dismissAllowingStateLoss()
        if (!ReturnCode.isSuccess(session.returnCode)) {
            output.delete()
            if (session.returnCode?.value == 255) {
                activity.analyticsLogger?.logCancel("trim")
            } else {
                activity.analyticsLogger?.logFailure("trim", session.returnCode?.value)
                Toast.makeText(activity, R.string.export_failed, Toast.LENGTH_LONG).show()
            }
            return
        }
        meta.path = output.path
        meta.uri = Uri.fromFile(output).toString()
        meta.duration = endMs - startMs
        meta.size = output.length()
        val player = activity.players[meta.id] as AudioPlayer?
        player?.setMediaItem(MediaItem.fromUri(Uri.fromFile(output)))
        player?.prepare()
        activity.resetPlayback()
        activity.binding?.mixView?.let {
            it.recalculateDuration()
            // The rows stay as they were, so no size change sets the new scale: set it as a resize does.
            it.onSizeChanged(it.width, it.height, it.width, it.height)
        }
    }
}
