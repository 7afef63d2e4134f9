/*
 * Backs a ListView adapter with a public, mutable list. The count, item and id all come from
 * items, the position doubles as the id, and an out-of-range position returns null instead of
 * throwing.
 */
package app.adapters;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	public List<T> items = new ArrayList<T>();

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		if (position < 0 || position >= getCount()) 
			return null;
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEmpty() {
		return (getCount() == 0);
	}
}
