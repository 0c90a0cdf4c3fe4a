/*
 * Runs one deferred action picked by an integer kind, with target as the object acted on and
 * payload as its argument. Kind 8 passes a ConstraintTracker's state to a list of
 * ConstraintListeners. Kind 10 turns ffmpeg Statistics into a percentage on the converter's
 * progress dialog. Kind 24 finishes a JobInfoSchedulerService job without rescheduling. Kinds 25
 * to 28 update KaraokeActivity views, and any other kind installs lyrics. The three final fields
 * are set once in the constructor and are only read in run.
 */
package unnamed;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.activity.ConverterActivity;
import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;
import ai.vocal.remover.splitter.ui.view.PitchRollView;
import ai.vocal.remover.splitter.ui.view.ProgressFragment;

import android.animation.ValueAnimator;
import android.app.job.JobParameters;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import com.antonkarpenko.ffmpegkit.Statistics;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import kotlin.collections.CollectionsKt;

public final class PoolTask implements Runnable {
    /**
     * Argument for the chosen action; its expected type depends on kind, and a mismatch fails with
     * a ClassCastException in run.
     */
    public final Object payload;
    public final Object target;
    public final int kind;

    /**
     * Takes the receiver first, then the kind, then the payload, so the payload comes last even
     * though it is declared first.
     */
    public PoolTask(Object tracker, int i, Object source) {
        kind = i;
        target = tracker;
        payload = source;
    }

