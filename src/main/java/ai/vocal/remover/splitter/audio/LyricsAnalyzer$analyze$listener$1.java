/*
 * Collects lyric segments reported by the native lyrics engine into three parallel lists and
 * forwards the engine's progress to a tracker. When the tracker reports cancellation, it cancels
 * all engine work. The lists grow together, one entry per non-blank segment, so the same index in
 * starts, ends and texts describes one segment.
 */
package ai.vocal.remover.splitter.audio;

import engine.LyricsNets;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import unnamed.ProgressTracker;

public final class LyricsAnalyzer$analyze$listener$1 implements LyricsNets.Listener {
    public final ArrayList $ends;
    public final ArrayList $starts;
    public final ArrayList $texts;
    public final ProgressTracker $progress;

    public LyricsAnalyzer$analyze$listener$1(ArrayList starts, ArrayList ends, ArrayList texts, ProgressTracker progress) {
        this.$starts = starts;
        this.$ends = ends;
        this.$texts = texts;
        this.$progress = progress;
    }

    @Override
    public void onProgress(int percent) {
        ProgressTracker progress = this.$progress;
        // Maps engine percent 0..100 into 1..99 with integer division: 0 gives 1, 50 gives 50, 100
        // gives 99.
        long share = ((percent * 98) / 100) + 1;

        progress.update((int) share);
        // Cancellation is only checked when progress arrives, so segments can still be delivered
        // until the next progress call.
        if (progress.cancelled) {
            LyricsNets.cancelAll();
        }
    }

    @Override
    public void onSegment(long start, long end, byte[] utf8) {
        Intrinsics.checkNotNullParameter(utf8, "utf8");

        String trimmed = StringsKt.trim((CharSequence) new String(utf8, Charsets.UTF_8)).toString();
        // Blank text is dropped before any list is touched, which keeps all three lists the same
        // length.
        if (trimmed.length() == 0) {
            return;
        }

        this.$starts.add(Long.valueOf(start));
        this.$ends.add(Long.valueOf(end));
        this.$texts.add(trimmed);

        this.$progress.getClass();
    }
}
