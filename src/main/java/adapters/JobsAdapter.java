/*
 * Holds the jobs plus an optional trailing loading row; loadingRow tracks whether that row is
 * present and getItemCount counts it. A scroll listener registered on the RecyclerView in the
 * constructor drives paging: it sets loading and calls onLoadMoreListener. The caller must finish
 * each request with setJobs or hideLoading, which clear loading again; until then no further
 * request fires.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvidex.findjobs.JobDetailsActivity;
import com.ixvidex.findjobs.R;

import java.util.ArrayList;
import java.util.List;

import model.JobItem;

/**
 * Paged job list. When the last job scrolls into view it asks onLoadMoreListener for more with the
 * number of pages loaded so far (PAGE_SIZE jobs a page); showLoading() adds a loading row at the
 * end, setJobs(page) removes it and appends the page. A tap goes to onItemClickListener.
 */
public class JobsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public static final int PAGE_SIZE = 15, VIEW_JOB = 0, VIEW_LOADING = 1;
	public ArrayList<JobItem> items;
	public OnItemClickListener onItemClickListener;
	public OnLoadMoreListener onLoadMoreListener;
	/** True from a load-more request until setJobs or hideLoading. */
	public boolean loading;
	public boolean loadingRow;

	public interface OnItemClickListener {
		void onItemClick(View view, JobItem item);
	}

	public interface OnLoadMoreListener {
		void onLoadMore(int currentPage);
	}

	public JobsAdapter(Context context, RecyclerView list, List<JobItem> jobs) {
		// An ArrayList argument is used as it is, so setJobs also appends to the caller's list.
		// Any other List is copied.
		this.items = jobs instanceof ArrayList ? (ArrayList<JobItem>) jobs : new ArrayList<>(jobs);
		list.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
				// The check is skipped while a request is outstanding, when no listener is set,
				// when the list is empty, or when the layout manager cannot report its last
				// visible row.
				if (loading || onLoadMoreListener == null || items.isEmpty() || !(manager instanceof LinearLayoutManager)) {
					return;
				}
				if (((LinearLayoutManager) manager).findLastVisibleItemPosition() >= items.size() - 1) {
					// loading is set before the callback so that further scroll events cannot ask
					// for the same page again.
					loading = true;
					// This is the number of pages loaded so far, rounded up. For example, 30 items
					// give (30+14)/15 = 2, and 31 items give 45/15 = 3.
					onLoadMoreListener.onLoadMore((items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
				}
			}
		});
	}

	public void showLoading() {
		loading = true;
		if (!loadingRow) {
			loadingRow = true;
			// The loading row sits right after the last job, at index items.size().
			notifyItemInserted(items.size());
		}
	}

	public void hideLoading() {
		loading = false;
		if (loadingRow) {
			loadingRow = false;
			notifyItemRemoved(items.size());
		}
	}

	/**
	 * Removes the loading row and appends one page of jobs.
	 */
	public void setJobs(List<JobItem> page) {
		loading = false;
		loadingRow = false;
		items.addAll(page);
		// A full refresh is needed because the loading row disappears and a page is added in one
		// step.
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return items.size() + (loadingRow ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		return position >= items.size() ? VIEW_LOADING : VIEW_JOB;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (viewType == VIEW_LOADING) {
			// ViewHolder is abstract, hence the empty anonymous subclass. The loading row needs no
			// binding.
			return new RecyclerView.ViewHolder(inflater.inflate(R.layout.row_loading, parent, false)) {
			};
		}
		return new JobHolder(inflater.inflate(R.layout.row_job, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof JobHolder) {
			final JobItem job = items.get(position);
			((JobHolder) holder).bind(job);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// onItemClickListener is called without a null check, so it must be set before
					// any row can be tapped.
					onItemClickListener.onItemClick(view, job);
				}
			});
		}
	}

	/**
	 * FavouriteAdapter also uses this to open a job's details screen.
	 */
	public static void openJob(Context context, String jobId) {
		Intent intent = new Intent(context, JobDetailsActivity.class);
		intent.putExtra("job_id", jobId);
		context.startActivity(intent);
	}

	/**
	 * A row of row_job: title, designation, company, city and date.
	 */
	public static class JobHolder extends RecyclerView.ViewHolder {
		public final TextView title, designation, company, city, date;

		public JobHolder(View view) {
			super(view);
			title = view.findViewById(R.id.job_title);
			designation = view.findViewById(R.id.job_designation);
			company = view.findViewById(R.id.job_company);
			city = view.findViewById(R.id.job_city);
			date = view.findViewById(R.id.job_date);
		}

		public void bind(JobItem job) {
			title.setText(job.title);
			designation.setText(job.designation);
			company.setText(job.companyName);
			city.setText(job.cityName);
			date.setText(job.createdAt);
		}
	}
}
