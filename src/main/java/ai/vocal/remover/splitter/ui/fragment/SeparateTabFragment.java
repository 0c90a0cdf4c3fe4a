/*
 * Runs the separation tab: it binds the tab's views, shows a quota card and a premium badge, and
 * lists past export jobs in a vertical list. observeHistory starts a loader in the view's
 * lifecycle scope, and render is the method that swaps the adapter's jobs and switches between the
 * empty text and the exported-files link. Taps open the splitter tool through MainActivity, the
 * billing screen or the exported-files screen, and each job can be reopened with all its records,
 * shared, or passed to a confirm dialog. The binding and quota card exist only between
 * onCreateView and onDestroyView.
 */
package ai.vocal.remover.splitter.ui.fragment;

import ai.vocal.remover.splitter.billing.BillingActivity;
import ai.vocal.remover.splitter.ui.activity.ExportedFilesActivity;
import ai.vocal.remover.splitter.ui.activity.MainActivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.ActionSheet;
import unnamed.AnalyticsEvents;
import unnamed.AppServices;
import unnamed.AppUtils;
import unnamed.CallbackRunnable;
import unnamed.CoroutineTasks;
import unnamed.ExportJob;
import unnamed.ExportRecord;
import unnamed.FragmentTask;
import unnamed.Hashing;
import unnamed.IntentUtils;
import unnamed.JobDeleteCallback;
import unnamed.PremiumListener;
import unnamed.QuotaCard;
import unnamed.QuotaLayoutBinding;
import unnamed.SeparateAdapter;
import unnamed.SeparateClickListener;
import unnamed.SeparateCompanion;
import unnamed.SeparateHistoryLoader;
import unnamed.SeparateTabBinding;
import unnamed.SettingsRequest;
import unnamed.SharedUtils;
import unnamed.RuntimeChecks;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;

public final class SeparateTabFragment extends Fragment implements PremiumListener {

  @Deprecated public static final int HISTORY_LIMIT = 20;
  private static final SeparateCompanion Companion = new SeparateCompanion();
  /**
   * Non-null only while the fragment has a view.
   */
  private SeparateTabBinding binding;
  /**
   * Built in onViewCreated and dropped with the view, so refresh calls check it for null.
   */
  private QuotaCard quotaCard;
  /**
   * Owned by the fragment, so it outlives each view and is detached in onDestroyView.
   */
  private final SeparateAdapter adapter = new SeparateAdapter(this);

