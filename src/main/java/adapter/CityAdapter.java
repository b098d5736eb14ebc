/*
 * Lists cities with their name and country. A tap starts SearchActivity with that city's id and
 * name and no category extras.
 */
package adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvidex.findjobs.R;
import com.ixvidex.findjobs.SearchActivity;

import java.util.ArrayList;

import model.City;

/**
 * City list (row_city); the caller swaps cityList when filtering. A tap lists all jobs of the city
 * (search_query "null" = no search text; SearchActivity then titles the screen with the city).
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.Holder> {
	/**
	 * The caller replaces this list when filtering, and the adapter never notifies itself. A swap
	 * must be followed by notifyDataSetChanged, or the list shows stale rows and can read past the
	 * end of a shorter list.
	 */
	public ArrayList<City> cityList;

	public CityAdapter(ArrayList<City> cityList) {
		this.cityList = cityList;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_city, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		// The city is looked up on every bind, so the click listener captures the city at the
		// row's current position.
		final City city = cityList.get(position);
		holder.name.setText(city.name);
		holder.country.setText(city.countryName);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(view.getContext(), SearchActivity.class);
				// The id goes out as a string. CategoryAdapter sends an empty search_query, but
				// this screen sends the literal text "null".
				intent.putExtra("city_id", String.valueOf(city.id));
				intent.putExtra("city_name", city.name);
				intent.putExtra("search_query", "null");
				view.getContext().startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		return cityList.size();
	}

	public static class Holder extends RecyclerView.ViewHolder {
		public final TextView name, country;

		public Holder(View view) {
			super(view);
			name = view.findViewById(R.id.city_name);
			country = view.findViewById(R.id.city_country);
		}
	}
}
