/*
 * Lists the jobs saved in the local favourite table. onCreateView only binds the views and creates
 * DatabaseHelper. onResume re-reads the whole table every time the fragment resumes and installs a
 * new FavouriteAdapter, so favourites saved or removed elsewhere appear on return. Back press
 * opens MainActivity.
 */
package app.jobs.ui;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvidex.findjobs.MainActivity;
import com.ixvidex.findjobs.R;

import java.util.ArrayList;

import adapter.FavouriteAdapter;
import db.DatabaseHelper;
import app.activity.BackPressListener;
import model.JobItem;
import app.util.ItemClickListener;

public class FavouriteFragment extends Fragment implements BackPressListener {
    public FavouriteAdapter adapter;
    public DatabaseHelper dbHelper;
    /**
     * Replaced by a fresh list on each resume rather than mutated in place.
     */
    public ArrayList<JobItem> favourites;
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.row_recyclerview, container, false);
        favourites = new ArrayList<>();
        dbHelper = new DatabaseHelper(getActivity());
        emptyLayout = view.findViewById( R.id.lyt_not_found);
        recyclerView = view.findViewById( R.id.vertical_courses_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ItemClickListener(getActivity()));
        return view;
    }

    @Override
    public final boolean onBackPressed() {
        startActivity( new Intent(getActivity(), MainActivity.class));
        return false;
    }

    // Reloads the saved favourites from the database
    @Override
    public final void onResume() {
        super.onResume();
        ArrayList<JobItem> list = new ArrayList<>();
        // The database is opened and closed within each onResume, so no handle is kept between
        // resumes.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT *  FROM favourite", null);
        // moveToFirst is false for an empty table, so the list stays empty and the empty layout
        // shows.
        if (cursor.moveToFirst()) {
            do {
                JobItem job = new JobItem();
                // Columns are looked up by name with getColumnIndexOrThrow, which throws
                // IllegalArgumentException if the table lacks one.
                job.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                job.companyId = cursor.getString(cursor.getColumnIndexOrThrow("job_company_id"));
                job.userSource = cursor.getString(cursor.getColumnIndexOrThrow("user_source"));
                job.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                job.companyName = cursor.getString(cursor.getColumnIndexOrThrow("job_company_name"));
                job.createdAt = cursor.getString(cursor.getColumnIndexOrThrow("date"));
                job.designation = cursor.getString(cursor.getColumnIndexOrThrow("designation"));
                // The stored "location" column is what fills cityName.
                job.cityName = cursor.getString(cursor.getColumnIndexOrThrow("location"));
                list.add(job);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        favourites = list;
        // A new adapter each time, so the shown rows always match the latest query.
        adapter = new FavouriteAdapter(getActivity(), favourites);
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

    }
}
