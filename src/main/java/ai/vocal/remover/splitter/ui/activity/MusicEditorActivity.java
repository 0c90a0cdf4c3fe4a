/*
 * Runs the audio trim editor screen. It inflates and checks the layout, reads the source track
 * from the launching intent, and connects the waveform, time-tuning, mode and playback controls to
 * handlers built here. Selection changes come in through updateStartTime and updateEndTime, which
 * redraw the start, end and duration labels from the waveform view's selection bounds. seekTo and
 * the player field drive playback. Export runs through showSaveDialog, which writes the output
 * length for the current trim mode into the shared AudioModel and passes it to a SaveDialog, while
 * updateProgress and cancelProcessing report on and stop the processing run.
 */
package ai.vocal.remover.splitter.ui.activity;

import ai.vocal.remover.splitter.audio.edit.dialog.SaveDialog;
import ai.vocal.remover.splitter.audio.edit.view.AudioWaveEditorView;
import ai.vocal.remover.splitter.audio.edit.view.TimeTuningView;
import ai.vocal.remover.splitter.ui.view.ProgressFragment;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.antonkarpenko.ffmpegkit.FFmpegKitConfig;
import com.antonkarpenko.ffmpegkit.FFmpegSession;
import com.antonkarpenko.ffmpegkit.Statistics;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import unnamed.AudioTaskQueue;
import unnamed.AudioMeta;
import unnamed.AnalyticsEvents;
import unnamed.AudioModel;
import unnamed.ChangeListener;
import unnamed.ActionHandler;
import unnamed.ProcessingCallback;
import unnamed.AudioWaveformDecoder;
import unnamed.CallbackRunnable;
import unnamed.DispatchTask;
import unnamed.ActivityEditorBinding;
import unnamed.RuntimeChecks;
import unnamed.Checks;
import unnamed.CoroutineTasks;
import unnamed.BaseActivity;
import unnamed.DialogParams;
import unnamed.AppServices;
import unnamed.TimeControlAdapter;
import unnamed.ContextUtils;
import unnamed.SharedUtils;
import unnamed.DialogBuilder;
import unnamed.SaveListener2;
import unnamed.ClickListener;
import unnamed.ActionClickListener;
import unnamed.PlayerListener2;
import unnamed.AudioPlayer;
import unnamed.SessionTracker;
import unnamed.JsonObjectNode;

/**
 * Every field read below is first copied to a local and null-checked. For required fields,
 * RuntimeChecks.throwUninitialized is followed by throw null, so that branch can never carry on
 * with a null value. binding, tracker, processor and editParams are set only in onCreate, so any
 * method that runs before onCreate finishes throws on them.
 */
public final class MusicEditorActivity extends BaseActivity implements ChangeListener, PlayerListener2, ProcessingCallback, ActionHandler {
    /**
     * Set to 0 by the static initializer at the end of the class. Nothing in this class reads it.
     */
    public static final int DEFAULT_INDEX;
    /**
     * Formats millisecond positions for the time and duration labels.
     * SimpleDateFormat.format(Object) accepts a Number as milliseconds since the epoch, so the
     * Long values passed in are rendered with the pattern. Locale.US keeps the digits the same on
     * every device locale.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat(SharedUtils.decodeString(6713649992750834995L), Locale.US);
    /**
     * Task queue created in onCreate. cancelProcessing cancels its pending work and throws if
     * onCreate has not set it yet.
     */
    public AudioTaskQueue processor;
    public ActivityEditorBinding binding;
    /**
     * Playback wrapper that may stay null. Every use checks it and skips the step instead of
     * throwing. onDestroy releases its exoPlayer.
     */
    public AudioPlayer player;
    /**
     * Track description from the intent extra. Its name supplies the file and file name of
     * editParams, and its duration is needed by the exclude branch of showSaveDialog.
     */
    public AudioMeta sourceInfo;
    public String currentPath;
    /**
     * Parameters handed to SaveDialog. showSaveDialog overwrites its duration on every call, so
     * the value always matches the selection at the time the dialog opened.
     */
    public AudioModel editParams;
    /**
     * Tag passed to the tracker in onDestroy when the activity is finishing for good rather than
     * being recreated for a configuration change.
     */
    public String sessionTag = SharedUtils.decodeString(6713650027110573363L);
    /**
     * Counts user actions and reports the session. onCreate also registers it as a lifecycle
     * observer of this activity.
     */
    public SessionTracker tracker;
    public ProgressFragment progressFragment;
    /**
     * Created by the first updateProgress call. progressIndicator and progressText below are
     * looked up from it once at that point and reused on every later update.
     */
    public AlertDialog progressDialog;
    public LinearProgressIndicator progressIndicator;
    public TextView progressText;
    public AudioWaveformDecoder timeListener;
    /**
     * Starts false and turns true on the first seekTo, so the tracker counts a seek at most once
     * per activity instance.
     */
    public boolean seekStarted;
    public FFmpegSession ffmpegSession;
    public final DispatchTask dispatchTask = new DispatchTask(16, this);

