/*
 * Lists videos in a RecyclerView through a VideoListAdapter, taken from a parcelable "data"
 * argument or, when there are no arguments, from a MediaStore video query. Selection is single:
 * each tap in selectItem starts a fresh selection list, opens the contextual action mode if none
 * is open, and hands that list to the adapter. Delete removes each selected file through the
 * content resolver and drops its rows from the adapter's items and playlist, while info shows a
 * size total or a detail dialog. items and paths keep the same order so paths.indexOf can find a
 * selected item, and onDestroyActionMode resets the selection in both the fragment and the
 * adapter.
 */
package app.status;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.MediaType;
import app.adapters.VideoListAdapter;
import app.drawer.VideoItem;
import com.mx.torvemex.R;
import media.cursor.MediaCursorReader;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoSelectionFragment extends Fragment implements ActionMode.Callback {
    public Cursor cursor;
    public ArrayList<VideoItem> items;
    /*selection variables*/
    public VideoListAdapter adapter;
    public ActionMode actionMode;
    public boolean selectionActive=false;
    /**
     * Holds file paths rather than positions. selectItem replaces it on every call, so it holds at
     * most the last tapped path.
     */
    public List<String> selectedPaths = new ArrayList<String>();
    /**
     * Raw list of path strings built in the same order as items. The info action uses its indexes
     * to reach items.
     */
    public ArrayList paths;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Columns requested from the media store for the cursor that MediaCursorReader.readAll
        // turns into VideoItem objects.
        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,  //The bucket display name of the video
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.LATITUDE,
                MediaStore.Video.Media.LONGITUDE,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.RESOLUTION };

        View view = inflater.inflate(R.layout.faug_fragment_viewfiles, container, false);
        // Rebuilt on each view creation so it lines up with whichever items list is used below.
        paths=new ArrayList();
        Bundle b = getArguments();
        // videos handed over in the bundle are shown instead of querying the media store
        if (b != null) {
            items = b.getParcelableArrayList("data");
            // Paths are added in item order so index i matches in both lists.
            for(int i=0; i<items.size(); i++){
                paths.add(items.get(i).path);
            }
            RecyclerView rc= view.findViewById(R.id.rc);
            rc.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rc.setLayoutManager(layoutManager);
            adapter=new VideoListAdapter(getActivity(),items,paths);
            rc.setAdapter(adapter);
        }
        else {
            try {
                // With no selection clause every video row on external storage is returned,
                // ordered by DATE_ADDED ascending, so the oldest come first.
                cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_ADDED);
                if (cursor.getCount() > 0) {
                    items = new ArrayList<>();
                    items.addAll(MediaCursorReader.readAll(cursor, MediaType.VIDEO));
                }
                // The cursor is closed as soon as readAll has returned, before the path loop and
                // the adapter use the items.
                cursor.close();
                for(int i=0; i<items.size(); i++){
                    paths.add(items.get(i).path);
                }
                RecyclerView rc= view.findViewById(R.id.rc);
                rc.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                rc.setLayoutManager(layoutManager);
                adapter=new VideoListAdapter(getActivity(),items,paths);
                rc.setAdapter(adapter);
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
        return view;
    }

    /**
     * Makes the item at pos the only selected one. Because selectedPaths is replaced with an empty
     * list first, the contains check cannot match, the path is always added, and the mode stays
     * open.
     */
    public void selectItem(int pos){
        selectedPaths = new ArrayList<String>();
        if (actionMode == null) {
            // startActionMode calls onCreateActionMode with this fragment as the callback. It can
            // return null, which the guard below covers by skipping the selection.
            actionMode = getActivity().startActionMode(this);
        }
        if(items!=null&&actionMode!=null){
            if(selectedPaths.contains(items.get(pos).path))
                selectedPaths.remove(items.get(pos).path);
            else
                selectedPaths.add(items.get(pos).path);
            if(selectedPaths.size()>0)
                actionMode.setTitle("");
            else {
                actionMode.setTitle("");
                actionMode.finish();
            }
            // The adapter is given the same list object, which the delete handler later reads back
            // as adapter.selectedPaths.
            adapter.selectedPaths=selectedPaths;
            // Only the tapped row is redrawn. Rows selected earlier are redrawn only when the mode
            // ends and onDestroyActionMode refreshes the whole list.
            adapter.notifyItemChanged(pos);
        }
    }
    @Override
    public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.action_menu, menu);
        // Returning true lets the action mode start with the inflated menu.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
        // Returning false reports that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
        int id=item.getItemId();
        if(id== R.id.action_delete){
            AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());
            alert.setTitle("DELETE");
            alert.setMessage("Do You Want to Delete the the Files");
            alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Paths come from the adapter's selection, which is the same list set in
                    // selectItem. A file still there after the deletes keeps its row.
                    boolean deleted = true;
                    // Each selected path is handled in turn. A file that cannot be removed only
                    // flags the result, and the loop moves on to the next path.
                    for(int i=0; i<adapter.selectedPaths.size(); i++){
                        Log.e("pass",adapter.selectedPaths.get(i).toString());
                        // The File is used to check on disk whether the media store delete also
                        // removed the file.
                        File file = new File(adapter.selectedPaths.get(i).toString());
                        String[] deleteCmd = {file.getAbsolutePath()};
                        ContentResolver cr = adapter.context.getContentResolver();
                        Uri MEDIA_URI = MediaStore.Files.getContentUri("external");
                        // The row is deleted from the external Files table by matching its DATA
                        // column to the absolute path. A second attempt follows if the file is
                        // still present.
                        cr.delete(MEDIA_URI, MediaStore.Files.FileColumns.DATA + "=?", deleteCmd);
                        if (file.exists()) {
                            cr.delete(MEDIA_URI, MediaStore.Files.FileColumns.DATA + "=?", deleteCmd);
                        }
                        if(file.exists()){
                            // Recorded for the outcome dialog shown after the loop.
                            deleted = false;
                            continue;
                        }
                        else{

                        }
                        // Rows whose path matches the deleted one are dropped from the adapter's
                        // own item list, and their paths from the playlist aligned with it.
                        for(int x=0; x<adapter.items.size(); x++){
                            if(adapter.items.get(x).path.equals(adapter.selectedPaths.get(i).toString())){
                                adapter.items.remove(x);
                                adapter.playlist.remove(x);
                            }
                        }
                    }
                        // The same alert object is reused for the outcome. The action mode ends
                        // first, which resets the selection and redraws the rows, so the message
                        // needs no answer.
                        actionMode.finish();
                        alert.setTitle(deleted ? "SUCCESSFULL" : "FAILED");
                        alert.setMessage(deleted ? "Successfully Deleted" : "Some files could not be deleted");
                        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface outcomeDialog, int i) {
                            }
                        });
                        // Clearing the negative button removes NO from the reused builder, so the
                        // outcome dialog shows only OK.
                        alert.setNegativeButton(null, null);
                        alert.show();



                }
            });
            alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            // Nothing is deleted until YES is pressed on this confirmation.
            alert.show();

        }
        else if(id== R.id.action_info){
            // With more than one path selected, the sizes are summed into a summary. Otherwise a
            // detail dialog for the first selected path is shown.
            if(selectedPaths.size()>1){
                long size=0;
                for(int i=0; i<selectedPaths.size(); i++)
                    size=size+items.get(paths.indexOf(selectedPaths.get(i))).size;
                AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());
                alert.setTitle("Properties");
                // The total is divided by 1024*1024 to two decimals, rounding away from zero.
                // Above 1 it is shown in MB, otherwise it is shown in KB. For example, 1,100,000
                // gives 1.05 MB, while exactly 1,048,576 gives 1.0, which is not above 1, so
                // 1024.0 KB is shown.
                alert.setMessage(""+"Contains \t"+selectedPaths.size()+"videos\nTotal Size \t"+ (new BigDecimal(size).divide(new BigDecimal(1024*1024),2,RoundingMode.UP).floatValue()>1?(new BigDecimal(size).divide(new BigDecimal(1024*1024),2, RoundingMode.UP).floatValue()+" MB"):(new BigDecimal(size).divide(new BigDecimal(1024),2,RoundingMode.UP).floatValue()+" KB")));

                alert.setPositiveButton("Ok", (dialog, which) -> {
                });
                alert.show();
            }
            else{
                Dialog dialog=new Dialog(getActivity());
                dialog.setContentView(R.layout.faug_filedata);
                TextView name= dialog.findViewById(R.id.textView);
                TextView path = dialog.findViewById(R.id.textView2);
                TextView duration = dialog.findViewById(R.id.textView4);
                TextView codec = dialog.findViewById(R.id.textView6);
                TextView res = dialog.findViewById(R.id.textView8);
                TextView size = dialog.findViewById(R.id.textView10);
                Button ok = dialog.findViewById(R.id.button);
                // The first selected path is mapped back to its item through the aligned paths
                // list.
                VideoItem selected = items.get(paths.indexOf(selectedPaths.get(0)));
                // The name is the text after the last slash. Without a slash, lastIndexOf returns
                // -1 and the whole path is shown.
                name.setText(selected.path.substring(selected.path.lastIndexOf("/")+1));
                path.setText(selected.path);
                codec.setText("MPEG 4");
                long x=selected.dateAdded;
                // x is split into whole hours plus the leftover minutes and seconds. For example,
                // 7,384,000 gives 02:03:04.
                duration.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(x), TimeUnit.MILLISECONDS.toMinutes(x) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(x)), TimeUnit.MILLISECONDS.toSeconds(x) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(x))));
                size.setText((selected.size)+"KB");
                ok.setOnClickListener( new android.view.View.OnClickListener() {
                    public void onClick(View v) {

                        dialog.cancel();
                    }
                });
                dialog.show();

            }
            // Only the info branch reports the click as handled; the delete branch falls through
            // to return false.
            return  true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(android.view.ActionMode mode) {
        // Runs when the mode ends, whether by finish or by the user closing it. Nulling actionMode
        // makes the next selectItem start a new mode.
        actionMode=null;
        selectionActive=false;
        selectedPaths = new ArrayList<String>();
        // The adapter gets its own new list, no longer shared with selectedPaths, and a full
        // refresh redraws every row with nothing selected.
        adapter.selectedPaths = new ArrayList<String>();
        adapter.notifyDataSetChanged();
    }
}
