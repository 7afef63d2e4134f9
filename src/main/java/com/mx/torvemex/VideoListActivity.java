/*
 * Shows a list of videos in a RecyclerView, with a banner ad and a back button that finishes the
 * activity. When the application context is non-null, the list is StatusFragment.statusFiles.
 * Otherwise the MediaStore video table is queried and read through MediaCursorReader. Both
 * branches build a title list from the video paths and pass it to VideoListAdapter with the items.
 */
package com.mx.torvemex;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdHelper;
import app.adapters.VideoListAdapter;
import app.drawer.VideoItem;
import media.cursor.MediaCursorReader;
import app.media.MediaType;
import app.status.StatusFragment;

import java.util.ArrayList;

public class VideoListActivity extends AppCompatActivity {

	public ImageView backButton;
	public Cursor cursor;
	public ArrayList<String> titles;
	public ArrayList<VideoItem> videos;
	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list_viewfiles);
		RelativeLayout nativeAdLayout=findViewById(R.id.native_ad_container);
		RelativeLayout adViewContainer=findViewById(R.id.rl_remove_border);
		AdHelper.loadBannerAd(getApplicationContext(),nativeAdLayout,adViewContainer);
		// These columns are requested only by the MediaStore branch below.
		String[] projection = {
				MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.TITLE,
				MediaStore.Video.Media.BUCKET_ID,
				MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Video.Media.MIME_TYPE,
				MediaStore.Video.Media.DATE_ADDED,
				MediaStore.Video.Media.DATE_MODIFIED,
				MediaStore.Video.Media.LATITUDE,
				MediaStore.Video.Media.LONGITUDE,
				MediaStore.Video.Media.SIZE,
				MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.RESOLUTION

		};


		backButton=findViewById(R.id.img_back);
		backButton.setOnClickListener(v -> {
			finish();
		});
		titles = new ArrayList<>();
		if(getApplicationContext() !=null)

		{
			// The field refers to the same list object as StatusFragment.statusFiles, so changes
			// on either side are seen by both.
			videos=StatusFragment.statusFiles;

			// Titles line up index by index with videos, because each path is added in list order.
			for(int i = 0; i< videos.size(); i++){
				titles.add(videos.get(i).path);
			}
			RecyclerView r =findViewById(R.id.rc);
			r.setHasFixedSize(true);
			r.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
			VideoListAdapter videoListAdapter = new VideoListAdapter(this, videos,titles);
			r.setAdapter(videoListAdapter);

		} else {

			try{
				// With DATE_ADDED as the sort order and no direction, rows come back oldest first.
				cursor= getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_ADDED);

				// Items are read from the cursor only when the query returned at least one row.
				if(cursor.getCount() > 0)
				{
					videos = new ArrayList<>();
					videos.addAll(MediaCursorReader.readAll(cursor, MediaType.VIDEO));
				}

				for(int i = 0; i< videos.size(); i++){
					titles.add(videos.get(i).path);
				}
				RecyclerView r =findViewById(R.id.rc);
				r.setHasFixedSize(true);
				r.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
				VideoListAdapter videoListAdapter = new VideoListAdapter(this, videos,titles);
				r.setAdapter(videoListAdapter);
			}catch ( Exception e){
				e.printStackTrace();
			}
		}

		// Fullscreen is applied only after the list setup, whichever branch ran.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
