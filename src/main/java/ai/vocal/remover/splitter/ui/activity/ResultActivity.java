/*
 * Shows a list of audio results passed in through the launching intent, then plays and draws the
 * waveform of the first one. onCreate builds the view binding, fills the list adapter, the count
 * and total-size labels, and may show a one-off dialog. It then creates and prepares the player
 * and starts a waveform load through loadWaveform. The fields binding, items, player and loadJob
 * are set in onCreate and read by the later lifecycle methods. If the intent carries no items, the
 * activity finishes early and the player stays null, so those methods null-check it.
 */
package ai.vocal.remover.splitter.ui.activity;

import ai.vocal.remover.splitter.ui.view.WaveBarsView;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

import unnamed.ActivityResultBinding;
import unnamed.AppServices;
import unnamed.AnalyticsEvents;
import unnamed.AppUtils;
import unnamed.AudioMeta;
import unnamed.AudioPlayer;
import unnamed.BaseActivity;
import unnamed.Checks;
import unnamed.CoroutineTasks;
import unnamed.ResultAdapter;
import unnamed.ResultClickListener;
import unnamed.ResultDialog;
import unnamed.ResultPlayerListener;
import unnamed.ResultRunnable;
import unnamed.SeekBarListener;
import unnamed.SharedUtils;

