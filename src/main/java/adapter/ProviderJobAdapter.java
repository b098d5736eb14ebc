/*
 * Lists the jobs the provider posted and wires three buttons on each row. Edit and Applicants only
 * start an activity with the job id. Delete opens a yes/no dialog whose Yes runs deleteJob. That
 * request removes the job from the shared list only after a successful reply and shows a toast
 * otherwise.
 */
package adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvidex.findjobs.EditJobActivity;
import com.ixvidex.findjobs.R;
import com.ixvidex.findjobs.UserListActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.ApiConstants;
import http.HttpRequest;
import model.JobItem;
import network.JsonResponseCallback;

/**
 * The provider's own jobs (row_provider_job), each with Edit (EditJobActivity), Applicants
 * (UserListActivity) and Delete (DELETE_JOB_URL after a confirmation; the row goes once the
 * server answers "ok"). All three screens get the job as "job_id".
 */
public class ProviderJobAdapter extends RecyclerView.Adapter<ProviderJobAdapter.Holder> {
	public List<JobItem> jobs;

	public ProviderJobAdapter(Context context, List<JobItem> jobs) {
		this.jobs = jobs;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_provider_job, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final JobItem job = jobs.get(position);
		// The row's context is used for the strings, the dialog and the started activities, so all
		// of them belong to the screen that hosts the list.
		final Context ctx = holder.itemView.getContext();
		holder.title.setText(job.title);
		holder.designation.setText(job.designation);
		holder.company.setText(job.companyName);
		holder.address.setText(job.address);
		holder.date.setText(job.createdAt);
		// A job with no totalApply shows 0 in the applied-count text instead of passing a null
		// argument.
		holder.totalApply.setText(ctx.getString(R.string.core_job_applied, job.totalApply == null ? "0" : job.totalApply));
		holder.edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ctx.startActivity(new Intent(ctx, EditJobActivity.class).putExtra("job_id", job.id));
			}
		});
		holder.applicants.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ctx.startActivity(new Intent(ctx, UserListActivity.class).putExtra("job_id", job.id));
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// No has a null listener, which just dismisses the dialog, so nothing is sent
				// unless Yes is pressed.
				new AlertDialog.Builder(ctx)
						.setTitle(R.string.core_delete_job_title)
						.setMessage(R.string.core_delete_job_msg)
						.setPositiveButton(R.string.core_yes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								deleteJob(ctx, job);
							}
						})
						.setNegativeButton(R.string.core_no, null)
						.show();
			}
		});
	}

	public void deleteJob(final Context ctx, final JobItem job) {
		// The job id is appended with '&' as one more query parameter on the delete URL.
		HttpRequest request = HttpRequest.newRequest(ApiConstants.DELETE_JOB_URL + "&job_id=" + job.id);
		// 120000 ms is a two-minute timeout.
		request.timeout = 120000;
		request.responseHandler = new JsonResponseCallback() {
			@Override
			public void onResponse(JSONObject json) throws JSONException {
				// The reply sits under JOBS_APP. If that object or its status is missing,
				// getJSONObject or getString throws JSONException.
				JSONObject reply = json.getJSONObject("JOBS_APP");
				if (reply.getString("status").equals("ok")) {
					// The row is found again by object when the reply arrives, not taken from the
					// bound position, because other rows may have been removed while the request
					// was pending. An index of -1 means the job is already gone, for example after
					// two confirmed deletes, and then nothing changes.
					int index = jobs.indexOf(job);
					if (index >= 0) {
						jobs.remove(index);
						notifyItemRemoved(index);
					}
				} else {
					// optString gives an empty message when the server sends none.
					Toast.makeText(ctx, reply.optString("message"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancel() {
				// On cancel the row stays and only the failure is reported.
				Toast.makeText(ctx, R.string.core_delete_job_failed, Toast.LENGTH_SHORT).show();
			}
		};
		request.execute();
	}

	@Override
	public int getItemCount() {
		return jobs.size();
	}

	public static class Holder extends RecyclerView.ViewHolder {
		public final TextView title, designation, company, address, date, totalApply;
		public final Button edit, applicants, delete;

		public Holder(View view) {
			super(view);
			title = view.findViewById(R.id.job_title);
			designation = view.findViewById(R.id.job_designation);
			company = view.findViewById(R.id.job_company);
			address = view.findViewById(R.id.job_address);
			date = view.findViewById(R.id.job_date);
			totalApply = view.findViewById(R.id.job_total_apply);
			edit = view.findViewById(R.id.btn_job_edit);
			applicants = view.findViewById(R.id.btn_job_applicants);
			delete = view.findViewById(R.id.btn_job_delete);
		}
	}
}
