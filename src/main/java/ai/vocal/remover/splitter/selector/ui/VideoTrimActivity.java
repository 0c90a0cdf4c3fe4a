/*
 * Hosts a screen that plays one video, chosen through the launching intent, above a trim bar whose
 * thumbnail strip is drawn from frames of that video. onCreate builds the view binding, the two
 * trackers, the frame extractor, the duration, the trim-bar listeners and an ExoPlayer, in that
 * order. onPause and onResume stop playback and pause or resume a GL video surface. onDestroy
 * reports the session and releases the player, the extractor threads and the trim animation.
 * Processing callbacks from ActionHandler cancel native FFmpeg work or post statistics to the
 * activity's handler. The fields are shared with helper objects that receive this activity as a
 * constructor argument.
 */
package ai.vocal.remover.splitter.selector.ui;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.view.ProgressFragment;
import ai.vocal.remover.splitter.video.edit.view.TrimView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.antonkarpenko.ffmpegkit.FFmpegKitConfig;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.gyf.immersionbar.ImmersionBar;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.antonkarpenko.ffmpegkit.Statistics;

import androidx.appcompat.app.ActionBar;
import kotlin.jvm.internal.Ref;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.ActionHandler;
import unnamed.ActivityTrimBinding;
import unnamed.AnalyticsEvents;
import unnamed.AudioTaskQueue;
import unnamed.BaseActivity;
import unnamed.BaseRepository;
import unnamed.CallbackRunnable;
import unnamed.Checks;
import unnamed.RuntimeChecks;
import unnamed.ClickHandler;
import unnamed.ContextUtils;
import unnamed.SongInfo;
import unnamed.DispatchTask;
import unnamed.FetchFrameListener;
import com.antonkarpenko.ffmpegkit.FFmpegSession;
import unnamed.PlayerEventListener;
import unnamed.SessionTracker;
import unnamed.SharedUtils;
import unnamed.Throttle;
import unnamed.TrimSeekListener;
import unnamed.VideoFrameExtractor;
import kotlin.jvm.internal.Intrinsics;

/**
 * The binding is created only in onCreate, so any method that reaches a null binding throws
 * through RuntimeChecks.throwUninitialized instead of running on.
 */
