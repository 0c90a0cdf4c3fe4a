/*
 * Repeating tick posted on the karaoke screen's root layout, with the behaviour chosen by mode.
 * Mode 0 watches a running request. It cancels the request after a time limit; otherwise it posts
 * a capped progress value to the UI thread and reposts itself every 400 ms while the request stays
 * current. Any other mode shows elapsed recording time in the sheet title every 500 ms while the
 * recorder runs. Both stop silently once the activity is finishing, destroyed or has no binding.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.os.SystemClock;

import engine.LyricsNets;

import kotlin.jvm.internal.Intrinsics;

public final class KaraokeTimerTask implements Runnable {

    public final int mode;

    public final KaraokeActivity activity;

    public KaraokeTimerTask(KaraokeActivity karaokeActivity, int i) {
        this.mode = i;
        this.activity = karaokeActivity;
    }

    @Override
    public final void run() {
        int lastOffset;
        switch (mode) {
            case 0: {
                KaraokeActivity activity = this.activity;
                if (activity.binding != null && !activity.isFinishing() && !this.activity.isDestroyed()) {
                    KaraokeActivity activity2 = this.activity;
                    // week holds the request token read once. The tick only works while there is
                    // no activeSession, lastPitchIndex is non-negative and requestCounter still
                    // equals week, so a tick left over from a replaced request stops.
                    final int week = activity2.lastLyricsIndex;
                    if (activity2.lastPitchIndex >= 0 && activity2.activeSession == null && week == activity2.requestCounter.get()) {
                        // With lastCheckFrame at zero or below there is no progress to compute,
                        // but the tick still reposts below.
                        if (this.activity.lastCheckFrame > 0) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            KaraokeActivity activity3 = this.activity;
                            long j = uptimeMillis - activity3.lastUpdateFrame;
                            long j2 = activity3.lastSeekFrame;
                            // Once the time limit has passed, cancel the running request instead of reporting progress
                            if (j2 > 0 && j >= j2) {
                                // The token is rechecked against both counters so only the request
                                // that timed out is cancelled.
                                if (week == activity3.requestCounter.get() && week == activity3.lastLyricsIndex) {
                                    SharedUtils.decodeString(6713663942804612403L);
                                    SharedUtils.decodeString(6713664011524089139L);
                                    SharedUtils.decodeString(6713664144668075315L);
                                    CancelToken decoder = activity3.audioDecoder;
                                    if (decoder != null) {
                                        decoder.cancelled = true;
                                    }
                                    LyricsNets.cancelAll();
                                    activity3.resetPlaybackState();
                                    activity3.setStatus(activity3.getString(2131951976), false);
                                    activity3.updateTrackListState();
                                }
                                // Returning without reposting ends the loop after a timeout,
                                // whether or not anything was cancelled.
                                return;
                            }
                            int l = activity3.lastOffset;
                            // A stored cap of 1 or less is treated as 12.
                            if (l <= 1) {
                                l = 12;
                            }
                            // Elapsed time over lastCheckFrame, capped. Example: 3000 ms elapsed
                            // and lastCheckFrame 10000 give 3000*100/10000 = 30, so a cap of 50
                            // shows 30 and a cap of 12 shows 12.
                            lastOffset = Math.min((int) (j * 100 / activity3.lastCheckFrame), l);
                            activity3.runOnUiThread(new ProgressSeekTask(week, activity3, lastOffset, 0));
                        }
                        KaraokeActivity activity5 = this.activity;
                        // The repost depends on the same checks, read again after the progress
                        // post.
                        if (activity5.lastPitchIndex >= 0 && week == activity5.requestCounter.get()) {
                            SplitterViewHolder builder = this.activity.binding;
                            // Kotlin's lateinit access error is raised if binding is null at this
                            // point.
                            if (builder == null) {
                                Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713713553971848499L));
                                throw null;
                            }
                            builder.rootLayout.postDelayed(this, 400L);
                            break;
                        } else {
                            break;
                        }
                    }
                }
                return;
            }
            default: {
                KaraokeActivity activity = this.activity;
                if (activity.binding == null || activity.isFinishing() || this.activity.isDestroyed()) {
                    return;
                }
                KaraokeRecorder recorder = this.activity.recorder;
                // Once the recorder is absent or stopped, this return leaves nothing reposting the
                // tick.
                if ((recorder == null || !recorder.running.get())) {
                    return;
                }
                // Elapsed time is measured on the uptime clock against meterStartMs, which
                // KaraokeActivity sets when it starts this tick.
                long durationMs = SystemClock.uptimeMillis() - this.activity.meterStartMs;
                SplitterViewHolder builder2 = this.activity.binding;
                if (builder2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713612068189611315L));
                    throw null;
                }
                int i2 = 2131952002;
                // The elapsed milliseconds are formatted by the activity's timeFormat and inserted
                // into a string resource as its format argument.
                builder2.sheetTitle.setText(this.activity.getString(i2, this.activity.timeFormat.format(Long.valueOf(durationMs))));
                SplitterViewHolder builder2b = this.activity.binding;
                if (builder2b == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713612102549349683L));
                    throw null;
                }
                // Reposting every 500 ms keeps the title live until one of the checks above fails.
                builder2b.rootLayout.postDelayed(this, 500L);
                break;
            }
        }
    }
}
