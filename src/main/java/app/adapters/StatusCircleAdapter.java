/*
 * Shows status files as circular thumbnails in a RecyclerView and opens a details activity when
 * one is tapped. Each thumbnail is loaded with Glide from the file path and center-cropped, and
 * the row background comes from StatusFileUtil. The click passes the whole items list, the tapped
 * index and the status value as extras, so the details screen receives the full set and where to
 * start in it.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.saver.core.status.model.StatusFile;
import app.saver.core.status.common.StatusFileUtil;

import com.bumptech.glide.Glide;
import com.mx.torvemex.R;
import com.mx.torvemex.StatusSaverForWp.FaugMxPlayerPlayerDetailsActivity;
import com.mx.torvemex.WawVideoPlayer.Widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class StatusCircleAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<StatusFile> items;
    /**
     * Not used for display. It is only forwarded unchanged as the "status" extra.
     */
    public int status;

    public StatusCircleAdapter(Context context, ArrayList<StatusFile> items, int status) {
        super();
        this.context = context;
        this.items = items;
        this.status = status;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wht_row_circle_layout, parent, false);
        return new StatusCircleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final StatusCircleViewHolder vh = (StatusCircleViewHolder) holder;
        // Copied to a final local so the click lambda can capture it; the lambda sends the index
        // this row was bound at.
        final int position = i;
        // Any exception while binding, such as an index outside items, is only printed, and a
        // recycled row then keeps whatever it showed before.
        try {
            final StatusFile item = items.get(position);
            Glide.with(context).load(Uri.fromFile(new File(item.path))).centerCrop().into(vh.thumbnail);
            vh.root.setBackgroundResource(StatusFileUtil.getBackgroundResource(context));
            vh.root.setOnClickListener(v -> {
                Intent intent = new Intent(context, FaugMxPlayerPlayerDetailsActivity.class);
                // The list is written as a Serializable extra, so every StatusFile in it must be
                // serializable when the intent is sent.
                intent.putExtra("model_status", items);
                intent.putExtra("position", position);
                // This flag lets context be a non-Activity context; starting an activity from such
                // a context requires it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("status", status);
                context.startActivity(intent);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class StatusCircleViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView thumbnail;
        public LinearLayout root;

        public StatusCircleViewHolder(View v) {
            super(v);
            root = v.findViewById(R.id.main);
            thumbnail = v.findViewById(R.id.profile_image);
        }
    }
}
