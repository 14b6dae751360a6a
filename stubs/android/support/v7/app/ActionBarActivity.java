package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's ActionBarActivity, which is not served:
 * a plain Activity, whose theme gives it the platform's action bar.
 */
public class ActionBarActivity extends Activity {
}
