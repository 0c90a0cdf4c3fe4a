package ai.vocal.remover.splitter.ui.activity;

import ai.vocal.remover.splitter.ui.view.WaveBarsView;
import android.content.res.ColorStateList;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import engine.LyricsNets;
import engine.Spleeter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import unnamed.AnswerEntry;
import unnamed.AppHelpers;
import unnamed.ArrayUtils;
import unnamed.AudioTaskQueue;
import unnamed.BackgroundJob;
import unnamed.BaseActivity;
import unnamed.CancelToken;
import unnamed.CollectionsUtils;
import unnamed.CoroutineUtils2;
import unnamed.DenoiseSession;
import unnamed.DenoiseSettings;
import unnamed.DeviceChangeCallback;
import unnamed.EngineSession;
import unnamed.FeatureFlags;
import unnamed.FileCleanup;
import unnamed.FileRequest;
import unnamed.IndexRange;
import unnamed.IndexedValue;
import unnamed.Intrinsics;
import unnamed.KaraokeEngine;
import unnamed.KaraokeRecorder;
import unnamed.KaraokeState;
import unnamed.KaraokeTimerTask;
import unnamed.ListIterable;
import unnamed.LivePitchStream;
import unnamed.LogConstants;
import unnamed.LyricsOffsetHost;
import unnamed.LyricsResult;
import unnamed.LyricsStateHolder;
import unnamed.PcmAudioPlayer;
import unnamed.PitchScoring;
import unnamed.PitchTable;
import unnamed.PlaybackListener;
import unnamed.PositionTask;
import unnamed.Releasable;
import unnamed.ResultSubmitter;
import unnamed.RowClickHandler;
import unnamed.ScoreResult;
import unnamed.SegmentRange;
import unnamed.SegmentScore;
import unnamed.SessionTracker;
import unnamed.SharedUtils;
import unnamed.Song;
import unnamed.SortKeySelector;
import unnamed.SplitterViewHolder;
import unnamed.StringSplitter;
import unnamed.TaskHandle;
import unnamed.TaskRunnable;
import unnamed.TimedLyrics;
import unnamed.TrackPosition;

/**
 * Karaoke playback, recording and scoring screen.
 */
public final class KaraokeActivity extends BaseActivity implements PlaybackListener, LyricsOffsetHost {

    public static final ExecutorService cleanupExecutor;
    public boolean resumePending;
    public long playbackPositionMs;
    public BackgroundJob progressJob;
    public SplitterViewHolder binding;
    public FileRequest fileRequest;
    public LyricsStateHolder lyricsStateHolder;
    public boolean isPlaying;
    public long lastTickMs;
    public Boolean cachedAutoDenoise;
    public Song currentSong;
    public DenoiseSession audioWriter;
    public LivePitchStream audioPlayer;
    public Boolean autoDenoiseCache;
    public DenoiseSettings denoiseSettings;
    public PcmAudioPlayer audioPlayer2;
    public String lyricsErrorMessage;
    public KaraokeRecorder recorder;
    public boolean isDenoiseWanted;
    public KaraokeEngine karaokeEngine;
    public PitchTable leftTask;
    public boolean isExpandedFlag;
    public PitchTable pitchWaveform;
    public boolean hasLyrics;
    public TimedLyrics activeSession;
    public TimedLyrics lyricLines;
    public long lastUpdateTime;
    public AudioFocusRequest audioFocusRequest;
    public ScoreResult alignmentResult;
    public DeviceChangeCallback audioDeviceCallback;
    public CancelToken audioDecoder;
    public AudioTaskQueue progressController;
    public AudioTaskQueue instrumentalTask;
    public AudioTaskQueue lyricsTask;
    public Future denoiseTask;
    public AudioTaskQueue exportTask;
    public Future scoreTask;
    public SessionTracker analytics;
    public BackgroundJob collectJob;
    public volatile File lyricsFile;
    public volatile File audioFile;
    public BackgroundJob loadTask;
    public TrackPosition currentState;
    public ToneGenerator toneGenerator;
    public final PitchScoring pitchScoring = new PitchScoring(9);
    public final SimpleDateFormat dateFormat;
    public final ExecutorService ioExecutor;
    public final ExecutorService backgroundExecutor;
    public final AtomicInteger activeTaskCount;
    public final AtomicBoolean processingFlag;
    public volatile KaraokeState karaokeState;
    public Object lastResult;
    public final ArrayList closeables;
    public final AtomicInteger requestGeneration;
    public float lastLevel;
    public boolean isExpanded;
    public String stopReason;
    public final KaraokeTimerTask progressRunnable;

