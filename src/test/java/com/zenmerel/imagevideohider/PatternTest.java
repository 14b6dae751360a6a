/*
 * Robolectric tests of the pattern lock. They cover choosing the lock type in settings, the
 * two-drawing creation screen, and the pattern login reached from the splash. draw taps dots by
 * digit and then taps submit, the way a user would.
 */
package com.zenmerel.imagevideohider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import org.junit.Test;

public class PatternTest extends ScreensMpa {

	/**
	 * Slot 0 is padding, so a digit character indexes its dot id directly: '4' - '0' gives 4,
	 * which is R.id.dot4.
	 */
	static final int[] DOTS = { 0, R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4,
			R.id.dot5, R.id.dot6, R.id.dot7, R.id.dot8, R.id.dot9 };

	static void draw(Activity screen, String dots) {
		for (char dot : dots.toCharArray()) {
			click(screen, DOTS[dot - '0']);
		}
		click(screen, R.id.submit_pattern);
	}

	@Test
	public void patternLockIsRefusedUntilAPatternExists() throws Exception {
		Activity settings = open(SettingActivityMpa.class);
		RadioGroup lock = (RadioGroup) settings.findViewById(R.id.selection_lock);
		// Choosing the pattern lock while no pattern is saved must be refused: a toast, the
		// numeric option checked again, and the lock type left at 0.
		lock.check(R.id.pattern);
		assertEquals("Please first create new pattern.", toast());
		assertEquals(R.id.numeric, lock.getCheckedRadioButtonId());
		assertEquals(0, prefs.getPattern());
		View create = settings.findViewById(R.id.create_pattern);
		assertEquals(View.VISIBLE, create.getVisibility());
		create.performClick();
		// The create button must be visible and must open the pattern creation screen.
		assertEquals(PatternCreationActivityMpa.class, nextScreen(settings));

		// Once a pattern exists, the same choice must store lock type 1, and a new settings screen
		// must show it checked.
		prefs.setSavedPattern("1235");
		lock.check(R.id.pattern);
		assertEquals(1, prefs.getPattern());
		assertEquals(R.id.pattern, ((RadioGroup) open(SettingActivityMpa.class)
				.findViewById(R.id.selection_lock)).getCheckedRadioButtonId());
	}

	@Test
	public void createRefusesShortOrDifferingDrawingsThenSaves() {
		Activity create = open(PatternCreationActivityMpa.class);
		// The drawing 1233 records only three distinct dots, so it is refused and the grid is
		// cleared with its dots enabled again.
		draw(create, "1233");
		assertEquals("Connect at least 4 dots.", toast());
		assertTrue(create.findViewById(R.id.dot1).isEnabled());
		draw(create, "1478");
		draw(create, "1475");
		assertEquals("Pattern did not match.", toast());
		// A stray dot followed by reset must leave no trace in the next drawing.
		click(create, R.id.dot9);
		click(create, R.id.reset_pattern);
		// After the mismatch this counts as a first drawing again, so the screen stays open.
		draw(create, "1478");
		assertFalse(create.isFinishing());
		draw(create, "1478");
		assertEquals("Pattern successfully created.", toast());
		assertEquals("1478", prefs.getSavedPattern());
		assertFalse(prefs.isPatternFrstTym());
		assertTrue(create.isFinishing());
	}

	@Test
	public void patternLoginRefusesAnotherPatternAndOpensHome() throws Exception {
		prefs.setPassword("1234");
		// A saved password, a saved pattern and lock type 1 make the splash start the pattern
		// login.
		prefs.setSavedPattern("2589");
		prefs.setPattern(1);
		WelcomeScreenActivityMpa splash = open(WelcomeScreenActivityMpa.class);
		Activity login = follow(splash);
		assertTrue(login instanceof LoginPatternScreenMpa);
		// The drawing 2581 differs from 2589 only in its last dot. It must be refused, and the
		// grid must be cleared with its dots enabled.
		draw(login, "2581");
		assertEquals("Wrong pattern.", toast());
		assertNull(nextScreen(login));
		assertTrue(login.findViewById(R.id.dot2).isEnabled());
		draw(login, "2589");
		assertEquals(HomeScreenActivityMpa.class, nextScreen(login));
		assertTrue(login.isFinishing());
	}
}
