/*
 * Turns the jobs list into rows of the recent-items layout: getItemCount and onBindViewHolder read
 * jobs, and each row's taps go back to the owning fragment's onOpenJob or onJobActions with the
 * bound job.
 */
package unnamed;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.fragment.SeparateTabFragment;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * The Separate tab's history of split jobs: each row shows the song's title and how many files
 * the job made, how long ago; a tap opens the job's files and the action button its actions.
 */
public final class SeparateAdapter extends RecyclerView.Adapter<TrackViewHolder> {
    public final SeparateTabFragment fragment;
    /**
     * Starts as an empty list, so the count is 0 until a job list is assigned.
     */
    public List<ExportJob> jobs = Collections.emptyList();

    public SeparateAdapter(SeparateTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_karaoke_recent, parent, false);
        return new TrackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrackViewHolder holder, int position) {
        ExportJob job = jobs.get(position);
        Context context = holder.itemView.getContext();
        String title = job.title;
        // Without a job title, the first record's display name is shown instead; a job with no
        // records gets an empty title rather than an index error.
        if (title == null) {
            title = job.records.isEmpty() ? "" : job.records.get(0).displayName;
        }
        holder.titleView.setText(title);
        int count = job.records.size();
        // count picks the plural form and is also the first format argument. The second is
        // createdAt relative to now, at minute resolution, so a job made 90 seconds ago reads as
        // one minute ago.
        holder.detailsView.setText(context.getResources().getQuantityString(R.plurals.separate_job_details, count, count,
                DateUtils.getRelativeTimeSpanString(job.createdAt, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)));
        // Listeners are set again on every bind because holders are recycled; each lambda captures
        // this row's job, not its position.
        holder.itemView.setOnClickListener(v -> fragment.onOpenJob(job));
        holder.actionButton.setOnClickListener(v -> fragment.onJobActions(job));
        holder.actionButton.setContentDescription(context.getString(R.string.karaoke_more_options_format, title));
    }
}