public final class ResultActivity extends BaseActivity {
    /**
     * Built in onCreate only after the item list is found non-empty, released in onDestroy; stays
     * null when the activity finishes early.
     */
    public AudioPlayer player;
    /**
     * Assigned in onCreate before the empty-list check, so onResume and onPause still find it set
     * even when the activity finishes straight away.
     */
    public ActivityResultBinding binding;
    /**
     * Parcelable list read from the intent; after onCreate passes its check it holds at least one
     * AudioMeta, and index DEFAULT_INDEX is the entry that is played and named.
     */
    public ArrayList items;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(SharedUtils.decodeString(6713713794490017075L), Locale.US);
    public final ResultRunnable updateRunnable = new ResultRunnable(this, 0);
    /**
     * Posted in onResume only when the limit banner is shown, and removed again in onPause,
     * onResume and (with everything else) onDestroy, so at most one copy is queued.
     */
    public final ResultRunnable hideRunnable = new ResultRunnable(this, 1);
    /**
     * The waveform load now in flight, kept so the next loadWaveform call can cancel it.
     */
    public Job loadJob;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Clears the bars and resets the played fraction before anything else, so the old waveform
     * vanishes even when url is null. It then cancels any earlier load and, for a non-null url,
     * launches a new one in the activity's lifecycle scope. With a null url, loadJob keeps
     * pointing at the cancelled job.
     */
    public final void loadWaveform(String url) {
        ActivityResultBinding binding1 = this.binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713713820259820851L));
            throw null;
        }
        binding1.waveBars.setPeaks(null);
        ActivityResultBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713713854619559219L));
            throw null;
        }
        binding2.waveBars.setPlayedFraction(0.0f);
        Job previousJob = this.loadJob;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        if (url == null) return;
        this.loadJob = AppServices.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new CoroutineTasks(this, url, null, 24), 3);
    }

    // Throws when the inflated layout lacks a required child view.
    private static View requireView(View root, int id) {
        View view = Checks.findChildViewById(root, id);
        if (view == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each requireView call below fails fast with the resource name if the layout lacks that
        // child, so the binding is never built with a null view.
        View root = getLayoutInflater().inflate(2131558439, null, false);
        ImageView imageButton = (ImageView) requireView(root, 2131362030);
        TextView headerText = (TextView) requireView(root, 2131362041);
        View headerDivider = requireView(root, 2131362098);
        TextView labelText = (TextView) requireView(root, 2131362111);
        TextView countText = (TextView) requireView(root, 2131362229);
        TextView sizeText = (TextView) requireView(root, 2131362230);
        TextView nameText = (TextView) requireView(root, 2131362521);
        View limitDivider = requireView(root, 2131362644);
        TextView limitActionText = (TextView) requireView(root, 2131362707);
        TextView limitMessageText = (TextView) requireView(root, 2131362708);
        LinearLayout limitLayout = (LinearLayout) requireView(root, 2131362711);
        RecyclerView recyclerView = (RecyclerView) requireView(root, 2131362737);
        WaveBarsView waveBars = (WaveBarsView) requireView(root, 2131362753);
        AppCompatSeekBar seekBar = (AppCompatSeekBar) requireView(root, 2131362819);
        requireView(root, 2131362915);
        Toolbar toolbar = (Toolbar) requireView(root, 2131362965);
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        ActivityResultBinding inflatedBinding = new ActivityResultBinding(rootLayout, imageButton, headerText,
                headerDivider, labelText, countText, sizeText, nameText, limitDivider, limitActionText,
                limitMessageText, limitLayout, recyclerView, waveBars, seekBar, toolbar);
        SharedUtils.decodeString(6713713888979297587L);
        this.binding = inflatedBinding;
        setContentView(rootLayout);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(2131100792);
        immersionBar.init();
        this.items = getIntent().getParcelableArrayListExtra(SharedUtils.decodeString(6713713987763545395L));
        ArrayList arrayList = this.items;
        // A null or empty list ends the activity here; every later get(DEFAULT_INDEX) relies on
        // this check for a non-empty list.
        if (arrayList == null || arrayList.size() == 0) {
            finish();
            return;
        }
        // The screen name falls back to a fixed value when the intent has none, so the analytics
        // call never gets null.
        String screenName = getIntent().getStringExtra(SharedUtils.decodeString(6713714026418251059L));
        if (screenName == null) {
            screenName = SharedUtils.decodeString(6713714056483022131L);
        }
        int size = this.items != null ? this.items.size() : 0;
        AnalyticsEvents.logResultViewed(size, this, screenName);
        ActivityResultBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713714090842760499L));
            throw null;
        }
        setSupportActionBar(binding2.toolbar);
        ActionBar supportBar = getSupportActionBar();
        supportBar.setDisplayHomeAsUpEnabled(true);
        supportBar.setDisplayShowHomeEnabled(true);
        ActivityResultBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713714125202498867L));
            throw null;
        }
        Drawable drawable = binding3.toolbar.getNavigationIcon();
        if (drawable != null) {
            drawable.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        }
        ActivityResultBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713714159562237235L));
            throw null;
        }
        // The adapter is attached while it holds an empty list; the intent's list replaces it
        // afterwards, and refresh() is called so the adapter picks up the change.
        binding4.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ResultAdapter adapter = new ResultAdapter();
        adapter.items = new ArrayList();
        adapter.host = this;
        adapter.listener = this;
        ActivityResultBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713714193921975603L));
            throw null;
        }
        binding5.recyclerView.setAdapter(adapter);
        adapter.items = this.items != null ? this.items : new ArrayList();
        adapter.refresh();
        List list = this.items;
        int count = list != null ? list.size() : 0;
        ActivityResultBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713714228281713971L));
            throw null;
        }
        int i = 2131820548;
        // count is passed both as the plural quantity and as the format argument, so one item and
        // three items choose different plural forms of the same resource.
        binding6.countText.setText(getResources().getQuantityString(i, count, Integer.valueOf(count)));
        ArrayList arrayList2 = this.items;
        long totalSize = 0;
        // Sums the size field of every item as a long; for example, sizes 1,500,000 and 500,000
        // give 2,000,000, which Formatter turns into a locale-aware size string.
        if (arrayList2 != null) {
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                totalSize += ((AudioMeta) it.next()).size;
            }
        }
        ActivityResultBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713714262641452339L));
            throw null;
        }
        binding7.sizeText.setText(Formatter.formatFileSize(this, totalSize));
        String action = getIntent().getStringExtra(SharedUtils.decodeString(6713714297001190707L));
        // The prompt is considered only for the two matching action values; any other action, or
        // none, skips it entirely.
        if (action != null && (action.equals(SharedUtils.decodeString(6713714309886092595L)) || action.equals(SharedUtils.decodeString(6713714357130732851L)))) {
            SharedPreferences prefs = getSharedPreferences(SharedUtils.decodeString(6713714391490471219L), 0);
            boolean skipPrompt = true;
            // The dialog shows only if the stored flag is false, more than 43,200,000 ms (12
            // hours) have passed since the stored time, and fewer than 3 showings are counted. A
            // missing time reads as 0, so the first check passes. For example, a last showing 13
            // hours ago gives 46,800,000 > 43,200,000 and passes.
            if (!prefs.getBoolean(SharedUtils.decodeString(6713714434440144179L), false) && System.currentTimeMillis() - prefs.getLong(SharedUtils.decodeString(6713714460209947955L), 0L) > 43200000 && prefs.getInt(SharedUtils.decodeString(6713714524634457395L), 0) < 3) {
                skipPrompt = false;
            }
            if (!skipPrompt) {
                new ResultDialog(this).show();
                SharedPreferences.Editor editor = prefs.edit();
                // Each showing stores the current time and adds one to the counter; with the
                // counter at 2 the dialog shows once more, the counter becomes 3, and the `< 3`
                // test blocks it from then on.
                editor.putLong(SharedUtils.decodeString(6713714593353934131L), System.currentTimeMillis()).apply();
                int i2 = prefs.getInt(SharedUtils.decodeString(6713714674958312755L), 0) + 1;
                editor.putInt(SharedUtils.decodeString(6713714743677789491L), i2).apply();
            }
        }
        ActivityResultBinding binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713706218167706931L));
            throw null;
        }
        ArrayList arrayList3 = this.items;
        // Safe to index because the list was checked non-empty above; the same first item supplies
        // the name, the media URI and the waveform URL.
        AudioMeta firstItem = arrayList3 != null ? (AudioMeta) arrayList3.get(DEFAULT_INDEX) : null;
        binding8.nameText.setText(firstItem != null ? firstItem.name : null);
        // A builder builds one player only.
        ExoPlayer.Builder config = new ExoPlayer.Builder(this, new DefaultMediaSourceFactory(this));
        AudioPlayer newPlayer = new AudioPlayer(config);
        this.player = newPlayer;
        // Set before prepare(), so playback starts on its own once the media is ready.
        newPlayer.setPlayWhenReady(true);
        AudioPlayer audioPlayer2 = this.player;
        if (audioPlayer2 != null) {
            audioPlayer2.addListener(new ResultPlayerListener(this));
        }
        ArrayList arrayList4 = this.items;
        AudioMeta audioMeta = arrayList4 != null ? (AudioMeta) arrayList4.get(DEFAULT_INDEX) : null;
        Uri uri = Uri.parse(audioMeta != null ? audioMeta.uri : null);
        AudioPlayer basePlayer = this.player;
        if (basePlayer != null) {
            basePlayer.setMediaItem(MediaItem.fromUri(uri));
        }
        AudioPlayer audioPlayer3 = this.player;
        if (audioPlayer3 != null) {
            audioPlayer3.prepare();
        }
        ArrayList arrayList5 = this.items;
        AudioMeta audioMeta2 = arrayList5 != null ? (AudioMeta) arrayList5.get(DEFAULT_INDEX) : null;
        // Started after the player is prepared, but it runs in its own coroutine and does not wait
        // for playback.
        loadWaveform(audioMeta2 != null ? audioMeta2.uri : null);
        ActivityResultBinding binding9 = this.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713706252527445299L));
            throw null;
        }
        binding9.imageButton.setOnClickListener(new ResultClickListener(this, 1));
        ActivityResultBinding binding10 = this.binding;
        if (binding10 != null) {
            binding10.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713706286887183667L));
            throw null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AudioPlayer audioPlayer = this.player;
        if (audioPlayer != null) {
            // The player is released only here; onPause just pauses it, so returning to the screen
            // keeps the prepared media.
            audioPlayer.release();
        }
        // A null token removes every pending callback and message on the handler, including any
        // queued hideRunnable.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, SharedUtils.decodeString(6713706321246922035L));
        // The one matching item closes the screen and reports the event as handled; every other
        // item goes to the superclass.
        if (item.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        AudioPlayer audioPlayer = this.player;
        if (audioPlayer != null) {
            // Pauses without releasing, and removes the queued hideRunnable so it does not run
            // while the screen is in the background.
            audioPlayer.setPlayWhenReady(false);
        }
        handler.removeCallbacks(this.hideRunnable);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cleared first so the post below never leaves two copies queued after repeated resumes.
        handler.removeCallbacks(this.hideRunnable);
        // The limit banner appears only when the intent's extra matches the given value, there is
        // no purchase, and the remaining export count is zero or less. Otherwise the banner is
        // hidden, so a purchase made while away takes effect on return.
        if (Intrinsics.areEqual(getIntent().getStringExtra(SharedUtils.decodeString(6713706016304244019L)), SharedUtils.decodeString(6713706029189145907L)) && !AppUtils.hasPurchase() && AppUtils.remainingExports(SharedUtils.decodeString(6713706076433786163L)) <= 0) {
            ActivityResultBinding binding1 = this.binding;
            if (binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713706149448230195L));
                throw null;
            }
            binding1.limitLayout.setVisibility(0);
            ActivityResultBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713706183807968563L));
                throw null;
            }
            binding2.limitActionText.setOnClickListener(new ResultClickListener(this, 0));
            handler.post(this.hideRunnable);
            return;
        }
        ActivityResultBinding binding3 = this.binding;
        if (binding3 != null) {
            binding3.limitLayout.setVisibility(8);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713706115088491827L));
            throw null;
        }
    }
}
