/*
 * Shared base for the screen tests, which run under Robolectric. It opens activities through their
 * full setup, follows the intents they start, and types into or clicks their views by id. It also
 * reads the latest toast. prefs shares the application's store with the screens under test.
 */
package com.zenmerel.imagevideohider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: opening screens as the app does and driving their views. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreensMpa {

	/**
	 * Built on the test application's context, so it reads and writes the same prefs file as the
	 * screens.
	 */
	MyPrefs prefs = new MyPrefs(RuntimeEnvironment.getApplication());

	<T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	<T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() runs create, start and resume and makes the activity visible, so its views and
		// listeners are ready.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen that the given one started last, with its intent. */
	Activity follow(Activity from) throws Exception {
		// Takes the next unread started intent and opens that screen with the same extras.
		Intent next = shadowOf(from).getNextStartedActivity();
		return open(screenOf(next).asSubclass(Activity.class), next);
	}

	static Class<?> nextScreen(Activity from) throws Exception {
		return screenOf(shadowOf(from).getNextStartedActivity());
	}

	static Class<?> screenOf(Intent intent) throws Exception {
		// Returns null when no screen was started, so tests can assert that a screen stayed put.
		return intent == null ? null
				: Class.forName(intent.getComponent().getClassName());
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	static EditText field(Activity screen, int id) {
		return (EditText) screen.findViewById(id);
	}

	static void type(Activity screen, int id, String text) {
		field(screen, id).setText(text);
	}

	static String toast() {
		// Text of the most recent toast shown anywhere in the test.
		return ShadowToast.getTextOfLatestToast();
	}
}
