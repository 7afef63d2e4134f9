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
import app.saver.core.status.model.StatusFile;
import app.saver.sorting.StatusSorter;
import app.status.StatusFragment;

import com.bumptech.glide.Glide;
import com.mx.torvemex.R;
import com.mx.torvemex.StatusSaverForWp.FaugMxPlayerPlayerDetailsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The status tab of StatusSeverClickActivity: a grid of the files in the status folder. A tap
 * opens the details screen on that status. It also reads the folder for StatusFragment.
 */
public class StatusRepository extends Fragment {

    public ArrayList<StatusFile> statuses = new ArrayList<>();
    /** The "status_a" argument, 5 for statuses and 6 for saved files; handed on to the details screen. */
    public int status;

    /**
     * For mediaType 5, adds the images and videos of the status folder to out, newest first.
     * Files of any other kind, and any other mediaType, add nothing.
     */
    public static void loadStatuses(int mediaType, ArrayList<StatusFile> out) {
        if (mediaType == 5) {
            addFiles(StatusFragment.getStatusDirectory(), false, out);
        }
    }

    /**
     * Adds the images and videos of dir to out, newest first; as SavedStatusFiles when saved is set.
     * Files of any other kind are skipped.
     */
    public static void addFiles(File dir, boolean saved, ArrayList<StatusFile> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, StatusSorter.COMPARATOR);
        for (File file : files) {
            int type = StatusFileUtil.getType(file.getName());
            if (type != 0) {
                out.add(saved ? new SavedStatusFile(type, file.getAbsolutePath(), file.getName())
                        : new StatusFile(type, file.getAbsolutePath(), file.getName()));
            }
        }
    }

    /** Fills the grid's list: the statuses. */
    public void load() {
        loadStatuses(status, statuses);
    }

    /** The screen a tapped file opens, with the list. */
    public Intent details() {
        return new Intent(getActivity(), FaugMxPlayerPlayerDetailsActivity.class).putExtra("model_status", statuses);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.status_list_layout, container, false);
        status = getArguments().getInt("status_a");
        load();
        RecyclerView list = view.findViewById(R.id.status_list);
        list.setHasFixedSize(true);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));
        list.setAdapter(new StatusGridAdapter());
        return view;
    }

    public class StatusGridAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.status_row_layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StatusFile item = statuses.get(position);
            Glide.with(getActivity()).load(Uri.fromFile(new File(item.path))).centerCrop().into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(v -> {
                Intent intent = details();
                intent.putExtra("position", position);
                intent.putExtra("status", status);
                getActivity().startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return statuses.size();
        }
    }
}
