/*
 * Robolectric tests of the passcode flows. They cover registration through the terms dialog, the
 * security question in its save mode and its recovery mode, the passcode login with both keyboard
 * types, and the home buttons. Every test reads and writes the same prefs store that the screens
 * use.
 */
package com.zenmerel.imagevideohider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PasscodeFlowTest extends ScreensMpa {

	/**
	 * The input type the screens give an alphanumeric passcode field: a masked text field.
	 */
	static final int TEXT_PASSWORD = InputType.TYPE_CLASS_TEXT
			| InputType.TYPE_TEXT_VARIATION_PASSWORD;

	/**
	 * Every registration submit opens the terms dialog, so this helper taps submit and then taps
	 * the given dialog button.
	 */
	static void submitThroughTerms(Activity registration, int button) {
		click(registration, R.id.submit_button);
		Dialog terms = ShadowDialog.getLatestDialog();
		terms.findViewById(button).performClick();
	}

	@Test
	public void registerRefusesThenSavesAndAsksTheQuestion() throws Exception {
		Activity registration = open(RegistrationUserActivityMpa.class);
		((CheckBox) registration.findViewById(R.id.input_type)).setChecked(true);
		// Ticking the checkbox must save the alphanumeric flag at once and switch the field to the
		// masked text type.
		assertTrue(prefs.isInputTypeAlphaNumeric());
		assertEquals(TEXT_PASSWORD,
				field(registration, R.id.passcode).getInputType());
		// A second registration screen must show the checkbox ticked, because it reads the flag
		// back from prefs.
		assertTrue(((CheckBox) open(RegistrationUserActivityMpa.class)
				.findViewById(R.id.input_type)).isChecked());

		// Declining the terms fails the registration before the fields are checked.
		submitThroughTerms(registration, R.id.decline_bt);
		assertEquals("Registration Failed.", toast());
		submitThroughTerms(registration, R.id.accept_bt);
		// With the terms accepted but the fields empty, the passcode field must show an error.
		assertNotNull(field(registration, R.id.passcode).getError());
		type(registration, R.id.passcode, "ab12");
		type(registration, R.id.confirm_passcode, "ab13");
		submitThroughTerms(registration, R.id.accept_bt);
		assertEquals("Password did not match.",
				field(registration, R.id.confirm_passcode).getError().toString());
		// A mismatch between passcode and confirmation must store nothing.
		assertEquals("", prefs.getPassword());

		type(registration, R.id.passcode, "ab12");
		type(registration, R.id.confirm_passcode, "ab12");
		submitThroughTerms(registration, R.id.accept_bt);
		assertEquals("ab12", prefs.getPassword());
		assertTrue(registration.isFinishing());
		// A successful registration finishes and opens the security question screen next.
		assertEquals(SecurityQuestionsActivityMpa.class, nextScreen(registration));
	}

	@Test
	public void securityQuestionRefusesEmptyAnswerThenSavesAndOpensHome() throws Exception {
		Activity question = open(SecurityQuestionsActivityMpa.class);
		// An empty answer shows an error and must not start any screen.
		click(question, R.id.submit_answer);
		assertNotNull(field(question, R.id.answer).getError());
		assertNull(nextScreen(question));

		((Spinner) question.findViewById(R.id.question)).setSelection(2);
		type(question, R.id.answer, "Paris");
		click(question, R.id.submit_answer);
		// Without the forgot extra, the spinner position and the answer are saved.
		assertEquals(2, prefs.getQuestion());
		assertEquals("Paris", prefs.getAnswer());
		assertEquals(HomeScreenActivityMpa.class, nextScreen(question));
	}

	@Test
	public void passcodeLoginRefusesEmptyAndWrongAndOpensHome() throws Exception {
		prefs.setPassword("1234");
		Activity login = open(LoginScreenActivityMpa.class);
		// The numeric default sets a number keyboard on the login field.
		assertEquals(InputType.TYPE_CLASS_NUMBER,
				field(login, R.id.login_passcode).getInputType());
		click(login, R.id.login_button);
		assertNotNull(field(login, R.id.login_passcode).getError());
		type(login, R.id.login_passcode, "4321");
		click(login, R.id.login_button);
		assertEquals("Wrong passcode.",
				field(login, R.id.login_passcode).getError().toString());
		// Wrong and empty attempts both leave the login on screen with nothing started.
		assertNull(nextScreen(login));

		type(login, R.id.login_passcode, "1234");
		click(login, R.id.login_button);
		assertEquals(HomeScreenActivityMpa.class, nextScreen(login));
		assertTrue(login.isFinishing());

		// A new login screen picks up the alphanumeric flag and uses the masked text type.
		prefs.setInputTypeAlphaNumeric(true);
		assertEquals(TEXT_PASSWORD, field(open(LoginScreenActivityMpa.class),
				R.id.login_passcode).getInputType());
	}

	@Test
	public void forgotAsksTheSavedQuestionAndShowsThePasscode() throws Exception {
		prefs.setPassword("1234");
		prefs.setQuestion(3);
		prefs.setAnswer("Rex");
		Activity login = open(LoginScreenActivityMpa.class);
		click(login, R.id.forgot);
		// Opens the recovery screen from the intent the forgot button started, so the forgot extra
		// is set.
		Activity forgot = follow(login);
		Spinner question = (Spinner) forgot.findViewById(R.id.question);
		// The saved question position 3 must be preselected.
		assertEquals(3, question.getSelectedItemPosition());

		type(forgot, R.id.answer, "Max");
		click(forgot, R.id.submit_answer);
		assertNotNull(field(forgot, R.id.answer).getError());
		assertNull(nextScreen(forgot));
		// A wrong answer in recovery mode must not overwrite the saved answer.
		assertEquals("Rex", prefs.getAnswer());

		// The lowercase answer passes because the check ignores case.
		type(forgot, R.id.answer, "rex");
		click(forgot, R.id.submit_answer);
		assertEquals("Your passcode is 1234", toast());
		assertEquals(HomeScreenActivityMpa.class, nextScreen(forgot));
	}

	@Test
	public void homeOpensGalleryAndSettings() throws Exception {
		Activity home = open(HomeScreenActivityMpa.class);
		// Each nextScreen call takes the next started intent in order, so the two clicks are
		// checked one after the other.
		click(home, R.id.videos_button);
		assertEquals(VideoGalleryActivityMpa.class, nextScreen(home));
		click(home, R.id.settings_button);
		assertEquals(SettingActivityMpa.class, nextScreen(home));
	}
}
