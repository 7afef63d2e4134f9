package com.mx.torvemex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start: shows the logo for a moment, then hands on to the main screen and finishes.
 */
public class FaugMxPlayerSplashActivity extends AppCompatActivity {

	public final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView logo = new ImageView(this);
		logo.setImageResource(R.drawable.ic_logo);
		setContentView(logo);
		handler.postDelayed(() -> {
			startActivity(new Intent(FaugMxPlayerSplashActivity.this, FaugMxPlayerMainActivity.class));
			finish();
		}, 1500);
	}
}
