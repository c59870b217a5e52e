/*
 * Adapts a list of items to rows built from one layout resource, leaving subclasses to fill each
 * row and to decide which items match a filter text. getView reuses or inflates a row and passes
 * it to setViewData. getFilter calls filterItems in performFiltering and then replaces the
 * adapter's contents with that result in publishResults.
 */
package cc.catalysts.cp.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class DtoListAdapter<T> extends ArrayAdapter<T> {

	protected Set<T> checkedValues = new HashSet<T>();

	private final int layout;

	public DtoListAdapter(Context context, List<T> items, int layout) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row keeps whatever the last item set, so setViewData must set every field it
		// uses or values from the earlier item stay visible.
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
		setViewData(view, getItem(position));
		return view;
	}

	public abstract void setViewData(View view, T item);

	protected abstract List<T> filterItems(CharSequence filter);

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				results.values = filterItems(constraint);
				return results;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Clearing before addAll leaves the adapter holding exactly the list filterItems
				// returned, in its order.
				clear();
				addAll((List<T>) results.values);
			}
		};
	}
}
