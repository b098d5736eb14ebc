package dialog;

public interface SearchItemListener {
	/**
	 * @param position index of the item in the list the dialog was given, not in the filtered rows
	 */
	void onItemSelected(String item, int position);
}
