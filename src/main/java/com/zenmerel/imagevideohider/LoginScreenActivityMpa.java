/*
 * Login screen for the passcode lock. The saved alphanumeric flag sets the passcode field's
 * keyboard and masking. The login button checks the typed text against the stored password before
 * it opens home, and the forgot button starts the security question recovery.
 */
package com.zenmerel.imagevideohider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

public class LoginScreenActivityMpa extends Activity implements OnClickListener {

	EditText passcodeMPA;
	Button loginMPA, forgotMPA;
	MyPrefs myPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		myPrefs = new MyPrefs(getApplicationContext());
		passcodeMPA = (EditText) findViewById(R.id.login_passcode);
		loginMPA = (Button) findViewById(R.id.login_button);
		forgotMPA = (Button) findViewById(R.id.forgot);

		// Alphanumeric passcodes get a masked text keyboard. Numeric ones get a number keyboard,
		// and the password transformation is set separately because TYPE_CLASS_NUMBER on its own
		// shows the digits.
		if (myPrefs.isInputTypeAlphaNumeric()) {
			passcodeMPA.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			passcodeMPA.setInputType(InputType.TYPE_CLASS_NUMBER);
			passcodeMPA.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
		loginMPA.setOnClickListener(this);
		forgotMPA.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Checks run in order: forgot, then empty, then mismatch, so only text equal to the stored
		// password reaches home. With password 1234, typing 4321 clears the field and shows Wrong
		// passcode.
		if (v.getId() == R.id.forgot) {
			SecurityQuestionsActivityMpa.askQuestion(this);
		} else if (passcodeMPA.getText().toString().equals("")) {
			passcodeMPA.setError("Field should not be empty.");
		} else if (!passcodeMPA.getText().toString()
				.equals(myPrefs.getPassword())) {
			passcodeMPA.setText("");
			passcodeMPA.setError("Wrong passcode.");
		} else {
			startActivity(new Intent(getApplicationContext(),
					HomeScreenActivityMpa.class));
			// Finishing keeps the login off the back stack once home is open.
			finish();
		}
	}
}
