/*
 * Renders a MIDI file through a native library and turns the library's signed long result into a
 * RenderResult. It also copies a bundled soundfont into app storage and returns its absolute path,
 * which fits render's soundFontPath parameter. The library is loaded once in the static
 * initializer. A load failure is kept in loadError instead of being thrown, so render can report
 * NATIVE_UNAVAILABLE rather than fail at the native call. Two public sets list the MIDI and
 * MIDI-variant file suffixes.
 */
package ai.vocal.remover.midi;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import unnamed.RenderResult;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;

public final class MidiRenderer {

    /**
     * Single shared instance; render is an instance method because nativeRender is declared as an
     * instance native method.
     */
    public static final MidiRenderer INSTANCE = new MidiRenderer();

    static {
        // err is assigned only inside the catch, so the final field loadError is assigned exactly
        // once, with null meaning the library loaded.
        Throwable err = null;
        try {
            // Throwable is caught because a missing library raises UnsatisfiedLinkError, which is
            // an Error and not an Exception.
            System.loadLibrary("midirender");
        } catch (Throwable t) {
            err = t;
        }
        loadError = err;
    }

    /**
     * Entries are lowercase and have no dot, so a lookup with "MID" or ".mid" does not match.
     */
    public static final Set midiExtensions = SetsKt.setOf(new String[]{"mid", "midi"});
    public static final Set midiVariantExtensions = SetsKt.setOf(new String[]{"rmi", "kar", "xmf", "mxmf"});
    public static final Throwable loadError;

    /**
     * Only midiPath is checked for null; soundFontPath and tempOutputPath go to the native call
     * unchecked.
     */
    public final RenderResult render(String midiPath, String soundFontPath, String tempOutputPath) {
        Intrinsics.checkNotNullParameter(midiPath, "midiPath");

        // With no library loaded, no native call is attempted; code 100 gives the same category
        // the native code 100 maps to below.
        if (loadError != null) {
            return new RenderResult(100, 0L, "NATIVE_UNAVAILABLE", false);
        }

        long result = nativeRender(midiPath, soundFontPath, tempOutputPath);
        // Zero counts as success, and the non-negative value is carried in the result with code 0.
        if (result >= 0) {
            return new RenderResult(0, result, "OK", true);
        }

        // negative results carry the native error code
        int i = -((int) result);
        String category;
        // Worked cases: result -3 gives i = 3 and MIDI_UNSUPPORTED, -100 gives NATIVE_UNAVAILABLE,
        // and -9 falls to UNKNOWN.
        if (i != 100) {
            switch (i) {
                case 1:
                    category = "SOUNDFONT";
                    break;
                case 2:
                    category = "MIDI_OPEN";
                    break;
                case 3:
                    category = "MIDI_UNSUPPORTED";
                    break;
                case 4:
                    category = "MIDI_PARSE";
                    break;
                case 5:
                    category = "NO_NOTES";
                    break;
                case 6:
                    category = "TOO_LONG";
                    break;
                case 7:
                    category = "IO_WRITE";
                    break;
                case 8:
                    category = "ALLOC";
                    break;
                default:
                    category = "UNKNOWN";
                    break;
            }
        } else {
            category = "NATIVE_UNAVAILABLE";
        }
        // Every failure carries 0 as the numeric value and false as the last flag.
        return new RenderResult(i, 0L, category, false);
    }

    /**
     * Any existing non-empty target file is reused as-is without comparing it to the asset, so a
     * later change to the asset is not copied over it.
     */
    public static String installSoundFont(Context context) throws IOException {
        File target = new File(context.getFilesDir(), "tmp_sndfnt.sf2");
        if (target.length() > 0L) {
            String path = target.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(path, "getAbsolutePath(...)");
            return path;
        }

        // copy the bundled soundfont to a staging file, then move it into place
        File staging = new File(context.getFilesDir(), "tmp_sndfnt.sf2.part");
        // A .part file left behind by a failed copy is truncated by the FileOutputStream below on
        // the next call.
        InputStream assetStream = context.getAssets().open("sndfnt.sf2");

        // Each stream is closed exactly once: on an error, closeFinally closes it with the
        // throwable attached and the error is rethrown; on success, close is called directly.
        try {
            FileOutputStream fileOutput = new FileOutputStream(staging);
            try {
                Intrinsics.checkNotNull(assetStream);
                ByteStreamsKt.copyTo(assetStream, fileOutput, 8192);
            } catch (Throwable th) {
                CloseableKt.closeFinally(fileOutput, th);
                throw th;
            }
            fileOutput.close();
        } catch (Throwable th) {
            CloseableKt.closeFinally(assetStream, th);
            throw th;
        }
        assetStream.close();

        // Because the data only reaches the target by rename, the length check above only ever
        // sees a completed copy. If the rename fails, the staging file is removed and an
        // IOException is raised.
        if (!staging.renameTo(target)) {
            staging.delete();
            throw new IOException("cannot install soundfont at " + target.getAbsolutePath());
        }

        String path = target.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(path, "getAbsolutePath(...)");
        return path;
    }

    /**
     * Returns a non-negative value on success or a negated error code, as render interprets it.
     */
    private final native long nativeRender(String midiPath, String soundFontPath, String outputPath);
}