    @Override
    public final void onDestroy() {
        // Background jobs are cancelled before the audio objects they may use are closed.
        TaskHandle j = collectJob;
        if (j != null) j.cancel(null);
        clearLyrics();
        if (binding != null) {
            binding.rootLayout.removeCallbacks(progressRunnable);
            binding.labelText.animate().cancel();
        }
        TaskHandle mg = loadTask;
        if (mg != null) mg.cancel(null);
        releaseToneGenerator();
        currentState = null;
        TaskHandle mg2 = progressJob;
        if (mg2 != null) mg2.cancel(null);
        cancelProcessing(false);
        releaseAudio();

        if (recorder != null) recorder.close();
        recorder = null;
        if (audioWriter != null) audioWriter.close();
        audioWriter = null;
        if (fileRequest != null) {
            fileRequest.getFile().delete();
            AtomicLong counter = DenoiseSession.idCounter;
            FileCleanup.deleteTree((File) fileRequest.workDir);
        }
        PcmAudioPlayer c0 = audioPlayer2;
        if (c0 != null) c0.close();
        audioPlayer2 = null;

        KaraokeEngine e0 = karaokeEngine;
        if (e0 != null) {
            e0.close();
        }
        karaokeEngine = null;
        if (audioFocusRequest != null) {
            getSystemService(AudioManager.class).abandonAudioFocusRequest(audioFocusRequest);
            audioFocusRequest = null;
        }
        if (audioDeviceCallback != null) {
            // Any Throwable from unregistering is handed to AppHelpers.wrapException.
            try {
                getSystemService(AudioManager.class).unregisterAudioDeviceCallback(audioDeviceCallback);
            } catch (Throwable e) {
                AppHelpers.wrapException(e);
            }
        }
        Iterator it = closeables.iterator();
        while (it.hasNext()) {
            ((Releasable) it.next()).close();
        }
        closeables.clear();
        // shutdownNow interrupts running tasks and drops queued ones. The temporary files are
        // deleted only after this point.
        ioExecutor.shutdownNow();
        backgroundExecutor.shutdownNow();
        if (audioFile != null) audioFile.delete();
        audioFile = null;
        if (lyricsFile != null) lyricsFile.delete();
        lyricsFile = null;
        if (progressController != null) progressController.release(SharedUtils.decodeString(6713604599241483571L));
        if (instrumentalTask != null) instrumentalTask.release(SharedUtils.decodeString(6713604758155273523L));
        if (lyricsTask != null) lyricsTask.release(SharedUtils.decodeString(6713613700277183795L));
        if (exportTask != null) exportTask.release(SharedUtils.decodeString(6713613842011104563L));
        if (analytics != null) {
            // Locale.US keeps the lowercased state name independent of the device locale.
            analytics.putProperty(SharedUtils.decodeString(6713614000924894515L), karaokeState.name().toLowerCase(Locale.US));
            if (binding != null) {
                analytics.putProperty(SharedUtils.decodeString(6713614207083324723L), getSelectedFormatName());
            }
            // A destroy caused by a configuration change is reported with its own reason instead
            // of stopReason.
            analytics.reportSession(isChangingConfigurations() ? SharedUtils.decodeString(6713614323047441715L) : stopReason);
        }
        Spleeter spleeter = Spleeter.getInstance();
        spleeter.jniCancelModelLoad();
        spleeter.jniSetSplitState((byte) 1);
        // This is captured before the handoff. The final cleanup runs on the static executor
        // because both instance executors are already shut down.
        boolean hasFile = fileRequest != null;
        cleanupExecutor.execute(new TaskRunnable(this, hasFile, 1));
        // The superclass is destroyed last, after every resource above has been released.
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The pending resume is consumed only when a purchase exists or prep slots remain;
        // otherwise it waits for a later resume.
        if (resumePending && (CoroutineUtils2.hasPurchase() || AppHelpers.getRemainingKaraokePrepSlots() > 0)) {
            resumePending = false;
            showLoading();
        }
        // This is a one-shot flag, cleared whether or not the feature is enabled.
        if (isExpandedFlag) {
            isExpandedFlag = false;
            if (FeatureFlags.isEnabled()) {
                autoDenoiseCache = Boolean.TRUE;
            }
        }
        SplitterViewHolder q = binding;
        if (q == null) return;

        if (karaokeState == KaraokeState.READY) {
            if (isDenoiseActive()) fetchScore();
            KaraokeEngine e0 = karaokeEngine;
            if (e0 != null) {
                EngineSession v;
                // The session is read under the engine's lock.
                synchronized (e0.lock) {
                    v = e0.session;
                }
                // Re-apply the settings when the engine session no longer matches the current mode
                if (v == null || v.monitoring != isMonitoringEnabled()) {
                    applyReverbSettings(true);
                }
            } else {
                applyReverbSettings(true);
            }
            refreshDisplay();
        }
        // This runs in every state, not only READY.
        updateLyricsButton();
    }

