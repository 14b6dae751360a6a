/*
 * Watches outgoing calls. When the dialled number equals the saved launcher number, it cancels the
 * call and starts the login screen that matches the lock type: the pattern login for type 1, the
 * passcode login otherwise.
 */
package com.zenmerel.imagevideohider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Dialling the launcher number of the settings opens the app's login. */
public class OutgoingCallReceiverMpa extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		MyPrefs myPrefs = new MyPrefs(context);
		// An earlier receiver in the ordered broadcast may have rewritten the number in the result
		// data. The raw extra is used only when no result data is set.
		String number = getResultData();
		if (number == null) {
			number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
		}
		if (myPrefs.getDialNum().equals(number)) {
			// Null result data cancels the call, so dialling the launcher number opens a login
			// instead of placing a call.
			setResultData(null);
			Intent intentLogin = new Intent(context,
					myPrefs.getPattern() == 1 ? LoginPatternScreenMpa.class
							: LoginScreenActivityMpa.class);
			// A receiver context has no task of its own, so the activity must be started in a new
			// task.
			intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intentLogin);
		}
	}
}
