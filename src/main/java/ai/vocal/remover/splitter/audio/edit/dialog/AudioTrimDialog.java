/*
 * Bottom sheet that previews an audio file and lets the user choose a start and end with a trim
 * view. It shows the start, end and selected length. On confirm it hands the range to the mix
 * activity, which trims the audio in a coroutine. onViewCreated reads the AudioMeta argument and
 * builds the player. The trim view's callbacks keep startTime, endTime and the player position in
 * step. onDestroyView stops the progress runnable and releases the player.
 */
package ai.vocal.remover.splitter.audio.edit.dialog;

import ai.vocal.remover.splitter.audio.edit.view.AudioTrimView;
import ai.vocal.remover.splitter.ui.activity.MixActivity;
import ai.vocal.remover.splitter.ui.view.ProgressFragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AudioMeta;
import unnamed.TrimCallback;
import unnamed.AppServices;
import unnamed.AudioPlayer;
import unnamed.MixListener;
import unnamed.PlayerEventListener;
import unnamed.TrimAudioWork;
import unnamed.TrimClickListener;
import unnamed.TrimProgressRunnable;

public class AudioTrimDialog extends BottomSheetDialogFragment implements TrimCallback {

    private static final String TAG = "AudioTrimDialog";
    private AudioMeta audioMeta;
    private TextView endTextView;
    /**
     * Milliseconds, like startTime.
     */
    private long endTime;
    private MixListener listener;
    public AudioPlayer player;
    private TextView startTextView;
    private long startTime;
    private TextView totalTextView;
    public AudioTrimView trimView;
    /**
     * Main-looper handler; its progress callback is removed in onDestroyView so it cannot run
     * after the player is released.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.US);
    public final TrimProgressRunnable progressRunnable = new TrimProgressRunnable(this);

    /**
     * The listener is cast to MixActivity, so whatever is passed to setOnTrimListener must be one.
     */
    public final void trim() {
        MixListener trimListener = this.listener;
        if (trimListener != null) {
            AudioMeta audioMeta = this.audioMeta;
            long start = this.startTime;
            long end = this.endTime;
            MixActivity mixActivity = (MixActivity) trimListener;
            // Work starts only if a handle was moved more than 100 ms in from an edge; e.g. start
            // 50 and end at duration minus 80 trims nothing, and the dialog just closes.
            if (audioMeta != null && (start > 100 || audioMeta.duration - end > 100)) {
                ProgressFragment progressFragment = ProgressFragment.show(mixActivity, mixActivity);
                mixActivity.progressFragment = progressFragment;
                if (progressFragment != null) {
                    progressFragment.setAudioMeta(audioMeta);
                }
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                // Runs in the activity's lifecycle scope, so the trim is cancelled if the activity
                // is destroyed, even though this dialog closes right away.
                AppServices.launch(LifecycleOwnerKt.getLifecycleScope(mixActivity), Dispatchers.getMain(), new TrimAudioWork(audioMeta, mixActivity, start, end, null), 2);
            }
        }
        // Reached on every path; the allowing-state-loss form avoids an exception when the host
        // state is already saved.
        dismissAllowingStateLoss();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // Inflated without attaching to the parent, since the dialog attaches the returned view
        // itself.
        ViewGroup root = (ViewGroup) layoutInflater.inflate(2131558466, viewGroup, false);
        root.findViewById(2131362010).setOnClickListener(new TrimClickListener(this, 0));
        root.findViewById(2131362825).setOnClickListener(new TrimClickListener(this, 1));
        this.trimView = (AudioTrimView) root.findViewById(2131361915);
        this.startTextView = (TextView) root.findViewById(2131362884);
        this.endTextView = (TextView) root.findViewById(2131362127);
        this.totalTextView = (TextView) root.findViewById(2131362971);
        // UTC keeps elapsed milliseconds free of a zone offset, e.g. 65000 formats as 01:05.
        this.timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.trimView.setCallback(this);
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.mHandler.removeCallbacks(this.progressRunnable);
        // Frees the player created in onViewCreated.
        this.player.release();
    }

    @Override
    public void onSeek(long positionMs) {
        this.player.seekTo(positionMs);
    }

    @Override
    public void onTrimSeek(long startTime, long endTime) {
        // Only a changed handle moves the player, so the preview plays from the handle being
        // dragged; if both changed, the last seek leaves it at endTime.
        if (this.startTime != startTime) {
            this.startTime = startTime;
            this.player.seekTo(startTime);
        }
        if (this.endTime != endTime) {
            this.endTime = endTime;
            this.player.seekTo(endTime);
        }
        this.startTextView.setText(this.timeFormat.format(Long.valueOf(this.startTime)));
        this.endTextView.setText(this.timeFormat.format(Long.valueOf(this.endTime)));
        // The total is end minus start, e.g. 30000 and 95000 give 01:05.
        this.totalTextView.setText(this.timeFormat.format(Long.valueOf(this.endTime - this.startTime)));
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((View) view.getParent()).setBackgroundColor(0);
        ((BottomSheetDialog) getDialog()).getBehavior().setDraggable(false);
        // The argument must be a parcelable stored under "AudioMeta", because its duration and uri
        // are read right after.
        this.audioMeta = (AudioMeta) getArguments().getParcelable("AudioMeta");
        this.startTextView.setText(this.timeFormat.format(0));
        this.endTextView.setText(this.timeFormat.format(Long.valueOf(this.audioMeta.duration)));
        this.totalTextView.setText(this.timeFormat.format(Long.valueOf(this.audioMeta.duration)));
        this.trimView.setAudioMeta(this.audioMeta);
        // The selection starts as the whole track, so a trim without moving a handle keeps it all.
        this.endTime = this.audioMeta.duration;
        Context context = getContext();
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(context, new DefaultMediaSourceFactory(getContext()));
        this.player = new AudioPlayer(playerBuilder);
        // Playback starts by itself once prepare completes.
        this.player.setPlayWhenReady(true);
        this.player.setMediaItem(MediaItem.fromUri(Uri.parse(this.audioMeta.uri)));
        this.player.addListener(new PlayerEventListener(3, this));
        this.player.prepare();
    }

    public void setOnTrimListener(MixListener listener) {
        this.listener = listener;
    }
}