    @Override
    public final void onStop() {
        clearLyrics();
        // A running recording is stopped as a whole. Otherwise loading is finished and playback is
        // paused.
        if (recorder != null && recorder.running.get()) {
            stopRecording(true, null);
        } else {
            finishLoading(null);
            PcmAudioPlayer c0 = audioPlayer2;
            if (c0 != null) c0.pause();
            updateControlIcons();
        }
        super.onStop();
    }

    public final void updateLyricsButton() {
        SplitterViewHolder q = binding;
        if (q == null) return;
        View trackPanel = q.trackPanel;
        SharedUtils.decodeString(6713602082390648115L);
        if (!FeatureFlags.isAvailable()) {
            trackPanel.setVisibility(View.GONE);
            return;
        }
        trackPanel.setVisibility(View.VISIBLE);
        boolean j = FeatureFlags.isEnabled();
        String c1 = lyricsErrorMessage;
        boolean isDenoiseActive = isDenoiseActive();
        // The panel is usable only when lyrics exist and no error message is set. Otherwise it is
        // dimmed to 45% opacity.
        boolean g1 = hasLyrics && c1 == null;
        trackPanel.setEnabled(g1);
        trackPanel.setAlpha(g1 ? 1.0f : 0.45f);
        binding.infoText.setVisibility(j ? View.GONE : View.VISIBLE);
        binding.autoSwitch.setChecked(isDenoiseActive);
        // This is true when there are no denoise settings, or when denoise is active but not
        // wanted.
        boolean isOffline = !(denoiseSettings != null && (!isDenoiseActive || isDenoiseWanted));
        AnswerEntry jb;
        // Order matters: the specific error string is checked before any other error, then the
        // feature flag, then the conditions below.
        if (Intrinsics.areEqual(c1, SharedUtils.decodeString(6713602202649732403L))) {
            jb = new AnswerEntry(2131951950, Boolean.FALSE);
        } else if (c1 != null) {
            jb = new AnswerEntry(2131951956, Boolean.FALSE);
        } else if (!j) {
            if (shouldAutoDenoise(false)) {
                jb = new AnswerEntry(2131951947, Boolean.TRUE);
            } else {
                jb = new AnswerEntry(2131951954, Boolean.FALSE);
            }
        } else if (isOffline) {
            jb = new AnswerEntry(2131951953, Boolean.FALSE);
        } else if (isDenoiseActive && autoDenoiseCache == null) {
            jb = new AnswerEntry(2131951946, Boolean.TRUE);
        } else {
            jb = new AnswerEntry(2131951954, Boolean.FALSE);
        }
        int intValue = ((Number) jb.textRes).intValue();
        boolean booleanValue = ((Boolean) jb.enabled).booleanValue();
        binding.infoLabel.setText(intValue);
        // The second value of the entry picks the highlight colour.
        binding.infoLabel.setTextColor(getColor(booleanValue ? 2131099805 : 2131100784));
    }

    @Override
    public final void onPlaybackPositionChanged(long position) {
        lastUpdateTime = position;
        // With no lyrics loaded, there is no active session.
        activeSession = lyricLines != null ? lyricLines.shift(position) : null;
        buildKaraokeTimings();
        PcmAudioPlayer c0 = audioPlayer2;
        // Without a player, the position is reported as 0.
        syncPlaybackPosition(this, c0 != null ? c0.currentPosition() : 0L);
        if (karaokeState == KaraokeState.READY && pitchWaveform != null) {
            refreshAlignment();
        }
        backgroundExecutor.submit(new PositionTask(this, position, 1));
    }

    public final void updateProgressBar() {
        if (binding == null) return;
        boolean isConnected = isExternalInputConnected();
        binding.optionPanel.setVisibility(isConnected ? View.GONE : View.VISIBLE);
        binding.actionPanel.setVisibility(View.GONE);
        // The seek bar is not touched while recording.
        if (recorder != null && recorder.running.get()) return;
        // This acts only when the connection state differs from the last one seen, and not while
        // currentState is set.
        if (currentState != null || Intrinsics.areEqual(cachedAutoDenoise, isConnected)) return;
        cachedAutoDenoise = isConnected;
        // Seek bar position is 35 with external input and 0 without. Stem volumes are reapplied
        // only when the position actually changes.
        int progress = isConnected ? 35 : 0;
        if (binding.positionSeekBar.getProgress() != progress) {
            clearLyrics();
            binding.positionSeekBar.setProgress(progress);
            applyStemVolumes(true);
        }
    }

