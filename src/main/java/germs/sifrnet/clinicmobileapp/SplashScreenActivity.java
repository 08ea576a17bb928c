package germs.sifrnet.clinicmobileapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.google.firebase.FirebaseApp;

import java.util.Locale;

import unnamed.BaseActivity;

/**
 *
 * Splash screen activity extends BaseActivity
 *
 * overridden onCreate and onResume to customize for specific usage
 *
 */
public class SplashScreenActivity extends BaseActivity {
	public static final String TAG = SplashScreenActivity.class.getSimpleName();
	public SharedPreferences prefs = null;
	public static String initialValue = "1";
	public final Handler handler = new Handler();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        FirebaseApp.initializeApp(getApplicationContext());
        prefs = getSharedPreferences("germs.sifrnet.clinicmobileapp", MODE_PRIVATE);
		// On the first run only, the locale is set to English. The flag is written afterwards, so
		// later runs keep the language the user picked.
		if (prefs.getBoolean("firstrun", true)) { //first time configure

			Locale locale =  new Locale("en");
			setLocale(locale);

			prefs.edit().putBoolean("firstrun", false).apply();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Scheduled on every resume because onPause drops the pending launch. The launch happens
		// 500 ms after the splash becomes visible.
		scheduleMainLaunch();
	}


	public final void goToMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		// Clear back stack so app closes with one back.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
		startActivity(intent);
		// Closes the splash so it is never returned to.
		finish();
	}

	// a launch still pending when the splash leaves the screen is dropped; onResume schedules it again
	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacksAndMessages(null);
	}

	public final void scheduleMainLaunch() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SplashScreenActivity.launchMain(SplashScreenActivity.this);
			}
		}, 500);
	}

	public static void launchMain(SplashScreenActivity activity) {
		activity.goToMainActivity();
	}

}
