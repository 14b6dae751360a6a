/*
 * Shows a splash screen with a rotating loading image, then routes the user when the animation
 * ends. A registered user goes to the pattern login if the stored pattern flag is 1, and to the
 * regular login otherwise. An unregistered user goes to registration.
 */
package com.zenmerel.imagevideohider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class WelcomeScreenActivityMpa extends Activity {
	private Animation animationRotateMPA;
	ImageView loadingMPA;
	MyPrefs myPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		myPrefs = new MyPrefs(getApplicationContext());
		loadingMPA = (ImageView) findViewById(R.id.loading);

		animationRotateMPA = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.load_anim);

		loadingMPA.startAnimation(animationRotateMPA);

		// The listener is attached after startAnimation; routing happens only in onAnimationEnd.
		animationRotateMPA.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (myPrefs.isRegister()) {
					if (myPrefs.getPattern()==1) {
						Intent intentP = new Intent(getApplicationContext(),
								LoginPatternScreenMpa.class);
						startActivity(intentP);
					}else{
				
					Intent intentL = new Intent(getApplicationContext(),
							LoginScreenActivityMpa.class);
					startActivity(intentL);
					}
					// The splash is finished after routing, so back navigation skips it.
					finish();

				} else {
					Intent intentget = new Intent(getApplicationContext(),
							RegistrationUserActivityMpa.class);
					startActivity(intentget);

					finish();
				}
			}
		});

	}

}
