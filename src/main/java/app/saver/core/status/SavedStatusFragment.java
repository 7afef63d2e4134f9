package app.saver.core.status;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.saver.core.status.common.StatusFileUtil;
import app.saver.core.status.model.SavedStatusFile;
import app.saver.sorting.StatusSorter;

import com.mx.torvemex.R;
import com.mx.torvemex.StatusSaverForWp.FaugMxPlayerPlayerShowSavedDetailsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The saved tab of StatusSeverClickActivity: a grid of the images and videos in the download
 * folder, newest first. A tap opens the saved-details screen on that file.
 */
public class SavedStatusFragment extends Fragment {

    public ArrayList<SavedStatusFile> savedFiles = new ArrayList<>();
    /** The "status_a" argument, 6 for saved files; handed on to the details screen. */
    public int status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.status_list_layout, container, false);
        status = g_3.getInt("status_a");
        File[] files = StatusFileUtil.getDownloadDirectory().listFiles();
        if (files != null) {
            Arrays.sort(files, StatusSorter.COMPARATOR);
            for (File file : files) {
                int type = StatusFileUtil.getType(file.getName());
                if (type != 0) {
                    savedFiles.add(new SavedStatusFile(type, file.getAbsolutePath(), file.getName()));
                }
            }
        }
        RecyclerView list = view.findViewById(R.id.status_list);
        list.setHasFixedSize(true);
        list.setLayoutManager(new GridLayoutManager(h(), 3, RecyclerView.VERTICAL, false));
        list.setAdapter(new SavedGridAdapter());
        return view;
    }

    public class SavedGridAdapter extends RecyclerView.e_2 {

        @Override
        public RecyclerView.a0 d(ViewGroup parent, int viewType) {
            return new RecyclerView.a0(LayoutInflater.from(parent.getContext()).inflate(R.layout.status_row_layout, parent, false)) {
            };
        }

        @Override
        public void c(RecyclerView.a0 holder, int position) {
            SavedStatusFile item = savedFiles.get(position);
            ((c.b.a.h) c.b.a.b_2.d(h()).j(Uri.fromFile(new File(item.path))).c()).w((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(h(), FaugMxPlayerPlayerShowSavedDetailsActivity.class);
                intent.putExtra("model_saved", savedFiles);
                intent.putExtra("position", position);
                intent.putExtra("status", status);
                h().startActivity(intent);
            });
        }

        @Override
        public int a() {
            return savedFiles.size();
        }
    }
}
