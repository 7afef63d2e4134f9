/*
 * Main screen that hosts a five-entry navigation drawer, a banner ad and a fragment container. The
 * container starts with StatusFragment once media permission is held. Drawer clicks either swap
 * fragments or start activities. The Media entry adds VideoFilesFragment under the tag
 * FRAGVIEWFILES on the back stack and sets filesOpened. The Folder entry checks filesOpened before
 * swapping back, and onBackPressed looks up the tag. A floating button opens the video player with
 * the path last saved under the preference key recent. A grant for request code 1233 installs the
 * status fragment.
 */
package com.mx.torvemex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdHelper;
import app.drawer.DrawerItem;
import app.drawer.DrawerItemAdapter;
import media.cursor.MediaCursorReader;
import app.status.StatusFragment;
import app.status.VideoFilesFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mx.torvemex.StatusSaverForWp.StatusSeverClickActivity;
import com.mx.torvemex.WawVideoPlayer.Widget.WawVideoPlayerActivity;

public class FaugMxPlayerMainActivity extends AppCompatActivity
{
	public DrawerLayout drawerLayout;
	public ListView drawerList;
	public ActionBarDrawerToggle drawerToggle;
	/**
	 * Becomes true after the Media entry opens the files fragment; the Folder entry acts only
	 * while it is true, and clears it.
	 */
	public boolean filesOpened = false;