  /**
   * Same rule as the karaoke tab: INVISIBLE for purchasers, otherwise visible with its image set
   * again.
   */
  private final void applyPremiumState() {
    SeparateTabBinding binding1 = this.binding;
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
   * The dialog gets the job's record count, while the callback gets the application context so it
   * does not hold the activity.
   */
  private final void confirmDelete(ExportJob job) {
    Context appContext = this.requireContext().getApplicationContext();
    SharedUtils.showConfirmDialog(this.requireContext(), job.records.size(), new JobDeleteCallback(this, appContext, job, 14));
  }

  /**
   * The view argument is not read.
   */
  public static void openExportedFiles(SeparateTabFragment fragment, View view) {
    Context ctx = fragment.requireContext();

    fragment.startActivity(new Intent(ctx, ExportedFilesActivity.class));
  }

  /**
   * Every record of the job is shared in one call.
   */
  public static void shareJob(Context context, ExportJob job) {
    Hashing.shareFiles(context, job.records);
  }

  /**
   * Static bridge that lets outside callers reach the private confirmDelete.
   */
  public static void confirmJobDelete(SeparateTabFragment fragment, ExportJob job) {
    fragment.confirmDelete(job);
  }

  /**
   * Runs in the view's lifecycle scope, so destroying the view cancels it.
   */
  public static void deleteJob(SeparateTabFragment fragment, Context context, ExportJob job) {
    AppServices.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), null, new CoroutineTasks(context, job, null, 26), 3);
  }

  /**
   * The view argument is not read; nothing happens when the host is not a MainActivity.
   */
  public static void openSplitter(SeparateTabFragment fragment, View view) {
    FragmentActivity activity = fragment.getActivity();
    MainActivity mainActivity;
    if (activity instanceof MainActivity) {
      mainActivity = (MainActivity) activity;
    } else {
      mainActivity = null;
    }

    if (mainActivity != null) {
      MainActivity.onToolSelected(mainActivity, SettingsRequest.SPLITTER);
    }
  }

  /**
   * The view argument is not read; the tag passed here is "HomeVip".
   */
  public static void openBilling(SeparateTabFragment fragment, View view) {
    BillingActivity.launchBilling(fragment.requireContext(), "HomeVip");
  }

  /**
   * The loader gets the application context and stops when the view's lifecycle ends.
   */
  private final void observeHistory() {
    Context appContext = this.requireContext().getApplicationContext();
    AppServices.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), null, new SeparateHistoryLoader(this, appContext, null), 3);
  }

  /**
   * Does nothing without a view; otherwise the job list is replaced and every row redrawn.
   */
  public final void render(List<ExportJob> jobs) {
    SeparateTabBinding binding1 = this.binding;
    if (binding1 == null) return;
    SeparateAdapter adapter = this.adapter;
    adapter.jobs = jobs;
    adapter.notifyDataSetChanged();
    // exportedFiles is shown when there is at least one job, GONE when there are none. emptyText
    // takes the opposite visibility.
    int visibility = jobs.isEmpty() ? 8 : 0;
    binding1.emptyText.setVisibility(jobs.isEmpty() ? 0 : 8);
    binding1.exportedFiles.setVisibility(visibility);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");

    // The layout is inflated without attaching it to the container, and the fragment returns it as
    // its view.
    View rootView = inflater.inflate(2131558503, container, false);
    // missingId tracks the lookup in progress so the error below names the first absent view.
    int missingId = 2131362286;
    if ((ConstraintLayout) RuntimeChecks.findChild(rootView, 2131362286) != null) {
      missingId = 2131362298;
      TextView emptyText = (TextView) RuntimeChecks.findChild(rootView, 2131362298);
      if (emptyText != null) {
        missingId = 2131362705;
        View quotaView = RuntimeChecks.findChild(rootView, 2131362705);
        if (quotaView != null) {
          QuotaLayoutBinding quotaBinding = QuotaLayoutBinding.bind(quotaView);
          missingId = 2131362737;
          RecyclerView jobList = (RecyclerView) RuntimeChecks.findChild(rootView, 2131362737);
          if (jobList != null) {
            missingId = 2131362866;
            LinearLayout splitterCard = (LinearLayout) RuntimeChecks.findChild(rootView, 2131362866);
            if (splitterCard != null) {
              missingId = 2131363052;
              TextView exportedFiles = (TextView) RuntimeChecks.findChild(rootView, 2131363052);
              if (exportedFiles != null) {
                missingId = 2131363066;
                LottieAnimationView vipBadge = (LottieAnimationView) RuntimeChecks.findChild(rootView, 2131363066);
                if (vipBadge != null) {
                  ConstraintLayout root = (ConstraintLayout) rootView;
                  // Created only when all required children were found.
                  this.binding = new SeparateTabBinding(root, emptyText, quotaBinding, jobList, splitterCard, exportedFiles, vipBadge);
                  Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                  return root;
                }
              }
            }
          }
        }
      }
    }

    String resourceName = rootView.getResources().getResourceName(missingId);
    // Any null lookup ends here rather than leaving a half-filled binding.
    throw new NullPointerException("Missing required view with ID: " + resourceName);
  }

  @Override
  public void onDestroyView() {
    if (this.binding != null) {
      // The adapter field outlives this view, so it is unhooked from the old list before the
      // binding is dropped.
      this.binding.jobList.setAdapter(null);
    }
    this.binding = null;
    this.quotaCard = null;
    super.onDestroyView();
  }

  /**
   * Does nothing when the fragment is detached from its context.
   */
  public void onJobActions(ExportJob job) {
    Intrinsics.checkNotNullParameter(job, "job");
    List records = job.records;
    Context context = this.getContext();
    if (context == null) return;
    // The first record is used only to supply a fallback title.
    ExportRecord first = records.isEmpty() ? null : (ExportRecord) records.get(0);
    String title = job.title;
    // A null job title falls back to the first record's name, then to ""; for example, a job with
    // no title and no records gets "". An empty, non-null job title is kept as it is.
    if (title == null) {
      title = first != null ? first.displayName : null;
      if (title == null || title.isEmpty()) title = "";
    }

    Resources res = context.getResources();
    int songCount = records.size();

    // The plural form is chosen from the record count, and the age is given relative to now with a
    // one-minute minimum resolution.
    String subtitle =
            res.getQuantityString(
            2131820552,
            songCount,
            records.size(),
            DateUtils.getRelativeTimeSpanString(job.createdAt, System.currentTimeMillis(), 60000L));

    Intrinsics.checkNotNullExpressionValue(subtitle, "getQuantityString(...)");
    // Jobs pass 0 for length and size, unlike single recordings, which pass their own values.
    long length = 0L;
    long size = 0L;
    ActionSheet.show(context, title, subtitle, length, size, new CallbackRunnable(context, 11, job), null, new CallbackRunnable(this, 12, job));
  }

  /**
   * Every record of the job is converted, in order, into one audio list tagged "history".
   */
  public void onOpenJob(ExportJob job) {
    Intrinsics.checkNotNullParameter(job, "job");
    Context context = this.requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
    AnalyticsEvents.logToolOpened(context, "splitter", "history");
    Context context1 = this.requireContext();
    Intrinsics.checkNotNullExpressionValue(context1, "requireContext(...)");
    Iterable iterable = (Iterable) job.records;
    Collection collection =
            new ArrayList(job.records.size());

    Iterator iterator = iterable.iterator();

    // An empty job produces an empty list, which is still passed on.
    while (true) {
      if (!iterator.hasNext()) {
        IntentUtils.openAudioList(context1, new ArrayList(collection), "history");
        return;
      }

      Object item = iterator.next();
      ExportRecord it = (ExportRecord) item;
      collection.add(it.toAudioMeta());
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

  @Override
  public void onResume() {
    super.onResume();
    QuotaCard quotaCard2 = this.quotaCard;
    if (quotaCard2 != null) {
      quotaCard2.refresh();
    }

    // Runs in the view's lifecycle scope after the quota card is refreshed.
    AppServices.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), null, new FragmentTask(this, null, 9), 3);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    SeparateTabBinding binding1 = this.binding;
    if (binding1 != null) {
      RecyclerView jobList = binding1.jobList;
      QuotaLayoutBinding binder = binding1.quota;
      // The quota card is bound with the keys "HomeQuota" and "separation".
      this.quotaCard = new QuotaCard(binder, "HomeQuota", "separation");
      binding1.splitterCard.setOnClickListener(new SeparateClickListener(this, 0));
      binding1.vipBadge.setOnClickListener(new SeparateClickListener(this, 1));
      binding1.exportedFiles.setOnClickListener(new SeparateClickListener(this, 2));
      this.requireContext();
      // Orientation 1 makes the job list vertical.
      jobList.setLayoutManager(new LinearLayoutManager(this.requireContext(), 1, false));
      jobList.setAdapter(this.adapter);
      this.applyPremiumState();
      // History loading starts only after the adapter is attached.
      this.observeHistory();
    }
  }
}
