/*
 * Checks where the splash screen sends the user as the saved state builds up. With no password it
 * goes to registration, with a password to the passcode login, and with lock type 1 to the pattern
 * login.
 */
package com.zenmerel.imagevideohider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LaunchTest extends ScreensMpa {

	Class<?> splashOpens() throws Exception {
		WelcomeScreenActivityMpa splash = open(WelcomeScreenActivityMpa.class);
		// The splash must finish itself after it starts the next screen.
		assertTrue(splash.isFinishing());
		return nextScreen(splash);
	}

	@Test
	public void splashOpensRegistrationPasscodeOrPatternLogin() throws Exception {
		// Each step keeps the earlier prefs, so the last case has both a password and lock type 1.
		assertEquals(RegistrationUserActivityMpa.class, splashOpens());
		prefs.setPassword("1234");
		assertEquals(LoginScreenActivityMpa.class, splashOpens());
		prefs.setPattern(1);
		assertEquals(LoginPatternScreenMpa.class, splashOpens());
	}
}
