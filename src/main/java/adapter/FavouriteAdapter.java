/*
 * Shows saved jobs with the same row layout and holder as the paged job list, but with no paging
 * and no loading row. A tap opens the job's details through the shared JobsAdapter.openJob helper.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvidex.findjobs.R;

import java.util.List;

import adapters.JobsAdapter;
import model.JobItem;

/**
 * Saved favourite jobs (row_job); a tap opens JobDetailsActivity with "job_id".
 */
public class FavouriteAdapter extends RecyclerView.Adapter<JobsAdapter.JobHolder> {
	/**
	 * The list is held by reference, not copied.
	 */
	public List<JobItem> jobs;

	public FavouriteAdapter(Context context, List<JobItem> jobs) {
		this.jobs = jobs;
	}

	@Override
	public JobsAdapter.JobHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new JobsAdapter.JobHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_job, parent, false));
	}

	@Override
	public void onBindViewHolder(JobsAdapter.JobHolder holder, int position) {
		final JobItem job = jobs.get(position);
		// Binding is delegated to JobHolder, so both lists stay in step when row_job changes.
		holder.bind(job);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				JobsAdapter.openJob(view.getContext(), job.id);
			}
		});
	}

	@Override
	public int getItemCount() {
		return jobs.size();
	}
}
