package ai.vocal.remover.splitter.ui.activity;

import ai.vocal.remover.splitter.ui.view.ScoreTimelineView;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.ToneGenerator;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import unnamed.ActivityRunnable;
import unnamed.AudioPlayer;
import unnamed.BaseActivity;
import unnamed.BiConsumerAdapter;
import unnamed.CollectionChecks;
import unnamed.CoroutineLauncher;
import unnamed.CountRevealRunnable;
import unnamed.CurrentSong;
import unnamed.DialogController;
import unnamed.DispatchRunnable;
import unnamed.EncodedStrings;
import unnamed.EventLogger;
import unnamed.EventReporter;
import unnamed.Grade;
import unnamed.JobHandle;
import unnamed.KaraokeBinding;
import unnamed.LaunchedJob;
import unnamed.LifecycleScopes;
import unnamed.ListUtils;
import unnamed.LyricsCache;
import unnamed.LyricsModel;
import unnamed.LyricsOffsetHost;
import unnamed.LyricsRecognizer;
import unnamed.ModelRepository;
import unnamed.NullChecks;
import unnamed.PermissionUtils;
import unnamed.PlaybackListener;
import unnamed.ProcessAudioTask;
import unnamed.RecognitionCallback;
import unnamed.RecognitionProgressListener;
import unnamed.ResultLauncher;
import unnamed.ScoreResult;
import unnamed.Segment;
import unnamed.SegmentCompleteCallback;
import unnamed.SegmentIndex;
import unnamed.SegmentScore;
import unnamed.ShowLyricsLoadingRunnable;
import unnamed.SongInfo;
import unnamed.SongSource;
import unnamed.StringChecks;
import unnamed.TimedLyrics;
import unnamed.TrackPosition;
import unnamed.UnexpectedBranchException;
import unnamed.ValuePair;

/**
 * Screen that plays a song, loads or recognizes timed lyrics, and shows the singing score. The
 * class serves as the playback listener and as the host for the lyrics offset.
 */
public final class KaraokeActivity extends BaseActivity implements PlaybackListener, LyricsOffsetHost {
    public boolean isAutoScoring;
    public KaraokeBinding binding;
    public TrackPosition pendingState;
    public SongInfo songInfo;
    public CurrentSong currentSong;
    public SegmentIndex segmentIndex;
    public long playbackPositionMs;
    public Boolean autoDenoiseEnabled;
    public TimedLyrics lyrics;
    public DialogController dialogController;
    public boolean hasShownScores;
    public long lastUpdateTime;
    public LyricsRecognizer lyricsRecognizer;
    public AudioPlayer mainPlayer;
    public AudioPlayer previewPlayer;
    public Future denoiseTask;
    public EventLogger analytics;
    public LaunchedJob processingJob;
    public volatile File audioFile;
    public volatile File lyricsFile;
    public LaunchedJob lyricsJob;
    public TrackPosition currentState;
    public ToneGenerator toneGenerator;
    /**
     * Each lyrics load carries an id taken from this counter. Work whose id no longer equals the
     * counter's current value is dropped, so only the newest request can apply results.
     */
    public final AtomicInteger requestCounter;
    public final AtomicBoolean isBusy;
    /**
     * Id of the last segment that had a completion callback attached. It keeps the callback to one
     * per segment, however often the current segment is polled.
     */
    public long lastSegmentId;
    public final ResultLauncher permissionLauncher;

