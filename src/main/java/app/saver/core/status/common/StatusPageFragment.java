package app.saver.core.status.common;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import app.saver.core.status.model.StatusFile;

import com.bumptech.glide.Glide;
import com.mx.torvemex.R;

import java.io.File;

/**
 * One page of a details pager: the image, or the video, of the file named by the arguments
 * "type" (1 image, 2 video) and "path". Only a video page has anything to play or pause.
 */
public class StatusPageFragment extends Fragment {

    public VideoView videoView;

    /** The arguments of a page showing that file. */
    public static Bundle pageArgs(StatusFile file) {
        Bundle args = new Bundle();
        args.putInt("type", file.type);
        args.putString("path", file.path);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String path = getArguments().getString("path");
        if (getArguments().getInt("type") == 2) {
            View view = inflater.inflate(R.layout.status_video_page, container, false);
            videoView = view.findViewById(R.id.status_video);
            videoView.setVideoPath(path);
            return view;
        }
        View view = inflater.inflate(R.layout.status_image_page, container, false);
        ImageView imageView = view.findViewById(R.id.status_image);
        Glide.with(inflater.getContext()).load(Uri.fromFile(new File(path))).fitCenter().into(imageView);
        return view;
    }

    public void play() {
        if (videoView != null) {
            videoView.start();
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }
}