public final class VideoTrimActivity extends BaseActivity implements ActionHandler {
    public ActivityTrimBinding binding;
    public ProgressFragment progressFragment;
    /**
     * Created in onCreate by AnalyticsEvents.createWorkflowTracker, and used in cancelProcessing
     * to log the cancel before native FFmpeg work is stopped.
     */
    public AudioTaskQueue taskRunner;
    /**
     * Registered as a lifecycle observer in onCreate; onDestroy requires it to be set and throws
     * if it is null.
     */
    public SessionTracker sessionManager;
    /**
     * Stays null when its constructor throws in onCreate; in that case the activity finishes at
     * once, and onDestroy skips the extractor cleanup.
     */
    public VideoFrameExtractor frameExtractor;
    public FFmpegSession timeHolder;
    public SongInfo videoItem;
    /**
     * Nothing in this class reads or writes these trim and output fields, so their values come
     * only from the helper objects that are given this activity.
     */
    public boolean isTrimming;
    public String outputPath;
    /**
     * Set once in onCreate from the extractor or the item, and formatted with timeFormat into the
     * duration label.
     */
    public long durationMs;
    /**
     * startTime stays at its default of 0 here, and endTime starts at the full duration, so the
     * first range covers the whole video.
     */
    public long startTime;
    public long endTime;
    /** Set once the trim handles were first moved, so that the first move is logged once. */
    public boolean trimChanged;
    /**
     * Both helpers are built with a numeric code and, for DispatchTask, a reference to this
     * activity; what the codes select is decided inside those classes.
     */
    public final Throttle throttleQueue = new Throttle(4);
    /**
     * onDestroy passes this value to the session tracker unless the activity is being destroyed
     * for a configuration change.
     */
    public String sessionId = SharedUtils.decodeString(6713678940830410035L);
    public final String tag = SharedUtils.decodeString(6713678794801521971L);
    /**
     * timeFormat gets a UTC zone in onCreate and dateFormat does not, so only timeFormat is fit
     * for formatting durations.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat(SharedUtils.decodeString(6713678872110933299L), Locale.US);
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(SharedUtils.decodeString(6713678897880737075L), Locale.US);
    public final DispatchTask refreshTask = new DispatchTask(24, VideoTrimActivity.this);
    
    /**
     * The cleanup runs in a fixed order: call the superclass, report the session, release the
     * player, free the extractor, stop the trim animation, then clear the handler. If the session
     * tracker or the binding is null, it throws before the later steps run.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        SessionTracker sessionTracker = this.sessionManager;
        if (sessionTracker != null) {
            // A configuration change such as a rotation reports a fixed decoded string instead of
            // sessionId, which keeps a recreated activity apart from a session that has really
            // ended.
            sessionTracker.reportSession(isChangingConfigurations() ? SharedUtils.decodeString(6713671832659535155L) : sessionId);
            ActivityTrimBinding activityTrimBinding = this.binding;
            if (activityTrimBinding != null) {
                // PlayerView.getPlayer returns null if no player was attached, which happens when
                // onCreate finished early; the null check covers that path.
                PlayerView playerView = (PlayerView) activityTrimBinding.playerView;
                Player player = playerView.getPlayer();
                if (player != null) {
                    player.release();
                }
                // The retriever release sits in its own try so that an exception there still lets
                // both executors be shut down. shutdownNow interrupts running tasks and drops
                // queued frame work.
                VideoFrameExtractor videoFrameExtractor = this.frameExtractor;
                if (videoFrameExtractor != null) {
                    try {
                        videoFrameExtractor.retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    videoFrameExtractor.backgroundExecutor.shutdownNow();
                    videoFrameExtractor.decodeExecutor.shutdownNow();
                }
                ActivityTrimBinding activityTrimBinding2 = this.binding;
                if (activityTrimBinding2 != null) {
                    TrimView trimView = (TrimView) activityTrimBinding2.trimView;
                    // The animator is cancelled only while it runs, so an idle or never-created
                    // animator is left untouched.
                    ValueAnimator valueAnimator = trimView.currentAnimator;
                    if (valueAnimator != null && valueAnimator.isRunning()) {
                        trimView.currentAnimator.cancel();
                    }
                    // A null token removes every pending callback and message. This includes any
                    // CallbackRunnable queued by postUpdate, so none runs against the destroyed
                    // views.
                    this.handler.removeCallbacksAndMessages(null);
                    return;
                }
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713671909968946483L));
                throw null;
            }
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713671875609208115L));
            throw null;
        }
        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713671763940058419L));
        throw null;
    }

    /**
     * 16908332 is the platform id android.R.id.home. Because onCreate enables the Up arrow,
     * tapping it closes this screen; any other item goes to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Checks.checkNotNullParameter(menuItem, SharedUtils.decodeString(6713671682335679795L));
        if (menuItem.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * When the extractor cannot be built for the given path, the activity finishes and returns
     * before any listener or player exists. When a required view is missing from the layout, it
     * throws NullPointerException.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Times are lengths in milliseconds, so they are formatted in UTC.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Each required child is looked up in turn, and i is updated just before each lookup. If a
        // lookup returns null, the nesting falls through to the final throw, which names the
        // resource of the last id tried.
        View inflate = getLayoutInflater().inflate(R.layout.activity_trim, null, false);
        int i = R.id.close_btn;
        ImageView imageView = (ImageView) Checks.findChildViewById(inflate, R.id.close_btn);
        if (imageView != null) {
            i = R.id.current_time;
            TextView textView = (TextView) Checks.findChildViewById(inflate, R.id.current_time);
            if (textView != null) {
                i = R.id.done;
                TextView textView2 = (TextView) Checks.findChildViewById(inflate, R.id.done);
                if (textView2 != null) {
                    i = R.id.frameLayout;
                    // The frameLayout and title views are only checked for presence and are not
                    // passed to the binding.
                    if (((FrameLayout) Checks.findChildViewById(inflate, R.id.frameLayout)) != null) {
                        i = R.id.judf;
                        PlayerView playerView = (PlayerView) Checks.findChildViewById(inflate, R.id.judf);
                        if (playerView != null) {
                            i = R.id.linearProgressIndicator;
                            LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) Checks.findChildViewById(inflate, R.id.linearProgressIndicator);
                            if (linearProgressIndicator != null) {
                                i = R.id.process;
                                TextView textView3 = (TextView) Checks.findChildViewById(inflate, R.id.process);
                                if (textView3 != null) {
                                    i = R.id.title;
                                    if (((TextView) Checks.findChildViewById(inflate, R.id.title)) != null) {
                                        i = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar) Checks.findChildViewById(inflate, R.id.toolbar);
                                        if (toolbar != null) {
                                            i = R.id.toolbar_title;
                                            TextView textView4 = (TextView) Checks.findChildViewById(inflate, R.id.toolbar_title);
                                            if (textView4 != null) {
                                                i = R.id.zoomView;
                                                TrimView trimView = (TrimView) Checks.findChildViewById(inflate, R.id.zoomView);
                                                if (trimView != null) {
                                                    // The root of activity_trim is cast to
                                                    // ConstraintLayout, so changing the root element
                                                    // type in the layout breaks this cast.
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                    ActivityTrimBinding activityTrimBinding = new ActivityTrimBinding(constraintLayout, imageView, textView, textView2, playerView, linearProgressIndicator, textView3, toolbar, textView4, trimView);
                                                    SharedUtils.decodeString(6713678953715311923L);
                                                    this.binding = activityTrimBinding;
                                                    setContentView(constraintLayout);
                                                    Context applicationContext = getApplicationContext();
                                                    // Both trackers are built from the application
                                                    // context rather than the activity, so they do not
                                                    // hold a reference to this activity.
                                                    this.taskRunner = AnalyticsEvents.createWorkflowTracker(applicationContext, ContextUtils.resolveString(6713679052499559731L, applicationContext, 6713679159873742131L), SharedUtils.decodeString(6713679215708316979L));
                                                    Context applicationContext2 = getApplicationContext();
                                                    SessionTracker sessionTracker = AnalyticsEvents.createEventTracker(applicationContext2, ContextUtils.resolveString(6713679228593218867L, applicationContext2, 6713679353147270451L));
                                                    this.sessionManager = sessionTracker;
                                                    // Adding the tracker as an observer lets it follow
                                                    // this activity's lifecycle events until
                                                    // destruction.
                                                    getLifecycle().addObserver(sessionTracker);
                                                    ImmersionBar immersionBar = ImmersionBar.with(this);
                                                    Checks.checkNotNull(immersionBar);
                                                    // The status bar color is applied through
                                                    // ImmersionBar, and it takes effect only when init()
                                                    // is called after it.
                                                    immersionBar.statusBarColor(2131099682);
                                                    immersionBar.init();
                                                    ActivityTrimBinding activityTrimBinding2 = this.binding;
                                                    if (activityTrimBinding2 == null) {
                                                        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713679460521452851L));
                                                        throw null;
                                                    }
                                                    // The toolbar becomes the support action bar first,
                                                    // so getSupportActionBar returns non-null for the
                                                    // Up-button setup that follows.
                                                    setSupportActionBar((Toolbar) activityTrimBinding2.toolbar);
                                                    ActionBar actionBarCompat = getSupportActionBar();
                                                    Checks.checkNotNull(actionBarCompat);
                                                    actionBarCompat.setDisplayHomeAsUpEnabled(true);
                                                    actionBarCompat.setDisplayShowHomeEnabled(true);
                                                    ActivityTrimBinding activityTrimBinding3 = this.binding;
                                                    if (activityTrimBinding3 == null) {
                                                        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713679494881191219L));
                                                        throw null;
                                                    }
                                                    Toolbar toolbar2 = (Toolbar) activityTrimBinding3.toolbar;
                                                    // setColorFilter with -1 (0xFFFFFFFF, opaque white)
                                                    // in SRC_IN mode tints the back arrow white while
                                                    // keeping its shape.
                                                    Drawable navigationIcon = toolbar2.getNavigationIcon();
                                                    if (navigationIcon != null) {
                                                        navigationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
                                                    }
                                                    // The item may be absent from the intent. In that
                                                    // case the extractor gets a null path, and Uri.parse
                                                    // later receives null.
                                                    this.videoItem = (SongInfo) getIntent().getParcelableExtra(SharedUtils.decodeString(6713679529240929587L));
                                                    VideoFrameExtractor videoFrameExtractor;
                                                    // The thumbnail height is 42 dp converted to pixels
                                                    // for this display. For example, at a density of 3.0
                                                    // it is 126 px.
                                                    try {
                                                        Context applicationContext3 = getApplicationContext();
                                                        SongInfo convertedFile = this.videoItem;
                                                        String path = convertedFile != null ? convertedFile.path : null;
                                                        int thumbHeight = BaseRepository.dpToPx(this, 42.0f);
                                                        videoFrameExtractor = new VideoFrameExtractor(thumbHeight, applicationContext3, path);
                                                        this.frameExtractor = videoFrameExtractor;
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        finish();
                                                        return;
                                                    }
                                                    // Scale the video width to the thumbnail strip height
                                                    float f = videoFrameExtractor.targetHeight * 1.0f / videoFrameExtractor.height;
                                                    // The float cast avoids integer division. For
                                                    // example, a 720x1280 portrait video with a 126 px
                                                    // target gives f = 126 / 1280 ≈ 0.0984, so the width
                                                    // is about 70.9 and truncates to 70.
                                                    int scaledWidth = (int) (videoFrameExtractor.width * f);
                                                    Integer valueOf = scaledWidth;
                                                    ActivityTrimBinding activityTrimBinding4 = this.binding;
                                                    if (activityTrimBinding4 == null) {
                                                        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713670776097580339L));
                                                        throw null;
                                                    }
                                                    ((TrimView) activityTrimBinding4.trimView).setSeekMode(true);
                                                    // Prefer the extractor's duration, fall back to the item's duration
                                                    VideoFrameExtractor videoFrameExtractor2 = this.frameExtractor;
                                                    long duration;
                                                    if (videoFrameExtractor2 != null && videoFrameExtractor2.durationMs == 0L) {
                                                        SongInfo convertedFile2 = this.videoItem;
                                                        if (convertedFile2 != null && convertedFile2.duration == 0L) {
                                                            duration = 0L;
                                                        } else {
                                                            Long boxedDuration = convertedFile2 != null ? Long.valueOf(convertedFile2.duration) : null;
                                                            Checks.checkNotNull(boxedDuration);
                                                            duration = boxedDuration;
                                                        }
                                                    } else {
                                                        Long boxedDuration = videoFrameExtractor2 != null ? Long.valueOf(videoFrameExtractor2.durationMs) : null;
                                                        Checks.checkNotNull(boxedDuration);
                                                        duration = boxedDuration;
                                                    }
                                                    this.durationMs = duration;
                                                    // The handles start at both ends, so until one is
                                                    // dragged the trim range is the whole video.
                                                    this.endTime = duration;
                                                    // With a zero duration, the trim view is not
                                                    // initialized and the duration label keeps its
                                                    // layout text, but the listeners and the player are
                                                    // still set up.
                                                    if (duration != 0) {
                                                        ActivityTrimBinding activityTrimBinding5 = this.binding;
                                                        if (activityTrimBinding5 == null) {
                                                            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713670810457318707L));
                                                            throw null;
                                                        }
                                                        ((TrimView) activityTrimBinding5.trimView).initWithDuration(scaledWidth, duration);
                                                        // SimpleDateFormat treats the duration as epoch
                                                        // milliseconds, so it is formatted in UTC. These
                                                        // formatters are not thread-safe, so they are kept
                                                        // to this thread.
                                                        String format = this.timeFormat.format(Long.valueOf(this.durationMs));
                                                        // For example, a 95000 ms duration passes through
                                                        // the UTC timeFormat and shows 95 seconds of elapsed
                                                        // time, with no local-zone offset added.
                                                        Intrinsics.checkNotNullExpressionValue(format, SharedUtils.decodeString(6713670844817057075L));
                                                        ActivityTrimBinding activityTrimBinding6 = this.binding;
                                                        if (activityTrimBinding6 == null) {
                                                            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713670896356664627L));
                                                            throw null;
                                                        }
                                                        ((TextView) activityTrimBinding6.durationText).setText(format);
                                                    }
                                                    ActivityTrimBinding activityTrimBinding7 = this.binding;
                                                    if (activityTrimBinding7 == null) {
                                                        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713670930716402995L));
                                                        throw null;
                                                    }
                                                    ((TrimView) activityTrimBinding7.trimView).setOnBarSeekListener(new TrimSeekListener(this));
                                                    ActivityTrimBinding activityTrimBinding8 = this.binding;
                                                    if (activityTrimBinding8 == null) {
                                                        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713670965076141363L));
                                                        throw null;
                                                    }
                                                    ((TrimView) activityTrimBinding8.trimView).setNotifyFetchFrameListener(new FetchFrameListener(7, this));
                                                    ActivityTrimBinding activityTrimBinding9 = this.binding;
                                                    if (activityTrimBinding9 == null) {
                                                        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713670999435879731L));
                                                        throw null;
                                                    }
                                                    ((TrimView) activityTrimBinding9.trimView).setOnSeekListener(new TrimSeekListener(this));
                                                    ActivityTrimBinding activityTrimBinding10 = this.binding;
                                                    if (activityTrimBinding10 == null) {
                                                        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713671033795618099L));
                                                        throw null;
                                                    }
                                                    ((PlayerView) activityTrimBinding10.playerView).requestFocus();
                                                    // The player is kept in a Ref.ObjectRef so that
                                                    // PlayerEventListener shares the same reference as
                                                    // this method and can reach the player from its
                                                    // callbacks.
                                                    Ref.ObjectRef playerHolder = new Ref.ObjectRef();
                                                    ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this);
                                                    DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
                                                    // The builder is single-use.
                                                    playerBuilder.setMediaSourceFactory(mediaSourceFactory);
                                                    ExoPlayer videoPlayer = playerBuilder.build();
                                                    SharedUtils.decodeString(6713671068155356467L);
                                                    playerHolder.element = videoPlayer;
                                                    // With play-when-ready set, playback starts by
                                                    // itself once prepare() has buffered enough. onPause
                                                    // clears this flag again.
                                                    videoPlayer.setPlayWhenReady(true);
                                                    ((ExoPlayer) playerHolder.element).addListener(new PlayerEventListener(this, playerHolder, valueOf));
                                                    ActivityTrimBinding activityTrimBinding11 = this.binding;
                                                    if (activityTrimBinding11 == null) {
                                                        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713671123989931315L));
                                                        throw null;
                                                    }
                                                    ((PlayerView) activityTrimBinding11.playerView).setPlayer((Player) playerHolder.element);
                                                    ActivityTrimBinding activityTrimBinding12 = this.binding;
                                                    if (activityTrimBinding12 == null) {
                                                        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713671158349669683L));
                                                        throw null;
                                                    }
                                                    ((PlayerView) activityTrimBinding12.playerView).setUseController(false);
                                                    ActivityTrimBinding activityTrimBinding13 = this.binding;
                                                    if (activityTrimBinding13 == null) {
                                                        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713671192709408051L));
                                                        throw null;
                                                    }
                                                    ((PlayerView) activityTrimBinding13.playerView).setResizeMode(4);
                                                    SongInfo convertedFile4 = this.videoItem;
                                                    // The stored file path is parsed as a Uri, so a
                                                    // plain filesystem path becomes a Uri with no
                                                    // scheme, and the media source factory resolves it.
                                                    Uri parse = Uri.parse(convertedFile4 != null ? convertedFile4.path : null);
                                                    ((ExoPlayer) playerHolder.element).setMediaItem(MediaItem.fromUri(parse));
                                                    ((ExoPlayer) playerHolder.element).prepare();
                                                    ActivityTrimBinding activityTrimBinding14 = this.binding;
                                                    if (activityTrimBinding14 == null) {
                                                        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713671227069146419L));
                                                        throw null;
                                                    }
                                                    ((TextView) activityTrimBinding14.doneButton).setOnClickListener(new ClickHandler(this, 0));
                                                    ActivityTrimBinding activityTrimBinding15 = this.binding;
                                                    if (activityTrimBinding15 != null) {
                                                        ((ImageView) activityTrimBinding15.closeButton).setOnClickListener(new ClickHandler(this, 1));
                                                        return;
                                                    } else {
                                                        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713671261428884787L));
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
        // For example, if R.id.process were missing, i would hold that id, and the message would
        // contain its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Only a true argument does anything. It logs the cancel through the task tracker and then
     * calls FFmpegKit's native cancel with session id 0, which FFmpegKit treats as every running
     * execution. False is ignored.
     */
    @Override
    public final void cancelProcessing(boolean z) {
        if (z) {
            AudioTaskQueue audioTaskQueue = this.taskRunner;
            if (audioTaskQueue != null) {
                audioTaskQueue.logAction(SharedUtils.decodeString(6713672034522998067L));
                FFmpegKitConfig.nativeFFmpegCancel(0L);
                return;
            }
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713671944328684851L));
            throw null;
        }
    }

    /**
     * The statistics are wrapped in a CallbackRunnable with code 25 and posted to the activity
     * handler, so the work runs on that handler's looper rather than on the calling thread.
     * onDestroy clears any posts still pending.
     */
    @Override
    public final void postUpdate(Statistics frameData) {
        SharedUtils.decodeString(6713671592141366579L);
        CallbackRunnable callbackRunnable = new CallbackRunnable(this, 25, frameData);
        this.handler.post(callbackRunnable);
    }

    /**
     * Playback is stopped and the GL surface is paused before super.onPause. A missing binding
     * throws.
     */
    @Override
    public final void onPause() {
        ActivityTrimBinding activityTrimBinding = this.binding;
        if (activityTrimBinding != null) {
            Player player = ((PlayerView) activityTrimBinding.playerView).getPlayer();
            if (player != null) {
                // Clearing play-when-ready pauses the player without releasing it, so the position
                // and buffer are kept for when the user returns.
                player.setPlayWhenReady(false);
            }
            ActivityTrimBinding activityTrimBinding2 = this.binding;
            if (activityTrimBinding2 != null) {
                View surfaceView = ((PlayerView) activityTrimBinding2.playerView).getVideoSurfaceView();
                // Only a GLSurfaceView needs explicit pause and resume calls, and the calls here
                // match the ones in onResume.
                if (surfaceView instanceof GLSurfaceView) {
                    ((GLSurfaceView) surfaceView).onPause();
                }
                super.onPause();
                return;
            }
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713671729580320051L));
            throw null;
        }
        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713671695220581683L));
        throw null;
    }

    /**
     * Unlike onPause, this does not restart playback. It only resumes a GL surface after
     * super.onResume, so video stays paused until another component sets play-when-ready again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ActivityTrimBinding activityTrimBinding = this.binding;
        if (activityTrimBinding != null) {
            View surfaceView = ((PlayerView) activityTrimBinding.playerView).getVideoSurfaceView();
            if (surfaceView instanceof GLSurfaceView) {
                ((GLSurfaceView) surfaceView).onResume();
                return;
            }
            return;
        }
        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713671647975941427L));
        throw null;
    }
}