	@Override
	public void onBackPressed() {
		// Back first closes an open drawer instead of leaving the screen.
		DrawerLayout dl = findViewById(R.id.drawerlayout);
		if (dl.isDrawerOpen(Gravity.START)) {
			dl.closeDrawer(Gravity.START);
		} else {
			// The tag FRAGVIEWFILES is given when the Media entry adds its fragment. If a fragment
			// with that tag is added (the back stack keeps it after Folder), the default back
			// handling runs. Otherwise the activity finishes.
			VideoFilesFragment filesFragment = (VideoFilesFragment) getSupportFragmentManager().findFragmentByTag("FRAGVIEWFILES");
			if (filesFragment != null && filesFragment.isAdded()) {
				super.onBackPressed();

			} else {
				finish();
			}
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faug_activity_main);
		// The fullscreen flag hides the status bar for this window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RelativeLayout nativeAdLayout=findViewById(R.id.native_ad_container);
		RelativeLayout adViewContainer=findViewById(R.id.rl_remove_border);
		AdHelper.loadBannerAd(getApplicationContext(),nativeAdLayout,adViewContainer);


		drawerLayout = findViewById(R.id.drawerlayout);
		drawerList = findViewById(R.id.left_drawer);

		// The array order fixes the positions that DrawerItemClickListener switches on: 0 Folder,
		// 1 Media, 2 Status Saver, 3 Share, 4 Rate.
		DrawerItem[] drawerItem = new DrawerItem[5];

		drawerItem[0] = new DrawerItem(R.drawable.ic_media_black_24dp, "Folder");
		drawerItem[1] = new DrawerItem(R.drawable.ic_play_circle_filled_black_24dp, "Media");
		drawerItem[2] = new DrawerItem(R.drawable.ic_sd_status, "Status Saver");
		drawerItem[3] = new DrawerItem(R.drawable.ic_send_black_24dp, "Share");
		drawerItem[4] = new DrawerItem(R.drawable.ic_stars_black_24dp, "Rate");

		ImageView drawer = findViewById(R.id.img_drawer);
		drawer.setOnClickListener(v -> drawerLayout.openDrawer(Gravity.START));
		// This activity is passed rather than the application context, because the adapter casts
		// its context to Activity.
		DrawerItemAdapter adapter = new DrawerItemAdapter(this, R.layout.faug_list_view_item_row, drawerItem);
		drawerList.setAdapter(adapter);
		drawerList.setOnItemClickListener(new DrawerItemClickListener());
		// This local variable shadows the field; both refer to the same view, found by the same
		// id.
		DrawerLayout drawerLayout = findViewById(R.id.drawerlayout);
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name);
		drawerLayout.setDrawerListener(drawerToggle);
		// sync the toggle indicator with the current drawer state
		drawerToggle.syncState();
		// Without permission the container stays empty until a grant for request code 1233 reaches
		// onRequestPermissionsResult.
		if(MediaCursorReader.hasPermission(this)) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragcontainer, new StatusFragment());


			transaction.commit();
		}

		FloatingActionButton fabplayer = findViewById(R.id.fab);
		fabplayer.setOnClickListener(v -> {
			// An empty path is passed when no recent path has been saved.
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FaugMxPlayerMainActivity.this);
			Intent intent = new Intent(FaugMxPlayerMainActivity.this, WawVideoPlayerActivity.class);
			intent.putExtra("path", preferences.getString("recent", ""));
			startActivity(intent);

		});

	}


	public class DrawerItemClickListener implements ListView.OnItemClickListener
	{


		public DrawerItemClickListener()
		{

		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The drawer closes on every click, before the chosen action runs.
			drawerLayout.closeDrawer(Gravity.START);

			if (position == 0)
			{
				// videos
				if (filesOpened)
				{
					// The flag is cleared before the permission check, so it resets even when no
					// fragment is swapped in.
					filesOpened = false;
				}
				else
				{
					// Repeated Folder clicks with no Media visit in between do nothing, so the
					// status fragment is not rebuilt each time.
					return;
				}

				if(MediaCursorReader.hasPermission(FaugMxPlayerMainActivity.this)){
					FragmentTransaction videoFragTransaction = getSupportFragmentManager().beginTransaction();
					videoFragTransaction.replace(R.id.fragcontainer, new StatusFragment());

					videoFragTransaction.commit();
				}

			}
			else if (position == 1)
			{
				// files
				AdHelper.loadInterstitialAd(getApplicationContext());
				filesOpened = true;
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				VideoFilesFragment vf = new VideoFilesFragment();
				// onBackPressed looks up this tag to decide between the default back handling and
				// finishing.
				transaction.replace(R.id.fragcontainer, vf, "FRAGVIEWFILES");
				// add to the back stack without a name
				transaction.addToBackStack(null);
				transaction.commit();
			}
			else if (position == 2)
			{

				MediaPlayer mp = MediaPlayer.create(FaugMxPlayerMainActivity.this,R.raw.button_tap);
				// The player releases itself when the tap sound finishes playing.
				mp.setOnCompletionListener(MediaPlayer::release);
				mp.start();
				AdHelper.loadInterstitialAd(getApplicationContext());
				startActivity(new Intent(getApplicationContext(), StatusSeverClickActivity.class));

			}

			else if (position == 3)
			{
				// share
				try
				{
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);

					sendIntent.putExtra(Intent.EXTRA_TEXT,
							AdHelper.buildShareText(FaugMxPlayerMainActivity.this, "Full HD Video Player"));
					sendIntent.setType("text/plain");
					sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

					// The chooser lets the user pick the target app; any exception thrown while
					// building or starting it is only logged.
					FaugMxPlayerMainActivity.this.startActivityForResult(Intent.createChooser(sendIntent, "Share image by..."), 108);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{

				final String packageName = FaugMxPlayerMainActivity.this.getPackageName();
				// Position 4 (Rate) and any higher position end up here.
				FaugMxPlayerMainActivity.this.openPlayStore();
			}

		}
	}
	public final void openPlayStore() {
		try {
			// Opens the store web page for this package id; if no app handles the view intent, a
			// toast is shown instead.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(this, "No app can open the store page.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1233: {
				// Only the first result is checked; an empty result array, as on a cancelled
				// request, counts as denied.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					try {
						// The new thread only posts work back to the UI thread, so the fragment
						// commit still runs on the main thread.
						Thread thread = new Thread(() -> runOnUiThread(() -> {
							StatusFragment statusFragment = new StatusFragment();
							FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
							fragmentTransaction.replace(R.id.fragcontainer, statusFragment);
							fragmentTransaction.commit();

						}));
						thread.start();
					} catch (Exception e) {
						// This catch covers only creating and starting the thread, not the
						// transaction that runs later.
						Toast.makeText(FaugMxPlayerMainActivity.this, "Restart Application",Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(FaugMxPlayerMainActivity.this,"Videos will not show until you give permissions",Toast.LENGTH_LONG).show();
				}

				break;
			}
		}
	}
}
