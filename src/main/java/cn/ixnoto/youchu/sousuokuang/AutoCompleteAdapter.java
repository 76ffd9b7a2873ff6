/*
 * Keeps a fixed copy of every word and a separate list of the words on show. The Filter builds a
 * new list in performFiltering, away from the main thread, and publishResults swaps it into
 * shownWords and refreshes. getCount, getItem and getView read only that published list. Matching
 * ignores case and looks for the typed text anywhere in a word.
 */
package cn.ixnoto.youchu.sousuokuang;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

/**
 * Suggestions for the search box: of the words given, those that contain the typed text, in
 * the order given.
 */
public class AutoCompleteAdapter extends BaseAdapter implements Filterable {

	private Context context;
	private final List<String> allWords;
	/**
	 * Empty until the first filtering is published, so the dropdown has no rows before anything is
	 * typed.
	 */
	private List<String> shownWords = new ArrayList<String>();

	public AutoCompleteAdapter(Context context, List<String> words) {
		this.context = context;
		// a copy, as the filter reads it off the main thread
		this.allWords = new ArrayList<String>(words);
	}

	@Override
	public int getCount() {
		return shownWords.size();
	}

	@Override
	public String getItem(int position) {
		return shownWords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_dropdown_item_1line, parent, false);
		}
		((TextView) convertView).setText(shownWords.get(position));
		return convertView;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				List<String> found = new ArrayList<String>();
				// A null constraint becomes "", and every word contains "", so all words come
				// back. Both sides are lower-cased, so typing "Ab" matches "cabbage".
				String typed = constraint == null ? "" : constraint.toString().toLowerCase();
				for (String word : allWords) {
					if (word.toLowerCase().contains(typed)) {
						found.add(word);
					}
				}
				FilterResults results = new FilterResults();
				results.values = found;
				results.count = found.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Swapped whole on the main thread. The list is new on each run, so a list already
				// shown is never changed under the views.
				shownWords = (List<String>) results.values;
				notifyDataSetChanged();
			}
		};
	}
}
