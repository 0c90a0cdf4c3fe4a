package unnamed

import ai.vocal.remover.splitter.ui.activity.MusicEditorActivity
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * Decodes the music editor's source track (its content URI, or its file path) into the sound file
 * that the waveform editor shows; the decoder reports its progress to the activity. When the track
 * can't be decoded the sound file stays null, and the editor shows no waveform.
 */
class EditorLoadTask(val activity: MusicEditorActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val track = activity.sourceInfo ?: return
        val location = track.uri ?: track.path ?: return
        val uri = if (location.startsWith("content")) Uri.parse(location) else Uri.fromFile(java.io.File(location))
        try {
            activity.timeListener = AudioWaveformDecoder.decode(uri, activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
