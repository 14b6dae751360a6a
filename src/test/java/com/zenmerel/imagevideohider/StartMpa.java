/*
 * Finds this package's launcher activity through the package manager and opens it under
 * Robolectric with the media provider registered. It then prints the launcher and the screen it
 * started, without asserting either.
 */
package com.zenmerel.imagevideohider;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import host.media.VideoMediaProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start: opens the launcher activity in Robolectric, as a device would. */
public class StartMpa extends ScreensMpa {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Registers the media provider so that screens opened from the launcher can query it.
		Robolectric.setupContentProvider(VideoMediaProvider.class, "media");
		Intent launcher = new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// Takes the first activity that answers MAIN with the LAUNCHER category in this package.
		ResolveInfo info = app.getPackageManager()
				.queryIntentActivities(launcher, 0).get(0);
		Class<? extends Activity> cls = Class.forName(info.activityInfo.name)
				.asSubclass(Activity.class);
		// Nothing is asserted: the launch path is printed for whatever state the prefs are in,
		// with nothing shown when no screen was started.
		Class<?> next = nextScreen(open(cls));
		System.out.println("Launcher " + cls.getSimpleName() + " opened "
				+ (next == null ? "nothing" : next.getSimpleName()));
	}
}