    public final void updateTrackListState() {
        boolean empty = binding.pitchRollView.segments.isEmpty();
        boolean i = activeSession != null;
        binding.pitchRollView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The divider needs both segments and an active lyric session.
        binding.dividerView.setVisibility((empty || !i) ? View.GONE : View.VISIBLE);
        binding.waveFrame.setVisibility(i ? View.VISIBLE : View.GONE);
        binding.tempoPanel.setVisibility(i ? View.GONE : View.VISIBLE);
        // The play icon is hidden while recording.
        binding.playIcon.setVisibility((i && (recorder == null || !recorder.running.get())) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onLyricsRequested(LyricsResult result) {
        SharedUtils.decodeString(6713604156859852083L);
        Song li = currentSong;
        if (li == null) return;
        CancelToken p0 = audioDecoder;
        // Earlier decoding and lyrics network calls are cancelled before the new request is
        // submitted.
        if (p0 != null) p0.cancelled = true;
        LyricsNets.cancelAll();
        backgroundExecutor.submit(new ResultSubmitter(result, li, this, 8));
    }

    public final void releaseToneGenerator() {
        ToneGenerator z0 = toneGenerator;
        if (z0 != null) z0.release();
        // Clearing the field makes repeated calls harmless.
        toneGenerator = null;
    }

    public final void renderTrackList(ScoreResult result) {
        int i;
        ArrayList f = result.segments;
        // The expand/collapse row appears only for more than 8 segments. With 8 or fewer, the
        // expanded mode is forced off below.
        if (f.size() > 8) {
            i = 1;
        } else {
            i = 0;
        }
        binding.settingsRow.setVisibility(i != 0 ? View.VISIBLE : View.GONE);
        binding.settingsValue.setText((CharSequence) getString(2131952031, Integer.valueOf(6)));
        binding.settingsTitle.setText((CharSequence) getString(2131951930, Integer.valueOf(f.size())));
        if (i == 0) isExpanded = false;
        binding.settingsValue.setActivated(isExpanded);
        binding.settingsTitle.setActivated(!isExpanded);
        List list;
        if (isExpanded) {
            // Expanded mode shows at most six segments, keeping their original indexes.
            list = ArrayUtils.filter(ArrayUtils.take(ArrayUtils.filter(new IndexRange(0, new ListIterable(0, f)), new SortKeySelector(5)), 6), new SortKeySelector(6));
        } else {
            list = ArrayUtils.toList(new IndexRange(0, new ListIterable(0, f)));
        }
        PitchTable f0 = leftTask;
        PitchTable g0 = pitchWaveform;
        int i1 = currentFrame();
        int intValue = 0;
        for (Object o : list) {
            int i2 = intValue + 1;
            if (intValue < 0) {
                CollectionsUtils.throwIndexOverflow();
                throw null;
            }
            IndexedValue fe = (IndexedValue) o;
            int a1 = fe.index;
            SegmentScore b = (SegmentScore) fe.value;
            // Rows are reused by position and inflated only when missing. Any rows left over from
            // a longer list are removed after the loop.
            View childAt = binding.settingsRowList.getChildAt(intValue);
            if (childAt == null) {
                childAt = getLayoutInflater().inflate(2131558513, binding.settingsRowList, false);
                ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                ((LinearLayout.LayoutParams) layoutParams).bottomMargin = (int) (7 * getResources().getDisplayMetrics().density);
                binding.settingsRowList.addView(childAt);
            }
            int e = b.score;
            SegmentRange a2 = b.range;
            // Scores of 75 or more use the good colour and background, and hide the extra action
            // view.
            boolean good = e >= 75;
            int color = getColor(good ? 2131099805 : 2131099828);
            childAt.setBackgroundResource(good ? 2131230873 : 2131230875);
            View view = childAt.findViewById(2131362371);
            view.setBackgroundTintList(ColorStateList.valueOf(getColor(good ? 2131099805 : 2131099815)));
            String c = a2.label;
            if (StringSplitter.isBlank(c)) {
                c = String.format(Locale.getDefault(), SharedUtils.decodeString(6713608610740938035L), Integer.valueOf(a2.index + 1));
            }
            ((TextView) childAt.findViewById(2131362375)).setText(c);
            TextView view1 = (TextView) childAt.findViewById(2131362374);
            Locale locale = Locale.getDefault();
            Object[] os = new Object[1];
            String s = SharedUtils.decodeString(6713608632215774515L);
            os[0] = e;
            String format = String.format(locale, s, os);
            view1.setText(format);
            view1.setTextColor(color);
            childAt.findViewById(2131362372).setVisibility(good ? View.GONE : View.VISIBLE);
            WaveBarsView view2 = (WaveBarsView) childAt.findViewById(2131362376);
            float[] fs;
            if (f0 != null && g0 != null) {
                float[] sourceValues = f0.values;
                int hop = f0.hop;
                fs = new float[6];
                // This is the frame offset between the two tables, rounded to the nearest frame.
                // With hop 256, 1000 becomes 4.
                int offset = AppHelpers.roundToInt((double) i1 / hop);
                long hopLong = hop;
                // The segment is converted to whole frames, rounding the start down and the end
                // up. With hop 256, a segment from 1000 to 2000 covers frames 3 up to 8
                // (exclusive).
                int from = (int) (a2.start / hopLong);
                if (from < 0) {
                    from = 0;
                }
                int to = (int) ((a2.end + hopLong - 1L) / hopLong);
                int length = sourceValues.length;
                if (to > length) {
                    to = length;
                }
                // If the range is empty after clamping, all six bars stay at 0. A band with no
                // voiced source frames gets the 0.2 floor instead.
                if (to > from) {
                    // Each of the six bars averages how close the sung pitch is to the source pitch
                    double[] sums = new double[6];
                    int[] counts = new int[6];
                    for (int frame = from; frame < to; frame++) {
                        if (f0.isVoiced(frame)) {
                            // Long arithmetic keeps 6 * (frame - from) from overflowing. For from
                            // = 3 and to = 8, frame 7 falls in band 6 * 4 / 5 = 4.
                            int band = CoroutineUtils2.coerceIn((int) ((long) 6 * (frame - from) / (to - from)), 0, 5);
                            counts[band]++;
                            int shifted = frame - offset;
                            // A frame where the source is voiced but the singer is not still
                            // counts toward the band, but adds nothing to its sum.
                            if (g0.isVoiced(shifted)) {
                                double sum = sums[band];
                                // Pitch difference in cents, folded into one octave around 600
                                double cents = (Math.log((double) g0.values[shifted] / sourceValues[frame]) / LogConstants.LN_2 * 1200.0 + 600.0) % 1200.0;
                                // Java's % keeps the sign of the dividend, so intervals more than
                                // 600 cents below the source come out negative and need lifting
                                // back into 0..1200.
                                if (cents < 0.0) {
                                    cents += 1200.0;
                                }
                                // A frame 0 cents off adds 1.0 and a frame 100 cents off adds
                                // about 0.67. A frame 300 cents off adds 0, and one 600 cents off
                                // adds -1, so wrong notes pull the band average down.
                                sums[band] = CoroutineUtils2.coerceAtMost(1.0 - Math.abs(cents - 600.0) / 300.0, 1.0) + sum;
                            }
                        }
                    }
                    for (int band = 0; band < 6; band++) {
                        int count = counts[band];
                        float peak = 0.2F;
                        // Band averages are clamped into 0.2..1.0, so a bar never drops below the
                        // floor even when the average is negative.
                        if (count > 0) {
                            peak = CoroutineUtils2.coerceIn((float) (sums[band] / count), 0.2F, 1.0F);
                        }
                        fs[band] = peak;
                    }
                }
            } else {
                // A null peak array is passed when either pitch table is missing.
                fs = null;
            }
            view2.setPeaks(fs);
            childAt.setContentDescription(getString(2131952021, c, Integer.valueOf(e)) + SharedUtils.decodeString(6713608636510741811L) + getString(2131951992));
            setRowClickListener(childAt, new RowClickHandler(this, b, 0));
            View view3 = childAt.findViewById(2131362372);
            setRowClickListener(view3, new RowClickHandler(this, b, 1));
            // The tag holds the segment's index in result.segments, not the row position, so it
            // stays correct in expanded mode.
            childAt.setTag(Integer.valueOf(a1));
            childAt.setEnabled(true);
            intValue = i2;
        }
        while (binding.settingsRowList.getChildCount() > list.size()) {
            ViewGroup q9 = binding.settingsRowList;
            q9.removeViewAt(q9.getChildCount() - 1);
        }
    }
}
