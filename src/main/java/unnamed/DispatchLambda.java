/*
 * Packs many small callbacks into one Callback whose switchingField picks the branch, with target
 * and payload cast to the types that branch expects. The branches fill an analytics Bundle, finish
 * a model removal, forward an offset index, bind ids and run an SQL statement, insert export and
 * karaoke song records, cancel a scheduled task, drive waveform progress, mark an active label,
 * and apply a lyrics pack result. Every branch other than those returning a row count or insert
 * result returns UnitResult.VALUE. Any throwable raised inside invoke passes out unchanged through
 * rethrow.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.SplitterActivity;
import ai.vocal.remover.splitter.ui.fragment.ToolsTabFragment;
import ai.vocal.remover.splitter.ui.view.WaveBarsView;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import androidx.room.util.SQLiteConnectionUtil;

public final class DispatchLambda implements Callback {
    /**
     * Selects the branch of invoke; values from 11 up, and negative values, all reach the default
     * branch.
     */
    public final int switchingField;
    public final Object target;
    public final Object payload;

    public DispatchLambda(final Object target, final int switchingField, final Object payload) {
        this.target = target;
        this.switchingField = switchingField;
        this.payload = payload;
    }

    @Override
    public final Object invoke(final Object argument) {
        try {
            switch (this.switchingField) {
                case 0:
                    final String stage = (String) this.target;
                    final Integer errorCode = (Integer) this.payload;
                    final Bundle bundle = (Bundle) argument;
                    bundle.putString("stage", AnalyticsEvents.sanitizeEventValue(stage));
                    // The error code is added as a long only when one was given, so a null code
                    // leaves the key absent.
                    if (errorCode != null) {
                        bundle.putLong("error_code", errorCode.intValue());
                    }
                    return UnitResult.VALUE;
                case 1:
                    final ListenerHolder holder = (ListenerHolder) this.target;
                    final CompletionSignal signal = (CompletionSignal) this.payload;
                    // A cancelled holder is left as it is: its state is not reset to idle, nothing
                    // is logged and the signal is never completed.
                    if (!holder.cancelled) {
                        holder.running = false;
                        holder.setState(ModelState.IDLE);
                        AnalyticsEvents.logModelDelivery(holder.logContext, holder.modelName, "remove_completed", null);
                        signal.complete(Boolean.TRUE);
                    }
                    return UnitResult.VALUE;
                case 2:
                    final IndexForwarder forwarder = (IndexForwarder) this.target;
                    final IndexOffset offset = (IndexOffset) this.payload;
                    final int index = (Integer) argument;
                    // The reported index is shifted by the offset, so an offset of 10 and an index
                    // of 3 report 13.
                    forwarder.listener.onIndex(offset.value + index);
                    return UnitResult.VALUE;
                case 3:
                    final String sql = (String) this.target;
                    final ArrayList ids = (ArrayList) this.payload;
                    final DatabaseConnection connection = (DatabaseConnection) argument;
                    final DatabaseStatement statement = connection.prepare(sql);
                    final int changes;
                    try {
                        // SQL bind positions start at 1.
                        int bindIndex = 1;
                        final int size = ids.size();
                        for (int i = 0; i < size; i++) {
                            // Each id is bound in list order, so three ids go to positions 1, 2
                            // and 3; every element must be a Number.
                            statement.bindLong(bindIndex, ((Number) ids.get(i)).longValue());
                            bindIndex++;
                        }
                        statement.step();
                        // The changed row count is read after the step and before the statement is
                        // closed.
                        changes = SQLiteConnectionUtil.getTotalChangedRows(connection);
                    }
                    finally {
                        // The statement is closed even when binding or stepping throws.
                        statement.close();
                    }
                    return changes;
                case 4:
                    final ExportDaoImpl exportDao = (ExportDaoImpl) this.target;
                    final ExportRecord exportRecord = (ExportRecord) this.payload;
                    final DatabaseConnection exportConnection = (DatabaseConnection) argument;
                    return exportDao.insertAdapter.insert(exportConnection, exportRecord);
                case 5:
                    final HandlerScheduler scheduler = (HandlerScheduler) this.target;
                    final PoolTask task = (PoolTask) this.payload;
                    scheduler.handler.removeCallbacks(task);
                    return UnitResult.VALUE;
                case 6:
                    final KaraokeSongDaoImpl songDao = (KaraokeSongDaoImpl) this.target;
                    final KaraokeSongRecord songRecord = (KaraokeSongRecord) this.payload;
                    final DatabaseConnection songConnection = (DatabaseConnection) argument;
                    return songDao.insertAdapter.insert(songConnection, songRecord);
                case 7:
                    final OnboardingAudioPlayer audioPlayer = (OnboardingAudioPlayer) this.target;
                    final TimeTuningBinding playerBinding = (TimeTuningBinding) this.payload;
                    final MediaPlayer mediaPlayer = audioPlayer.player;
                    float progress;
                    // Progress is the played share of the track, so position 30000 of duration
                    // 120000 gives 0.25. A missing player, a duration of zero or less, or a player
                    // in an illegal state all give 0.
                    if (mediaPlayer != null) {
                        try {
                            final int duration = mediaPlayer.getDuration();
                            if (duration > 0) {
                                progress = AppUtils.clampFloat((float) mediaPlayer.getCurrentPosition() / duration, 0.0f, 1.0f);
                            }
                            else {
                                progress = 0.0f;
                            }
                        }
                        catch (IllegalStateException e) {
                            progress = 0.0f;
                        }
                    }
                    else {
                        progress = 0.0f;
                    }
                    // The wave of the track that is playing stays empty.
                    final int playingIndex = audioPlayer.currentIndex;
                    ((WaveBarsView) playerBinding.primaryWave).setPlayedFraction(playingIndex == 1 ? 0.0f : progress);
                    ((WaveBarsView) playerBinding.secondaryWave).setPlayedFraction(playingIndex == 2 ? 0.0f : progress);
                    // The wave whose index matches currentIndex, 1 or 2, is set to zero; with no
                    // tile playing, -1, both show the progress.
                    return UnitResult.VALUE;
                case 8:
                    final WavePreview preview = (WavePreview) this.target;
                    final TimeTuningBinding previewBinding = (TimeTuningBinding) this.payload;
                    final float fraction = (Float) argument;
                    // While the primary wave is pinned only the secondary wave follows the
                    // fraction.
                    if (!preview.primaryPinned) {
                        ((WaveBarsView) previewBinding.primaryWave).setPlayedFraction(fraction);
                    }
                    ((WaveBarsView) previewBinding.secondaryWave).setPlayedFraction(fraction);
                    return UnitResult.VALUE;
                case 9:
                    final List labels = (List) this.target;
                    final MutableCounter selected = (MutableCounter) this.payload;
                    // Maps the fraction to a label index: with 4 labels, 0.6 gives 2, and 1.0
                    // gives 4, which is clamped to 3.
                    final int activeIndex = AppUtils.clampInt((int) ((Float) argument * labels.size()), 0, labels.size() - 1);
                    // Labels are touched only when the active index changes, and then exactly the
                    // label at that index is activated.
                    if (activeIndex != selected.value) {
                        selected.value = activeIndex;
                        final Iterator labelIterator = labels.iterator();
                        int position = 0;
                        while (labelIterator.hasNext()) {
                            final Object label = labelIterator.next();
                            final int nextPosition = position + 1;
                            // Guards against the position counter overflowing past
                            // Integer.MAX_VALUE.
                            if (position < 0) {
                                CollectionsUtils.throwIndexOverflow();
                                throw null;
                            }
                            ((TextView) label).setActivated(position == activeIndex);
                            position = nextPosition;
                        }
                    }
                    return UnitResult.VALUE;
                case 10:
                    final SplitterActivity activity = (SplitterActivity) this.target;
                    final LyricsPackRequest request = (LyricsPackRequest) this.payload;
                    final LyricsPackState state = (LyricsPackState) argument;
                    // Results of requests that are no longer current are ignored.
                    if (!activity.released && !activity.isFinishing() && !activity.isDestroyed() && request == activity.lyricsPackRequest) {
                        activity.lyricsPackState = state;
                        // An unavailable pack also resets the active line to -1 and hides the
                        // lyrics before the UI is refreshed.
                        if (state instanceof LyricsPackUnavailable) {
                            activity.activeLineIndex = -1;
                            activity.lyricsVisible = false;
                            activity.clearLyrics();
                        }
                        activity.updateLyricsUi();
                    }
                    return UnitResult.VALUE;
                default:
                    return ToolsTabFragment.handleLyricsPackState((ObjectHolder) this.target, (ToolsTabFragment) this.payload, (LyricsPackState) argument);
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable, checked or not, is
        // thrown without being wrapped.
        throw (T) thrown;
    }
}
