/*
 * Lets the user combine several audio tracks. It loads the tracks passed in the starting intent,
 * plus any added later through an activity result, and gives each track its own prepared but
 * paused player keyed by track id. The longest track becomes the active player, and its listener
 * drives the mix view. The mix action pauses playback, logs the track count and longest duration,
 * shows a progress fragment for the active track, and launches an export coroutine. FFmpeg
 * statistics come back through postUpdate and go to the handler. onDestroy reports the session and
 * releases all players and loudness enhancers.
 */
package ai.vocal.remover.splitter.ui.activity;

import ai.vocal.remover.splitter.audio.edit.view.MixView;
import ai.vocal.remover.splitter.ui.view.ProgressFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.antonkarpenko.ffmpegkit.FFmpegKitConfig;
import com.antonkarpenko.ffmpegkit.FFmpegSession;
import com.antonkarpenko.ffmpegkit.Statistics;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import unnamed.ActionHandler;
import unnamed.ActivityMixBinding;
import unnamed.AnalyticsEvents;
import unnamed.AppServices;
import unnamed.AudioMeta;
import unnamed.AudioPlayer;
import unnamed.AudioTaskQueue;
import unnamed.BaseActivity;
import unnamed.CallbackRunnable;
import unnamed.Checks;
import unnamed.ContextUtils;
import unnamed.ControlClickListener;
import unnamed.DispatchTask;
import unnamed.MixExportCoroutine;
import unnamed.MixListener;
import unnamed.PlayerEventListener;
import unnamed.SessionTracker;
import unnamed.SharedUtils;
import unnamed.VolumeMetaClickListener;

/**
 * The binding, analyticsLogger and lifecycleTracker are assigned in onCreate; methods that read
 * them first throw an uninitialized-property exception instead of failing later with a plain null
 * pointer.
 */
public final class MixActivity extends BaseActivity implements ActionHandler, MixListener {

    public AudioMeta selectedAudio;
    public ProgressFragment progressFragment;
    public AudioTaskQueue analyticsLogger;
    public SessionTracker lifecycleTracker;
    /**
     * Id of the longest track, whose player receives a PlayerEventListener. It keeps its default
     * of 0 until a track is loaded.
     */
    public long activePlayerId;
    public FFmpegSession ffmpegSession;
    /**
     * Reason reported in onDestroy when the activity is finishing rather than being recreated for
     * a configuration change.
     */
    public String stopReason = SharedUtils.decodeString(6713706523110384947L);
    public String title;
    /** The file that the running mix is written to. */
    public String outputPath;
    public final String logTag = SharedUtils.decodeString(6713706471570777395L);
    public ActivityMixBinding binding;
    public final DispatchTask progressUpdater = new DispatchTask(15, this);

    /**
     * Track id (a boxed Long) to AudioPlayer, one entry per loaded track. The map is raw, so every
     * read casts the value back to AudioPlayer.
     */
    public final HashMap players = new HashMap<>();

    /**
     * Its LoudnessEnhancer values are released in onDestroy alongside the players.
     */
    public final HashMap loudnessEnhancers = new HashMap<>();
    /**
     * AudioMeta entries for every selected track, in the order they were added; mix refuses to run
     * with fewer than two.
     */
    public final ArrayList audioList = new ArrayList<>();