    /**
     * Shows a score result. The first call reveals the three counts one by one with delays. Every
     * later call, while hasShownScores is set, writes all values at once and returns early.
     */
    public final void showResults(ScoreResult result) {
        KaraokeBinding hintBinding = binding;
        if (hintBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606738135196979L));
            throw null;
        }
        hintBinding.hintText.setText(EncodedStrings.decode(6713606772494935347L));
        KaraokeBinding hideBinding = binding;
        if (hideBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606785379837235L));
            throw null;
        }
        hideBinding.hintText.setVisibility(8);
        KaraokeBinding gradeBinding = binding;
        if (gradeBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606819739575603L));
            throw null;
        }
        TextView gradeText = gradeBinding.gradeText;
        Grade grade = result.grade;
        int expression = result.expressionScore;
        int rhythm = result.rhythmScore;
        ArrayList segments = result.segmentScores;
        int pitch = result.pitchScore;
        String gradeName = grade.name();
        int ordinal = grade.ordinal();
        int labelRes;
        // Maps grade ordinals 0 to 4 to label resources. Any other ordinal throws, so a new Grade
        // constant needs a branch here and in the colour mapping below.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            throw new UnexpectedBranchException(6);
                        }
                        labelRes = 2131951968;
                    } else {
                        labelRes = 2131951967;
                    }
                } else {
                    labelRes = 2131951966;
                }
            } else {
                labelRes = 2131951965;
            }
        } else {
            labelRes = 2131951969;
        }
        Object[] formatArgs = new Object[2];
        formatArgs[0] = gradeName;
        NullChecks.checkNotNullValue(formatArgs[1] = getString(labelRes), EncodedStrings.decode(6713603589924169011L));
        gradeText.setText(getString(2131952018, formatArgs));
        int colorOrdinal = grade.ordinal();
        int colorRes;
        // Ordinals 0 and 1 share one colour, so there are only four colours for five grades.
        if (colorOrdinal != 0 && colorOrdinal != 1) {
            if (colorOrdinal != 2) {
                if (colorOrdinal != 3) {
                    if (colorOrdinal != 4) {
                        throw new UnexpectedBranchException(6);
                    }
                    colorRes = 2131099815;
                } else {
                    colorRes = 2131099820;
                }
            } else {
                colorRes = 2131099807;
            }
        } else {
            colorRes = 2131099805;
        }
        int color = getColor(colorRes);
        KaraokeBinding gradeColorBinding = binding;
        if (gradeColorBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606854099313971L));
            throw null;
        }
        gradeColorBinding.gradeText.setTextColor(color);
        KaraokeBinding scoreColorBinding = binding;
        if (scoreColorBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606888459052339L));
            throw null;
        }
        scoreColorBinding.scoreText.setTextColor(color);
        KaraokeBinding timelineBinding = binding;
        if (timelineBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606922818790707L));
            throw null;
        }
        ScoreTimelineView timeline = timelineBinding.scoreTimeline;
        // Copies the per-segment scores into a plain array for the timeline. An empty segment list
        // gives an empty array.
        int size = segments.size();
        int[] scores = new int[size];
        for (int index = 0; index < size; index++) {
            scores[index] = ((SegmentScore) segments.get(index)).score;
        }
        timeline.setScores(scores);
        renderScoreDetails(result);
        // On a repeat display the total score is formatted directly and the counts are set with
        // the flag true. The first display below passes false and animates instead.
        if (hasShownScores) {
            KaraokeBinding scoreBinding = binding;
            if (scoreBinding == null) {
                NullChecks.throwUninitialized(EncodedStrings.decode(6713606957178529075L));
                throw null;
            }
            scoreBinding.scoreText.setText(String.format(Locale.getDefault(), EncodedStrings.decode(6713606991538267443L), Integer.valueOf(result.totalScore)));
            KaraokeBinding pitchBinding = binding;
            if (pitchBinding == null) {
                NullChecks.throwUninitialized(EncodedStrings.decode(6713606995833234739L));
                throw null;
            }
            TextView pitchText = pitchBinding.pitchText;
            EncodedStrings.decode(6713607030192973107L);
            setCountLabel(pitchText, 2131951989, pitch, true);
            KaraokeBinding rhythmBinding = binding;
            if (rhythmBinding == null) {
                NullChecks.throwUninitialized(EncodedStrings.decode(6713607073142646067L));
                throw null;
            }
            TextView rhythmText = rhythmBinding.rhythmText;
            EncodedStrings.decode(6713607107502384435L);
            setCountLabel(rhythmText, 2131952016, rhythm, true);
            KaraokeBinding expressionBinding = binding;
            if (expressionBinding == null) {
                NullChecks.throwUninitialized(EncodedStrings.decode(6713607163336959283L));
                throw null;
            }
            TextView expressionText = expressionBinding.expressionText;
            EncodedStrings.decode(6713607197696697651L);
            setCountLabel(expressionText, 2131951937, expression, true);
            return;
        }
        // The flag is set before any reveal is posted. A result that arrives while the animation
        // is still running therefore takes the immediate path above.
        hasShownScores = true;
        KaraokeBinding pitchBinding = binding;
        if (pitchBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713607253531272499L));
            throw null;
        }
        TextView pitchText = pitchBinding.pitchText;
        EncodedStrings.decode(6713607287891010867L);
        setCountLabel(pitchText, 2131951989, pitch, false);
        KaraokeBinding rhythmBinding = binding;
        if (rhythmBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713607330840683827L));
            throw null;
        }
        TextView rhythmText = rhythmBinding.rhythmText;
        EncodedStrings.decode(6713607365200422195L);
        setCountLabel(rhythmText, 2131952016, rhythm, false);
        KaraokeBinding expressionBinding = binding;
        if (expressionBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713607421034997043L));
            throw null;
        }
        TextView expressionText = expressionBinding.expressionText;
        EncodedStrings.decode(6713607455394735411L);
        setCountLabel(expressionText, 2131951937, expression, false);
        KaraokeBinding scoreBinding = binding;
        if (scoreBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713607511229310259L));
            throw null;
        }
        scoreBinding.scoreText.setText(EncodedStrings.decode(6713607545589048627L));
        KaraokeBinding alphaBinding = binding;
        if (alphaBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713607567063885107L));
            throw null;
        }
        // The grade text starts fully transparent. Only the runnable posted last, after the count
        // reveals, is scheduled late enough to follow them.
        alphaBinding.gradeText.setAlpha(0.0F);
        KaraokeBinding pitchRevealBinding = binding;
        if (pitchRevealBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713607601423623475L));
            throw null;
        }
        TextView pitchView = pitchRevealBinding.pitchText;
        Integer pitchValue = pitch;
        ValuePair pitchPair = new ValuePair(pitchView, pitchValue);
        KaraokeBinding rhythmRevealBinding = binding;
        if (rhythmRevealBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713607635783361843L));
            throw null;
        }
        TextView rhythmView = rhythmRevealBinding.rhythmText;
        Integer rhythmValue = rhythm;
        ValuePair rhythmPair = new ValuePair(rhythmView, rhythmValue);
        KaraokeBinding expressionRevealBinding = binding;
        if (expressionRevealBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713607670143100211L));
            throw null;
        }
        ValuePair[] pairs = new ValuePair[3];
        pairs[0] = pitchPair;
        pairs[1] = rhythmPair;
        TextView expressionView = expressionRevealBinding.expressionText;
        Integer expressionValue = expression;
        pairs[2] = new ValuePair(expressionView, expressionValue);
        // Targets and labels are parallel lists, and a target's index picks its label. Both must
        // keep the order pitch, rhythm, expression.
        List targets = ListUtils.listOf(pairs);
        List labels = ListUtils.listOf(new Integer[]{2131951989, 2131952016, 2131951937});
        Iterator iterator = targets.iterator();
        int index = 0;
        // Reveal each count one after another, 420 ms apart
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            // Guard on the running index, which cannot go negative for three targets.
            if (index < 0) {
                CollectionChecks.throwIndexOverflow();
                throw null;
            }
            ValuePair pair = (ValuePair) item;
            Object first = pair.first;
            NullChecks.checkNotNullValue(first, EncodedStrings.decode(6713607704502838579L));
            TextView target = (TextView) first;
            int value = ((Number) pair.second).intValue();
            KaraokeBinding rootBinding = binding;
            if (rootBinding == null) {
                NullChecks.throwUninitialized(EncodedStrings.decode(6713607773222315315L));
                throw null;
            }
            // Stagger: with three targets the reveals run at 0, 420 and 840 ms.
            rootBinding.root.postDelayed(new CountRevealRunnable(this, target, labels, index, value), index * 420L);
            index = nextIndex;
        }
        KaraokeBinding rootBinding = binding;
        if (rootBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713607807582053683L));
            throw null;
        }
        // Scheduled at count × 420 ms (3 × 420 = 1260 ms), one step after the last reveal.
        rootBinding.root.postDelayed(new DispatchRunnable(this, 26, result), targets.size() * 420L);
    }

    /**
     * Returns the future of the segment at the current playback position, or null when there is no
     * index or no segment covers that position. A completion callback is attached only the first
     * time a segment id is seen. Repeated polls within the same segment just return the future.
     */
    public final CompletableFuture getCurrentSegmentFuture() {
        SegmentIndex index = segmentIndex;
        if (index != null) {
            Segment segment = index.find(playbackPositionMs);
            if (segment != null) {
                CompletableFuture future = segment.future();
                long lastId = this.lastSegmentId;
                long id = segment.id;
                if (lastId == id) {
                    return future;
                }
                this.lastSegmentId = id;
                CompletableFuture completion = segment.future();
                SegmentCompleteCallback callback = new SegmentCompleteCallback(this, segment);
                completion.whenComplete(new BiConsumerAdapter(callback, 0));
                return future;
            }
        }
        return null;
    }

    /**
     * Saving first pauses playback and cancels processing. The state is kept in pendingState while
     * the permission request is outstanding.
     */
    public final void saveWithPermission(TrackPosition state) {
        EventLogger logger = this.analytics;
        if (logger == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713664166142911795L));
            throw null;
        }
        EventLogger.logEvent(logger, EncodedStrings.decode(6713664234862388531L));
        pausePlayback();
        cancelProcessing(true);
        pendingState = state;
        // A result of 0 means the permission is already granted. The pending state is cleared and
        // the state is saved at once, without a request.
        if (PermissionUtils.checkSelfPermission(this, EncodedStrings.decode(6713664273517094195L)) == 0) {
            pendingState = null;
            saveState(state);
            return;
        }
        EventReporter.report(this, EncodedStrings.decode(6713664410956047667L), EncodedStrings.decode(6713664445315786035L));
        String permission = EncodedStrings.decode(6713664544100033843L);
        // The result of the request is delivered through permissionLauncher. pendingState is the
        // only copy of the state until then.
        permissionLauncher.launch(permission, null);
    }

    /**
     * Does nothing while an earlier processing job is still active. Otherwise it resets the error,
     * status and progress views and the busy flag before starting again.
     */
    public final void startProcessing() {
        JobHandle job = this.processingJob;
        if (job != null && job.isActive()) {
            return;
        }
        KaraokeBinding errorBinding = binding;
        if (errorBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713669131125105971L));
            throw null;
        }
        errorBinding.errorView.setVisibility(8);
        KaraokeBinding statusBinding = binding;
        if (statusBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713669165484844339L));
            throw null;
        }
        statusBinding.statusText.setText(2131951717);
        KaraokeBinding progressBinding = binding;
        if (progressBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713669199844582707L));
            throw null;
        }
        progressBinding.progressBar.setVisibility(0);
        KaraokeBinding resetBinding = binding;
        if (resetBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713669234204321075L));
            throw null;
        }
        resetBinding.progressBar.setProgress(0);
        KaraokeBinding labelBinding = binding;
        if (labelBinding == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713669268564059443L));
            throw null;
        }
        labelBinding.progressLabel.setTextColor(getColor(2131100784));
        isBusy.set(false);
        AudioPlayer player = this.mainPlayer;
        if (player == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713669302923797811L));
            throw null;
        }
        SongInfo info = songInfo;
        if (info == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713669367348307251L));
            throw null;
        }
        // The audio is loaded into the main player before the processing job is launched.
        AudioPlayer.load(player, 0, info.audioUri, null, 2, null, 21);
        this.processingJob = CoroutineLauncher.launch(LifecycleScopes.of(this), null, new ProcessAudioTask(this, null, 2), 3);
    }

    /**
     * Lyrics lookup in three stages: the on-disk cache, then a fetch by title, artist, album and
     * duration, then recognition from the audio. It posts UI work with runOnUiThread, so the
     * calling thread is not the UI thread.
     */
    public final void loadLyrics(int requestId) {
        CurrentSong song = currentSong;
        if (song != null) {
            SongSource source = song.source;
            AtomicInteger counter = requestCounter;
            // A stale request id makes the whole call a no-op.
            if (requestId == counter.get()) {
                // Priority 0 is the default thread priority.
                android.os.Process.setThreadPriority(0);
                File file = new File(getFilesDir(), source.id + EncodedStrings.decode(6713662508285535539L));
                TimedLyrics cached = LyricsCache.read(file, source.audioFile());
                if (cached != null) {
                    applyLyricsResult(requestId, cached);
                    return;
                }
                // The loading indicator appears only when no lyrics are on screen yet, so a reload
                // keeps the old lyrics visible.
                if (lyrics == null) {
                    runOnUiThread(new ShowLyricsLoadingRunnable(requestId, this));
                }
                Context applicationContext = getApplicationContext();
                NullChecks.checkNotNullValue(applicationContext, EncodedStrings.decode(6713662555530175795L));
                SongInfo info = songInfo;
                if (info == null) {
                    NullChecks.throwUninitialized(EncodedStrings.decode(6713662680084227379L));
                    throw null;
                }
                TimedLyrics fetched = LyricsCache.fetch(applicationContext, info.title, info.artist, info.album, song.durationMs);
                // A newer request may have started while fetching
                if (requestId == counter.get()) {
                    if (fetched != null) {
                        // Fetched lyrics are cached only when the request is still current. A
                        // stale fetch is neither cached nor applied.
                        LyricsCache.write(file, source.audioFile(), fetched);
                        applyLyricsResult(requestId, fetched);
                        return;
                    }
                    // A failed fetch for a current request falls through to recognition.
                    recognizeLyrics(requestId);
                    return;
                }
            }
        }
    }

    /**
     * Last-resort lyrics source. It recognizes lyrics from the song's audio file with a locally
     * listed model and applies null when no model exists.
     */
    public final void recognizeLyrics(int requestId) {
        CurrentSong song = currentSong;
        if (song != null && requestId == requestCounter.get()) {
            android.os.Process.setThreadPriority(0);
            File filesDir = getFilesDir();
            String fileName = song.source.id + EncodedStrings.decode(6713662808933246259L);
            File file = new File(filesDir, fileName);
            Object lock = ModelRepository.LOCK;
            Context applicationContext = getApplicationContext();
            NullChecks.checkNotNullValue(applicationContext, EncodedStrings.decode(6713662856177886515L));
            ModelRepository repository = new ModelRepository(applicationContext);
            SharedPreferences sharedPreferences = getSharedPreferences("user_data", 0);
            TimedLyrics result = null;
            // The argument to listModels is true only when the stored "lyrics_mode" preference
            // equals a fixed value. A missing preference is read as null and gives false.
            ArrayList models = repository.listModels(NullChecks.areEqual(sharedPreferences.getString("lyrics_mode", null), EncodedStrings.decode(6713662980731938099L)));
            if (models.isEmpty()) {
                // With no model available the UI is told on its thread, and an empty result is
                // applied so the request still finishes.
                runOnUiThread(new ActivityRunnable(this, 6));
                applyLyricsResult(requestId, null);
                return;
            }
            Context recognizerContext = getApplicationContext();
            NullChecks.checkNotNullValue(recognizerContext, EncodedStrings.decode(6713663010796709171L));
            LyricsRecognizer recognizer = new LyricsRecognizer(recognizerContext);
            // The recognizer is kept in a field while it runs, and its cancelled flag decides
            // below whether the result is used.
            lyricsRecognizer = recognizer;
            String mode;
            // The recognition mode depends only on the name of the first listed model.
            if (StringChecks.contains(((LyricsModel) models.get(0)).name, EncodedStrings.decode(6713663135350760755L))) {
                mode = EncodedStrings.decode(6713663161120564531L);
            } else {
                mode = EncodedStrings.decode(6713663191185335603L);
            }
            recognizer.callback = new RecognitionCallback(this, requestId, song, mode);
            recognizer.progressListener = new RecognitionProgressListener(requestId, 1, this);
            try {
                String absolutePath = song.source.audioFile().getAbsolutePath();
                NullChecks.checkNotNullValue(absolutePath, EncodedStrings.decode(6713663221250106675L));
                result = recognizer.recognize(absolutePath, file, song.durationMs, mode.equals(EncodedStrings.decode(6713663302854485299L)), 2);
            } catch (Throwable e) {
                EncodedStrings.decode(6713663350099125555L);
                EncodedStrings.decode(6713663418818602291L);
            }
            // A cancelled recognition applies nothing, not even null.
            if (!recognizer.cancelled) {
                applyLyricsResult(requestId, result);
                return;
            }
        }
    }
}
