/*
 * Shows a list of categories, each row with its name and a picture that Picasso loads from the
 * category's image URL. A tap builds the SearchActivity intent straight from the Category bound to
 * that row.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvidex.findjobs.R;
import com.ixvidex.findjobs.SearchActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

import model.Category;

/**
 * Category grid (row_category); a tap searches the category's jobs in all cities.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
	/**
	 * This is the same list object the caller passed in. The adapter never copies it or notifies
	 * on its own, so whoever changes the list must call a notify method.
	 */
	public List<Category> categories;

	public CategoryAdapter(Context context, List<Category> categories) {
		this.categories = categories;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final Category category = categories.get(position);
		holder.name.setText(category.name);
		// Holders are recycled, so the drawable must be cleared when there is no URL. Otherwise
		// the row would keep the previous category's picture.
		if (category.image != null && !category.image.isEmpty()) {
			Picasso.with(holder.itemView.getContext()).load(category.image).into(holder.image);
		} else {
			holder.image.setImageDrawable(null);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(view.getContext(), SearchActivity.class);
				// All four extras are sent as strings, so the numeric id goes through
				// String.valueOf.
				intent.putExtra("cate_id", String.valueOf(category.id));
				intent.putExtra("cate_name", category.name);
				intent.putExtra("city_id", "0");
				intent.putExtra("search_query", "");
				view.getContext().startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	public static class Holder extends RecyclerView.ViewHolder {
		public final ImageView image;
		public final TextView name;

		public Holder(View view) {
			super(view);
			image = view.findViewById(R.id.category_image);
			name = view.findViewById(R.id.category_name);
		}
	}
}
