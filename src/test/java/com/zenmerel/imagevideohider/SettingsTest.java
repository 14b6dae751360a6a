/*
 * Robolectric tests of the settings screen. They cover changing the passcode, the launcher number
 * and how dialling it is handled by the outgoing call receiver, and hiding the launcher icon. dial
 * sends an ordered outgoing-call broadcast and returns whatever number is left after the app's
 * receiver.
 */
package com.zenmerel.imagevideohider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsTest extends ScreensMpa {

	/**
	 * Fills in the old, new and confirm fields and then taps the submit button, as the
	 * change-passcode panel expects.
	 */
	void changePasscode(Activity settings, String old, String next, String confirm) {
		type(settings, R.id.old_passcode, old);
		type(settings, R.id.new_passcode, next);
		type(settings, R.id.confirm_new_passcode, confirm);
		click(settings, R.id.submit_new_passcode);
	}

	@Test
	public void changePasscodeRefusesEmptyWrongOldAndMismatch() {
		prefs.setPassword("1234");
		Activity settings = open(SettingActivityMpa.class);
		click(settings, R.id.changePass);
		// The change-passcode panel starts hidden and must show after its button is tapped.
		assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_change_pass).getVisibility());
		changePasscode(settings, "", "5678", "5678");
		assertNotNull(field(settings, R.id.old_passcode).getError());
		changePasscode(settings, "0000", "5678", "5678");
		assertEquals("Old password is wrong.",
				field(settings, R.id.old_passcode).getError().toString());
		changePasscode(settings, "1234", "5678", "8765");
		assertEquals("Password did not match.",
				field(settings, R.id.confirm_new_passcode).getError().toString());
		// The failed attempts above must leave the stored password unchanged.
		assertEquals("1234", prefs.getPassword());

		changePasscode(settings, "1234", "5678", "5678");
		assertEquals("5678", prefs.getPassword());
		// After a successful change, the old-passcode field is cleared.
		assertEquals("", field(settings, R.id.old_passcode).getText().toString());
	}

	String dial(String number) {
		Application app = RuntimeEnvironment.getApplication();
		// A one-element array lets the anonymous receiver hand its result back.
		final String[] result = new String[1];
		// The number is sent both as the extra and as the initial result data. The app's receiver
		// runs first, and the final receiver reads whatever result data is left.
		app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
				.putExtra(Intent.EXTRA_PHONE_NUMBER, number), null,
				new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						result[0] = getResultData();
					}
				}, null, Activity.RESULT_OK, number, null);
		// Idling the main looper delivers the ordered broadcast to every receiver before the
		// result is read.
		shadowOf(Looper.getMainLooper()).idle();
		return result[0];
	}

	@Test
	public void launcherNumberIsCheckedSavedAndOpensTheAppWhenDialled() throws Exception {
		Activity settings = open(SettingActivityMpa.class);
		click(settings, R.id.launcher_num);
		type(settings, R.id.dialor_num, "");
		click(settings, R.id.save_chnge_dialor_num);
		assertEquals("Dialer number can not be empty.", toast());
		type(settings, R.id.dialor_num, "123");
		click(settings, R.id.save_chnge_dialor_num);
		// Numbers shorter than four digits are refused, as are empty ones.
		assertEquals("Dialer number can not be less than 4 digits.", toast());
		type(settings, R.id.dialor_num, "98765");
		click(settings, R.id.save_chnge_dialor_num);
		assertEquals("98765", prefs.getDialNum());

		Application app = RuntimeEnvironment.getApplication();
		// An unrelated number passes through unchanged and starts no screen.
		assertEquals("5551234", dial("5551234"));
		assertNull(shadowOf(app).getNextStartedActivity());
		// The saved number comes back null, which cancels the call, and the passcode login is
		// started because the lock type is still 0.
		assertNull(dial("98765"));
		assertEquals(LoginScreenActivityMpa.class,
				screenOf(shadowOf(app).getNextStartedActivity()));
	}

	@Test
	public void hideIconDisablesTheLauncherAndIsRemembered() {
		Activity settings = open(SettingActivityMpa.class);
		// Tapping the hide option reveals its checkbox.
		click(settings, R.id.app_hide);
		CheckBox hide = (CheckBox) settings.findViewById(R.id.app_hide_check);
		assertEquals(View.VISIBLE, hide.getVisibility());
		PackageManager pm = settings.getPackageManager();
		ComponentName launcher = new ComponentName(settings, WelcomeScreenActivityMpa.class);
		// Ticking the box must disable the launcher alias of the splash screen and save the flag,
		// so a new settings screen shows it ticked.
		hide.setChecked(true);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				pm.getComponentEnabledSetting(launcher));
		assertTrue(((CheckBox) open(SettingActivityMpa.class)
				.findViewById(R.id.app_hide_check)).isChecked());
		// Unticking must enable the launcher component again.
		hide.setChecked(false);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				pm.getComponentEnabledSetting(launcher));
	}
}
