/*
 * Typed accessors over the private mpa_prefs SharedPreferences file. Each screen and the call
 * receiver open their own instance, and all of them read the same store. Every getter gives a
 * default for a missing key. Every setter writes with commit(), which is synchronous, so the next
 * screen to read a value sees it at once.
 */
package com.zenmerel.imagevideohider;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPrefs {
	SharedPreferences prefsMPA;

	public MyPrefs(Context context) {
		prefsMPA = context.getSharedPreferences("mpa_prefs", Context.MODE_PRIVATE);
	}

	/**
	 * Registration counts as done once a non-empty password is stored; the empty default means no
	 * password exists yet.
	 */
	public boolean isRegister() {
		return !getPassword().equals("");
	}

	public String getPassword() {
		return prefsMPA.getString("password", "");
	}

	public void setPassword(String password) {
		prefsMPA.edit().putString("password", password).commit();
	}

	/**
	 * Holds the lock type rather than a pattern. The call receiver and the tests treat 1 as
	 * pattern lock, and the default 0 means passcode lock.
	 */
	public int getPattern() {
		return prefsMPA.getInt("lock_type", 0);
	}

	public void setPattern(int lockType) {
		prefsMPA.edit().putInt("lock_type", lockType).commit();
	}

	public boolean isInputTypeAlphaNumeric() {
		return prefsMPA.getBoolean("alpha_numeric", false);
	}

	public void setInputTypeAlphaNumeric(boolean alphaNumeric) {
		prefsMPA.edit().putBoolean("alpha_numeric", alphaNumeric).commit();
	}

	public boolean isAppIconHidden() {
		return prefsMPA.getBoolean("icon_hidden", false);
	}

	public void setAppIconHidden(boolean hidden) {
		prefsMPA.edit().putBoolean("icon_hidden", hidden).commit();
	}

	/**
	 * The launcher number is 1234 until setDialNum stores another one.
	 */
	public String getDialNum() {
		return prefsMPA.getString("dial_num", "1234");
	}

	public void setDialNum(String dialNum) {
		prefsMPA.edit().putString("dial_num", dialNum).commit();
	}

	/**
	 * True while no pattern is saved, because it relies on the empty default of getSavedPattern.
	 */
	public boolean isPatternFrstTym() {
		return getSavedPattern().equals("");
	}

	public String getSavedPattern() {
		return prefsMPA.getString("saved_pattern", "");
	}

	public void setSavedPattern(String pattern) {
		prefsMPA.edit().putString("saved_pattern", pattern).commit();
	}

	/**
	 * Spinner position of the chosen security question; the default is 0, the first entry.
	 */
	public int getQuestion() {
		return prefsMPA.getInt("question", 0);
	}

	public void setQuestion(int question) {
		prefsMPA.edit().putInt("question", question).commit();
	}

	public String getAnswer() {
		return prefsMPA.getString("answer", "");
	}

	public void setAnswer(String answer) {
		prefsMPA.edit().putString("answer", answer).commit();
	}
}
