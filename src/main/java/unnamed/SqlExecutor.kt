package unnamed

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore

/** Helpers of the export store over MediaStore addresses. */
object SqlExecutor {

    /** The MediaStore volume ([name]) and row id ([size]) that a content URI addresses. */
    class MediaRef(@JvmField val name: String, @JvmField val size: Long)

    /**
     * Reads the volume and the id of a MediaStore content URI ("content://media/<volume>/.../<id>");
     * null for any other string, or for null.
     */
    @JvmStatic
    fun parseFileInfo(uriString: String?): MediaRef? {
        if (uriString == null || !uriString.startsWith("content://media/")) {
            return null
        }
        return try {
            val uri = Uri.parse(uriString)
            MediaRef(MediaStore.getVolumeName(uri), ContentUris.parseId(uri))
        } catch (e: RuntimeException) {
            null
        }
    }
}
