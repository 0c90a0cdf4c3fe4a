/*
 * Scores a sung take against a reference pitch track. Per-frame tables are read from decoded
 * audio, the song is cut into time segments, each segment is scored on pitch accuracy, voicing
 * coverage and onset timing, and the segments are averaged into a graded result. Tables come from
 * loadWavChannels or loadPcmChannels, and splicePitchRange builds a new table in which one
 * re-decoded time span replaces the old frames. buildSegments picks the segments, scoreAllSegments
 * runs scoreSegment on each and hands the list to scoreSegments, and rescoreSegments reuses
 * earlier scores and recomputes only segments overlapping a changed span. All methods are static
 * and share no state, and the take is aligned by an offset in milliseconds rounded to whole
 * frames.
 */
package unnamed;

import android.graphics.Path;
import android.os.Looper;

import engine.PitchAnalyzer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Karaoke scoring: splits the song into segments (lyric lines, voiced regions of the reference,
 * or ten-second blocks), scores a take's pitch track against the reference's per segment and
 * combines the segments into a graded result. KaraokeActivity holds one instance (kind 9) through
 * which its helpers reach these functions.
 */
public class PitchScoring {
    /**
     * Set only by the constructor; none of the static methods below read it.
     */
    public final int kind;

    public PitchScoring(final int kind) {
        this.kind = kind;
    }