    @Override
    public void run() {
        int i = kind;
        if (i == 8) {
            List listeners = (List) target;
            ConstraintTracker tracker = (ConstraintTracker) payload;
            // tracker.getState() is read again for each listener rather than once before the loop.
            for (ConstraintListener listener : (Iterable<ConstraintListener>) listeners) {
                listener.onConstraintChanged(tracker.getState());
            }
        } else if (i == 10) {
            ConverterActivity activity = (ConverterActivity) target;
            Statistics state = (Statistics) payload;
            DialogFragment dialog = activity.progressFragment;
            // Progress is pushed only while the dialog is shown, so updates that arrive after it
            // is dismissed are dropped.
            if (dialog != null && dialog.isVisible()) {
                double currentTimeSec = state.time;
                long totalDurationSec = activity.songInfo.duration;
                // A zero duration would make the BigDecimal division throw ArithmeticException, so
                // no progress is sent until a positive duration is known.
                if (totalDurationSec > 0) {
                    BigDecimal bigDecimalMultiply = new BigDecimal(currentTimeSec).multiply(new BigDecimal(100));
                    BigDecimal totalDuration = new BigDecimal(totalDurationSec);
                    // Scale 0 with rounding mode 4 (ROUND_HALF_UP) gives a whole-number string, so
                    // parseInt below accepts it; for example, a time of 45.5 and a duration of 180
                    // give 4550 / 180 = 25.27, shown as "25".
                    String strValueOf = bigDecimalMultiply.divide(totalDuration, 0, 4).toString();
                    ProgressFragment progressFragment = activity.progressFragment;
                    if (progressFragment != null) {
                        progressFragment.setProgress(Integer.parseInt(strValueOf));
                    }
                }
            }
        } else if (i == 24) {
            ((JobInfoSchedulerService) target).jobFinished((JobParameters) payload, false);
        } else if (i == 25) {
            KaraokeActivity activity2 = (KaraokeActivity) target;
            TrackInfo track = (TrackInfo) payload;
            ExecutorService executorService2 = KaraokeActivity.cleanupExecutor;
            if (track != null) {
                ArrayList arrayList = new ArrayList<>();
                Number bpm = track.bpm;
                if (bpm != null) {
                    arrayList.add(activity2.getString(R.string.bpm_format, Integer.valueOf(bpm.intValue())));
                }
                Number key = track.key;
                if (key != null) {
                    int keyIndex = key.intValue();
                    // Indices 12 and above use the major format and lower ones the minor format,
                    // and both use the note name at keyIndex % 12; for example, 14 gives a major
                    // key on note 2, and 3 gives a minor key on note 3.
                    arrayList.add(activity2.getString(keyIndex >= 12 ? R.string.key_format_major : R.string.key_format_minor, TrackInfo.noteNames[keyIndex % 12]));
                }
                SplitterViewHolder karaokeBinding = activity2.binding;
                // The limit of -1 means no truncation, so the "..." marker never appears; when
                // neither bpm nor key is set, the title is set to an empty string.
                karaokeBinding.titleText.setText(CollectionsKt.joinToString(arrayList, SharedUtils.decodeString(6713670264996472115L), "", "", -1, "...", null));
            }
        } else if (i == 26) {
            KaraokeActivity karaoke = (KaraokeActivity) target;
            ScoreResult scoreResult = (ScoreResult) payload;
            ExecutorService executorService = KaraokeActivity.cleanupExecutor;
            // The score is animated only if the activity is still alive and still showing results,
            // because this runnable may run after the user has left that screen.
            if (!karaoke.isFinishing() && !karaoke.isDestroyed() && karaoke.karaokeState == KaraokeState.RESULTS) {
                ValueAnimator animator = ValueAnimator.ofInt(0, scoreResult.score);
                animator.setDuration(620L);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(new AnimatorUpdateDispatcher(3, karaoke));
                animator.start();
                SplitterViewHolder karaokeBinding = karaoke.binding;
                View scoreView = karaokeBinding.footerLabel;
                // Starting at 0.8 lets the overshoot interpolator grow the label past full size
                // before it settles at 1.0, over the same 620 ms as the count-up.
                scoreView.setScaleX(0.8F);
                scoreView.setScaleY(0.8F);
                scoreView.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setDuration(620L)
                        .setInterpolator(new OvershootInterpolator()).start();
            }
        } else if (i == 27) {
            KaraokeActivity karaoke = (KaraokeActivity) target;
            HitDecision hitDecision = (HitDecision) payload;
            if (karaoke.pitchStream != null && karaoke.karaokeState == KaraokeState.PLAYING) {
                SplitterViewHolder karaokeBinding = karaoke.binding;
                PitchRollView view = karaokeBinding.pitchRollView;
                long time = hitDecision.noteStartMs;
                int note = hitDecision.semitone;
                float level = hitDecision.accuracy;
                if (view.animationsEnabled) {
                    int count = view.pendingHitCount;
                    // the view holds at most 6 pending samples
                    if (count < 6) {
                        // The hit goes into slot count and the counter is then advanced, so hits
                        // fill slots 0 to 5 in order and any later ones are dropped until the view
                        // lowers pendingHitCount.
                        view.pendingNoteStartNs[count] = time;
                        view.pendingNoteKeys[count] = note;
                        view.pendingNoteStrengths[count] = level;
                        view.pendingHitCount = count + 1;
                        view.postInvalidateOnAnimation();
                    }
                }
            }
        } else if (i == 28) {
            KaraokeActivity karaoke = (KaraokeActivity) target;
            View row = (View) payload;
            SplitterViewHolder karaokeBinding = karaoke.binding;
            ScrollView scrollView = karaokeBinding.contentScroll;
            int top = karaokeBinding.segmentContainer.getTop();
            // keeps 80dp of space above the view
            int y = row.getTop() + top - (int) (80 * karaoke.getResources().getDisplayMetrics().density);
            // Negative targets are clamped to 0; for example, a row top of 50, a container top of
            // 100 and a density of 2 give 150 - 160 = -10, which scrolls to 0.
            scrollView.smoothScrollTo(0, y < 0 ? 0 : y);
        } else {
            // Default branch: every kind not matched above is treated as a TimedLyrics payload.
            KaraokeActivity karaokeActivity = (KaraokeActivity) target;
            TimedLyrics segmentInput = (TimedLyrics) payload;
            karaokeActivity.hasLyrics = true;
            karaokeActivity.lyricLines = segmentInput;
            // New lyrics begin with no timing offset, so any earlier manual shift is discarded.
            karaokeActivity.lyricsOffsetMs = 0L;
            karaokeActivity.activeSession = segmentInput;
            // The lyric timings, status, lyrics button and track list are redrawn as
            // KaraokeActivity names them (LyricsApplyTask applies a lyrics result the same way).
            karaokeActivity.buildKaraokeTimings();
            karaokeActivity.updateLyricsStatus(false);
            karaokeActivity.updateLyricsButton();
            karaokeActivity.updateTrackListState();
            PcmAudioPlayer audioStreamer = karaokeActivity.audioPlayer2;
            // Re-syncs the lyrics to the player's current position, or to 0 when there is no
            // player yet.
            KaraokeActivity.syncPlaybackPosition(karaokeActivity, audioStreamer != null ? audioStreamer.currentPosition() : 0L);
            // Alignment is recomputed only on the results screen and only when a pitch waveform
            // exists to align against.
            if (karaokeActivity.karaokeState == KaraokeState.RESULTS && karaokeActivity.pitchWaveform != null) {
                karaokeActivity.refreshAlignment();
            }
        }
    }
}
