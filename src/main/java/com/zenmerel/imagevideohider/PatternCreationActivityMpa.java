/*
 * Two-step pattern setup on the shared grid. The first drawing of at least four dots is kept, and
 * the second drawing must equal it. Only then is the dot string saved through MyPrefs and the
 * screen closed. Any failure shows a toast and waits for the next drawing.
 */
package com.zenmerel.imagevideohider;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

public class PatternCreationActivityMpa extends Activity implements
		OnClickListener {

	PatternGridMpa gridMPA;
	String firstPatternMPA;
	MyPrefs myPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gridMPA = new PatternGridMpa(this, this);
		myPrefs = new MyPrefs(getApplicationContext());
		// The pattern layout is shared with the pattern login, and its forgot button has no role
		// while a pattern is being created.
		findViewById(R.id.forgot).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		String pattern = gridMPA.patternMPA;
		// The grid is cleared before any check, so every outcome starts a fresh drawing.
		gridMPA.reset();
		if (pattern.length() < 4) {
			Toast.makeText(getApplicationContext(),
					"Connect at least 4 dots.", Toast.LENGTH_SHORT).show();
		} else if (firstPatternMPA == null) {
			firstPatternMPA = pattern;
			Toast.makeText(getApplicationContext(),
					"Draw the pattern again to confirm.", Toast.LENGTH_SHORT)
					.show();
		} else if (!firstPatternMPA.equals(pattern)) {
			// A mismatch drops the first drawing and starts over. For example, 1478 followed by
			// 1475 means 1478 must then be drawn twice more.
			firstPatternMPA = null;
			Toast.makeText(getApplicationContext(),
					"Pattern did not match.", Toast.LENGTH_SHORT).show();
		} else {
			myPrefs.setSavedPattern(pattern);
			Toast.makeText(getApplicationContext(),
					"Pattern successfully created.", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
