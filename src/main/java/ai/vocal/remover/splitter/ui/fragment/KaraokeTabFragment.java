/*
 * Runs the karaoke tab: it inflates and binds the tab's views, shows a quota card and a premium
 * badge, and fills two lists, practice songs in a horizontal list and exported recordings in a
 * vertical one. Once the view exists, onViewCreated attaches both adapters and starts history
 * loading in coroutines tied to the view's lifecycle scope. renderSongs and renderRecordings push
 * new items into the adapters and hide each list, with its title, when it is empty. Item taps open
 * a recording's audio or hand a song to MainActivity's karaoke tool, and the action sheets and
 * dialogs lead to sharing or to background tasks. The binding and quota card exist only between
 * onCreateView and onDestroyView, and the methods that touch them check for null first.
 */
package ai.vocal.remover.splitter.ui.fragment;

import ai.vocal.remover.splitter.billing.BillingActivity;
import ai.vocal.remover.splitter.ui.activity.MainActivity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ActionSheet;
import unnamed.AnalyticsEvents;
import unnamed.AppServices;
import unnamed.AppUtils;
import unnamed.AudioMeta;
import unnamed.CacheEntry;
import unnamed.CallbackRunnable;
import unnamed.CoroutineTasks;
import unnamed.DialogBuilder;
import unnamed.FragmentTask;
import unnamed.Hashing;
import unnamed.HistoryLoader;
import unnamed.IntentUtils;
import unnamed.KaraokeCompanion;
import unnamed.KaraokeTabAdapter;
import unnamed.KaraokeTabBinding;
import unnamed.KaraokeSongRecord;
import unnamed.PremiumListener;
import unnamed.QuotaCard;
import unnamed.QuotaLayoutBinding;
import unnamed.ExportRecord;
import unnamed.RecordActionCallback;
import unnamed.SettingsRequest;
import unnamed.SharedUtils;
import unnamed.SongEntry;
import unnamed.SongListAdapter;
import unnamed.TabClickListener;
import unnamed.RuntimeChecks;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;

/**
 * Implements PremiumListener so a purchase change can refresh the quota card and the badge while
 * the tab is showing.
 */
public final class KaraokeTabFragment extends Fragment implements PremiumListener {

  @Deprecated public static final int PRACTICE_LIMIT = 12;
  @Deprecated public static final int RECORDING_LIMIT = 12;
  private static final KaraokeCompanion Companion = new KaraokeCompanion();
  /**
   * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
   * view.
   */
  private KaraokeTabBinding binding;
  /**
   * Built in onViewCreated from the bound quota layout and dropped with the view, so onResume and
   * onPremiumStateChanged skip it when it is null.
   */
  private QuotaCard quotaCard;
  /**
   * Both adapters belong to the fragment rather than the view, so they survive view recreation and
   * are attached again in onViewCreated.
   */
  private final SongListAdapter songAdapter = new SongListAdapter(this);
  private final KaraokeTabAdapter recordingAdapter = new KaraokeTabAdapter(this);
  /**
   * Starts at 0 and goes up by one on each onResume, so collectors get a new value on every
   * resume.
   */
  public final MutableStateFlow<Integer> cacheStateRevision = StateFlowKt.MutableStateFlow(0);

  /**
   * Purchasers get INVISIBLE rather than GONE, so the badge keeps its space in the layout;
   * everyone else sees it with its image set again on each call.
   */
  private final void applyPremiumState() {
    KaraokeTabBinding binding1 = this.binding;
    if (binding1 == null) return;
    LottieAnimationView vipBadge = binding1.vipBadge;
    if (vipBadge == null) return;
    if (AppUtils.hasPurchase()) {
      vipBadge.setVisibility(View.INVISIBLE);
    } else {
      vipBadge.setVisibility(View.VISIBLE);
      vipBadge.setImageResource(2131231096);
    }
  }

  /**
   * The dialog is asked about a count of 1 because only this one record is involved.
   */
  public static void confirmRecordDelete(KaraokeTabFragment fragment, Context context, ExportRecord record) {
    SharedUtils.showConfirmDialog(context, 1, new RecordActionCallback(fragment, context, record));
  }

  /**
   * Wraps the single record in a one-element list so it goes through the same sharing call as a
   * whole job.
   */
  public static void shareRecord(Context context, ExportRecord record) {
    Hashing.shareFiles(context, Collections.singletonList(record));
  }