    /**
     * Does not handle the frame inline. It wraps the frame in a CallbackRunnable and posts it to
     * the handler, so the work runs later on the handler's thread. Runnables still queued at
     * destruction are dropped because onDestroy clears every callback and message on that handler.
     */
    @Override
    public final void postUpdate(Statistics frame) {
        SharedUtils.decodeString(6713651792342132019L);
        CallbackRunnable runnable = new CallbackRunnable(this, 4, frame);
        handler.post(runnable);
    }

    /**
     * Refreshes the end label and the duration label after the selection end changes. Only changes
     * marked fromUser are counted in the tracker. The duration is the new end minus the waveform's
     * current selection start: an end of 45000 ms with a start of 15000 ms shows a 30000 ms span.
     * Unlike updateStartTime, it never moves playback.
     */
    public final void updateEndTime(boolean fromUser, long timeMs) {
        if (fromUser) {
            SessionTracker tracker = this.tracker;
            if (tracker == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713652346392913203L));
                throw null;
            }
            SessionTracker.incrementCount(tracker, SharedUtils.decodeString(6713652415112389939L));
        }

        ActivityEditorBinding binding = this.binding;
        if (binding == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713652445177161011L));
            throw null;
        }
        // The end label gets the raw position. The duration label below is derived from it, so
        // both stay consistent with one timeMs.
        binding.endTimeView.setTime(timeFormat.format(Long.valueOf(timeMs)));

        binding = this.binding;
        if (binding == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713652531076506931L));
            throw null;
        }
        binding.durationText.setText(timeFormat.format(Long.valueOf(timeMs - binding.waveView.getSelectionStart())));
    }

    /**
     * Moves playback to timeMs and makes sure it keeps playing. If the player exists but is
     * paused, playWhenReady is set to true, so playback resumes from the new position. The tracker
     * is counted only on the first seek. With a null player, both the seek and the resume are
     * skipped.
     */
    public final void seekTo(long timeMs) {
        if (!seekStarted) {
            seekStarted = true;
            SessionTracker tracker = this.tracker;
            if (tracker == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713651977025725747L));
                throw null;
            }
            SessionTracker.incrementCount(tracker, SharedUtils.decodeString(6713652045745202483L));
        }
        AudioPlayer current = player;
        if (current != null) {
            current.exoPlayer.seekTo(timeMs);
        }

        current = player;
        // A null player also enters this branch, but the inner null check then makes it a no-op.
        if (current == null || !current.exoPlayer.isPlaying()) {
            current = player;
            if (current != null) {
                current.exoPlayer.setPlayWhenReady(true);
            }
        }
    }

    /**
     * Counterpart of updateEndTime for the selection start. Here the duration is the waveform's
     * selection end minus the new start: an end of 60000 ms and a start of 20000 ms give 40000 ms.
     * This method may also move the playhead, unlike the end-side update.
     */
    public final void updateStartTime(boolean fromUser, long timeMs) {
        if (fromUser) {
            SessionTracker tracker = this.tracker;
            if (tracker == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713652075809973555L));
                throw null;
            }
            SessionTracker.incrementCount(tracker, SharedUtils.decodeString(6713652144529450291L));
        }

        ActivityEditorBinding binding = this.binding;
        if (binding == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713652191774090547L));
            throw null;
        }
        binding.startTimeView.setTime(timeFormat.format(Long.valueOf(timeMs)));

        // Keep playback inside the selection when its start moves past the playhead
        AudioPlayer current = player;
        // Only user-driven changes move playback, and only forward. With the playhead at 10000 ms,
        // a new start of 12000 ms seeks to 12000. A new start of 8000 ms leaves playback where it
        // is, since 10000 is still inside the selection.
        if (current != null && timeMs > current.getCurrentPosition() && fromUser) {
            current = player;
            if (current != null) {
                current.exoPlayer.seekTo(timeMs);
            }
        }

        binding = this.binding;
        if (binding == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713652277673436467L));
            throw null;
        }
        binding.durationText.setText(timeFormat.format(Long.valueOf(binding.waveView.getSelectionEnd() - timeMs)));
    }

    /**
     * The waveform's play head was dragged to positionMs: playback moves there, whether or not it
     * is running.
     */
    public final void updatePlaybackTime(long positionMs) {
        AudioPlayer current = player;
        if (current != null) {
            current.seekTo(positionMs);
        }
    }

    /**
     * Shows processing progress in a dialog. It does nothing once the activity is finishing. The
     * first call builds and shows the dialog. Every call pushes progress into the indicator and
     * the formatted label. Later calls reuse the same dialog and views, and nothing here dismisses
     * it or resets progressDialog to null.
     */
    public final void updateProgress(int progress) {
        if (!isFinishing()) {
            if (progressDialog == null) {
                DialogBuilder builder = new DialogBuilder(this);
                DialogParams params = builder.params;

                params.view = null;
                params.viewLayoutResId = 2131558487;
                // Not cancelable, so a back press or an outside tap cannot close the dialog while
                // processing runs. cancelProcessing is the route for stopping work.
                params.cancelable = false;

                AlertDialog created = builder.create();
                progressDialog = created;

                if (created != null) {
                    Window window = created.getWindow();
                    if (window != null) {
                        // A transparent window background leaves only the inflated layout's own
                        // drawing visible around the content.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                }

                Dialog dialog = progressDialog;
                if (dialog != null) {
                    // The views are looked up only after show(). A dialog that installs its
                    // content when it is first shown would return null for earlier lookups.
                    dialog.show();
                }

                AlertDialog dialog1 = progressDialog;
                // Either lookup may return null. The update steps below then skip that view
                // instead of failing.
                progressIndicator = dialog1 != null ? (LinearProgressIndicator) dialog1.findViewById(2131362672) : null;

                AlertDialog dialog2 = progressDialog;
                progressText = dialog2 != null ? (TextView) dialog2.findViewById(2131363023) : null;
            }

            LinearProgressIndicator indicator = progressIndicator;
            if (indicator != null) {
                indicator.setProgress(progress);
            }

            TextView text = progressText;
            if (text != null) {
                // The progress integer is passed as the format argument of the string resource, so
                // the label text follows that resource's pattern.
                text.setText(getString(2131952555, Integer.valueOf(progress)));
            }
        }
    }

    /**
     * Styles the two trim-mode buttons as a mirrored pair. When selected is true, the first button
     * gets the highlighted background, text color and icon tint, and the second gets the plain
     * look. When it is false, the two swap. The three colors are read on each call, so the method
     * does not depend on any cached state.
     */
    public final void updateButtonStates(boolean selected) {
        int color = getColor(2131099673);
        int color1 = getColor(2131100787);
        int color2 = getColor(2131100784);

        ActivityEditorBinding binding = this.binding;
        if (binding == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713650649880831283L));
            throw null;
        }
        binding.firstModeButton.setBackgroundResource(selected ? 2131230854 : 2131230853);
        binding.firstModeButton.setTextColor(selected ? color : color1);
        binding.firstModeButton.setCompoundDrawableTintList(ColorStateList.valueOf(selected ? color : color2));

        binding = this.binding;
        if (binding == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713650684240569651L));
            throw null;
        }
        binding.secondModeButton.setBackgroundResource(selected ? 2131230853 : 2131230854);
        binding.secondModeButton.setTextColor(!selected ? color : color1);
        binding.secondModeButton.setCompoundDrawableTintList(ColorStateList.valueOf(selected ? color2 : color));
    }

    /**
     * Inflates the editor layout, checks every required child view, builds the binding, then sets
     * up the processor, tracker, status bar, source metadata, toolbar, background coroutine and
     * listeners, in that order. The binding must exist before the coroutine and listeners are
     * created because they all receive it. If any required view is missing, the method throws a
     * NullPointerException that names the resource, and the binding and later fields are never
     * set.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Times are lengths in milliseconds, so they are formatted in UTC.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        View inflate = getLayoutInflater().inflate(2131558429, null, false);
        // Each required child view is looked up in turn; the first missing one is reported below
        int i = 2131361852;
        // Some views are checked only for presence and are not kept in the binding. The layout
        // must still contain them, or creation fails.
        if (((LinearLayout) Checks.findChildViewById(inflate, 2131361852)) != null) {
            i = 2131362047;
            TextView textView = (TextView) Checks.findChildViewById(inflate, 2131362047);
            if (textView != null) {
                i = 2131362120;
                if (((LinearLayout) Checks.findChildViewById(inflate, 2131362120)) != null) {
                    i = 2131362128;
                    TimeTuningView timeTuningView = (TimeTuningView) Checks.findChildViewById(inflate, 2131362128);
                    if (timeTuningView != null) {
                        i = 2131362195;
                        TextView textView2 = (TextView) Checks.findChildViewById(inflate, 2131362195);
                        if (textView2 != null) {
                            i = 2131362463;
                            TextView textView3 = (TextView) Checks.findChildViewById(inflate, 2131362463);
                            if (textView3 != null) {
                                i = 2131362645;
                                ImageView imageView = (ImageView) Checks.findChildViewById(inflate, 2131362645);
                                if (imageView != null) {
                                    i = 2131362702;
                                    ImageView imageView2 = (ImageView) Checks.findChildViewById(inflate, 2131362702);
                                    if (imageView2 != null) {
                                        i = 2131362703;
                                        ImageView imageView3 = (ImageView) Checks.findChildViewById(inflate, 2131362703);
                                        if (imageView3 != null) {
                                            i = 2131362781;
                                            TextView textView4 = (TextView) Checks.findChildViewById(inflate, 2131362781);
                                            if (textView4 != null) {
                                                i = 2131362782;
                                                if (((TextView) Checks.findChildViewById(inflate, 2131362782)) != null) {
                                                    i = 2131362885;
                                                    TimeTuningView timeTuningView2 = (TimeTuningView) Checks.findChildViewById(inflate, 2131362885);
                                                    if (timeTuningView2 != null) {
                                                        i = 2131362952;
                                                        if (((ConstraintLayout) Checks.findChildViewById(inflate, 2131362952)) != null) {
                                                            i = 2131362965;
                                                            Toolbar toolbar = (Toolbar) Checks.findChildViewById(inflate, 2131362965);
                                                            if (toolbar != null) {
                                                                i = 2131362984;
                                                                if (((ConstraintLayout) Checks.findChildViewById(inflate, 2131362984)) != null) {
                                                                    i = 2131362986;
                                                                    Button button = (Button) Checks.findChildViewById(inflate, 2131362986);
                                                                    if (button != null) {
                                                                        i = 2131362987;
                                                                        Button button2 = (Button) Checks.findChildViewById(inflate, 2131362987);
                                                                        if (button2 != null) {
                                                                            i = 2131363078;
                                                                            TextView textView5 = (TextView) Checks.findChildViewById(inflate, 2131363078);
                                                                            if (textView5 != null) {
                                                                                i = 2131363080;
                                                                                if (((FrameLayout) Checks.findChildViewById(inflate, 2131363080)) != null) {
                                                                                    i = 2131363087;
                                                                                    AudioWaveEditorView audioWaveEditorView = (AudioWaveEditorView) Checks.findChildViewById(inflate, 2131363087);
                                                                                    if (audioWaveEditorView != null) {
                                                                                        i = 2131363117;
                                                                                        ImageView imageView4 = (ImageView) Checks.findChildViewById(inflate, 2131363117);
                                                                                        if (imageView4 != null) {
                                                                                            i = 2131363118;
                                                                                            ImageView imageView5 = (ImageView) Checks.findChildViewById(inflate, 2131363118);
                                                                                            if (imageView5 != null) {
                                                                                                // Built only after every lookup above has succeeded,
                                                                                                // so no view passed into the binding is null.
                                                                                                ActivityEditorBinding viewBinding = new ActivityEditorBinding((ConstraintLayout) inflate, textView, timeTuningView, textView2, textView3, imageView, imageView2, imageView3, textView4, timeTuningView2, toolbar, button, button2, textView5, audioWaveEditorView, imageView4, imageView5);
                                                                                                SharedUtils.decodeString(6713650039995475251L);
                                                                                                this.binding = viewBinding;
                                                                                                // The same inflated root becomes the content view,
                                                                                                // so the views in the binding are the ones on
                                                                                                // screen.
                                                                                                setContentView(inflate);

                                                                                                // The queue must exist before cancelProcessing can
                                                                                                // run, because that method throws while this field
                                                                                                // is null. Both the queue and the tracker receive
                                                                                                // the application context rather than the activity.
                                                                                                this.processor = AnalyticsEvents.createWorkflowTracker(getApplicationContext(),
                                                                                                        ContextUtils.resolveString(6713650138779723059L, getApplicationContext(), 6713650246153905459L),
                                                                                                        SharedUtils.decodeString(6713650284808611123L));

                                                                                                this.tracker = AnalyticsEvents.createEventTracker(getApplicationContext(),
                                                                                                        ContextUtils.resolveString(6713650297693513011L, getApplicationContext(), 6713650422247564595L));
                                                                                                // Registering the tracker lets it follow this
                                                                                                // activity's lifecycle events. onDestroy still calls
                                                                                                // reportSession on it explicitly with the chosen
                                                                                                // tag.
                                                                                                getLifecycle().addObserver(this.tracker);

                                                                                                // The status bar color is set and applied through
                                                                                                // ImmersionBar before the rest of the UI is wired
                                                                                                // up. checkNotNull fails fast if no instance is
                                                                                                // returned.
                                                                                                ImmersionBar immersionBar = ImmersionBar.with(this);
                                                                                                RuntimeChecks.checkNotNull(immersionBar);
                                                                                                immersionBar.statusBarColor(2131100792);
                                                                                                immersionBar.init();

                                                                                                // Null if the intent lacks the extra. Everything
                                                                                                // below copes with that, except the exclude branch
                                                                                                // of showSaveDialog, which requires
                                                                                                // sourceInfo.duration.
                                                                                                this.sourceInfo = (AudioMeta) getIntent().getParcelableExtra(SharedUtils.decodeString(6713650512441877811L));

                                                                                                List list;

                                                                                                String x;
                                                                                                AudioMeta sourceInfo = this.sourceInfo;
                                                                                                if (sourceInfo == null || (x = sourceInfo.name) == null) {
                                                                                                    list = null;
                                                                                                } else {
                                                                                                    // The track name is split on a separator. The first
                                                                                                    // part becomes the file, and a second part, when
                                                                                                    // present, replaces the default file name. A null
                                                                                                    // source or a null name leaves list null, so
                                                                                                    // editParams gets a null file and the default name.
                                                                                                    list = StringsKt.split(x, new String[]{SharedUtils.decodeString(6713650555391550771L)}, false, 0);
                                                                                                }

                                                                                                String file = list != null ? (String) list.get(0) : null;
                                                                                                String fileName = SharedUtils.decodeString(6713650563981485363L);
                                                                                                if (list != null && list.size() > 1) {
                                                                                                    fileName = (String) list.get(1);
                                                                                                }

                                                                                                // Shared with showSaveDialog, which later writes the
                                                                                                // output duration into this same instance.
                                                                                                this.editParams = new AudioModel(file, fileName, SharedUtils.decodeString(6713650581161354547L));

                                                                                                ActivityEditorBinding binding = this.binding;
                                                                                                if (binding == null) {
                                                                                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713650615521092915L));
                                                                                                    throw null;
                                                                                                }

                                                                                                Toolbar toolbar2 = binding.toolbar;
                                                                                                // The toolbar becomes the support action bar before
                                                                                                // getSupportActionBar is read, so the checkNotNull
                                                                                                // after it holds. The home control that is enabled
                                                                                                // here is handled in onOptionsItemSelected.
                                                                                                setSupportActionBar(toolbar2);
                                                                                                ActionBar actionBar = getSupportActionBar();
                                                                                                RuntimeChecks.checkNotNull(actionBar);
                                                                                                actionBar.setDisplayHomeAsUpEnabled(true);
                                                                                                actionBar.setHomeButtonEnabled(true);
                                                                                                Drawable navigationIcon = toolbar2.getNavigationIcon();
                                                                                                if (navigationIcon != null) {
                                                                                                    // Color -1 is opaque white in ARGB. SRC_IN keeps the
                                                                                                    // icon's shape and alpha and fills it with that
                                                                                                    // color.
                                                                                                    navigationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
                                                                                                }

                                                                                                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                                                                                                // Starts a coroutine on the main dispatcher inside
                                                                                                // this activity's lifecycle scope, so it is
                                                                                                // cancelled when the activity is destroyed. It
                                                                                                // receives the activity and the binding.
                                                                                                AppServices.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), new CoroutineTasks(this, binding, null, 18), 2);

                                                                                                // Each listener gets the activity and a distinct
                                                                                                // integer. ClickListener also gets the binding. The
                                                                                                // integers keep the controls apart, so reusing a
                                                                                                // value would attach the same action to two
                                                                                                // controls.
                                                                                                binding.zoomOutButton.setOnClickListener(new ClickListener(this, binding, 0));
                                                                                                binding.zoomInButton.setOnClickListener(new ClickListener(this, binding, 1));

                                                                                                // The start and end time-tuning views get separate
                                                                                                // listener types, each holding the binding.
                                                                                                binding.startTimeView.setTimeControlListener(new TimeControlAdapter(25, binding));
                                                                                                binding.endTimeView.setTimeControlListener(new SaveListener2(binding));

                                                                                                binding.firstModeButton.setOnClickListener(new ClickListener(this, binding, 2));
                                                                                                binding.secondModeButton.setOnClickListener(new ClickListener(this, binding, 3));
                                                                                                binding.playButton.setOnClickListener(new ActionClickListener(this, 2));
                                                                                                binding.previousButton.setOnClickListener(new ClickListener(this, binding, 4));
                                                                                                binding.nextButton.setOnClickListener(new ClickListener(this, binding, 5));
                                                                                                binding.optionText.setOnClickListener(new ActionClickListener(this, 3));
                                                                                                binding.fadeText.setOnClickListener(new ActionClickListener(this, 4));
                                                                                                binding.resetButton.setOnClickListener(new ActionClickListener(this, 0));
                                                                                                binding.exportButton.setOnClickListener(new ActionClickListener(this, 1));
                                                                                                return;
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
                        }
                    }
                }
            }
        }
        // i holds the id of the last view looked up, which is the first one found missing, so the
        // exception message names that resource.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        // Reports the session, releases the player and clears the handler. During a configuration
        // change, a different tag from sessionTag is reported, which separates recreation from
        // leaving the screen. Clearing all of the handler's callbacks and messages drops any frame
        // updates from postUpdate that have not run yet.
        super.onDestroy();
        SessionTracker tracker = this.tracker;
        if (tracker == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713652599795983667L));
            throw null;
        }

        tracker.reportSession(isChangingConfigurations() ? SharedUtils.decodeString(6713652668515460403L) : sessionTag);

        AudioPlayer current = this.player;
        if (current != null) {
            // Released only here. onPause merely stops playback, so the player outlives pauses but
            // not destruction.
            current.exoPlayer.release();
        }

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, SharedUtils.decodeString(6713652711465133363L));
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        AudioPlayer current = player;
        if (current != null) {
            current.exoPlayer.setPlayWhenReady(false);
        }

        super.onPause();
    }

    @Override
    public final void cancelProcessing(boolean shouldCancel) {
        if (shouldCancel) {
            AudioTaskQueue queue = this.processor;
            if (queue == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713652741529904435L));
                throw null;
            }

            queue.logCancel(SharedUtils.decodeString(6713652814544348467L));
            FFmpegKitConfig.nativeFFmpegCancel(0L);
        }

    }

    /**
     * Pauses playback if it is running, computes the output duration for the current trim mode
     * into editParams, and opens a SaveDialog with editParams as its argument. The view parameter
     * is checked for null but not otherwise used.
     */
    public final void showSaveDialog(View view) {
        Intrinsics.checkNotNullParameter(view, SharedUtils.decodeString(6713650718600308019L));
        AudioPlayer current = player;
        if (current != null && current.exoPlayer.isPlaying()) {
            current = player;
            if (current != null) {
                current.exoPlayer.setPlayWhenReady(false);
            }
        }

        ActivityEditorBinding binding = this.binding;
        if (binding == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713650748665079091L));
            throw null;
        }

        // Trim mode 1 keeps only the selection. A selection from 30000 to 60000 ms gives an output
        // of 60000 - 30000 = 30000 ms.
        if (binding.waveView.getTrimMode() == 1) {
            // Output keeps only the selected range
            AudioModel audioModel = editParams;
            if (audioModel == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713650783024817459L));
                throw null;
            }

            binding = this.binding;
            if (binding == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713650821679523123L));
                throw null;
            }
            long selectionEnd = binding.waveView.getSelectionEnd();
            binding = this.binding;
            if (binding == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713650856039261491L));
                throw null;
            }
            audioModel.duration = selectionEnd - binding.waveView.getSelectionStart();
        } else {
            // Output keeps everything outside the selected range
            AudioModel audioModel = editParams;
            if (audioModel == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713650890398999859L));
                throw null;
            }

            AudioMeta sourceInfo = this.sourceInfo;
            Long duration = sourceInfo != null ? sourceInfo.duration : null;
            // Throws when there is no source info or its duration is null, because the kept length
            // cannot be computed without the full track length.
            RuntimeChecks.checkNotNull(duration);

            binding = this.binding;
            if (binding == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713650946233574707L));
                throw null;
            }

            // Other modes drop the selection and keep both sides of it. For a 180000 ms track with
            // a selection from 30000 to 60000 ms, this gives (180000 - 60000) + 30000 = 150000 ms.
            long remaining = duration - binding.waveView.getSelectionEnd();

            binding = this.binding;
            if (binding == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713650980593313075L));
                throw null;
            }

            audioModel.duration = remaining + binding.waveView.getSelectionStart();
        }

        SaveDialog dialog = new SaveDialog();
        Bundle bundle = new Bundle();
        String argumentKey = SharedUtils.decodeString(6713651014953051443L);
        AudioModel audioModel = editParams;
        if (audioModel == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713651053607757107L));
            throw null;
        }

        // editParams goes in as a fragment argument, so the dialog sees the duration just written
        // and keeps it if the fragment is recreated.
        bundle.putParcelable(argumentKey, audioModel);
        dialog.setArguments(bundle);

        dialog.show(getSupportFragmentManager(), SharedUtils.decodeString(6713651109442331955L));

        // The save listener is attached after show is called. It receives this activity so a save
        // can report back here.
        dialog.setOnSaveListener(new JsonObjectNode(28, this));
    }

    static {
        // The static initializer is the only place DEFAULT_INDEX gets its value.
        DEFAULT_INDEX = 0;
    }
}
