package ai.vocal.remover.splitter.ui.activity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import unnamed.AboutBinding;
import unnamed.AppUtils;
import unnamed.ArrayUtils;
import unnamed.AudioRouteCallback;
import unnamed.BaseActivity;
import unnamed.CharClass;
import unnamed.CollectionsUtils;
import unnamed.CoroutineJob;
import unnamed.EmptyListHolder;
import unnamed.FileUtils;
import unnamed.IndexRange;
import unnamed.KaraokeBinding;
import unnamed.LyricsApplyTask;
import unnamed.LyricsOffsetHost;
import unnamed.MutableLong;
import unnamed.PitchScoring;
import unnamed.PitchTable;
import unnamed.PlaybackListener;
import unnamed.PrefsSerializer;
import unnamed.ScoreResult;
import unnamed.Song;
import unnamed.TimedLyrics;
import unnamed.TimingSegments;
import unnamed.WeightTable;

public final class KaraokeActivity extends BaseActivity implements PlaybackListener, LyricsOffsetHost {
    public KaraokeBinding binding;
    public Song currentSong;
    public boolean isPlaying;
    public PitchTable leftTask;
    public boolean isExpanded;
    public PitchTable pitchWaveform;
    public TimedLyrics activeSession;
    public AboutBinding helper;
    public CharSequence lastMessage;
    public long lastUpdateTime;
    public ScoreResult alignmentResult;
    public AudioRouteCallback audioDeviceCallback;
    public CoroutineJob collectJob;
    public final PitchScoring scoring = new PitchScoring(9);
    public final SimpleDateFormat timeFormat;
    public final AtomicInteger requestCounter;
    /** 当前卡拉OK激活行索引，-1 表示尚未定位。 */
    public int currentLineIndex;
    public Object lastResult;
    public boolean isDenoiseWanted;

    public final void applyLyricsResult(int requestId, TimedLyrics result) {
        // Only the most recent request may apply its result; a reply whose id no longer matches
        // the counter is dropped.
        if (requestId != this.requestCounter.get()) {
            return;
        }
        TimedLyrics r;
        // An empty lyrics result is treated the same as no lyrics, so both clear the lyrics state.
        if (result != null && !result.isEmpty()) {
            r = result;
        } else {
            r = null;
        }
        long offsetMs = 0L;
        if (r != null) {
            // The offset is read only when there are lyrics to apply. A missing file or unreadable
            // JSON leaves it at 0.
            File meta = getSongCacheFile();
            if (meta != null && meta.isFile()) {
                try {
                    offsetMs = new JSONObject(FileUtils.readText(meta)).optLong("offset_ms");
                } catch (Exception ignored) {
                }
            }
        }
        // Applying the result touches views, so it is posted to the UI thread.
        runOnUiThread(new LyricsApplyTask(requestId, this, r, offsetMs));
    }

