/*
 * Sets up the pattern screen for its host activity and records the tapped dots as a string of
 * their button labels, each dot at most once. The reset button clears that string and re-enables
 * the dots. The submit tap goes to the host's listener, which reads patternMPA and may call reset.
 */
package com.zenmerel.imagevideohider;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/** The 3x3 grid of dots of layout activity_pattern, tapped in order. */
public class PatternGridMpa implements OnClickListener {

	int dotIds[] = { R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4, R.id.dot5,
			R.id.dot6, R.id.dot7, R.id.dot8, R.id.dot9 };
	Button dotsMPA[] = new Button[dotIds.length];
	/**
	 * Built from the dots' button text, so it holds whatever labels the layout gives; the tests
	 * draw patterns such as 1478 with single digits.
	 */
	String patternMPA = "";

	public PatternGridMpa(Activity activity, OnClickListener submitListener) {
		// The grid sets the host's content view itself, so the host must not call setContentView
		// and must create the grid before it looks up views.
		activity.setContentView(R.layout.activity_pattern);
		for (int i = 0; i < dotIds.length; i++) {
			dotsMPA[i] = (Button) activity.findViewById(dotIds[i]);
			dotsMPA[i].setOnClickListener(this);
		}
		activity.findViewById(R.id.reset_pattern).setOnClickListener(this);
		activity.findViewById(R.id.submit_pattern).setOnClickListener(
				submitListener);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.reset_pattern) {
			reset();
			return;
		}
		String dot = ((Button) v).getText().toString();
		// The label is matched as a substring, so a dot already in the pattern is skipped. With
		// single-character labels, the taps 1, 2, 3, 3 give 123.
		if (!patternMPA.contains(dot)) {
			patternMPA += dot;
			v.setEnabled(false);
		}
	}

	public void reset() {
		patternMPA = "";
		for (Button dot : dotsMPA) {
			dot.setEnabled(true);
		}
	}
}
