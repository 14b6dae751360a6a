/*
 * Provides the settings screen: change the passcode, switch numeric or alphanumeric entry, choose
 * numeric or pattern lock, set a dialer number, and hide or show the launcher icon. onCreate
 * starts a banner ad, looks up the views, restores the saved values into them, and only then
 * attaches listeners. Because of this order, restoring values does not fire the listeners and
 * write back. Checkbox and radio changes are saved to MyPrefs immediately. The button clicks go
 * through the single onClick, which either toggles a collapsible section or runs changePassword or
 * changeDialNum.
 */
package com.zenmerel.imagevideohider;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingActivityMpa extends ActionBarActivity implements
		OnClickListener {

	Button changePassMPA,saveDialNumMPA, launcherBtMPA, appHideBtMPA;
	RadioButton numericLockMPA, patternLockMPA;
	EditText oldPasscodeMPA, newPasscodeMPA, confirmPasscodeMPA, dialNumMPA;
	LinearLayout llChangePassMPA, llLauncherMPA;
	CheckBox inputTypeMPA, appHideMPA;
	Button createPatternMPA, selectLockMPA, submitMPA;
	RadioGroup selectionLockMPA;
	MyPrefs myPrefs;
	AdView adView;
	LinearLayout llRadioGrpMPA;
	/**
	 * Maps a stored lock type to its radio button: index 0 is numeric and index 1 is pattern,
	 * matching the values setPattern receives below.
	 */
	int ids[] = { R.id.numeric, R.id.pattern };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		adView = (AdView) findViewById(R.id.adView_set);
		// The banner is made visible only once an ad has actually loaded.
		AdListener listener = new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		};
		adView.setAdListener(listener);
		adView.loadAd(new AdRequest.Builder().build());
		// Created before initPallets, which reads isPatternFrstTym.
		myPrefs = new MyPrefs(getApplicationContext());
		initPallets();
		// Set before setAppHide attaches its listener, so restoring the box does not re-apply the
		// component state.
		appHideMPA.setChecked(myPrefs.isAppIconHidden());
		dialNumMPA.setText(myPrefs.getDialNum());
		setInputType();
		setInputTypeChangeListner();
		setAppHide();
		setLockType();
		addClickListners();
	}

	private void setLockType() {
		// The stored value must be 0 or 1 to index ids. It is applied before the listener exists,
		// so it is not written back.
		selectionLockMPA.check(ids[myPrefs.getPattern()]);
		selectionLockMPA.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						switch (checkedId) {
						case R.id.numeric:
							myPrefs.setPattern(0);
							break;
						case R.id.pattern:
							// Pattern lock is refused until a pattern exists. The create button is
							// shown and the selection is forced back to numeric.
							if (myPrefs.isPatternFrstTym()) {
								Toast.makeText(getApplicationContext(),
										"Please first create new pattern.",
										Toast.LENGTH_SHORT).show();
								createPatternMPA.setVisibility(View.VISIBLE);
								// This call re-enters the listener with R.id.numeric, which stores
								// 0, so the saved type stays numeric.
								selectionLockMPA.check(ids[0]);
								break;
							}
							myPrefs.setPattern(1);
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * Applies the stored input type to all three passcode fields; it mirrors the listener below
	 * without saving anything.
	 */
	private void setInputType() {
		if (myPrefs.isInputTypeAlphaNumeric()) {
			inputTypeMPA.setChecked(true);
			oldPasscodeMPA.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			newPasscodeMPA.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			confirmPasscodeMPA.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			inputTypeMPA.setChecked(false);
			oldPasscodeMPA.setInputType(InputType.TYPE_CLASS_NUMBER);
			oldPasscodeMPA
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			newPasscodeMPA.setInputType(InputType.TYPE_CLASS_NUMBER);
			newPasscodeMPA
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			confirmPasscodeMPA.setInputType(InputType.TYPE_CLASS_NUMBER);
			confirmPasscodeMPA
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
	}

	/**
	 * Saves the new input type and retypes the three fields. Text already typed stays, but the
	 * keyboard changes.
	 */
	private void setInputTypeChangeListner() {
		inputTypeMPA
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							myPrefs.setInputTypeAlphaNumeric(true);
							oldPasscodeMPA.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
							newPasscodeMPA.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
							confirmPasscodeMPA.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
						} else {
							myPrefs.setInputTypeAlphaNumeric(false);
							oldPasscodeMPA.setInputType(InputType.TYPE_CLASS_NUMBER);
							oldPasscodeMPA
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
							newPasscodeMPA.setInputType(InputType.TYPE_CLASS_NUMBER);
							newPasscodeMPA
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
							confirmPasscodeMPA.setInputType(InputType.TYPE_CLASS_NUMBER);
							confirmPasscodeMPA
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
						}
					}
				});
	}

	/**
	 * Turns the launcher entry on or off by enabling or disabling the welcome screen component,
	 * and records the state in MyPrefs.
	 */
	private void setAppHide() {
		appHideMPA.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Reads the box itself, which equals isChecked at this point.
				if (appHideMPA.isChecked()) {
					myPrefs.setAppIconHidden(true);
					PackageManager p = getPackageManager();
					// disabling this component removes the launcher icon
					ComponentName componentName = new ComponentName(
							getApplicationContext(),
							WelcomeScreenActivityMpa.class);
					// DONT_KILL_APP keeps this process running while the component state changes.
					p.setComponentEnabledSetting(componentName,
							PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
							PackageManager.DONT_KILL_APP);
				} else {
					myPrefs.setAppIconHidden(false);
					PackageManager p = getPackageManager();
					ComponentName componentName = new ComponentName(
							getApplicationContext(),
							WelcomeScreenActivityMpa.class);
					p.setComponentEnabledSetting(componentName,
							PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
							PackageManager.DONT_KILL_APP);
				}
			}
		});
	}

	/**
	 * Validates in order, stopping at the first failure: three non-empty fields, then the old
	 * passcode, then the new and confirm match. For example, with stored "1111", entering old
	 * "2222" clears all three fields before the match is even checked.
	 */
	protected void changePassword() {
		if (oldPasscodeMPA.getText().toString().equals("")) {
			oldPasscodeMPA.setError("Field should not be empty.");
		} else if (newPasscodeMPA.getText().toString().equals("")) {
			newPasscodeMPA.setError("Field should not be empty.");
		} else if (confirmPasscodeMPA.getText().toString().equals("")) {
			confirmPasscodeMPA.setError("Field should not be empty.");
		} else if (!oldPasscodeMPA.getText().toString()
				.equals(myPrefs.getPassword())) {
			oldPasscodeMPA.setText("");
			newPasscodeMPA.setText("");
			confirmPasscodeMPA.setText("");
			oldPasscodeMPA.setError("Old password is wrong.");
		} else if (!confirmPasscodeMPA.getText().toString()
				.equals(newPasscodeMPA.getText().toString())) {
			newPasscodeMPA.setText("");
			confirmPasscodeMPA.setText("");
			confirmPasscodeMPA.setError("Password did not match.");
		} else {
			// On success the fields are cleared so the entered passcodes are not left on screen.
			myPrefs.setPassword(newPasscodeMPA.getText().toString());
			Toast.makeText(getApplicationContext(),
					"Password successfully changed.", Toast.LENGTH_LONG).show();
			oldPasscodeMPA.setText("");
			newPasscodeMPA.setText("");
			confirmPasscodeMPA.setText("");
		}
	}

	/**
	 * Accepts any value with at least four characters: "123" is rejected, "1234" is saved.
	 */
	protected void changeDialNum() {
		if (dialNumMPA.getText().toString().equalsIgnoreCase("")) {
			Toast.makeText(getApplicationContext(),
					"Dialer number can not be empty.", Toast.LENGTH_SHORT)
					.show();
		} else if (dialNumMPA.getText().length() < 4) {

			Toast.makeText(getApplicationContext(),
					"Dialer number can not be less than 4 digits.", Toast.LENGTH_SHORT)
					.show();
		}else {
			myPrefs.setDialNum(dialNumMPA.getText().toString());
			Toast.makeText(getApplicationContext(),
					"Dialer number changed successfully.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Must run after setContentView and after myPrefs is created.
	 */
	private void initPallets() {
		selectionLockMPA = (RadioGroup) findViewById(R.id.selection_lock);
		selectLockMPA = (Button) findViewById(R.id.select_type);
		changePassMPA = (Button) findViewById(R.id.changePass);
		llChangePassMPA = (LinearLayout) findViewById(R.id.ll_change_pass);
		oldPasscodeMPA = (EditText) findViewById(R.id.old_passcode);
		newPasscodeMPA = (EditText) findViewById(R.id.new_passcode);
		confirmPasscodeMPA = (EditText) findViewById(R.id.confirm_new_passcode);
		submitMPA = (Button) findViewById(R.id.submit_new_passcode);
		inputTypeMPA = (CheckBox) findViewById(R.id.input_type_new_passcode);
		appHideMPA = (CheckBox) findViewById(R.id.app_hide_check);
		dialNumMPA = (EditText) findViewById(R.id.dialor_num);
		saveDialNumMPA=(Button)findViewById(R.id.save_chnge_dialor_num);
		appHideBtMPA = (Button) findViewById(R.id.app_hide);
		launcherBtMPA = (Button) findViewById(R.id.launcher_num);
		llLauncherMPA = (LinearLayout) findViewById(R.id.ll_launcher);
		createPatternMPA = (Button) findViewById(R.id.create_pattern);
		llRadioGrpMPA = (LinearLayout) findViewById(R.id.ll_radiogroup);
		// When isPatternFrstTym is true, the create-pattern button starts hidden. setLockType can
		// reveal it later.
		if (myPrefs.isPatternFrstTym()) {
			createPatternMPA.setVisibility(View.GONE);
		}
	}

	private void addClickListners() {
		submitMPA.setOnClickListener(this);
		saveDialNumMPA.setOnClickListener(this);
		createPatternMPA.setOnClickListener(this);
		changePassMPA.setOnClickListener(this);
		selectLockMPA.setOnClickListener(this);
		launcherBtMPA.setOnClickListener(this);
		appHideBtMPA.setOnClickListener(this);
	}

	/**
	 * Section buttons toggle their section between VISIBLE and GONE; submit and save run their
	 * validators.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_type:
			if (llRadioGrpMPA.getVisibility() == View.VISIBLE) {
				llRadioGrpMPA.setVisibility(View.GONE);
			} else {
				llRadioGrpMPA.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.create_pattern:
			Intent iCreateP = new Intent(getApplicationContext(),
					PatternCreationActivityMpa.class);
			startActivity(iCreateP);
			break;
		case R.id.changePass:
			if (llChangePassMPA.getVisibility() == View.VISIBLE) {
				llChangePassMPA.setVisibility(View.GONE);
			} else {
				llChangePassMPA.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.submit_new_passcode:
			changePassword();
			break;
		case R.id.app_hide:
			// This button shows or hides the checkbox itself; it does not change its checked
			// state.
			if (appHideMPA.getVisibility() == View.VISIBLE) {
				appHideMPA.setVisibility(View.GONE);
			} else {
				appHideMPA.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.launcher_num:
			if (llLauncherMPA.getVisibility() == View.VISIBLE) {
				llLauncherMPA.setVisibility(View.GONE);
			} else {
				llLauncherMPA.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.save_chnge_dialor_num:
			changeDialNum();
			break;
		default:
			break;
		}
	}
}