    /**
     * 根据歌词行锚点与人声簇，为每行计算结束时间及逐段的填充进度。
     */
    public final AboutBinding buildKaraokeTimings() {
        Song song = this.currentSong;
        TimedLyrics session = this.activeSession;
        AboutBinding result;
        if (song != null && session != null && !session.isEmpty()) {
            PitchTable left = this.leftTask;
            long upperLimit = song.durationMs;
            long[] anchorMs = session.startTimes;
            String[] lines = session.lines;
            long[] sungEnds = session.sungEnds;
            // The start times, lines and optional sung-end arrays must be parallel, one entry per
            // line.
            if (anchorMs.length != lines.length) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            if (sungEnds != null && sungEnds.length != lines.length) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            List clusters;
            if (left != null) {
                clusters = PrefsSerializer.findActiveRanges(left, 2);
            } else {
                clusters = null;
            }
            if (clusters == null) {
                clusters = EmptyListHolder.instance;
            }
            int stepMs;
            if (left != null) {
                stepMs = left.stepMs;
            } else {
                // Without a pitch table the cluster list is empty, so this step is never
                // multiplied.
                stepMs = 10;
            }
            // 有效人声簇转换为毫秒区间。
            int startCount = clusters.size();
            long[] activeStarts = new long[startCount];
            for (int i = 0; i < startCount; i++) {
                // Cluster frame indices become milliseconds. The end is exclusive: with step 10,
                // frames 5..9 give 50..100 ms.
                activeStarts[i] = (long) ((IndexRange) clusters.get(i)).first * stepMs;
            }
            int endCount = clusters.size();
            long[] activeEnds = new long[endCount];
            for (int i = 0; i < endCount; i++) {
                activeEnds[i] = (long) (((IndexRange) clusters.get(i)).last + 1) * stepMs;
            }
            // A non-positive song duration means there is no upper bound on line ends.
            if (upperLimit <= 0L) {
                upperLimit = Long.MAX_VALUE;
            }
            long[] lineEnds = new long[anchorMs.length];
            ArrayList out = new ArrayList<>(anchorMs.length * 4);
            ArrayList outFills = new ArrayList<>(anchorMs.length * 4);
            int[] kStarts = new int[anchorMs.length + 1];
            int lineCount = anchorMs.length;
            int next;
            for (int line = 0; line < lineCount; line = next) {
                // kStarts[line] is the first keyframe of this line. The extra final slot lets line
                // i use kStarts[i] up to kStarts[i+1].
                kStarts[line] = out.size();
                long s = anchorMs[line];
                next = line + 1;
                long rawEnd;
                if (next < anchorMs.length) {
                    rawEnd = anchorMs[next];
                } else {
                    rawEnd = Long.MAX_VALUE;
                }
                // A line may not run past the next line's start or the song end. It is still kept
                // at least 1 ms long.
                long lastEnd = Math.min(rawEnd, upperLimit);
                long minEnd = s + 1L;
                if (lastEnd < minEnd) {
                    lastEnd = minEnd;
                }
                Long sungEnd;
                if (sungEnds != null) {
                    sungEnd = sungEnds[line];
                } else {
                    sungEnd = null;
                }
                // A stored sung end is used only if it falls after the line start. Otherwise the
                // end is derived from vocal clusters or from the text.
                if (sungEnd == null || sungEnd <= s) {
                    String lyricLine = lines[line];
                    // Clusters that ended more than 250 ms before the line start are skipped. The
                    // scans here assume clusters are in ascending start order.
                    long lo = s - 250L;
                    int j;
                    for (j = 0; j < endCount && activeEnds[j] <= lo; j++) {
                    }
                    // This remembers the first cluster before the limit. If no cluster of at least
                    // 200 ms is found, it falls back to that one. It is -1 when none exists.
                    int firstCluster = -1;
                    while (true) {
                        if (j < startCount) {
                            long clusterStart = activeStarts[j];
                            if (clusterStart < lastEnd) {
                                if (firstCluster < 0) {
                                    firstCluster = j;
                                }
                                // 过短的簇跳过，继续寻找足够长的人声簇。
                                if (activeEnds[j] - clusterStart < 200L) {
                                    j++;
                                    continue;
                                }
                            } else {
                                j = firstCluster;
                            }
                        } else {
                            j = firstCluster;
                        }
                        if (j < 0) {
                            // 无人声簇：按单词数与 CJK 字符数估算本行时长。
                            int length = lyricLine.length();
                            int words = 0;
                            long cjkChars = 0L;
                            boolean inWord = false;
                            for (int idx = 0; idx < length; idx++) {
                                char ch = lyricLine.charAt(idx);
                                // These ranges are kana, CJK extension A, CJK unified ideographs
                                // and Hangul syllables. Each such character counts on its own.
                                if ('\u3040' <= ch && ch < '\u3100' || '\u3400' <= ch && ch < '\u4dc0'
                                        || '\u4e00' <= ch && ch < '\ua000'
                                        || '\uac00' <= ch && ch < '\ud7b0') {
                                    cjkChars += 1L;
                                } else if (Character.isLetterOrDigit(ch) || ch == '\'') {
                                    if (!inWord) {
                                        words++;
                                    }
                                    inWord = true;
                                    continue;
                                }
                                inWord = false;
                            }
                            // The estimate is 320 ms per word plus 250 ms per CJK character,
                            // clamped to 800..6000 ms. For example, 2 words give 640, raised to
                            // 800. It can only shorten lastEnd, never extend it.
                            long estimated = AppUtils.clampLong(words * 320L + cjkChars * 250L, 800L, 6000L) + s;
                            if (estimated > lastEnd) {
                                break;
                            }
                            lastEnd = estimated;
                            break;
                        }
                        // 合并间隔不超过 2.5 秒的后续人声簇，取其末尾作为本行结束。
                        long tail = activeEnds[j];
                        while (++j < startCount) {
                            long nextStart = activeStarts[j];
                            if (nextStart >= lastEnd || nextStart - tail > 2500L) {
                                break;
                            }
                            tail = activeEnds[j];
                        }
                        // The end gets 150 ms of release after the last vocal and lasts at least
                        // 400 ms. For example, s=1000 and tail=1200 give 1350, raised to 1400. It
                        // never goes past lastEnd.
                        lastEnd = AppUtils.clampLong(tail + 150L, Math.min(400L + s, lastEnd), lastEnd);
                        break;
                    }
                } else {
                    // The sung end is clamped into [min(s+1, lastEnd), lastEnd].
                    lastEnd = AppUtils.clampLong(sungEnd, Math.min(minEnd, lastEnd), lastEnd);
                }
                lineEnds[line] = lastEnd;
                String s1 = lines[line];
                Float fillFrom = 0.0F;
                Float fillTo = 1.0F;
                // 与本行重叠的人声簇分组：idx 为组首簇，kept 为组末簇。
                ArrayList idx = new ArrayList<>(4);
                ArrayList kept = new ArrayList<>(4);
                for (int k = 0; k < startCount; k++) {
                    long clusterEnd = activeEnds[k];
                    // A cluster belongs to the line if it ends after the start, and either starts
                    // no more than 250 ms early or covers at least a third of the line. For
                    // example, with a line from 0 to 3000, a cluster ending at 1200 qualifies
                    // because 1200*3 >= 3000.
                    if (clusterEnd > s && (activeStarts[k] >= s - 250L || (Math.min(clusterEnd, lastEnd) - s) * 3L >= lastEnd - s)) {
                        if (activeStarts[k] >= lastEnd) {
                            break;
                        }
                        // A gap of 800 ms or less joins the cluster to the current group. kept
                        // then moves to this cluster while idx keeps the group's first cluster.
                        if (!kept.isEmpty() && activeStarts[k] - activeEnds[((Number) ArrayUtils.last(kept)).intValue()] <= 800L) {
                            kept.set(CollectionsUtils.lastIndex(kept), k);
                        } else {
                            idx.add(Integer.valueOf(k));
                            kept.add(Integer.valueOf(k));
                        }
                    }
                }
                // With no overlapping vocals the line fills linearly from 0 at its start to 1 at
                // its end.
                if (idx.isEmpty()) {
                    out.add(Long.valueOf(s));
                    outFills.add(fillFrom);
                    out.add(Long.valueOf(Math.max(lastEnd, minEnd)));
                    outFills.add(fillTo);
                } else {
                    WeightTable m;
                    if (s1.length() != 0) {
                        ArrayList wordEnds = new ArrayList<>(4);
                        ArrayList rel = new ArrayList<>(4);
                        int space;
                        for (int start = 0; start < s1.length(); start = space) {
                            for (; start < s1.length() && CharClass.isSeparator(s1.charAt(start)); start++) {
                            }
                            for (space = start; space < s1.length() && !CharClass.isSeparator(s1.charAt(space)); space++) {
                            }
                            if (space > start) {
                                // Each word records where it ends as a fraction of the line
                                // length, plus its character count. In "ab cd" the fractions are
                                // 0.4 and 1.0. The last one is always forced to 1.
                                wordEnds.add(Float.valueOf((float) space / s1.length()));
                                rel.add(Integer.valueOf(space - start));
                            }
                        }
                        if (!wordEnds.isEmpty()) {
                            wordEnds.set(CollectionsUtils.lastIndex(wordEnds), fillTo);
                            m = new WeightTable(ArrayUtils.toFloatArray(wordEnds), 16, ArrayUtils.toIntArray(rel));
                        } else {
                            m = null;
                        }
                    } else {
                        m = null;
                    }
                    float[] cumWeights;
                    weightsReady: {
                        if (m != null) {
                            cumWeights = (float[]) m.weights;
                            // Word positions are used directly only when words and groups pair one
                            // to one and there is more than one group.
                            if (cumWeights.length == idx.size() && idx.size() > 1) {
                                // 单词数与簇一一对应时，若各簇每字时长相差不大，直接按单词位置填充。
                                int[] counts = (int[]) m.counts;
                                int groupCount = idx.size();
                                double minCps = Double.MAX_VALUE;
                                int g = 0;
                                double maxCps = 0.0;
                                while (true) {
                                    if (g >= groupCount) {
                                        // The per-character times of the groups must be positive
                                        // and differ by at most a factor of 2.5. Otherwise overlap
                                        // weights are used.
                                        if (minCps > 0.0 && maxCps / minCps <= 2.5) {
                                            break weightsReady;
                                        }
                                        break;
                                    }
                                    int n = counts[g];
                                    // An empty word or a group with no overlap inside the line
                                    // abandons the word layout.
                                    if (n <= 0) {
                                        break;
                                    }
                                    long cs = Math.max(activeStarts[((Number) idx.get(g)).intValue()], s);
                                    long ce = Math.min(activeEnds[((Number) kept.get(g)).intValue()], lastEnd);
                                    if (ce <= cs) {
                                        break;
                                    }
                                    double cps = (double) (ce - cs) / n;
                                    maxCps = Math.max(maxCps, cps);
                                    minCps = Math.min(minCps, cps);
                                    g++;
                                }
                            }
                        }
                        // 否则按各组的人声重叠时长分配累计权重。
                        int groupCount = idx.size();
                        double[] overlapMs = new double[groupCount];
                        int keptCount = idx.size();
                        for (int g = 0; g < keptCount; g++) {
                            int first = ((Number) idx.get(g)).intValue();
                            int last = ((Number) kept.get(g)).intValue();
                            double durMs = 0.0;
                            if (first <= last) {
                                while (true) {
                                    long cs = Math.max(activeStarts[first], s);
                                    long ce = Math.min(activeEnds[first], lastEnd);
                                    if (ce > cs) {
                                        durMs += (double) (ce - cs);
                                    }
                                    if (first == last) {
                                        break;
                                    }
                                    first++;
                                }
                            }
                            overlapMs[g] = durMs;
                        }
                        double totalMs = 0.0;
                        for (int g = 0; g < groupCount; g++) {
                            totalMs += overlapMs[g];
                        }
                        int weightCount = idx.size();
                        cumWeights = new float[weightCount];
                        double csMs = 0.0;
                        for (int g = 0; g < weightCount; g++) {
                            csMs += overlapMs[g];
                            float w;
                            if (totalMs > 0.0) {
                                w = (float) (csMs / totalMs);
                            } else {
                                w = 1.0F;
                            }
                            cumWeights[g] = w;
                        }
                        // The last weight is forced to exactly 1 so rounding cannot leave the line
                        // unfilled.
                        cumWeights[weightCount - 1] = 1.0F;
                    }
                    out.add(Long.valueOf(s));
                    outFills.add(fillFrom);
                    int groupCount = idx.size();
                    long cursor = s;
                    float prevCumW = 0.0F;
                    for (int g = 0; g < groupCount; g++) {
                        long cs = Math.max(activeStarts[((Number) idx.get(g)).intValue()], s);
                        long ce = Math.min(activeEnds[((Number) kept.get(g)).intValue()], lastEnd);
                        // During a silence before a group the fill holds at the previous group's
                        // level.
                        if (cs > cursor) {
                            out.add(Long.valueOf(cs));
                            outFills.add(Float.valueOf(prevCumW));
                            cursor = cs;
                        }
                        if (ce > cursor) {
                            int first = ((Number) idx.get(g)).intValue();
                            int last = ((Number) kept.get(g)).intValue();
                            float cumW = cumWeights[g];
                            ArrayList segTimes = new ArrayList<>(6);
                            ArrayList segWeights = new ArrayList<>(6);
                            MutableLong segCursor = new MutableLong();
                            segCursor.value = cursor;
                            segTimes.add(Long.valueOf(cursor));
                            if (first <= last) {
                                while (true) {
                                    // The group's fill goes from prevCumW to cumW. It is spread
                                    // over the segments in proportion to their weights.
                                    TimingSegments.append(segCursor, segWeights, segTimes, Math.max(activeStarts[first], cursor), false);
                                    TimingSegments.append(segCursor, segWeights, segTimes, Math.min(activeEnds[first], ce), true);
                                    if (first == last) {
                                        break;
                                    }
                                    first++;
                                }
                            }
                            TimingSegments.append(segCursor, segWeights, segTimes, ce, true);
                            int segCount = segWeights.size();
                            double totalWeight = 0.0;
                            int i = 0;
                            while (i < segCount) {
                                Object w = segWeights.get(i);
                                i++;
                                totalWeight += ((Number) w).doubleValue();
                            }
                            // When the segments carry no weight, the fill jumps to the group's
                            // level at its end.
                            if (totalWeight <= 0.0) {
                                out.add(Long.valueOf(ce));
                                outFills.add(Float.valueOf(cumW));
                            } else {
                                int weightCount = segWeights.size();
                                double cumCount = 0.0;
                                int k = 0;
                                while (k < weightCount) {
                                    Object w = segWeights.get(k);
                                    cumCount += ((Number) w).doubleValue();
                                    k++;
                                    // segTimes starts with the cursor, so it has one more entry
                                    // than segWeights. k is incremented first so that each weight
                                    // is paired with the end time of its segment.
                                    out.add(segTimes.get(k));
                                    outFills.add(Float.valueOf((cumW - prevCumW) * (float) (cumCount / totalWeight) + prevCumW));
                                }
                            }
                            prevCumW = cumWeights[g];
                            cursor = ce;
                        }
                    }
                    if (lastEnd > cursor) {
                        out.add(Long.valueOf(lastEnd));
                        outFills.add(fillTo);
                    }
                    // The final keyframe of a line always reaches full fill, even when the last
                    // group ends exactly at lastEnd.
                    outFills.set(outFills.size() - 1, fillTo);
                }
            }
            kStarts[anchorMs.length] = out.size();
            // The anchors are copied so the result does not share the session's array.
            long[] anchor = Arrays.copyOf(anchorMs, anchorMs.length);
            long[] startsArr = ArrayUtils.toLongArray(out);
            float[] fillsArr = ArrayUtils.toFloatArray(outFills);
            result = new AboutBinding(anchor, lineEnds, startsArr, fillsArr, kStarts, 9);
        } else {
            result = null;
        }
        this.helper = result;
        // The line index is reset so the next position update locates the active line afresh
        // against the new timings.
        this.currentLineIndex = -1;
        KaraokeBinding b = this.binding;
        b.lyricView.setFillSource(null);
        return this.helper;
    }

    /**
     * 依据两份音高表与歌词重新划分评分片段并评分。
     */
    public final void refreshAlignment() {
        PitchTable left = this.leftTask;
        if (left != null) {
            PitchTable waveform = this.pitchWaveform;
            if (waveform != null) {
                Song song = this.currentSong;
                if (song != null) {
                    TimedLyrics session = this.activeSession;
                    long durationMs = song.durationMs;
                    // All three inputs are required. If no segments come back, the previous
                    // segments and score are kept.
                    ArrayList segments = PitchScoring.buildSegments(left, session, durationMs);
                    if (!segments.isEmpty()) {
                        this.lastResult = segments;
                        showResults(this.alignmentResult = PitchScoring.scoreAllSegments(left, waveform, segments, getTolerance()));
                        return;
                    }
                }
            }
        }
    }
}
