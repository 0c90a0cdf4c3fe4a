/*
 * Callback with two modes, picked by constructor. Mode 0 takes a SQLiteConnection, deletes export
 * rows matching a volume and media id, a file path or a media URI, and returns the changed row
 * count. Mode 1 takes a Float progress and staggers weight animations across rows of bars.
 * Constructor arguments go into generic slots that invoke casts back, so slot order must agree
 * between the constructors and the two handlers.
 */
package unnamed

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

// Mode 0 deletes matching export rows; mode 1 animates the bar weights for a progress value.
class ExportCleanupLambda private constructor(
    val stateIndex: Int,
    val valueA: Any?,
    val valueB: Any?,
    val valueC: Any?,
    val valueD: Any?,
) : Callback {

    constructor(volumeName: String?, mediaId: Long?, filePath: String?, mediaUri: String?) : this(0, volumeName, mediaId, filePath, mediaUri)

    constructor(labels: List<View>, baseWeights: FloatArray, segments: List<View>, leftSegments: List<View>) : this(1, labels, leftSegments, baseWeights, segments)

    override fun invoke(value: Any?): Any? {
        return when (stateIndex) {
            0 -> deleteExport(valueA as String?, valueB as Long?, valueC as String?, valueD as String?, value as SQLiteConnection)
            else -> invoke(value as Float)
        }
    }

    private fun deleteExport(
        volumeName: String?,
        mediaId: Long?,
        filePath: String?,
        mediaUri: String?,
        connection: SQLiteConnection,
    ): Any? {
        val query = connection.prepare("DELETE FROM export WHERE (? IS NOT NULL AND volume_name = ? AND media_id = ?) OR (? IS NOT NULL AND file_path = ?) OR (? IS NOT NULL AND media_uri = ?)")
        try {
            // Each value is bound twice: once for its IS NOT NULL guard and once for the
            // comparison. A null binds NULL, so its branch cannot match. For example, if only
            // filePath is set, rows are deleted by file_path alone.
            if (volumeName != null) query.bindText(1, volumeName) else query.bindNull(1)
            if (volumeName != null) query.bindText(2, volumeName) else query.bindNull(2)
            if (mediaId != null) query.bindLong(3, mediaId) else query.bindNull(3)
            if (filePath != null) query.bindText(4, filePath) else query.bindNull(4)
            if (filePath != null) query.bindText(5, filePath) else query.bindNull(5)
            if (mediaUri != null) query.bindText(6, mediaUri) else query.bindNull(6)
            if (mediaUri != null) query.bindText(7, mediaUri) else query.bindNull(7)
            query.step()
            // The result comes from getTotalChangedRows on the same connection, before the statement is
            // closed.
            return getTotalChangedRows(connection)
        } finally {
            query.close()
        }
    }

    private fun invoke(t: Float): Any? {
        val labels = valueA as List<View>
        val baseWeights = valueC as FloatArray
        val segments = valueD as List<View>
        val leftSegments = valueB as List<View>
        // labels.size bounds the loop, so baseWeights, segments and leftSegments need at least
        // that many entries.
        val lastIndex = labels.size
        var i = 0
        while (i < lastIndex) {
            val targetLeft = baseWeights[i]
            // Each bar starts a little later than the one before it.
            val itemStart = i * 0.08f
            val itemEnd = 0.6f + itemStart
            // Item 2 runs over t 0.16–0.76. At t 0.46 this gives 0.5, which eases to about 0.89,
            // so the weight moves from 0.06 most of the way to baseWeights[2].
            val localProgress = AppUtils.clampFloat((t - itemStart) / (itemEnd - itemStart), 0.0f, 1.0f)
            val eased = DecelerateInterpolator(1.6f).getInterpolation(localProgress)
            val leftWeight = 0.06f + (targetLeft - 0.06f) * eased
            val rightWeight = 1.0f - leftWeight
            (segments[i].layoutParams as LinearLayout.LayoutParams).weight = leftWeight
            (leftSegments[i].layoutParams as LinearLayout.LayoutParams).weight = rightWeight
            segments[i].requestLayout()
            i++
        }
        return Unit
    }
}
