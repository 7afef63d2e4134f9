/*
 * Shows albums, each a NamedCount, as list rows with the album name and an "N Videos" count,
 * reading them from the items list inherited from BaseListAdapter. getView inflates a row only
 * when ListView supplies no view to recycle. It keeps the two TextViews in a holder stored as the
 * row's tag, so recycled rows skip the findViewById lookups.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.drawer.NamedCount;

import com.mx.torvemex.R;

public class AlbumAdapter extends BaseListAdapter<NamedCount> {

    public Context context;

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView;
        AlbumViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            holder = new AlbumViewHolder();
            rowView = inflater.inflate(R.layout.faug_list_item_gallery_album, null);
            holder.titleView = rowView.findViewById(R.id.list_gallery_album_tv_albumname);
            holder.countView = rowView.findViewById(R.id.list_gallery_album_tv_count);
        } else {
            rowView = convertView;
            holder = (AlbumViewHolder) rowView.getTag();
        }
        holder.titleView.setText(getItem(position).name);
        // The count is converted by string concatenation, so a count of 3 shows "3 Videos".
        holder.countView.setText("" + getItem(position).count + " Videos");
        // New rows need the holder stored here so that a later call that gets this row as
        // convertView can read it back. Recycled rows just store the same holder again.
        rowView.setTag(holder);
        return rowView;
    }

    public class AlbumViewHolder {
        public TextView countView;
        public TextView titleView;
    }

}
