/*
 * Runs first-time passcode registration full-screen, letting the user pick a numeric or
 * alphanumeric passcode and confirm it. The checkbox listener stores the input-type choice at once
 * and retypes both fields. Pressing submit does not register directly: it opens a terms dialog,
 * and only its accept button calls registerUser. registerUser validates the two fields, stores the
 * passcode through MyPrefs, closes this screen and opens the security questions screen.
 */
package com.zenmerel.imagevideohider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class RegistrationUserActivityMpa extends Activity {

	/**
	 * Assigned in initializePalletes; they are null until it runs after setContentView.
	 */
	EditText passcodeMPA, confirmPasscodeMPA;
	Button submitMPA;
	CheckBox inputTypeMPA;
	MyPrefs myPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_registration);
		// MyPrefs must exist before the checks below read the stored input type.
		myPrefs=new MyPrefs(this);
		initializePalletes();

		// Restores the saved input type without triggering the listener, because the listener is
		// attached only afterwards.
		if (myPrefs.isInputTypeAlphaNumeric()) {
			inputTypeMPA.setChecked(true);
			passcodeMPA.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			confirmPasscodeMPA.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}else {
		inputTypeMPA.setChecked(false);
		// TYPE_CLASS_NUMBER alone shows the digits, so a PasswordTransformationMethod is added to
		// mask them. The text variant masks itself through TYPE_TEXT_VARIATION_PASSWORD.
		passcodeMPA.setInputType(InputType.TYPE_CLASS_NUMBER);
		passcodeMPA.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		
		confirmPasscodeMPA.setInputType(InputType.TYPE_CLASS_NUMBER);
		confirmPasscodeMPA.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		}

		// Saves the choice as soon as the box changes, even if registration is later declined or
		// never submitted.
		inputTypeMPA.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					 myPrefs.setInputTypeAlphaNumeric(true);
					passcodeMPA.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					confirmPasscodeMPA.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				} else {
					 myPrefs.setInputTypeAlphaNumeric(false);
					passcodeMPA.setInputType(InputType.TYPE_CLASS_NUMBER);
					passcodeMPA.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					confirmPasscodeMPA.setInputType(InputType.TYPE_CLASS_NUMBER);
					confirmPasscodeMPA.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
				}
			}
		});

		// Submitting only opens the terms dialog; the passcode is checked and stored after the
		// user accepts.
		submitMPA.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				agreementAcceptance();
			}
		});
	}

	private void initializePalletes() {
		passcodeMPA = (EditText) findViewById(R.id.passcode);
		confirmPasscodeMPA = (EditText) findViewById(R.id.confirm_passcode);
		submitMPA = (Button) findViewById(R.id.submit_button);
		inputTypeMPA = (CheckBox) findViewById(R.id.input_type);

	}

	/**
	 * Checks run in order and the first failure stops the rest: empty passcode, then empty
	 * confirmation, then mismatch. For example, "1234" against "1243" clears both fields and marks
	 * the confirmation field, so nothing is stored.
	 */
	private void registerUser() {
		if (passcodeMPA.getText().toString().equals("")) {
			passcodeMPA.setError("Field should not be empty.");
		} else if (confirmPasscodeMPA.getText().toString().equals("")) {
			confirmPasscodeMPA.setError("Field should not be empty.");
		} else if (!confirmPasscodeMPA.getText().toString()
				.equals(passcodeMPA.getText().toString())) {
			passcodeMPA.setText("");
			confirmPasscodeMPA.setText("");
			confirmPasscodeMPA.setError("Password did not match.");
		} else {
			// Stores the passcode exactly as typed, with no trimming.
			myPrefs.setPassword(passcodeMPA.getText().toString());
			Toast.makeText(getApplicationContext(),
					"Registration successfully completed.",
					Toast.LENGTH_LONG).show();
			// finish() only marks this activity to close, so the next screen still starts. Back
			// from that screen will not return to registration.
			finish();
			Intent intentSecurity= new Intent(getApplicationContext(), SecurityQuestionsActivityMpa.class);
			startActivity(intentSecurity);
		}
	}
	
	/**
	 * Builds and shows the terms dialog; each of its two buttons dismisses it before acting.
	 */
	private void agreementAcceptance() {
		final Dialog dialog=new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.agrmnt_dialog);
		// Touching outside does not close the dialog. The back key still cancels it, and then
		// neither button runs, so nothing is registered and no toast appears.
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		// A transparent window background lets the dialog layout draw its own frame. The width is
		// stretched to the screen while the height follows the content.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setLayout(LayoutParams.MATCH_PARENT,
		                 LayoutParams.WRAP_CONTENT);
		dialog.show();
		
		TextView agreement=(TextView)dialog.findViewById(R.id.agreement_tv);
		String agree="<h3><font color=\"#FF0000\">Terms & Conditions</font></h3>"
		+"This document is an agreement between You and Sample Studio that describes the terms of service (\u201cTOS\u201d) for which You may use the services offered by this app and other apps owned and operated by Sample Studio or its subsidiaries . Examples are Text While Walk, Apps Lock and others. The services and information offered on some Sample Studio may be subject to additional terms and conditions described on that specific app pages for those services or information, and additional licensing terms may apply for app that are disclosed in an End-User License Agreement distributed with such Apps." 
		+"<b>YOU ACKNOWLEDGE AND AGREE THAT BY USING THE APP OR SERVICES OFFERED BY THE Sample Studio, YOU HAVE AGREED TO BE BOUND BY THESE TERMS OF SERVICE AND ANY ADDITIONAL TERMS THAT APPLY.&nbsp;</b><br/><br/>"
		+"Please note that Sample Studio reserves the right to revise these TOS at any time by posting an update to this page. Your continued use of the Apps following the posting of changes to these TOS will mean You accept those changes."
		+"<br/><br/>Sample Studio reserves the right, in its sole discretion, to determine if You have violated these TOS, and to take any action it deems appropriate." 
		+"<br/><br/>You acknowledge that Sample Studio shall have the right to terminate your access to the Apps or Services for violations of any of these rules, including repeat infringement of copyrights."
		+"<br/>Data inside the app may be lost after un-installation of the app so it is highly recommended to make a backup of your data before uninstalling the app AND we (this app) are not responsible for any data lost."
		+"<br/>Any type of un-editable (i.e Facebook Profile pic, blog images and clouds image) image will not be hidden.This app is made to hide photos only. Also it doesn\u2019t claim that it can hide photos completely. It\u2019s the owner\u2019s responsibility to be careful but by using this app you can avoid misfortunes." 
		+"<br/><br/><b>Limitation of Liability:</b>&nbsp;: Except as provided by an applicable End-User License Agreement or other written agreement signed by Sample Studio , UNDER NO CIRCUMSTANCES IS Sample Studio, ITS AFFILIATES, SUBSIDIARIES, OR LICENSORS LIABLE TO YOU FOR ANY DAMAGES WHATSOEVER (INCLUDING, WITHOUT LIMITATION, INCIDENTAL, RELIANCE, OR CONSEQUENTIAL, OR SPECIAL DAMAGES WHETHER OR NOT FORSEEN, LOST PROFITS, OR DAMAGES RESULTING FROM LOST DATA OR BUSINESS INTERRUPTION) ON ACCOUNT OF YOUR USE, MISUSE, OR RELIANCE ON THE INFORMATION SERVICES OR SOFTWARE AVAILABLE ON THE Sample Studio. THIS LIMITATION OF LIABILITY SHALL APPLY TO PREVENT RECOVERY OF DIRECT, INDIRECT, INCIDENTAL, CONSEQUENTIAL, SPECIAL, EXEMPLARY, OR PUNITIVE DAMAGES ARISING FROM ANY CLAIM RELATING TO THIS AGREEMENT OR THE SUBJECT MATTER HEREOF, WHETHER SUCH CLAIM IS BASED ON WARRANTY, CONTRACT, TORT (INCLUDING NEGLIGENCE), OR OTHERWISE ANY OTHER LEGAL THEORY EVEN IF Sample Studio HAS BEEN ADVISED OF THE POSSIBILITY OF SUCH DAMAGES).";
		// Html.fromHtml turns the heading, colour, bold and line-break tags into styled text.
		agreement.setText(Html.fromHtml(agree));
	    
		Button accept=(Button)dialog.findViewById(R.id.accept_bt);
		Button decline=(Button)dialog.findViewById(R.id.decline_bt);
		accept.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed first because registerUser may finish the activity.
				dialog.dismiss();
				registerUser();
			}
		});
		decline.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declining stores nothing; the user can press submit again to see the terms once
				// more.
				dialog.dismiss();
				Toast.makeText(getApplicationContext(),
						"Registration Failed.",
						Toast.LENGTH_LONG).show();
			}
		});
	}
}
