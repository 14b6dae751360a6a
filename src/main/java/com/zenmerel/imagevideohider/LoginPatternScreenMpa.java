/*
 * Login screen for the pattern lock. PatternGridMpa builds the layout and sends the submit tap to
 * onClick, which compares the drawn dot string with the pattern saved in MyPrefs. A match opens
 * home and closes this screen; a miss clears the grid and shows a toast.
 */
package com.zenmerel.imagevideohider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

public class LoginPatternScreenMpa extends Activity implements OnClickListener {

	PatternGridMpa gridMPA;
	MyPrefs myPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The grid calls setContentView itself, so it must be created before any findViewById,
		// including the lookup of the forgot button just below.
		gridMPA = new PatternGridMpa(this, this);
		myPrefs = new MyPrefs(getApplicationContext());
		findViewById(R.id.forgot).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SecurityQuestionsActivityMpa.askQuestion(LoginPatternScreenMpa.this);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (gridMPA.patternMPA.equals(myPrefs.getSavedPattern())) {
			startActivity(new Intent(getApplicationContext(),
					HomeScreenActivityMpa.class));
			// Finishing keeps the login off the back stack, so Back from home does not return to
			// the pattern screen.
			finish();
		} else {
			gridMPA.reset();
			Toast.makeText(getApplicationContext(), "Wrong pattern.",
					Toast.LENGTH_SHORT).show();
		}
	}
}
