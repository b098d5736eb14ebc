/*
 * Keeps two parallel lists that add fills together, so index i in companies and in totalJobs
 * describes the same row, and reports each insert to the RecyclerView. Binding reads both lists at
 * the row's position and hands the pair to the listener on a tap.
 */
package app.jobs.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvidex.findjobs.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import models.Company;

/**
 * Rows of the companies tab: logo, name, city and number of jobs. The job counts are kept beside
 * the companies, in step, because the company model has no field for them.
 */
public class CompanyListAdapter extends RecyclerView.Adapter<CompanyListAdapter.CompanyHolder> {

    public interface OnCompanyClickListener {
        void onCompanyClick(Company company, String totalJobs);
    }

    /**
     * This list runs parallel to totalJobs. Only add should change either list; otherwise rows
     * show another company's count.
     */
    public final ArrayList<Company> companies = new ArrayList<>();
    public final ArrayList<String> totalJobs = new ArrayList<>();
    public final OnCompanyClickListener listener;

    public CompanyListAdapter(OnCompanyClickListener listener) {
        this.listener = listener;
    }

    public void add(Company company, String jobs) {
        companies.add(company);
        totalJobs.add(jobs);
        // Notifying a single insert at the new last index avoids rebinding the rows already shown.
        notifyItemInserted(companies.size() - 1);
    }

    @NonNull
    @Override
    public CompanyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_company, parent, false);
        return new CompanyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyHolder holder, int position) {
        final Company company = companies.get(position);
        final String jobs = totalJobs.get(position);
        holder.name.setText(company.name);
        holder.city.setText(company.cityName);
        // The job count is formatted into company_jobs_count as a string, so an empty count from
        // the server shows as empty text there.
        holder.jobs.setText(holder.itemView.getContext().getString(R.string.company_jobs_count, jobs));
        // Both branches set the logo, so a recycled holder never keeps the previous company's
        // image. The launcher icon also serves as the placeholder while Picasso loads.
        if (company.imageLogo != null && !company.imageLogo.isEmpty()) {
            Picasso.with(holder.itemView.getContext()).load(company.imageLogo).placeholder(R.mipmap.ic_launcher).into(holder.logo);
        } else {
            holder.logo.setImageResource(R.mipmap.ic_launcher);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The company is passed together with the job count captured at bind time.
                listener.onCompanyClick(company, jobs);
            }
        });
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    public static class CompanyHolder extends RecyclerView.ViewHolder {
        public final ImageView logo;
        public final TextView name, city, jobs;

        public CompanyHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.img_company_logo);
            name = view.findViewById(R.id.txt_company_row_name);
            city = view.findViewById(R.id.txt_company_row_city);
            jobs = view.findViewById(R.id.txt_company_row_jobs);
        }
    }
}
