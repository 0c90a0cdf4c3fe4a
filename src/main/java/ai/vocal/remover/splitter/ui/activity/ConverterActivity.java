/*
 * Plays the song described by a SongInfo from the starting intent in an ExoPlayer preview, driven
 * by the screen's own buttons and seek bar instead of the player's controller. onCreate must run
 * first. It builds the view binding, two analytics trackers, the AudioModel that the save dialog
 * and result handler write into, and the player that the other methods later reach through
 * binding.playerView. A result for request 1000 loads a newly chosen file into that player; a
 * result for request 2000 stores an output path on the AudioModel. FFmpeg statistics and cancel
 * requests arrive through the ActionHandler methods, and statistics are posted to the inherited
 * handler, which onDestroy clears before it releases the player.
 */
package ai.vocal.remover.splitter.ui.activity;

import ai.vocal.remover.splitter.audio.edit.dialog.SaveDialog;
import ai.vocal.remover.splitter.ui.view.ProgressFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.antonkarpenko.ffmpegkit.FFmpegKitConfig;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.antonkarpenko.ffmpegkit.FFmpegSession;
import com.gyf.immersionbar.ImmersionBar;

import androidx.appcompat.app.ActionBar;
import kotlin.text.StringsKt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.ActionHandler;
import unnamed.AnalyticsEvents;
import unnamed.AudioModel;
import unnamed.AudioTaskQueue;
import unnamed.BaseActivity;
import unnamed.ContextUtils;
import unnamed.ConverterBinding;
import unnamed.ConverterClickListener;
import unnamed.DispatchTask;
import com.antonkarpenko.ffmpegkit.Statistics;
import unnamed.ConversionState;
import unnamed.PlayerListener;
import unnamed.PoolTask;
import unnamed.RuntimeChecks;
import unnamed.SaveListener2;
import unnamed.SeekListener;
import unnamed.SessionTracker;
import unnamed.SharedUtils;
import unnamed.SongInfo;
import unnamed.Throttle;

/**
 * Implements ActionHandler, so FFmpeg statistics reach this class through postUpdate and cancel
 * requests through cancelProcessing.
 */
public final class ConverterActivity extends BaseActivity implements ActionHandler {
    /**
     * Read from the starting intent in onCreate, defaulting to 0. Only the value 1 changes what
     * onCreate shows.
     */
    public int mode;

    /**
     * Set in onCreate, either taken from songInfo or newly built. showSaveDialog and the
     * request-2000 result branch end in a throw if it is still null.
     */
    public AudioModel audioModel;
    /**
     * Assigned in onCreate after every required view is found. Each later method checks it, and
     * that branch ends in a throw while it is null.
     */
    public ConverterBinding binding;

