package unnamed

import java.io.File

/**
 * A stem export: the directory holding one WAV a stem ("vocal.wav", "accompaniment.wav") and the
 * level adjustment in dB for each stem name.
 */
data class SeparationResult(@JvmField val dir: File, @JvmField val gains: Map<String, Double>)
