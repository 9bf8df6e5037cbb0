/*
 * Shows a looping three-image animation and opens DeviceActivity2 when the layout is tapped. On
 * creation it records in shared preferences that the first run has happened and publishes itself
 * in the static instance, which DeviceActivity2 uses to finish it. Three one-second animations
 * chain through their end callbacks: iv1 is held, iv3 slides in, iv2 is held, then iv1 starts
 * again, so the cycle repeats while the views keep animating.
 */
package com.norvaro.touying.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvaro.touying.dlnaplayertest.R;
import com.norvaro.touying.sharedpreference.DataSharedPreference;

public class GifActivity extends Activity {
	private ImageView iv1, iv2, iv3;
	private int total = 100;
	private int curret = 0;
	private LinearLayout layout;
	/**
	 * Static reference read by DeviceActivity2 to finish this screen.
	 */
	public static GifActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gif);
		instance = this;
		DataSharedPreference dsp = new DataSharedPreference(GifActivity.this);
		dsp.setIsFirst("false");
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		layout = (LinearLayout) findViewById(R.id.gif_linear);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GifActivity.this,
						DeviceActivity2.class);
				startActivity(intent);
			}
		});
		// An alpha from 1.0 to 1.0 changes nothing visible, so animations 1 and 3 only hold their
		// image on screen for one second.
		final Animation animation1 = new AlphaAnimation(1.0f, 1.0f);
		animation1.setDuration(1000);
		// Moves the view from 480 pixels left of its place back to its place over one second.
		final Animation animation2 = new TranslateAnimation(-480.0f,
				0.0f, 0, 0.0f);
		animation2.setDuration(1000);
		final Animation animation3 = new AlphaAnimation(1.0f, 1.0f);
		animation3.setDuration(1000);
		animation1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Each start callback makes only the animated view visible, so one image shows at
				// a time.
				iv1.setVisibility(View.VISIBLE);
				iv2.setVisibility(View.GONE);
				iv3.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				iv3.startAnimation(animation2);
			}
		});
		animation2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				iv1.setVisibility(View.GONE);
				iv2.setVisibility(View.GONE);
				iv3.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				iv2.startAnimation(animation3);
			}
		});
		animation3.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				iv1.setVisibility(View.GONE);
				iv2.setVisibility(View.VISIBLE);
				iv3.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				iv1.startAnimation(animation1);
			}
		});
		// Starts the cycle iv1, iv3, iv2, then iv1 again.
		iv1.startAnimation(animation1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