    public final DispatchTask dispatcher = new DispatchTask(6, this);
    public final Throttle throttle = new Throttle(1);
    public final ConversionState audioMeta = new ConversionState();
    /**
     * Becomes true once a request-1000 result has loaded a new file into the player. Nothing in
     * this class sets it back to false.
     */
    public boolean fileChanged;
    /**
     * Parcelable read from the starting intent. It may be null, so every read is guarded. A
     * request-1000 result overwrites its path, and onCreate may fill in its audioModel.
     */
    public SongInfo songInfo;
    /**
     * Locale.US keeps the formatted digits and symbols the same on every device locale. onCreate
     * also sets the zone to UTC.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat(SharedUtils.decodeString(6713628719777817907L), Locale.US);
    /**
     * Created in onCreate and registered as a lifecycle observer. onDestroy reports through it and
     * ends in a throw if it was never set.
     */
    public SessionTracker sessionCleaner;
    /**
     * Built in onCreate. cancelProcessing logs through it before it cancels FFmpeg, and ends in a
     * throw if it is missing.
     */
    public AudioTaskQueue processor;
    public ProgressFragment progressFragment;
    /**
     * Starts with a decoded default. onDestroy reports this value unless the activity is only
     * being recreated for a configuration change.
     */
    public String outputName = SharedUtils.decodeString(6713628745547621683L);
    public String lastPath;
    public FFmpegSession ffmpegSession;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request codes 1000 and 2000 are handled, and only with result code -1. Any other
        // combination does nothing beyond the superclass call.
        if (requestCode == 1000 && resultCode == -1) {
            SongInfo songInfo2 = this.songInfo;
            if (songInfo2 != null) {
                // A null result intent clears the stored path instead of keeping the old one.
                songInfo2.path = intent != null ? intent.getStringExtra(SharedUtils.decodeString(6713630772772185395L)) : null;
            }
            SongInfo songInfo3 = this.songInfo;
            String filePath = songInfo3 != null ? songInfo3.path : null;
            Uri uriPath = !TextUtils.isEmpty(filePath) && filePath.startsWith("content://") ? Uri.parse(this.songInfo != null ? this.songInfo.path : null) : Uri.fromFile(new File(this.songInfo != null ? this.songInfo.path : null));
            if (this.binding == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713630802836956467L));
                throw null;
            }
            // The player is read from the view before each step. A view with no player skips both
            // setMediaItem and prepare.
            Player player = this.binding.playerView.getPlayer();
            if (player != null) {
                MediaItem item = MediaItem.fromUri(uriPath);
                player.setMediaItem(item);
            }
            if (this.binding == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713630837196694835L));
                throw null;
            }
            Player player2 = this.binding.playerView.getPlayer();
            if (player2 != null) {
                // prepare must follow setMediaItem, because the new item is only loaded once the
                // player is prepared again.
                player2.prepare();
            }
            // Records that the player now holds a file other than the one passed in the intent.
            this.fileChanged = true;
        } else if (requestCode == 2000 && resultCode == -1) {
            // The output path comes from an extra on the result intent, so a null intent stores
            // null on the model.
            String stringExtra = intent != null ? intent.getStringExtra(SharedUtils.decodeString(6713630871556433203L)) : null;
            SharedUtils.decodeString(6713630884441335091L);
            SharedUtils.decodeString(6713630961750746419L);
            AudioModel audioModel2 = this.audioModel;
            if (audioModel2 != null) {
                // The path is written onto the same AudioModel that showSaveDialog later passes to
                // the dialog.
                audioModel2.outputPath = stringExtra;
            } else {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713631043355125043L));
                throw null;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The steps below must run in order. The binding comes first, then the trackers, then
        // songInfo and mode from the intent, then the AudioModel, and the player last, because
        // every later step reads what an earlier step set.
        super.onCreate(savedInstanceState);
        // Times are lengths in milliseconds, so they are formatted in UTC.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Uses a null parent with attach set to false, so the view goes on screen only through
        // setContentView below.
        View view = getLayoutInflater().inflate(2131558432, null, false);
        // id of the view currently looked up, reported if it is missing
        int missingId = 2131361852;
        // This view and a few others further down are looked up without being kept. Their only
        // effect is that the screen fails early when the layout lacks them.
        if ((LinearLayout) RuntimeChecks.findChild(view, 2131361852) != null) {
            missingId = 2131362030;
            ImageView resetButton = (ImageView) RuntimeChecks.findChild(view, 2131362030);
            if (resetButton != null) {
                missingId = 2131362031;
                TextView artistText = (TextView) RuntimeChecks.findChild(view, 2131362031);
                if (artistText != null) {
                    missingId = 2131362041;
                    TextView secondaryText = (TextView) RuntimeChecks.findChild(view, 2131362041);
                    if (secondaryText != null) {
                        missingId = 2131362046;
                        if ((FrameLayout) RuntimeChecks.findChild(view, 2131362046) != null) {
                            missingId = 2131362049;
                            TextView previousButton = (TextView) RuntimeChecks.findChild(view, 2131362049);
                            if (previousButton != null) {
                                missingId = 2131362111;
                                TextView detailText = (TextView) RuntimeChecks.findChild(view, 2131362111);
                                if (detailText != null) {
                                    missingId = 2131362195;
                                    TextView saveButton = (TextView) RuntimeChecks.findChild(view, 2131362195);
                                    if (saveButton != null) {
                                        missingId = 2131362463;
                                        TextView shareButton = (TextView) RuntimeChecks.findChild(view, 2131362463);
                                        if (shareButton != null) {
                                            missingId = 2131362646;
                                            View playerOverlay = RuntimeChecks.findChild(view, 2131362646);
                                            if (playerOverlay != null) {
                                                missingId = 2131362648;
                                                if ((MaterialCardView) RuntimeChecks.findChild(view, 2131362648) != null) {
                                                    missingId = 2131362649;
                                                    PlayerView playerView = (PlayerView) RuntimeChecks.findChild(view, 2131362649);
                                                    if (playerView != null) {
                                                        missingId = 2131362781;
                                                        TextView playPauseButton = (TextView) RuntimeChecks.findChild(view, 2131362781);
                                                        if (playPauseButton != null) {
                                                            missingId = 2131362819;
                                                            AppCompatSeekBar seekBar = (AppCompatSeekBar) RuntimeChecks.findChild(view, 2131362819);
                                                            if (seekBar != null) {
                                                                missingId = 2131362915;
                                                                if ((TextView) RuntimeChecks.findChild(view, 2131362915) != null) {
                                                                    missingId = 2131362965;
                                                                    Toolbar toolbar = (Toolbar) RuntimeChecks.findChild(view, 2131362965);
                                                                    if (toolbar != null) {
                                                                        missingId = 2131363078;
                                                                        TextView deleteButton = (TextView) RuntimeChecks.findChild(view, 2131363078);
                                                                        if (deleteButton != null) {
                                                                            // All fourteen lookups succeeded. The root is cast
                                                                            // to ConstraintLayout, and the binding takes the
                                                                            // root and the thirteen kept views.
                                                                            ConstraintLayout layout = (ConstraintLayout) view;
                                                                            ConverterBinding binding = new ConverterBinding(layout, resetButton, artistText, secondaryText, previousButton, detailText, saveButton, shareButton, playerOverlay, playerView, playPauseButton, seekBar, toolbar, deleteButton);
                                                                            SharedUtils.decodeString(6713628775612392755L);
                                                                            // binding is assigned before setContentView and
                                                                            // before any listener is attached, so later steps
                                                                            // and callbacks find it set.
                                                                            this.binding = binding;
                                                                            setContentView(layout);
                                                                            Context applicationContext = getApplicationContext();
                                                                            // Built from the application context.
                                                                            // cancelProcessing relies on this tracker being set.
                                                                            this.processor = AnalyticsEvents.createWorkflowTracker(applicationContext, ContextUtils.resolve(6713628857216771379L, applicationContext, 6713628981770822963L), SharedUtils.decodeString(6713629037605397811L));
                                                                            Context applicationContext2 = getApplicationContext();
                                                                            SessionTracker tracker = AnalyticsEvents.createEventTracker(applicationContext2, ContextUtils.resolve(6713629071965136179L, applicationContext2, 6713629196519187763L));
                                                                            this.sessionCleaner = tracker;
                                                                            // As an observer, the tracker gets this activity's
                                                                            // lifecycle events. onDestroy still calls
                                                                            // reportSession on it directly.
                                                                            getLifecycle().addObserver(tracker);
                                                                            ImmersionBar immersion = ImmersionBar.with(this);
                                                                            RuntimeChecks.checkNotNull(immersion);
                                                                            immersion.statusBarColor(2131099682);
                                                                            immersion.init();
                                                                            // A missing extra leaves songInfo null; each later
                                                                            // read of it tolerates that.
                                                                            this.songInfo = (SongInfo) getIntent().getParcelableExtra(SharedUtils.decodeString(6713629321073239347L));
                                                                            // The mode extra defaults to 0 when it is absent.
                                                                            this.mode = getIntent().getIntExtra(SharedUtils.decodeString(6713629364022912307L), 0);
                                                                            if (this.binding == null) {
                                                                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713629424152454451L));
                                                                                throw null;
                                                                            }
                                                                            setSupportActionBar(this.binding.toolbar);
                                                                            ActionBar bar = getSupportActionBar();
                                                                            // A null action bar is not skipped here; it goes to
                                                                            // checkNotNull before both flags are set.
                                                                            RuntimeChecks.checkNotNull(bar);
                                                                            bar.setDisplayHomeAsUpEnabled(true);
                                                                            bar.setDisplayShowHomeEnabled(true);
                                                                            if (this.binding == null) {
                                                                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713629458512192819L));
                                                                                throw null;
                                                                            }
                                                                            Drawable navigationIcon = this.binding.toolbar.getNavigationIcon();
                                                                            if (navigationIcon != null) {
                                                                                // -1 is the ARGB int with every bit set, opaque
                                                                                // white, and SRC_IN recolours the icon while keeping
                                                                                // its shape.
                                                                                navigationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
                                                                            }
                                                                            // In mode 1 the artist text shows string resource
                                                                            // 2131952647 instead of what the layout gives it.
                                                                            if (this.mode == 1) {
                                                                                if (this.binding == null) {
                                                                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713629492871931187L));
                                                                                    throw null;
                                                                                }
                                                                                this.binding.artistText.setText(2131952647);
                                                                            }
                                                                            // An AudioModel already carried by songInfo is
                                                                            // reused. Otherwise a new one is built from the
                                                                            // title and stored back on songInfo, so both refer
                                                                            // to one object.
                                                                            if ((this.songInfo != null ? this.songInfo.audioModel : null) != null) {
                                                                                AudioModel audioModel2 = this.songInfo != null ? this.songInfo.audioModel : null;
                                                                                RuntimeChecks.checkNotNull(audioModel2);
                                                                                AudioModel audioModel3 = audioModel2;
                                                                                this.audioModel = audioModel3;
                                                                            } else {
                                                                                // Splits the title on a decoded separator with no
                                                                                // limit, and only the first part is used. A title
                                                                                // with no separator gives a one-element list holding
                                                                                // the whole title. A null songInfo or title gives
                                                                                // null, and the model is then built with a null
                                                                                // first argument.
                                                                                List parts = this.songInfo != null && this.songInfo.title != null ? StringsKt.split(this.songInfo.title, new String[]{SharedUtils.decodeString(6713629527231669555L)}, false, 0) : null;
                                                                                AudioModel audioModel4 = new AudioModel(parts != null ? (String) parts.get(0) : null, SharedUtils.decodeString(6713629535821604147L), SharedUtils.decodeString(6713629553001473331L));
                                                                                this.audioModel = audioModel4;
                                                                                if (this.songInfo != null) {
                                                                                    // Storing the new model on songInfo means later
                                                                                    // edits to audioModel are also seen through
                                                                                    // songInfo.
                                                                                    this.songInfo.audioModel = audioModel4;
                                                                                }
                                                                            }
                                                                            AudioModel audioModel5 = this.audioModel;
                                                                            if (audioModel5 != null) {
                                                                                // Copies the song's duration onto the model, or 0
                                                                                // when there is no songInfo.
                                                                                audioModel5.duration = this.songInfo != null ? this.songInfo.duration : 0;
                                                                                if (this.binding == null) {
                                                                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713629681850492211L));
                                                                                    throw null;
                                                                                }
                                                                                // Each button gets its own ConverterClickListener
                                                                                // built with this activity and a distinct index.
                                                                                // Indexes 0 to 4 go here, and 5 goes to resetButton
                                                                                // further down.
                                                                                this.binding.saveButton.setOnClickListener(new ConverterClickListener(this, 0));
                                                                                if (this.binding == null) {
                                                                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713629716210230579L));
                                                                                    throw null;
                                                                                }
                                                                                this.binding.playPauseButton.setOnClickListener(new ConverterClickListener(this, 1));
                                                                                if (this.binding == null) {
                                                                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713629750569968947L));
                                                                                    throw null;
                                                                                }
                                                                                this.binding.shareButton.setOnClickListener(new ConverterClickListener(this, 2));
                                                                                if (this.binding == null) {
                                                                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713629784929707315L));
                                                                                    throw null;
                                                                                }
                                                                                this.binding.deleteButton.setOnClickListener(new ConverterClickListener(this, 3));
                                                                                if (this.binding == null) {
                                                                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713629819289445683L));
                                                                                    throw null;
                                                                                }
                                                                                this.binding.previousButton.setOnClickListener(new ConverterClickListener(this, 4));
                                                                                if (this.binding == null) {
                                                                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713629853649184051L));
                                                                                    throw null;
                                                                                }
                                                                                this.binding.playerView.requestFocus();
                                                                                // The holder is created before the player so that
                                                                                // PlayerListener can be handed the same reference
                                                                                // the lines below fill and use.
                                                                                kotlin.jvm.internal.Ref.ObjectRef playerHolder = new kotlin.jvm.internal.Ref.ObjectRef();
                                                                                SharedUtils.decodeString(6713629888008922419L);
                                                                                Context context = this;
                                                                                // The builder can only build once; its media sources come
                                                                                // from a DefaultMediaSourceFactory.
                                                                                ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
                                                                                // The builder is given a DefaultMediaSourceFactory
                                                                                // built from this activity before build is called,
                                                                                // so every media item set later is resolved through
                                                                                // that factory.
                                                                                DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(context);
                                                                                builder.setMediaSourceFactory(factory);
                                                                                // With setPlayWhenReady(true), playback starts on
                                                                                // its own as soon as prepare has loaded the item
                                                                                // below.
                                                                                playerHolder.element = builder.build();
                                                                                ((ExoPlayer) playerHolder.element).setPlayWhenReady(true);
                                                                                ((ExoPlayer) playerHolder.element).addListener(new PlayerListener(playerHolder, this));
                                                                                if (this.binding == null) {
                                                                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713629943843497267L));
                                                                                    throw null;
                                                                                }
                                                                                // The view now owns the player. onPause,
                                                                                // showSaveDialog, onActivityResult and onDestroy all
                                                                                // reach it through playerView.getPlayer().
                                                                                this.binding.playerView.setPlayer((Player) playerHolder.element);
                                                                                if (this.binding == null) {
                                                                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713629978203235635L));
                                                                                    throw null;
                                                                                }
                                                                                // The built-in controller is turned off, so playback
                                                                                // is driven only by the activity's own buttons and
                                                                                // seek bar.
                                                                                this.binding.playerView.setUseController(false);
                                                                                if (this.binding == null) {
                                                                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713630012562974003L));
                                                                                    throw null;
                                                                                }
                                                                                this.binding.playerView.setResizeMode(4);
                                                                                SongInfo songInfo2 = this.songInfo;
                                                                                // The player starts on songInfo's uri field, while
                                                                                // request-1000 results later switch it to songInfo's
                                                                                // path.
                                                                                Uri uri = Uri.parse(songInfo2 != null ? songInfo2.uri : null);
                                                                                ((ExoPlayer) playerHolder.element).setMediaItem(MediaItem.fromUri(uri));
                                                                                ((ExoPlayer) playerHolder.element).prepare();
                                                                                if (this.binding == null) {
                                                                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713630046922712371L));
                                                                                    throw null;
                                                                                }
                                                                                this.binding.resetButton.setOnClickListener(new ConverterClickListener(this, 5));
                                                                                if (this.binding == null) {
                                                                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713630081282450739L));
                                                                                    throw null;
                                                                                }
                                                                                // Attached last, after the player exists, so seek
                                                                                // events always find a player on the view.
                                                                                this.binding.seekBar.setOnSeekBarChangeListener(new SeekListener(this, 0));
                                                                                return;
                                                                            }
                                                                            // Reached only if audioModel is still null after the
                                                                            // branch above, in which case listeners and the
                                                                            // player are never set up.
                                                                            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713629643195786547L));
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
                    }
                }
            }
        }
        // Reached when any lookup returns null. The resource name of the last id tried identifies
        // the missing view in the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SessionTracker sessionTracker = this.sessionCleaner;
        if (sessionTracker != null) {
            // A configuration change reports a fixed decoded value, while a real finish reports
            // outputName.
            sessionTracker.reportSession(isChangingConfigurations() ? SharedUtils.decodeString(6713630583793624371L) : this.outputName);
            // Passing null removes every pending callback and message on the inherited handler,
            // including PoolTasks posted by postUpdate, so none of them runs after destroy.
            handler.removeCallbacksAndMessages(null);
            if (this.binding == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713630626743297331L));
                throw null;
            }
            Player player = this.binding.playerView.getPlayer();
            if (player != null) {
                // The player is released last, after the pending posts that might use it have been
                // removed.
                player.release();
                return;
            }
            return;
        }
        // Reached when sessionCleaner was never set, so neither the handler cleanup nor the player
        // release runs.
        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713630515074147635L));
        throw null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        RuntimeChecks.checkParameter(item, SharedUtils.decodeString(6713630467829507379L));
        // Any item id other than 16908332 is passed to the superclass. That one id finishes the
        // activity and reports the item as handled.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    public final void onPause() {
        if (this.binding == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713630480714409267L));
            throw null;
        }
        // Playback is paused before the superclass call. With playWhenReady false, the player
        // keeps its position but stays paused until something sets it to true again.
        Player player = this.binding.playerView.getPlayer();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        super.onPause();
    }

    /**
     * Pauses playback if it is running, then opens a SaveDialog with audioModel as its argument
     * and registers a SaveListener2 on it.
     */
    public final void showSaveDialog(View v) {
        RuntimeChecks.checkParameter(v, SharedUtils.decodeString(6713631082009830707L));
        if (this.binding == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713631112074601779L));
            throw null;
        }
        Player player = this.binding.playerView.getPlayer();
        // Pausing happens only when the player exists and is actually playing; otherwise the
        // player state is left as it is.
        if (player != null && player.isPlaying()) {
            if (this.binding == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713631146434340147L));
                throw null;
            }
            Player player2 = this.binding.playerView.getPlayer();
            if (player2 != null) {
                player2.setPlayWhenReady(false);
            }
        }
        SaveDialog saveDialog = new SaveDialog();
        Bundle bundle = new Bundle();
        String key = SharedUtils.decodeString(6713631180794078515L);
        if (this.audioModel == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713710384285984051L));
            throw null;
        }
        // The model is passed in the arguments bundle under a decoded key, so the dialog reads the
        // same object that onActivityResult writes the output path into.
        bundle.putParcelable(key, this.audioModel);
        // Arguments are set before show, so they are already in place when the fragment is
        // created.
        saveDialog.setArguments(bundle);
        saveDialog.show(getSupportFragmentManager(), SharedUtils.decodeString(6713710440120558899L));
        // The listener is registered after show. It is attached in this same call, before control
        // returns to the message loop.
        saveDialog.setOnSaveListener(new SaveListener2(this));
    }

    /**
     * Does nothing when cancel is false. When it is true, it logs through processor and then asks
     * FFmpeg to cancel.
     */
    @Override
    public final void cancelProcessing(boolean cancel) {
        if (cancel) {
            AudioTaskQueue taskQueue = this.processor;
            if (taskQueue != null) {
                taskQueue.logAction(SharedUtils.decodeString(6713630751297348915L));
                // Passes session id 0 instead of the id of a particular session.
                FFmpegKitConfig.nativeFFmpegCancel(0L);
                return;
            }
            // Reached only when cancel is true and processor is still null, in which case FFmpeg
            // is not cancelled.
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713630661103035699L));
            throw null;
        }
    }

    @Override
    public final void postUpdate(Statistics extendedMetadata) {
        SharedUtils.decodeString(6713630411994932531L);
        // Because onDestroy clears this handler, any updates still queued when the activity is
        // destroyed are dropped.
        handler.post(new PoolTask(this, 10, extendedMetadata));
    }
}
