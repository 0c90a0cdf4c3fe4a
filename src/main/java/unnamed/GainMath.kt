package unnamed

/** Gain arithmetic in dB. */
object GainMath {
    /** Clamps [gainDb] to the range -[maxDb]..[maxDb]. */
    @JvmStatic
    fun limit(gainDb: Double, maxDb: Double): Double = gainDb.coerceIn(-maxDb, maxDb)
}
