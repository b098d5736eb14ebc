/*
 * Gives every RecyclerView item an equal margin taken from the item_offset dimension resource.
 */
package app.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvidex.findjobs.R;

public final class ItemClickListener extends RecyclerView.ItemDecoration {
	/**
	 * The pixel size is read once in the constructor, already converted for the device density.
	 */
	public int offsetPixels;

	public ItemClickListener(Context context) {
		super();
		this.offsetPixels = context.getResources().getDimensionPixelSize(R.dimen.item_offset);
	}

	// Applies the same offset on every side of each item
	@Override
	public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
		// Neighbouring items each add this margin, so an 8 px offset leaves a 16 px gap between
		// two items and 8 px at the list edges.
		rect.set(this.offsetPixels, this.offsetPixels, this.offsetPixels, this.offsetPixels);
	}
}