  /**
   * The view argument is not read; when the host activity is not a MainActivity the tap does
   * nothing.
   */
  public static void openKaraoke(KaraokeTabFragment fragment, View view) {
    FragmentActivity activity = fragment.getActivity();
    MainActivity mainActivity;
    if (activity instanceof MainActivity) {
      mainActivity = (MainActivity) activity;
    } else {
      mainActivity = null;
    }

    if (mainActivity != null) {
      MainActivity.onToolSelected(mainActivity, SettingsRequest.KARAOKE);
    }
  }

  /**
   * The view argument is not read; the billing screen is opened from this fragment's context with
   * the tag "KaraokeVip".
   */
  public static void openBilling(KaraokeTabFragment fragment, View view) {
    BillingActivity.launchBilling(fragment.requireContext(), "KaraokeVip");
  }

  /**
   * The task runs in the view's lifecycle scope, so it is cancelled if the view is destroyed
   * first.
   */
  public static void deleteRecord(KaraokeTabFragment fragment, Context context, ExportRecord record) {
    AppServices.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), null, new CoroutineTasks(context, record, null, 15), 3);
  }

  /**
   * Uses the application context so the loaders hold no reference to the activity; both coroutines
   * stop when the view's lifecycle ends.
   */
  private final void observeHistory() {
    Context appContext = this.requireContext().getApplicationContext();
    AppServices.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), null, new HistoryLoader(this, appContext, null, 1), 3);
    AppServices.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), null, new HistoryLoader(this, appContext, null, 3), 3);
  }

  /**
   * Replaces the adapter's list outright, and notifyDataSetChanged then redraws every row.
   */
  public final void renderRecordings(List<ExportRecord> records) {
    KaraokeTabBinding binding1 = this.binding;
    if (binding1 == null) return;
    KaraokeTabAdapter recordingAdapter = this.recordingAdapter;
    recordingAdapter.items = records;
    recordingAdapter.notifyDataSetChanged();
    // The title and the list share one visibility, so an empty list hides both; for example, zero
    // records gives GONE for each.
    binding1.recordingsTitle.setVisibility(this.visibilityFor(records.isEmpty() ^ true));
    binding1.recordingList.setVisibility(this.visibilityFor(records.isEmpty() ^ true));
  }

  /**
   * Works like renderRecordings, but for the horizontal song list and its title.
   */
  public final void renderSongs(List<SongEntry> entries) {
    KaraokeTabBinding binding1 = this.binding;
    if (binding1 == null) return;
    SongListAdapter songAdapter = this.songAdapter;
    songAdapter.items = entries;
    songAdapter.notifyDataSetChanged();
    binding1.songsTitle.setVisibility(this.visibilityFor(entries.isEmpty() ^ true));
    binding1.songList.setVisibility(this.visibilityFor(entries.isEmpty() ^ true));
  }

  // A song counts as playable when its file still exists or its content URI can still be opened.
  public final List<SongEntry> resolvePracticeEntries(Context context, List<KaraokeSongRecord> items) {
    // Empty input returns an empty list right away, without reading preferences or touching disk.
    if (items.isEmpty()) {
      return Collections.emptyList();
    }
    // A null context is only rejected when the list is not empty, because the empty case has
    // already returned.
    Intrinsics.checkNotNullParameter(context, "context");
    // Each song's cache is expected in a subfolder named by its fingerprint under files/karaoke.
    File karaokeDir = new File(context.getApplicationContext().getFilesDir(), "karaoke");

    // The hf_mode preference is read once per call, defaulting to 0, and the same value is used to
    // judge every entry's cache.
    int hfMode = context.getSharedPreferences("user_data", 0).getInt("hf_mode", 0);
    ArrayList<SongEntry> songEntries = new ArrayList<>(items.size());

    for (KaraokeSongRecord item : items) {
      File cacheDir = new File(karaokeDir, item.fingerprint);
      boolean hasFile = true;
      boolean hasCache;
      // hasCache holds only when the folder exists and the cache entry reports itself current for
      // this hf_mode, so a mode change can mark an existing folder as stale.
      if (cacheDir.isDirectory() && new CacheEntry(cacheDir, item.fingerprint).isUpToDate(hfMode)) {
        hasCache = true;
      } else {
        hasCache = false;
      }
      String path = item.sourcePath;
      // A local file that still exists is enough; the URI is tried only when the path is null or
      // no longer a file.
      if (path == null || !new File(path).isFile()) {
        String uri = item.sourceUri;
        if (uri != null && uri.length() > 0) {
          try {
            // The descriptor is opened only to test that the URI can still be read, and it is
            // closed at once.
            Closeable descriptor = context.getContentResolver().openAssetFileDescriptor(Uri.parse(uri), "r");
            if (descriptor != null) {
              descriptor.close();
            } else {
              hasFile = false;
            }
          } catch (Exception e) {
            // Any failure while opening, such as a revoked permission or a URI that cannot be
            // parsed, counts the source as missing rather than ending the loop.
            hasFile = false;
          }
        } else {
          // For example, a null path with a null or empty sourceUri ends here with hasFile false.
          hasFile = false;
        }
      }
      // The output keeps the input's order and has one entry per record, including songs whose
      // source is gone.
      songEntries.add(new SongEntry(item, hasCache, hasFile));
    }

    return songEntries;
  }

  /**
   * 0 and 8 are View.VISIBLE and View.GONE.
   */
  private final int visibilityFor(boolean visible) {
    return visible ? 0 : 8;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    View rootView = inflater.inflate(2131558501, container, false);
    // missingId always holds the ID being looked up, so the exception below can name the first
    // view that was not found.
    int missingId = 2131362286;
    if ((ConstraintLayout) RuntimeChecks.findChild(rootView, 2131362286) != null) {
      missingId = 2131362705;
      View quotaView = RuntimeChecks.findChild(rootView, 2131362705);
      if (quotaView != null) {
        QuotaLayoutBinding quotaBinding = QuotaLayoutBinding.bind(quotaView);
        missingId = 2131362727;
        TextView songsTitle = (TextView) RuntimeChecks.findChild(rootView, 2131362727);
        if (songsTitle != null) {
          missingId = 2131362728;
          RecyclerView songList = (RecyclerView) RuntimeChecks.findChild(rootView, 2131362728);
          if (songList != null) {
            missingId = 2131362734;
            TextView recordingsTitle = (TextView) RuntimeChecks.findChild(rootView, 2131362734);
            if (recordingsTitle != null) {
              missingId = 2131362735;
              RecyclerView recordingList = (RecyclerView) RuntimeChecks.findChild(rootView, 2131362735);
              if (recordingList != null) {
                missingId = 2131362883;
                FrameLayout openTabButton = (FrameLayout) RuntimeChecks.findChild(rootView, 2131362883);
                if (openTabButton != null) {
                  missingId = 2131363066;
                  LottieAnimationView vipBadge = (LottieAnimationView) RuntimeChecks.findChild(rootView, 2131363066);
                  if (vipBadge != null) {
                    ConstraintLayout root = (ConstraintLayout) rootView;
                    // The binding is only created when every required child was found.
                    this.binding = new KaraokeTabBinding(root, quotaBinding, songsTitle, songList, recordingsTitle, recordingList, openTabButton, vipBadge);
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    return root;
                  }
                }
              }
            }
          }
        }
      }
    }

    String resourceName = rootView.getResources().getResourceName(missingId);
    // Reached when any lookup above returns null, so a layout missing a required view fails loudly
    // instead of leaving fields null.
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }

  @Override
  public void onDestroyView() {
    // After this, renderSongs, renderRecordings and applyPremiumState return early, so late calls
    // do not touch views that are gone.
    this.binding = null;
    this.quotaCard = null;
    super.onDestroyView();
  }

  public void onOpenRecord(ExportRecord record) {
    Intrinsics.checkNotNullParameter(record, "record");
    Context context = this.requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
    // A single record is opened as a one-item audio list tagged "history".
    AudioMeta[] metas = {record.toAudioMeta()};
    IntentUtils.openAudioList(context, new ArrayList<>(Arrays.asList(metas)), "history");
  }

  public void onOpenSong(SongEntry entry) {
    Intrinsics.checkNotNullParameter(entry, "entry");
    // A song whose source file and URI both failed the check in resolvePracticeEntries only shows
    // a short toast.
    if (!entry.hasFile) {
      Toast.makeText((Context) this.getContext(), 2131952023, 0).show();
    } else {
      Context context = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
      // The open is logged before the host check, so it is recorded even when the host is not a
      // MainActivity.
      AnalyticsEvents.logToolOpened(context, "karaoke", "history");
      FragmentActivity activity = this.getActivity();
      MainActivity mainActivity;
      if (activity instanceof MainActivity) {
        mainActivity = (MainActivity) activity;
      } else {
        mainActivity = null;
      }

      if (mainActivity != null) {
        KaraokeSongRecord item = entry.item;
        AudioMeta meta =
                new AudioMeta();
        meta.addedAt = System.currentTimeMillis();
        meta.path = item.sourcePath;
        meta.uri = item.sourceUri;
        meta.name = item.displayName;
        // Practice songs are reopened from the tab's history.
        meta.source = "history";
        meta.type = item.mimeType;
        // The song is placed on the activity before the tool switch, so it is already set when
        // onToolSelected runs.
        mainActivity.pendingSong = meta;
        MainActivity.onToolSelected(mainActivity, SettingsRequest.KARAOKE);
      }
    }
  }

  @Override
  public void onPremiumStateChanged() {
    QuotaCard quotaCard2 = this.quotaCard;
    if (quotaCard2 != null) {
      quotaCard2.refresh();
    }

    this.applyPremiumState();
  }

  public void onRecordActions(ExportRecord record) {
    Intrinsics.checkNotNullParameter(record, "record");
    Context context = this.getContext();
    if (context == null) return;
    String sheetTitle = record.displayName;
    long length = record.durationMs;
    long size = record.sizeBytes;
    // The sheet shows the record's name, duration and size, and its two callbacks receive the
    // context and the record.
    ActionSheet.show(context, sheetTitle, null, length, size, new CallbackRunnable(context, 1, record), null, new RecordActionCallback(context, this, record));
  }

  @Override
  public void onResume() {
    super.onResume();
    QuotaCard quotaCard2 = this.quotaCard;
    if (quotaCard2 != null) {
      quotaCard2.refresh();
    }

    // Bump the revision so observers re-read the cache state.
    MutableStateFlow<Integer> revision = this.cacheStateRevision;
    // Since StateFlow ignores a value equal to the current one, incrementing guarantees a fresh
    // emission, for example 3 becomes 4.
    revision.setValue(((Number) revision.getValue()).intValue() + 1);
    // This task also runs in the view's lifecycle scope, so it ends with the view.
    AppServices.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), null, new FragmentTask(this, null, 6), 3);
  }

  public void onSongActions(SongEntry entry) {
    Intrinsics.checkNotNullParameter(entry, "entry");
    Context context = this.getContext();
    if (context == null) return;
    // Does nothing when the fragment is detached; otherwise the dialog is titled with the song's
    // display name.
    DialogBuilder builder = (new DialogBuilder(context, 2132018257)).setTitle(entry.item.displayName);
    builder.setMessage(2131952009);
    // Only the positive button starts work, a background task for this entry in the view's
    // lifecycle scope.
    builder.setCancelButton(null).setPositiveButton(
            2131952640,
            (dialog, which) -> AppServices.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), null, new CoroutineTasks(context, entry, null, 16), 3))
        .show();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    KaraokeTabBinding binding1 = this.binding;
    if (binding1 != null) {
      RecyclerView recordingList = binding1.recordingList;
      RecyclerView songList = binding1.songList;
      QuotaLayoutBinding binder = binding1.quota;
      // The quota card is bound with the keys "KaraokeQuota" and "karaoke".
      this.quotaCard = new QuotaCard(binder, "KaraokeQuota", "karaoke");
      binding1.openTabButton.setOnClickListener(new TabClickListener(this, 0));
      binding1.vipBadge.setOnClickListener(new TabClickListener(this, 1));
      this.requireContext();
      // Orientation 0 is horizontal, so practice songs scroll sideways.
      songList.setLayoutManager(new LinearLayoutManager(this.requireContext(), 0, false));
      songList.setAdapter(this.songAdapter);
      this.requireContext();
      // Orientation 1 is vertical, so recordings stack downward.
      recordingList.setLayoutManager(new LinearLayoutManager(this.requireContext(), 1, false));
      recordingList.setAdapter(this.recordingAdapter);
      this.applyPremiumState();
      // History loading starts last, after both adapters are attached, so the first results have
      // somewhere to go.
      this.observeHistory();
    }
  }
}
