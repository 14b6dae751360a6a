/*
 * Security question screen with two modes, chosen by the forgot extra. Without the extra, it saves
 * the chosen spinner position and the answer through MyPrefs. With the extra, it locks the spinner
 * on the saved question, and a matching answer shows the stored passcode in a toast. In both modes
 * a valid submit clears the task and opens home.
 */
package com.zenmerel.imagevideohider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

public class SecurityQuestionsActivityMpa extends Activity {

	static final String EXTRA_FORGOT = "forgot";
	Spinner questionMPA;
	EditText answerMPA;
	Button submitMPA;
	MyPrefs myPrefs;
	boolean forgotMPA;

	/**
	 * Opens this screen in recovery mode; both login screens call this from their forgot button.
	 */
	static void askQuestion(Activity activity) {
		Intent intentForgot = new Intent(activity,
				SecurityQuestionsActivityMpa.class);
		intentForgot.putExtra(EXTRA_FORGOT, true);
		activity.startActivity(intentForgot);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security);
		myPrefs = new MyPrefs(getApplicationContext());
		questionMPA = (Spinner) findViewById(R.id.question);
		answerMPA = (EditText) findViewById(R.id.answer);
		submitMPA = (Button) findViewById(R.id.submit_answer);
		forgotMPA = getIntent().getBooleanExtra(EXTRA_FORGOT, false);
		if (forgotMPA) {
			// Shows the saved question by its position and disables the spinner, so recovery can
			// only answer that question.
			questionMPA.setSelection(myPrefs.getQuestion());
			questionMPA.setEnabled(false);
		}

		submitMPA.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The answer is trimmed first, so input made only of spaces counts as empty and a
				// saved answer has no surrounding spaces.
				String answer = answerMPA.getText().toString().trim();
				if (answer.equals("")) {
					answerMPA.setError("Field should not be empty.");
					return;
				}
				if (!forgotMPA) {
					myPrefs.setQuestion(questionMPA.getSelectedItemPosition());
					myPrefs.setAnswer(answer);
				} else if (answer.equalsIgnoreCase(myPrefs.getAnswer())) {
					Toast.makeText(getApplicationContext(),
							"Your passcode is " + myPrefs.getPassword(),
							Toast.LENGTH_LONG).show();
				} else {
					answerMPA.setText("");
					answerMPA.setError("Wrong answer.");
					// A wrong answer returns before the home step, so the user stays here to
					// retry.
					return;
				}
				Intent intentHome = new Intent(getApplicationContext(),
						HomeScreenActivityMpa.class);
				// NEW_TASK together with CLEAR_TASK removes the login or registration screens
				// below, so Back from home does not return to them.
				intentHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intentHome);
				finish();
			}
		});
	}
}
