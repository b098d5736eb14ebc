/*
 * Shows a dialog whose list narrows as the user types. applyFilter rebuilds both the adapter rows
 * and the shown index list together, so row i on screen is items.get(shown.get(i)). The click
 * handler uses that mapping to report the original index, and show() must run before any tap
 * because it creates the dialog that the handler dismisses.
 */
package dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.ixvidex.findjobs.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A list picker with a filter box (dialog_searchable). A tap reports the item and its index in the
 * unfiltered list to listener, and closes the dialog.
 */
public class SearchableDialog {
	public final Activity activity;
	public final ArrayList<String> items;
	public final String title;
	public SearchItemListener listener;
	public AlertDialog dialog;
	/** Indexes into items of the rows shown now. */
	public final List<Integer> shown = new ArrayList<>();

	public SearchableDialog(Activity activity, ArrayList<String> items, String title) {
		this.activity = activity;
		this.items = items;
		this.title = title;
	}

	public void show() {
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_searchable, null);
		final EditText filter = view.findViewById(R.id.search_filter);
		final ListView list = view.findViewById(R.id.search_list);
		// The adapter holds its own copy of the rows, so filtering never changes items.
		final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(adapter);
		// An empty query is contained in every string, so the dialog opens with every item listed.
		applyFilter(adapter, "");
		filter.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				applyFilter(adapter, s.toString());
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int rowIndex, long id) {
				// Maps the row back to the unfiltered list. For example, with items [Apple,
				// Banana, Cherry] and the filter "an", only Banana is shown, shown is [1], and
				// tapping row 0 reports position 1.
				int position = shown.get(rowIndex);
				// The dialog is closed before the listener runs, so a listener that opens another
				// dialog does not stack it on this one.
				dialog.dismiss();
				if (listener != null) {
					listener.onItemSelected(items.get(position), position);
				}
			}
		});
		dialog = new AlertDialog.Builder(activity).setTitle(title).setView(view)
				.setNegativeButton(R.string.core_close, null).create();
		dialog.show();
	}

	private void applyFilter(ArrayAdapter<String> adapter, String text) {
		// Item and query are both lowercased with Locale.ROOT, so the match ignores case no matter
		// what the device locale is; surrounding spaces in the query are trimmed.
		String query = text.trim().toLowerCase(Locale.ROOT);
		shown.clear();
		// Notifications are turned off while the rows are rebuilt, and a single
		// notifyDataSetChanged redraws once at the end.
		adapter.setNotifyOnChange(false);
		adapter.clear();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).toLowerCase(Locale.ROOT).contains(query)) {
				shown.add(i);
				adapter.add(items.get(i));
			}
		}
		adapter.notifyDataSetChanged();
	}
}