    @Override
    public final void cancelProcessing(boolean isSuccesfulyCancelled) {
        // Only a true flag acts; false returns without logging or cancelling anything. The logger
        // is checked before the native cancel is requested, so a missing logger throws and nothing
        // is cancelled.
        if (isSuccesfulyCancelled) {
            AudioTaskQueue audioTaskQueue = this.analyticsLogger;
            if (audioTaskQueue != null) {
                audioTaskQueue.logAction(SharedUtils.decodeString(6713707661276718387L));
                FFmpegKitConfig.nativeFFmpegCancel(0L);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713707588262274355L));
                throw null;
            }
        }
    }

    @Override
    public final void postUpdate(Statistics frameData) {
        SharedUtils.decodeString(6713707407873647923L);
        // The statistics are not handled here; they are wrapped in a CallbackRunnable (variant 3)
        // and posted to the activity's handler. onDestroy clears that handler, so late updates are
        // dropped.
        this.handler.post(new CallbackRunnable(this, 3, frameData));
    }

    /**
     * Rewinds every player to position 0 and pauses it, then moves the mix view's cursor to 0, so
     * the view and all players agree on the start position.
     */
    public final void resetPlayback() {
        for (Map.Entry entry : (Set<Map.Entry>) this.players.entrySet()) {
            AudioPlayer audioPlayer = (AudioPlayer) entry.getValue();
            audioPlayer.seekTo(0L);
            ((AudioPlayer) entry.getValue()).setPlayWhenReady(false);
        }
        // The players are reset before the binding check, so a missing binding throws only after
        // playback is already rewound.
        ActivityMixBinding activityTrimBinding = this.binding;
        if (activityTrimBinding != null) {
            ((MixView) activityTrimBinding.mixView).setPlayPosition(0L);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713707137290708275L));
            throw null;
        }
    }

    /**
     * Pauses playback, logs the mix start, shows progress for the active track, and hands the
     * actual export to MixExportCoroutine.
     */
    public final void mix(View view) {
        Intrinsics.checkNotNullParameter(view, SharedUtils.decodeString(6713707171650446643L));
        ArrayList arrayList = this.audioList;
        // With zero or one track the method returns silently: nothing is paused, logged or
        // launched.
        if (arrayList.size() < 2) {
            return;
        }
        // Only players that are currently playing are paused; idle ones are left untouched.
        Iterator it = this.players.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (((AudioPlayer) entry.getValue()).isPlaying()) {
                ((AudioPlayer) entry.getValue()).setPlayWhenReady(false);
            }
        }
        // The session tracker is counted before the analytics logger is checked, so if the logger
        // is missing the count is already recorded when the exception is thrown.
        SessionTracker sessionTracker = this.lifecycleTracker;
        if (sessionTracker == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713707201715217715L));
            throw null;
        }
        SessionTracker.incrementCount(sessionTracker, SharedUtils.decodeString(6713707270434694451L));
        AudioTaskQueue audioTaskQueue = this.analyticsLogger;
        if (audioTaskQueue == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713707300499465523L));
            throw null;
        }
        // The longest duration is found by a linear scan. For example, durations 3000, 5000 and
        // 4000 give maxDuration 5000, logged with size 3.
        int size = arrayList.size();
        Iterator it2 = arrayList.iterator();
        // longest duration among the selected tracks
        Long maxDuration;
        // An empty list yields null, which is logged as 0. Past the size check above, the list
        // always has at least two entries.
        if (!it2.hasNext()) {
            maxDuration = null;
        } else {
            maxDuration = ((AudioMeta) it2.next()).duration;
            while (it2.hasNext()) {
                Long l2 = ((AudioMeta) it2.next()).duration;
                // A strict less-than comparison means that among equal durations the first one
                // found is kept.
                if (((Comparable) maxDuration).compareTo(l2) < 0) {
                    maxDuration = l2;
                }
            }
        }
        audioTaskQueue.logStart(size, maxDuration != null ? maxDuration.longValue() : 0L, SharedUtils.decodeString(6713707390693778739L));
        // If show returns null, no track is attached to a progress view, but the export is still
        // launched.
        ProgressFragment progressFragment = ProgressFragment.show(this, this);
        this.progressFragment = progressFragment;
        if (progressFragment != null) {
            Object activeAudio = null;
            // Looks for the track whose id matches activePlayerId. If none matches, null is passed
            // to setAudioMeta.
            Iterator it3 = arrayList.iterator();
            while (it3.hasNext()) {
                Object next = it3.next();
                if (((AudioMeta) next).id == this.activePlayerId) {
                    activeAudio = next;
                    break;
                }
            }
            progressFragment.setAudioMeta((AudioMeta) activeAudio);
        }
        CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        CoroutineDispatcher taskDispatcher = Dispatchers.getDefault();
        // The coroutine runs on the main dispatcher and receives this activity, so it can read the
        // track list and the players.
        AppServices.launch(scope, Dispatchers.getMain(), new MixExportCoroutine(this, null), 2);
    }

    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AudioMeta audioMeta;
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 is handled here; any other result is left entirely to the
        // superclass.
        if (requestCode != 1000) {
            return;
        }
        // -1 is Activity.RESULT_OK. A cancelled or failed pick is ignored.
        if (resultCode == -1) {
            if (data != null) {
                audioMeta = (AudioMeta) data.getParcelableExtra(SharedUtils.decodeString(6713707699931424051L));
            } else {
                audioMeta = null;
            }
            // A result without the expected parcelable extra adds nothing.
            if (audioMeta == null) {
                return;
            }
            this.audioList.add(audioMeta);
            HashMap hashMap = this.players;
            // The new track takes over as active only when it is strictly longer than the current
            // active player. For example, with an active duration of 4000, a new 4000 track leaves
            // it unchanged, while a new 6000 track becomes active.
            if (hashMap.get(Long.valueOf(this.activePlayerId)) != null) {
                AudioPlayer audioPlayer = (AudioPlayer) hashMap.get(Long.valueOf(this.activePlayerId));
                Long duration;
                if (audioPlayer != null) {
                    duration = audioPlayer.getDuration();
                } else {
                    duration = null;
                }
                // Throws if the active player has no duration yet, so this path assumes the active
                // player has already loaded its media.
                Checks.checkNotNull(duration);
                if (duration.longValue() < audioMeta.duration) {
                    this.activePlayerId = audioMeta.id;
                }
            } else {
                // No player exists for the current id, such as after starting with no tracks, so
                // the newly picked track becomes active by default.
                this.activePlayerId = audioMeta.id;
            }
            // A builder can build only one player, so each track gets its own builder.
            ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, new DefaultMediaSourceFactory(this));
            AudioPlayer audioPlayer2 = new AudioPlayer(playerBuilder);
            SharedUtils.decodeString(6713707742881097011L);
            // Repeat mode 0 turns looping off, so each track plays once. setPlayWhenReady(false)
            // keeps it paused after prepare.
            audioPlayer2.setRepeatMode(0);
            audioPlayer2.setPlayWhenReady(false);
            audioPlayer2.setMediaItem(MediaItem.fromUri(Uri.parse(audioMeta.uri)));
            audioPlayer2.prepare();
            // The existing players are rewound before the new one is stored, so all tracks line up
            // at position 0. The new player starts at 0 anyway.
            resetPlayback();
            hashMap.put(Long.valueOf(audioMeta.id), audioPlayer2);
            // A listener (variant 1) is attached only when the new track became active. Otherwise
            // the new player gets no listener.
            if (this.activePlayerId == audioMeta.id) {
                audioPlayer2.addListener(new PlayerEventListener(1, this));
            }
            ActivityMixBinding activityTrimBinding = this.binding;
            if (activityTrimBinding != null) {
                ((MixView) activityTrimBinding.mixView).recalculateDuration();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713707781535802675L));
                throw null;
            }
        }
    }

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Each required child is looked up in turn. i3 always holds the id being checked, so if a
        // lookup fails, the exception after the chain names exactly that view.
        View inflate = layoutInflater.inflate(2131558436, null, false);
        int i3 = 2131361852;
        // This view and a few others are only checked for presence; they are not kept in the
        // binding.
        if (((LinearLayout) Checks.findChildViewById(inflate, 2131361852)) != null) {
            i3 = 2131361883;
            TextView textView = (TextView) Checks.findChildViewById(inflate, 2131361883);
            if (textView != null) {
                i3 = 2131362057;
                TextView textView2 = (TextView) Checks.findChildViewById(inflate, 2131362057);
                if (textView2 != null) {
                    i3 = 2131362476;
                    if (((FrameLayout) Checks.findChildViewById(inflate, 2131362476)) != null) {
                        i3 = 2131362481;
                        MixView mixView = (MixView) Checks.findChildViewById(inflate, 2131362481);
                        if (mixView != null) {
                            i3 = 2131362645;
                            ImageView imageView = (ImageView) Checks.findChildViewById(inflate, 2131362645);
                            if (imageView != null) {
                                i3 = 2131362702;
                                ImageView imageView2 = (ImageView) Checks.findChildViewById(inflate, 2131362702);
                                if (imageView2 != null) {
                                    i3 = 2131362703;
                                    ImageView imageView3 = (ImageView) Checks.findChildViewById(inflate, 2131362703);
                                    if (imageView3 != null) {
                                        i3 = 2131362782;
                                        if (((TextView) Checks.findChildViewById(inflate, 2131362782)) != null) {
                                            i3 = 2131362965;
                                            Toolbar toolbar = (Toolbar) Checks.findChildViewById(inflate, 2131362965);
                                            if (toolbar != null) {
                                                i3 = 2131362984;
                                                if (((ConstraintLayout) Checks.findChildViewById(inflate, 2131362984)) != null) {
                                                    i3 = 2131362989;
                                                    TextView textView3 = (TextView) Checks.findChildViewById(inflate, 2131362989);
                                                    if (textView3 != null) {
                                                        i3 = 2131363078;
                                                        TextView textView4 = (TextView) Checks.findChildViewById(inflate, 2131363078);
                                                        if (textView4 != null) {
                                                            ConstraintLayout rootLayout = (ConstraintLayout) inflate;
                                                            this.binding = new ActivityMixBinding(rootLayout, textView, textView2, mixView, imageView, imageView2, imageView3, toolbar, textView3, textView4);
                                                            SharedUtils.decodeString(6713706535995286835L);
                                                            setContentView(rootLayout);
                                                            Context applicationContext = getApplicationContext();
                                                            // Both trackers are built from the application
                                                            // context rather than the activity, so they do not
                                                            // hold this activity.
                                                            this.analyticsLogger = AnalyticsEvents.createWorkflowTracker(applicationContext, ContextUtils.resolveString(6713706634779534643L, applicationContext, 6713706742153717043L), SharedUtils.decodeString(6713706767923520819L));
                                                            Context applicationContext2 = getApplicationContext();
                                                            SessionTracker createEventTracker = AnalyticsEvents.createEventTracker(applicationContext2, ContextUtils.resolveString(6713706785103390003L, applicationContext2, 6713706909657441587L));
                                                            this.lifecycleTracker = createEventTracker;
                                                            // Registering the session tracker as a lifecycle
                                                            // observer lets it follow this activity's lifecycle
                                                            // events; onDestroy also reports to it directly.
                                                            getLifecycle().addObserver(createEventTracker);
                                                            ImmersionBar statusBar = ImmersionBar.with(this);
                                                            Checks.checkNotNull(statusBar);
                                                            // statusBarColor only stores the setting; it takes
                                                            // effect when init() is called on the next line.
                                                            statusBar.statusBarColor(2131100792);
                                                            statusBar.init();
                                                            ActivityMixBinding activityTrimBinding = this.binding;
                                                            if (activityTrimBinding != null) {
                                                                MixView mixView2 = (MixView) activityTrimBinding.mixView;
                                                                Toolbar toolbar2 = (Toolbar) activityTrimBinding.toolbar;
                                                                setSupportActionBar(toolbar2);
                                                                ActionBar actionBar = getSupportActionBar();
                                                                Checks.checkNotNull(actionBar);
                                                                actionBar.setDisplayHomeAsUpEnabled(true);
                                                                actionBar.setHomeButtonEnabled(true);
                                                                Drawable navigationIcon = toolbar2.getNavigationIcon();
                                                                if (navigationIcon != null) {
                                                                    // -1 is the colour int with all ARGB bits set, which
                                                                    // is opaque white. SRC_IN tints the up arrow that
                                                                    // white.
                                                                    navigationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
                                                                }
                                                                // A missing extra leaves audioList empty. The view
                                                                // is still set up, and the player loop below simply
                                                                // runs zero times.
                                                                ArrayList parcelableArrayListExtra = getIntent().getParcelableArrayListExtra(SharedUtils.decodeString(6713707038506460467L));
                                                                ArrayList arrayList = this.audioList;
                                                                if (parcelableArrayListExtra != null) {
                                                                    arrayList.addAll(parcelableArrayListExtra);
                                                                }
                                                                mixView2.setAudioList(arrayList);
                                                                mixView2.setListener(this);
                                                                ((TextView) activityTrimBinding.firstTextView).setOnClickListener(new ControlClickListener(this, 0));
                                                                ((TextView) activityTrimBinding.secondTextView).setOnClickListener(new VolumeMetaClickListener(this, 8, activityTrimBinding));
                                                                ((TextView) activityTrimBinding.fourthTextView).setOnClickListener(new ControlClickListener(this, 1));
                                                                ((TextView) activityTrimBinding.thirdTextView).setOnClickListener(new ControlClickListener(this, 2));
                                                                ((ImageView) activityTrimBinding.firstImageView).setOnClickListener(new ControlClickListener(this, 3));
                                                                ((ImageView) activityTrimBinding.thirdImageView).setOnClickListener(new ControlClickListener(this, 4));
                                                                ((ImageView) activityTrimBinding.secondImageView).setOnClickListener(new ControlClickListener(this, 5));
                                                                // Builds one prepared, paused, non-repeating player
                                                                // per track, keyed by the track's id. A track with a
                                                                // duplicate id replaces the earlier player in the
                                                                // map.
                                                                Iterator it = arrayList.iterator();
                                                                AudioMeta audioMeta = null;
                                                                while (it.hasNext()) {
                                                                    AudioMeta audioMeta2 = (AudioMeta) it.next();
                                                                    ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this, new DefaultMediaSourceFactory(this));
                                                                    AudioPlayer audioPlayer = new AudioPlayer(playerBuilder);
                                                                    SharedUtils.decodeString(6713707098636002611L);
                                                                    audioPlayer.setRepeatMode(0);
                                                                    audioPlayer.setPlayWhenReady(false);
                                                                    audioPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(audioMeta2.uri)));
                                                                    audioPlayer.prepare();
                                                                    this.players.put(Long.valueOf(audioMeta2.id), audioPlayer);
                                                                    // the longest track becomes the active player
                                                                    if (audioMeta != null && audioMeta.duration >= audioMeta2.duration) {
                                                                        // Ties keep the earlier track. For durations 3000,
                                                                        // 5000 and 5000, the second track stays active.
                                                                        continue;
                                                                    }
                                                                    this.activePlayerId = audioMeta2.id;
                                                                    audioMeta = audioMeta2;
                                                                }
                                                                // With no tracks, the lookup finds nothing and no
                                                                // listener is attached. The activity then waits for
                                                                // a track added through onActivityResult.
                                                                AudioPlayer audioPlayer2 = (AudioPlayer) this.players.get(Long.valueOf(this.activePlayerId));
                                                                if (audioPlayer2 != null) {
                                                                    audioPlayer2.addListener(new PlayerEventListener(0, this));
                                                                    return;
                                                                }
                                                                return;
                                                            }
                                                            // Reached only if the binding assigned just above
                                                            // were somehow null.
                                                            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713707004146722099L));
                                                            throw null;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required view is missing from the inflated layout; the message carries
        // the resource name of the id in i3.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i3)));
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        SessionTracker sessionTracker = this.lifecycleTracker;
        if (sessionTracker != null) {
            // A configuration change reports its own reason instead of stopReason, so a recreation
            // is told apart from a real exit.
            sessionTracker.reportSession(isChangingConfigurations() ? SharedUtils.decodeString(6713707545312601395L) : this.stopReason);
            // Drops pending runnables, including statistics posted by postUpdate, so none of them
            // touch the UI or players after release.
            this.handler.removeCallbacksAndMessages(null);
            HashMap hashMap = this.players;
            Iterator it = hashMap.entrySet().iterator();
            // Each player and enhancer is released before the players map is cleared, so nothing
            // is left holding decoder or audio-effect resources. The enhancer map keeps its
            // entries.
            while (it.hasNext()) {
                ((AudioPlayer) ((Map.Entry) it.next()).getValue()).release();
            }
            Iterator it2 = this.loudnessEnhancers.entrySet().iterator();
            while (it2.hasNext()) {
                ((LoudnessEnhancer) ((Map.Entry) it2.next()).getValue()).release();
            }
            hashMap.clear();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713707476593124659L));
        throw null;
    }

    @Override // androidx.activity.ComponentActivity, android.app.Activity
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, SharedUtils.decodeString(6713707446528353587L));
        // 16908332 is android.R.id.home, the up button enabled in onCreate; pressing it simply
        // finishes the activity.
        if (item.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
