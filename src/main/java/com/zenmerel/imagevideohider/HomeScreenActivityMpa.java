/*
 * Home screen reached after a passcode login, a pattern login or a submitted security answer. It
 * shows activity_home and routes the videos button to the video gallery and every other registered
 * click to the settings screen.
 */
package com.zenmerel.imagevideohider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

public class HomeScreenActivityMpa extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		findViewById(R.id.videos_button).setOnClickListener(this);
		findViewById(R.id.settings_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.videos_button) {
			startActivity(new Intent(getApplicationContext(),
					VideoGalleryActivityMpa.class));
		} else {
			startActivity(new Intent(getApplicationContext(),
					SettingActivityMpa.class));
		}
	}
}
