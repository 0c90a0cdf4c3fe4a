package unnamed

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.log10
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs

/** The HI-FI stem export: loudness, free space, the engine's render and the per-stem gain rule. */
@RunWith(RobolectricTestRunner::class)
class StemExporterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val progress = object : Callback {
        override fun invoke(p1: Any?): Any? = null
    }

    /** A 16-bit stereo 440 Hz sine of the given peak amplitude (0..1). */
    private fun tone(name: String, amplitude: Double, rate: Int = 44100): File {
        val frames = rate / 2
        val data = ByteBuffer.allocate(44 + frames * 4).order(ByteOrder.LITTLE_ENDIAN)
        data.put("RIFF".toByteArray()).putInt(36 + frames * 4).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(2).putInt(rate).putInt(rate * 4).putShort(4).putShort(16)
            .put("data".toByteArray()).putInt(frames * 4)
        for (i in 0 until frames) {
            val s = (amplitude * 32767 * sin(2 * PI * 440 * i / rate)).toInt().toShort()
            data.putShort(s).putShort(s)
        }
        return File(context.cacheDir, name).apply { writeBytes(data.array()) }
    }

    private fun db(amplitude: Double) = 20 * log10(amplitude / sqrt(2.0))

    private fun freeSpace(blocks: Int) = ShadowStatFs.registerStats(context.cacheDir, blocks, blocks, blocks)

    private fun failure(block: suspend () -> Unit): SeparationException {
        try {
            runBlocking { block() }
        } catch (e: SeparationException) {
            return e
        }
        fail("no SeparationException")
        throw AssertionError()
    }

    @Test
    fun rendersTheStemsAndGainsEachByItsLoudnessAgainstTheMix() = runBlocking {
        freeSpace(100_000)
        val mix = tone("mix.wav", 0.5)
        val vocal = tone("vocal.wav", 0.5)
        val accompaniment = tone("accompaniment.wav", 0.01)
        assertEquals(db(0.5), LoudnessAnalyzer.analyze(mix)!!, 0.05)

        val result = StemExporter(context).separate(mix, vocal, accompaniment, "song", progress)
        assertTrue(File(result.dir, "vocal.wav").isFile && File(result.dir, "accompaniment.wav").isFile)
        assertEquals("export_song", result.dir.name)
        // the vocal is as loud as the mix: brought to min(mix, -12) dB; the accompaniment is more
        // than 9 dB below the mix: left as it is
        assertEquals(-12 - db(0.5), result.gains["vocal"]!!, 0.05)
        assertEquals(0.0, result.gains["accompaniment"]!!, 0.0)
    }

    @Test
    fun failsOnMissingInputUnreadableAudioOtherRateAndLowSpace() {
        freeSpace(100_000)
        val mix = tone("mix.wav", 0.5)
        val vocal = tone("vocal.wav", 0.5)
        assertEquals("input_missing", failure {
            StemExporter(context).separate(File(context.cacheDir, "none.wav"), vocal, vocal, "a", progress)
        }.reason)
        val text = File(context.cacheDir, "text.wav").apply { writeText("not audio") }
        assertEquals("loudness", failure { StemExporter(context).separate(mix, text, vocal, "b", progress) }.reason)

        // a stem at another rate: the engine's format status, and no export directory is left
        val exporter = StemExporter(context)
        val other = tone("other.wav", 0.5, 22050)
        val format = failure { exporter.separate(mix, vocal, other, "c", progress) }
        assertEquals("format", format.reason)
        assertEquals(-102, format.status)
        assertFalse(File(exporter.rootDir, "export_c").exists())

        // free space below (vocal bytes / 4) * 16 + 64 MiB
        freeSpace(16_000)
        val space = failure { StemExporter(context).separate(mix, vocal, vocal, "d", progress) }
        assertEquals("no_space", space.reason)
        assertEquals(-108, space.status)
    }
}
