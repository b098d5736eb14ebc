package app.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvidex.findjobs.R;

public final class ItemClickListener extends RecyclerView.ItemDecoration {
	public int offsetPixels;

	public ItemClickListener(Context context) {
		super();
		this.offsetPixels = context.getResources().getDimensionPixelSize(R.dimen.item_offset);
	}

	// Applies the same offset on every side of each item
	@Override
	public final void c(Rect rect, View view) {
		((RecyclerView.LayoutParams) view.getLayoutParams()).a();
		rect.set(0, 0, 0, 0);
		rect.set(this.offsetPixels, this.offsetPixels, this.offsetPixels, this.offsetPixels);
	}
}
