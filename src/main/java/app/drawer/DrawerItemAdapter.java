/*
 * Adapts an array of DrawerItem rows to a list view, inflating the given row layout for each
 * position and filling its icon and title.
 */
package app.drawer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.torvemex.R;

public class DrawerItemAdapter extends ArrayAdapter<DrawerItem>
{
	public Context context;
	public int layoutRes;
	public TextView nameView;
	public ImageView iconView;
	public DrawerItem[] items = null;

	public DrawerItemAdapter(Context context, int resource, DrawerItem[] items) {
		super(context, resource, items);

		this.layoutRes = resource;
		this.context = context;
		this.items = items;
	}

	@Override 
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The context is cast to Activity to get its inflater, so the adapter must be built with
		// an Activity; any other Context throws ClassCastException.
		LayoutInflater inflater = ((Activity)context).getLayoutInflater();
		// A new row is inflated on every call and convertView is never reused.
		convertView = inflater.inflate(layoutRes, parent, false);

		// These fields are overwritten on each call, so they hold only the views of the row built
		// most recently.
		iconView = convertView.findViewById(R.id.imageViewIcon);
		nameView = convertView.findViewById(R.id.textViewName);

		DrawerItem i = items[position];

		iconView.setImageResource(i.iconRes);
		nameView.setText(i.title);

		return convertView;
	}
}
