package analytics;

import android.os.Bundle;

/**
 * Parameters of an analytics screen event: an item id and a readable name.
 */
public final class AnalyticsBundles {
	public static Bundle create(String id, String name) {
		Bundle bundle = new Bundle();
		bundle.putString("item_id", id);
		bundle.putString("item_name", name);
		return bundle;
	}
}
