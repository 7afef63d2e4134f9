package app.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import app.drawer.VideoItem;
import app.media.ThumbnailLoader;
import app.status.VideoFilesFragment;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mx.torvemex.R;
import com.mx.torvemex.WawVideoPlayer.Widget.WawVideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * items and playlist are the caller's lists, stored by reference. deleteSelected removes entries
 * from those same lists.
 */
public class SelectableVideoAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<VideoItem> items;
    public ArrayList playlist;
    /**
     * Paths currently marked. A row is drawn gray when its item's path is in here.
     */
    public List<String> selectedPaths = new ArrayList<>();

    public SelectableVideoAdapter(Context context, ArrayList<VideoItem> objects, ArrayList playlist) {
        super();
        this.context = context;
        this.items = objects;
        this.playlist = playlist;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.faug_two_list_item_gallery, parent, false);
        return new SelectableVideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final SelectableVideoViewHolder vh = (SelectableVideoViewHolder) holder;
        VideoItem item = items.get(i);
        final String path = item.path;

        VideoItem vid = items.get(i);
        String my_path = vid.path;

        ThumbnailLoader loader = new ThumbnailLoader();
        loader.loadThumbnail(vh.thumbnail, items.get(i).path, items.get(i).id, 130, 100);

        // With no "/" lastIndexOf gives -1, so the whole path becomes the title.
        int firstIndex = my_path.lastIndexOf("/") + 1;
        String name = my_path.substring(firstIndex);
        vh.titleView.setText(name);

        if (selectedPaths.contains(path))
            vh.root.setBackgroundColor(Color.GRAY);
        else
            vh.root.setBackgroundColor(Color.TRANSPARENT);
        // dateAdded is treated as milliseconds, and a value outside int range makes parseInt
        // throw. Example: 3725000 gives 3725 s, shown as "1:02:05". 65000 shows "01:05", since the
        // hour part is dropped at zero.
        int durationMs = Integer.parseInt(String.valueOf(vid.dateAdded));
        int totalSeconds = durationMs / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        StringBuilder mFormatBuilder = new StringBuilder();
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

    public class SelectableVideoViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView thumbnail;
        public TextView durationView;
        public TextView titleView;
        public FrameLayout root;

        public SelectableVideoViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.img);
            durationView = v.findViewById(R.id.txtDuration);
            titleView = v.findViewById(R.id.title);
            root = v.findViewById(R.id.itemrootlayout);

            v.setOnClickListener(this::onItemClick);
            v.setOnLongClickListener(this::onItemLongClick);
        }

        public void onItemClick(View v) {
            // context must be castable to FragmentActivity. If no fragment is registered under "FRAGVIEWFILES",
            // the click is ignored.
            VideoFilesFragment frag = (VideoFilesFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("FRAGVIEWFILES");

            if (frag == null)
                return;

            // In selection mode a tap toggles selection instead of opening the player. Otherwise
            // the value of getAdapterPosition() indexes items for playback.
            if (frag.selectionActive){
                frag.toggleSelection(getAdapterPosition());
            }else{
                Intent intent = new Intent(context, WawVideoPlayerActivity.class);
                intent.putExtra("path", items.get(getAdapterPosition()).path);
                intent.putExtra("list", playlist);
                context.startActivity(intent);
            }
        }

        /**
         * Returning true consumes the long press, so no click follows it.
         */
        public boolean onItemLongClick(View v) {
            VideoFilesFragment frag = (VideoFilesFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("FRAGVIEWFILES");
            // Enter selection mode with the long-pressed item, as VideoListAdapter does
            if (frag != null && !frag.selectionActive) {
                frag.selectionActive = true;
                frag.actionMode = frag.getActivity().startActionMode(frag);
                frag.toggleSelection(getAdapterPosition());
            }
            return true;
        }
    }

    /**
     * Each selected path is removed from MediaStore by matching the DATA column to its absolute
     * path. The delete is repeated only while the file still exists; a file still there after that
     * keeps its item. Returns whether every selected file is gone.
     */
    public boolean deleteSelected(){
        boolean allDeleted = true;
        for (int i = 0; i < selectedPaths.size(); i++){
            Log.e("pass",selectedPaths.get(i).toString());
            File fileToDelete = new File(selectedPaths.get(i).toString());
            String[] selectionArgs = new String[] { fileToDelete.getAbsolutePath() };
            ContentResolver resolver = context.getContentResolver();
            Uri filesUri = MediaStore.Files.getContentUri("external");

            // Remove the file through the media store
            resolver.delete(filesUri, MediaStore.MediaColumns.DATA + "=?", selectionArgs);
            if (fileToDelete.exists()) {
                resolver.delete(filesUri, MediaStore.MediaColumns.DATA + "=?", selectionArgs);
            }

            if (fileToDelete.exists()) {
                allDeleted = false;
                continue;
            }

            // Drop the deleted video from the list, and its path from the playlist aligned with it
            for (int j = 0; j < items.size(); j++){
                if(items.get(j).path.equals(selectedPaths.get(i).toString())){
                    items.remove(j);
                    playlist.remove(j);
                }
            }
        }
        return allDeleted;
    }
}