    /**
     * Averages accuracy, timing and voicing separately across segments, weighting each by its
     * voiced reference frames, then derives the total and grade from the three averages rather
     * than from the segment totals. Example: weights 30 and 10 with accuracies 90 and 50 give
     * (2700 + 500) / 40 = 80.
     */
    public static ScoreResult scoreSegments(PitchTable reference, ArrayList segmentScores) {
        // each segment is weighted by its number of voiced reference frames, at least 1
        ArrayList<Pair> weighted = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segmentScores, 10));
        int size = segmentScores.size();
        for (int i = 0; i < size; i++) {
            SegmentScore score = (SegmentScore) segmentScores.get(i);
            SegmentRange range = score.segment;
            long frameMs = reference.frameMs;
            // Frames run from the floored start to the ceiled end, capped at the table length.
            // Example: 1005..2001 ms with 10 ms frames covers frames 100 until 201.
            IntRange frames = RangesKt.until((int) (range.startMs / frameMs),
                    Math.min((int) ((range.endMs + frameMs - 1L) / frameMs), reference.left.length));
            int voicedFrames;
            if (!frames.isEmpty()) {
                Iterator<Integer> iterator = frames.iterator();
                voicedFrames = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    // The increment happens only for voiced frames; the negative check guards the
                    // int count against wrapping.
                    if (reference.isVoiced(iterator.next()) && ++voicedFrames < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            } else {
                voicedFrames = 0;
            }
            // A segment with no voiced reference frames still counts with weight 1, so it is not
            // dropped from the average.
            Integer weight = voicedFrames >= 1 ? voicedFrames : 1;
            weighted.add(new Pair(score, weight));
        }
        int totalWeight = 0;
        for (int i = 0; i < weighted.size(); i++) {
            totalWeight += ((Number) weighted.get(i).getSecond()).intValue();
        }
        // An empty segment list leaves the total at 0; dividing by 1 then yields 0 for every
        // component and grade D.
        double divisor = totalWeight >= 1 ? totalWeight : 1;
        int weightedAccuracy = 0;
        for (int i = 0; i < weighted.size(); i++) {
            Pair pair = weighted.get(i);
            SegmentScore segmentScore = (SegmentScore) pair.getFirst();
            int weight = ((Number) pair.getSecond()).intValue();
            Intrinsics.checkNotNullParameter(segmentScore, "it");
            weightedAccuracy += segmentScore.accuracy * weight;
        }
        // roundToInt rounds to the nearest whole number, and coerceIn keeps the value within
        // 0..100 even if segment scores fall outside it.
        int finalAccuracy = RangesKt.coerceIn(MathKt.roundToInt(weightedAccuracy / divisor), 0, 100);
        int weightedTiming = 0;
        for (int i = 0; i < weighted.size(); i++) {
            Pair pair = weighted.get(i);
            SegmentScore segmentScore = (SegmentScore) pair.getFirst();
            int weight = ((Number) pair.getSecond()).intValue();
            Intrinsics.checkNotNullParameter(segmentScore, "it");
            weightedTiming += segmentScore.timing * weight;
        }
        int finalTiming = RangesKt.coerceIn(MathKt.roundToInt(weightedTiming / divisor), 0, 100);
        int weightedVoiced = 0;
        for (int i = 0; i < weighted.size(); i++) {
            Pair pair = weighted.get(i);
            SegmentScore segmentScore = (SegmentScore) pair.getFirst();
            int weight = ((Number) pair.getSecond()).intValue();
            Intrinsics.checkNotNullParameter(segmentScore, "it");
            weightedVoiced += segmentScore.voicing * weight;
        }
        int finalVoiced = RangesKt.coerceIn(MathKt.roundToInt(weightedVoiced / divisor), 0, 100);
        // Example: accuracy 80, timing 50 and voicing 60 combine to 52 + 10 + 9 = 71, which falls
        // in the B band below.
        int totalScoreValue = combineScores(finalAccuracy, finalTiming, finalVoiced);
        Grade grade = totalScoreValue >= 90 ? Grade.S
                : totalScoreValue >= 80 ? Grade.A
                : totalScoreValue >= 70 ? Grade.B
                : totalScoreValue >= 60 ? Grade.C
                : Grade.D;
        return new ScoreResult(finalAccuracy, finalTiming, finalVoiced, totalScoreValue, grade, segmentScores);
    }

    /**
     * Returns null when the decoder gives nothing, an empty array or an odd count, since the
     * values must split into two equal channels.
     */
    public static PitchTable loadWavChannels(File wavFile) {
        float[] samples = PitchAnalyzer.extractWav(wavFile.getAbsolutePath());
        if (samples == null) {
            return null;
        }
        if (samples.length == 0) {
            return null;
        }
        if (samples.length % 2 != 0) {
            return null;
        }

        // values are interleaved pairs
        int channelLen = samples.length / 2;

        // Even positions go to the left array and odd positions to the right. The left array is
        // what scoreSegment reads as pitch, and 10 fills the same slot that splicePitchRange fills
        // with previous.frameMs.
        float[] leftData = new float[channelLen];
        for (int i = 0; i < channelLen; i++) {
            leftData[i] = samples[i * 2];
        }

        float[] rightData = new float[channelLen];
        for (int i = 0; i < channelLen; i++) {
            rightData[i] = samples[i * 2 + 1];
        }

        return new PitchTable(leftData, rightData, 10);
    }

    /**
     * Same splitting as loadWavChannels, but it decodes through extractPcm with the given sample
     * rate.
     */
    public static PitchTable loadPcmChannels(File pcmFile, int sampleRate) {
        float[] samples = PitchAnalyzer.extractPcm(pcmFile.getAbsolutePath(), sampleRate);
        if (samples == null) {
            return null;
        }
        if (samples.length == 0) {
            return null;
        }
        if (samples.length % 2 != 0) {
            return null;
        }
        int n = samples.length / 2;

        float[] leftData = new float[n];
        for (int i = 0; i < n; i++) {
            leftData[i] = samples[i * 2];
        }
        float[] rightData = new float[n];
        for (int i = 0; i < n; i++) {
            rightData[i] = samples[i * 2 + 1];
        }
        return new PitchTable(leftData, rightData, 10);
    }

    /**
     * Returns a new table in which frames of previous inside affectedMs are replaced by freshly
     * analysed values, or null when the file, rate, range or decode is unusable. previous itself
     * is returned unchanged if the affected frames fall past its end.
     */
    public static PitchTable splicePitchRange(File wavFile, int sampleRate, AffectedRange affectedMs, PitchTable previous) {
        Intrinsics.checkNotNullParameter(affectedMs, "affectedMs");
        long affectedEndMs = affectedMs.last;
        long affectedStartMs = affectedMs.first;
        Intrinsics.checkNotNullParameter(previous, "previous");
        int frameSize = previous.frameMs;

        float[] previousData = previous.left;
        // Without these checks, the sample arithmetic below could divide by zero or produce an
        // inverted window.
        if (!wavFile.isFile() || sampleRate <= 0) {
            return null;
        }
        if (affectedStartMs > affectedEndMs) {
            return null;
        }
        // 16-bit samples
        long totalSamples = wavFile.length() / 2L;
        if (totalSamples <= 0L || previousData.length == 0) {
            return null;
        }
        long rate = sampleRate;
        long totalDurationMs = totalSamples * 1000L / rate;
        // The window is widened by about 100 ms on each side and snapped to 10 ms steps, so the
        // decoded slice holds audio around the affected span.
        long paddedStartMs = affectedStartMs - 100L;
        long step = 10;
        // Example: an affected range of 1234..1500 ms pads to 1134, which floors to 1130.
        long windowStartMs = (paddedStartMs >= 0L ? paddedStartMs : 0L) / step * step;
        long paddedEndMs = affectedEndMs + 101L;
        // With the same example the end pads to 1601, capped at the file duration, and ceils to
        // 1610.
        long windowEndMs = ((paddedEndMs <= totalDurationMs ? paddedEndMs : totalDurationMs) + step - 1L) / step * step;
        long startSample = windowStartMs * rate / 1000L;
        // Example at 16000 Hz: samples 18080 up to 25760, with the end rounded up and capped at
        // the file's sample count.
        long endSample = Math.min(totalSamples, (windowEndMs * rate + 999L) / 1000L);
        if (endSample <= startSample) {
            return null;
        }
        float[] rangeSamples = PitchAnalyzer.extractPcmRange(wavFile.getAbsolutePath(), sampleRate, startSample, endSample - startSample);

        PitchTable splice;
        // The slice is accepted only under the same even, non-empty rule as the whole-file
        // loaders.
        if (rangeSamples != null && rangeSamples.length != 0 && rangeSamples.length % 2 == 0) {
            int samplesCount = rangeSamples.length / 2;

            float[] leftSamples = new float[samplesCount];
            for (int idx = 0; idx < samplesCount; idx++) {
                leftSamples[idx] = rangeSamples[idx * 2];
            }

            float[] rightSamples = new float[samplesCount];
            for (int idx = 0; idx < samplesCount; idx++) {
                rightSamples[idx] = rangeSamples[idx * 2 + 1];
            }

            splice = new PitchTable(leftSamples, rightSamples, 10);
        } else {
            splice = null;
        }

        if (splice == null) {
            return null;
        }
        // Copies keep previous unmodified; frames outside the affected range keep their old
        // values.
        float[] newLeft = Arrays.copyOf(previousData, previousData.length);
        Intrinsics.checkNotNullExpressionValue(newLeft, "copyOf(...)");
        float[] previousRight = previous.right;
        float[] newRight = Arrays.copyOf(previousRight, previousRight.length);
        Intrinsics.checkNotNullExpressionValue(newRight, "copyOf(...)");

        long frameLength = frameSize;
        // Frame 0 of the splice table lies at windowStartMs, so a frame's offset into it is its
        // index minus this start frame.
        int spliceStartFrame = (int) (windowStartMs / frameLength);
        int startFrame = (int) (affectedStartMs / frameLength);
        if (startFrame < 0) {
            startFrame = 0;
        }
        int endFrameCapped = (int) (affectedEndMs / frameLength);
        int lastFrame = previousData.length - 1;
        if (endFrameCapped > lastFrame) {
            endFrameCapped = lastFrame;
        }
        // Happens when the affected start lies beyond the last frame of previous.
        if (startFrame > endFrameCapped) {
            return previous;
        }
        // The loop includes endFrameCapped itself. Example with 10 ms frames: a splice start of
        // 113 and affected frames 123..150 copy splice offsets 10..37, and offsets outside the
        // splice arrays are skipped.
        int frame = startFrame;
        if (frame <= endFrameCapped) {
            while (true) {
                int offset = frame - spliceStartFrame;
                if (offset >= 0) {
                    float[] spliceLeft = splice.left;
                    if (offset < spliceLeft.length) {
                        newLeft[frame] = spliceLeft[offset];
                        newRight[frame] = splice.right[offset];
                    }
                }
                if (frame == endFrameCapped) {
                    break;
                }
                frame++;
            }
        }
        return new PitchTable(newLeft, newRight, frameSize);
    }

    // Returns the first frame of a run of three voiced frames, or -1.
    public static int findVoicedRun(PitchTable localTable, int startFrame, int totalEndFrame, int offset) {
        // Counts consecutive voiced frames and resets on any unvoiced one. With offset 0 and
        // frames 5, 6 and 7 voiced, the result is 5.
        int runLength = 0;
        int frameIndex = startFrame;

        while (frameIndex < totalEndFrame) {
            // The offset shifts the lookup into the table, but the returned index stays in the
            // caller's frame numbering, so runs in the reference and the take can be compared
            // directly.
            if (localTable.isVoiced(frameIndex - offset)) {
                runLength++;
                if (runLength >= 3) {
                    return frameIndex - 2;
                }
                frameIndex++;

            } else {
                runLength = 0;
                frameIndex++;
            }
        }
        return -1;
    }

    /**
     * A path with a single straight segment from the first point to the second.
     */
    public static Path createLinePath(float x1, float y1, float x2, float y2) {
        final Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }

    /**
     * Segments come from the first source that applies: timed lyric lines, then the voiced frame
     * ranges returned by findActiveRanges, then fixed ten-second blocks. When lyrics are present
     * and non-empty, their list is returned even if every line was skipped.
     */
    public static ArrayList buildSegments(PitchTable reference, TimedLyrics timedLyrics, long totalMs) {
        Intrinsics.checkNotNullParameter(reference, "reference");
        int frameMs = reference.frameMs;
        if (timedLyrics != null) {
            String[] lines = timedLyrics.lines;
            if (!timedLyrics.isEmpty()) {
                Intrinsics.checkNotNullParameter(lines, "<this>");
                IntRange indices = ArraysKt.getIndices(lines);
                ArrayList<SegmentRange> lyricSegments = new ArrayList<>();
                Iterator<Integer> indexIterator = indices.iterator();
                while (true) {
                    if (!indexIterator.hasNext()) {
                        return lyricSegments;
                    }
                    int index = indexIterator.next();
                    // The start is clamped to 0..totalMs and the end to start..totalMs, so a
                    // segment never runs backwards or past the song.
                    long startTime = RangesKt.coerceIn(timedLyrics.startTimes[index], 0L, totalMs);
                    long endTime = RangesKt.coerceIn(timedLyrics.endTimes[index], startTime, totalMs);
                    SegmentRange segmentRange;
                    // lines shorter than one frame are skipped
                    if (endTime - startTime < frameMs) {
                        segmentRange = null;
                    } else {
                        String line = lines[index];
                        // The segment keeps the original line index, so skipped lines leave gaps
                        // in the index sequence.
                        segmentRange = new SegmentRange(line, index, startTime, endTime);
                    }
                    if (segmentRange != null) {
                        lyricSegments.add(segmentRange);
                    }
                }
            }
        }
        // Each returned item is used as an inclusive range of frame indices.
        ArrayList voicedRanges = PrefsSerializer.findActiveRanges(reference, 6);
        ArrayList<SegmentRange> rangeSegments = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(voicedRanges, 10));
        int size = voicedRanges.size();
        int position = 0;
        int index = 0;
        while (position < size) {
            Object item = voicedRanges.get(position);
            position++;
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            IntRange frames = (IntRange) item;
            long firstFrame = frames.getFirst();
            long frameLength = frameMs;
            // Frame ranges become milliseconds, with the end just past the last frame. Example:
            // frames 20..49 at 10 ms give 200..500 ms.
            long endTime = Math.min(totalMs, (frames.getLast() + 1) * frameLength);
            // Labels are 1-based numbers, while the stored index stays 0-based.
            String label = String.valueOf(nextIndex);
            rangeSegments.add(new SegmentRange(label, index, firstFrame * frameLength, endTime));
            index = nextIndex;
        }
        if (!rangeSegments.isEmpty()) {
            return rangeSegments;
        }
        // fall back to fixed ten-second segments
        ArrayList<SegmentRange> fixedSegments = new ArrayList<>();
        int localIndex = 0;
        long segmentEnd;
        // Example: totalMs 25000 yields 0..10000, 10000..20000 and 20000..25000. A totalMs of 0 or
        // less yields an empty list.
        for (long segmentStart = 0L; segmentStart < totalMs; segmentStart = segmentEnd) {
            segmentEnd = Math.min(totalMs, 10000L + segmentStart);
            int nextIndex = localIndex + 1;
            String label = String.valueOf(nextIndex);
            fixedSegments.add(new SegmentRange(label, localIndex, segmentStart, segmentEnd));
            localIndex = nextIndex;
        }
        return fixedSegments;
    }

    // Moves the start back by half of the unvoiced gap before it, at most 50 frames.
    public static int findOnsetIndex(PitchTable localTable, long startMs) {
        // Example: startMs 1000 with 10 ms frames gives frame 100, and the search looks back as
        // far as frame 0.
        int startFrame = (int) (startMs / localTable.frameMs);
        if (startFrame < 0) {
            startFrame = 0;
        }
        int earlyStart = Math.max(0, startFrame - 100);
        int silenceEnd;
        int searchStart = silenceEnd = startFrame - 1;
        // Walks back over unvoiced frames. The bounds test comes first, so isVoiced is never
        // called below earlyStart.
        for (; silenceEnd >= earlyStart && !localTable.isVoiced(silenceEnd); silenceEnd--) {}
        // Example: frames 80..99 unvoiced and frame 79 voiced give a gap of 20, so the onset is
        // 90. If nothing is voiced back to frame 0, the gap is 100 and the move is capped at 50.
        return Math.max(0, startFrame - Math.min(50, (searchStart - silenceEnd) / 2));
    }

    /**
     * Incremental variant of scoreAllSegments for when only affectedMs of the take has changed.
     */
    public static ScoreResult rescoreSegments(
            PitchTable reference,
            PitchTable take,
            ArrayList segments,
            ScoreResult previous,
            AffectedRange affectedMs,
            int offsetMs
    ) {
        Intrinsics.checkNotNullParameter(previous, "previous");
        Intrinsics.checkNotNullParameter(affectedMs, "affectedMs");
        ArrayList previousScores = previous.segments;
        // Earlier scores can be reused only if they line up one-to-one with the same segments,
        // checked by count and then by equals on each one.
        if (previousScores.size() != segments.size()) {
            return scoreAllSegments(reference, take, segments, offsetMs);
        }

        IntRange indices = CollectionsKt.getIndices(previousScores);
        if (!indices.isEmpty()) {
            Iterator<Integer> indexIterator = indices.iterator();
            while (true) {
                if (!indexIterator.hasNext()) {
                    break;
                }
                int index = indexIterator.next();
                if (!((SegmentScore) previousScores.get(index)).segment.equals(segments.get(index))) {
                    return scoreAllSegments(reference, take, segments, offsetMs);
                }
            }
        }

        // Example: an offset of 25 ms at 10 ms frames rounds to 3 frames.
        int frames = MathKt.roundToInt((double) offsetMs / reference.frameMs);
        ArrayList<SegmentScore> newScores = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
        int size = segments.size();
        int position = 0;
        int index = 0;
        while (position < size) {
            Object item = segments.get(position);
            position++;
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            SegmentRange rangeSegment = (SegmentRange) item;
            // Overlap means the segment starts at or before the affected end and ends after its
            // start. With an affected range of 5000..6000, a segment of 6000..8000 is rescored,
            // but one of 2000..5000 is not.
            long segmentStartMs = rangeSegment.startMs;
            // only segments overlapping the affected range are scored again
            newScores.add(segmentStartMs <= affectedMs.last && rangeSegment.endMs > affectedMs.first
                    ? scoreSegment(reference, take, rangeSegment, frames, findOnsetIndex(reference, segmentStartMs))
                    : (SegmentScore) previousScores.get(index));
            index = nextIndex;
        }
        // Weights are recomputed from the reference, so reused and fresh scores are averaged
        // together.
        return scoreSegments(reference, newScores);
    }

    public static ScoreResult scoreAllSegments(PitchTable localTable, PitchTable take, ArrayList segments, int offsetMs) {
        Intrinsics.checkNotNullParameter(localTable, "reference");
        Intrinsics.checkNotNullParameter(take, "take");
        // The offset is rounded once here and applied to every segment, and each segment's onset
        // is searched from its own start.
        int offsetFrames = MathKt.roundToInt((double) offsetMs / localTable.frameMs);
        ArrayList<SegmentScore> scoredResult = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
        int size = segments.size();
        int position = 0;
        while (position < size) {
            Object item = segments.get(position);
            position++;
            SegmentRange rangeSegment = (SegmentRange) item;
            scoredResult.add(scoreSegment(localTable, take, rangeSegment, offsetFrames, findOnsetIndex(localTable, rangeSegment.startMs)));
        }

        return scoreSegments(localTable, scoredResult);
    }

    /**
     * Accuracy averages pitch closeness over frames voiced in both tables. Voicing is the share of
     * voiced reference frames that the take also voices. Timing compares where the first
     * three-frame voiced runs begin.
     */
    public static SegmentScore scoreSegment(PitchTable localTable, PitchTable take, SegmentRange segment, int offsetFrames, int localOnset) {
        long segmentStartMs = segment.startMs;
        int frameMs = localTable.frameMs;
        float[] referencePitch = localTable.left;
        long frameLength = frameMs;
        int localStartFrame = (int) (segmentStartMs / frameLength);
        if (localStartFrame < 0) {
            localStartFrame = 0;
        }
        // The start is floored and the end ceiled, so a partly covered frame at either edge is
        // included.
        int sectionEndFrame = (int) ((segment.endMs + frameLength - 1L) / frameLength);
        int length = referencePitch.length;
        if (sectionEndFrame > length) {
            sectionEndFrame = length;
        }
        int matchedFrames = 0;
        double localCentsScore = 0.0d;
        int localVoiced = 0;
        int localMatches = 0;
        for (int currentFrame = localStartFrame; currentFrame < sectionEndFrame; currentFrame++) {
            if (localTable.isVoiced(currentFrame)) {
                localVoiced++;
                // A positive offset compares each reference frame with an earlier take frame.
                // Example: with offset 3, reference frame 100 reads take frame 97.
                int takeFrame = currentFrame - offsetFrames;
                if (take.isVoiced(takeFrame)) {
                    localMatches++;
                    // pitch difference in cents, folded into one octave
                    double cents = (Math.log((double) take.left[takeFrame] / referencePitch[currentFrame]) / Math.log(2.0d) * 1200.0d + 600.0d) % 1200.0d;
                    // Java's % keeps the sign of a negative log ratio, so it is shifted back into
                    // 0..1200. A take an octave off lands on 600, a distance of 0, and counts as
                    // in tune.
                    if (cents < 0.0d) {
                        cents += 1200.0d;
                    }
                    // Each matched frame earns 1 minus its folded distance over 300 cents, passed
                    // through coerceIn with 0.0 and 1.0. Example: 100 cents sharp folds to 700, a
                    // distance of 100, giving 1 - 100/300 ≈ 0.67.
                    localCentsScore = RangesKt.coerceIn(1.0d - Math.abs(cents - 600.0d) / 300.0d, 0.0d, 1.0d) + localCentsScore;
                    matchedFrames++;
                }
            }
        }
        // matchedFrames and localMatches rise together, so this averages the per-frame closeness
        // and scales it to 0..100.
        int accuracy = matchedFrames > 0 ? MathKt.roundToInt(localCentsScore * 100.0d / matchedFrames) : 0;
        int voicing;
        if (localVoiced > 0) {
            // Example: 40 voiced reference frames with 30 of them voiced in the take give 75.
            voicing = RangesKt.coerceIn(MathKt.roundToInt(localMatches * 100.0d / localVoiced), 0, 100);
        } else {
            voicing = 0;
        }
        // The run search starts at whichever is earlier, the onset or the segment start, so an
        // early entry is still found.
        int runStartFrame = localOnset <= localStartFrame ? localOnset : localStartFrame;
        int referenceRun = findVoicedRun(localTable, runStartFrame, sectionEndFrame, 0);
        int takeRun = findVoicedRun(take, runStartFrame, sectionEndFrame, offsetFrames);

        int timing;
        if (referenceRun >= 0 && takeRun >= 0) {
            // Timing compares where the first three-frame voiced run starts in each table.
            // Example: with 10 ms frames, runs 10 frames apart are 100 ms off, giving 1 - 100/500
            // = 0.8, about 80. The raw value is 0 at 500 ms and negative beyond that, before coerceIn
            // clamps it to 0.
            timing = MathKt.roundToInt(RangesKt.coerceIn(1.0d - Math.abs(takeRun - referenceRun) * localTable.frameMs / 500.0d, 0.0d, 1.0d) * 100);
        } else {
            timing = 0;
        }
        // Each segment's total uses the same weighting as the overall total in scoreSegments.
        int total = combineScores(accuracy, timing, voicing);
        return new SegmentScore(segment, accuracy, timing, voicing, total);
    }

    /**
     * Weights are 0.65 for accuracy, 0.2 for timing and 0.15 for voicing, summing to 1, so inputs
     * within 0..100 give a result within 0..100.
     */
    public static int combineScores(int accuracy, int timing, int voicing) {
        return RangesKt.coerceIn(MathKt.roundToInt(voicing * 0.15d + (timing * 0.2d + accuracy * 0.65d)), 0, 100);
    }

    public static final boolean isMainThread() {

        // True only on the main thread. Looper.myLooper() is null on a thread without a looper, so
        // such threads give false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
