/*
 * Lists videos in a RecyclerView, each row showing a thumbnail, the file name and a formatted
 * duration, with rows whose path is in selectedPaths shown in gray. items and playlist are the
 * caller's lists, stored by reference. A tap starts the player with the tapped path plus the whole
 * playlist. A long press turns on selection mode in the VideoSelectionFragment registered as
 * "FRAGVIEWFILES". selectedPaths is public and is only read here, so whoever changes it must
 * notify the adapter before the row colours update.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import app.drawer.VideoItem;
import app.media.ThumbnailLoader;
import app.status.VideoSelectionFragment;

import com.mx.torvemex.R;
import com.mx.torvemex.WawVideoPlayer.Widget.WawVideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<VideoItem> items;
    public ArrayList playlist;
    public List<String> selectedPaths = new ArrayList<>();

    public VideoListAdapter(Context context, ArrayList<VideoItem> objects, ArrayList playlist) {
        super();
        this.context = context;
        this.items = objects;
        this.playlist = playlist;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.faug_two_list_item_gallery, parent, false);
        return new VideoListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final VideoListViewHolder vh = (VideoListViewHolder) holder;
        VideoItem item = items.get(i);
        final String path = item.path;

        VideoItem vid = items.get(i);
        String my_path = vid.path;

        ThumbnailLoader loader = new ThumbnailLoader();
        // A new loader is created on every bind, and the thumbnail is requested from the path and
        // id at 130 by 100.
        loader.loadThumbnail(vh.thumbnail, items.get(i).path, items.get(i).id, 130, 100);

        // lastIndexOf gives -1 when the path has no slash, so firstIndex becomes 0 and the whole
        // path is shown; "dir/clip.mp4" yields "clip.mp4".
        int firstIndex = my_path.lastIndexOf("/") + 1;
        String name = my_path.substring(firstIndex);

        vh.titleView.setText(name);

        // The else branch matters because recycled holders may still carry the gray of an earlier
        // selected row.
        if (selectedPaths.contains(path))
            vh.root.setBackgroundColor(Color.GRAY);
        else
            vh.root.setBackgroundColor(Color.TRANSPARENT);

        // dateAdded is treated as a length in milliseconds, and parseInt throws
        // NumberFormatException if its text is not an int. Example: 3725000 gives 3725 seconds,
        // which splits into 1 hour, 2 minutes and 5 seconds.
        int durationMs = Integer.parseInt(String.valueOf(vid.dateAdded));
        int totalSeconds = durationMs / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        StringBuilder mFormatBuilder = new StringBuilder();
        // Hours appear only when non-zero, while minutes and seconds are always padded to two
        // digits. So 3725000 ms shows 1:02:05 and 65000 ms shows 01:05.
        if (hours > 0) {
            mFormatBuilder.append(hours);
            mFormatBuilder.append(":");
        }
        if (minutes < 10) {
            mFormatBuilder.append("0");
        }
        mFormatBuilder.append(minutes);
        mFormatBuilder.append(":");
        if (seconds < 10) {
            mFormatBuilder.append("0");
        }
        mFormatBuilder.append(seconds);

        vh.durationView.setText(mFormatBuilder.toString());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VideoListViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView durationView;
        public TextView titleView;
        public FrameLayout root;

        public VideoListViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.img);
            durationView = v.findViewById(R.id.txtDuration);
            titleView = v.findViewById(R.id.title);
            root = v.findViewById(R.id.itemrootlayout);

            v.setOnClickListener(this::onItemClick);
            v.setOnLongClickListener(this::onItemLongClick);
        }

        public void onItemClick(View v) {
            Intent intent = new Intent(context, WawVideoPlayerActivity.class);
            // The playing path comes from items and the list from playlist, so the two lists are
            // read at the same position but sent as separate extras.
            intent.putExtra("path", items.get(getAdapterPosition()).path);
            intent.putExtra("list", playlist);
            // This flag lets context be a non-Activity context; starting an activity from such a
            // context requires it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        /**
         * The fragment under "FRAGVIEWFILES" must be a VideoSelectionFragment, and context must be
         * castable to FragmentActivity, or the casts throw. A missing fragment makes the press a no-op that is
         * still consumed.
         */
        public boolean onItemLongClick(View v) {
            // Enter selection mode with the long-pressed item
            VideoSelectionFragment frag = (VideoSelectionFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("FRAGVIEWFILES");
	    // A long press starts selection only when it is off. While selection is active, the press
	    // is consumed and changes nothing.
	    if (frag != null) {
		if (!frag.selectionActive) {
		    // The flag is set before selectItem is called, so the fragment is already in selection
		    // mode when it handles the item.
		    frag.selectionActive = true;
		    frag.selectItem(getAdapterPosition());
		}
            }

            return true;
        }
    }
}
