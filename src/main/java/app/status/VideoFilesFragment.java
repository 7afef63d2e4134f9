/*
 * Lists videos in a RecyclerView, taken from a parcelable list passed as the "data" argument or,
 * when there are no arguments, from a MediaStore video query, and lets the user act on a multi-row
 * selection through a contextual action mode. The items list and the parallel paths list share
 * indexes, and paths.indexOf maps a selected path back to its VideoItem. toggleSelection edits
 * selectedPaths and hands the same list to the adapter. The action menu offers delete, carried out
 * by the adapter, and info dialogs, and onDestroyActionMode clears the selection in both the
 * fragment and the adapter.
 */
package app.status;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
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
import app.adapters.SelectableVideoAdapter;
import app.drawer.VideoItem;
import com.mx.torvemex.R;
import media.cursor.MediaCursorReader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoFilesFragment extends Fragment implements ActionMode.Callback {
    public Cursor cursor;
    public ArrayList<VideoItem> items;
    /*selection variables*/
    public SelectableVideoAdapter adapter;
    public ActionMode actionMode;
    public boolean selectionActive=false;
    /**
     * Holds file paths rather than positions, so an entry stays tied to a file and not to a row
     * index.
     */
    public List<String> selectedPaths = new ArrayList<String>();
    /**
     * Raw list of path strings in the same order as items, so index i in paths is index i in
     * items, which the info action relies on.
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
        // Rebuilt on each view creation so it stays aligned with the items list filled below.
        paths=new ArrayList();
        Bundle b = getArguments();
        // videos handed over in the bundle are shown instead of querying the media store
        if (b != null) {
            items = b.getParcelableArrayList("data");
            // Copies each path in list order, which keeps paths index-aligned with items.
            for(int i=0; i<items.size(); i++){
                paths.add(items.get(i).path);
            }
            RecyclerView rc= view.findViewById(R.id.rc);
            rc.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rc.setLayoutManager(layoutManager);
            adapter=new SelectableVideoAdapter(getActivity(),items,paths);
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
                // The cursor is closed once readAll has returned, before the loop and the adapter
                // use the resulting items.
                cursor.close();
                for(int i=0; i<items.size(); i++){
                    paths.add(items.get(i).path);
                }
                RecyclerView rc= view.findViewById(R.id.rc);
                rc.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                rc.setLayoutManager(layoutManager);
                adapter=new SelectableVideoAdapter(getActivity(),items,paths);
                rc.setAdapter(adapter);
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
        return view;
    }

    /**
     * Adds the path at pos to the selection, or removes it if already there, then redraws only
     * that row. It does nothing unless items exist and actionMode has been set. Emptying the
     * selection finishes the mode, which leads to onDestroyActionMode.
     */
    public void toggleSelection(int pos){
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
            // Assigning the reference makes the adapter and this fragment share one list object
            // until onDestroyActionMode gives each a new one.
            adapter.selectedPaths=selectedPaths;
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
            // Asks for confirmation first. On YES, the boolean returned by the adapter's
            // deleteSelected picks the outcome text.
            AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());
            alert.setTitle("DELETE");
            alert.setMessage("Do You Want to Delete the the Files");
            // The same alert object is reused for the outcome once deleteSelected returns. The
            // action mode ends first, which clears the selection and redraws the rows, so the
            // message needs no answer.
            alert.setPositiveButton("YES", (dialogInterface, i) -> {
                boolean deleted = adapter.deleteSelected();
                actionMode.finish();
                alert.setTitle(deleted ? "SUCCESSFULL" : "FAILED");
                alert.setMessage(deleted ? "Successfully Deleted" : "Some files could not be deleted");
                alert.setPositiveButton("OK", (outcomeDialog, which) -> {
                });
                alert.setNegativeButton(null, null);
                alert.show();
            });
            alert.setNegativeButton("NO", (dialogInterface, i) -> {
            });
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
                // Above 1 it is shown in MB, otherwise it is divided by 1024 and shown in KB. For
                // example, 3,145,728 gives 3.0 MB, while 524,288 gives 0.5, which is not above 1,
                // so 512.0 KB is shown.
                alert.setMessage("Contains \t"+selectedPaths.size()+"videos\nTotal Size \t"+ (new BigDecimal(size).divide(new BigDecimal(1024*1024),2, RoundingMode.UP).floatValue()>1?(new BigDecimal(size).divide(new BigDecimal(1024*1024),2, RoundingMode.UP).floatValue()+" MB"):(new BigDecimal(size).divide(new BigDecimal(1024),2, RoundingMode.UP).floatValue()+" KB")));
                alert.setPositiveButton("Ok", (dialogInterface, i) -> {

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
                // The name is the text after the last slash. A path with no slash is shown whole,
                // since lastIndexOf returns -1 and the substring starts at 0.
                name.setText(selected.path.substring(selected.path.lastIndexOf("/")+1));
                path.setText(selected.path);
                codec.setText("MPEG 4");
                long x=selected.dateAdded;
                // x is split into whole hours plus the leftover minutes and seconds. For example,
                // 3,725,000 gives 01:02:05.
                duration.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(x), TimeUnit.MILLISECONDS.toMinutes(x) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(x)), TimeUnit.MILLISECONDS.toSeconds(x) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(x))));
                size.setText((selected.size)+"KB");
                ok.setOnClickListener(view -> dialog.cancel());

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
        // makes toggleSelection do nothing until a mode is set again.
        actionMode=null;
        selectionActive=false;
        selectedPaths = new ArrayList<String>();
        // The adapter gets its own new list instead of the one it shared with selectedPaths, and a
        // full refresh redraws every row with nothing selected.
        adapter.selectedPaths = new ArrayList<String>();
        adapter.notifyDataSetChanged();
    }
}
