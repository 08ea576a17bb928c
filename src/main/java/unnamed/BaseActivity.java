package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Base of the app's screens: each screen shows the app's locale, which setLocale chooses and the
 * app's preferences keep across starts.
 */
public class BaseActivity extends AppCompatActivity {
    /** The app's preferences, where SplashScreenActivity keeps its firstrun flag too. */
    static final String PREFERENCES = "germs.sifrnet.clinicmobileapp";

    /** Makes the language last chosen through setLocale the default locale again. */
    public static void applyChosenLanguage(Context context) {
        String language = context.getSharedPreferences(PREFERENCES, MODE_PRIVATE).getString("language", null);
        if (language != null) {
            Locale.setDefault(new Locale(language));
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // This must run before the configuration is built, so that a fresh process starts in the
        // saved language and not the device's.
        applyChosenLanguage(base);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(Locale.getDefault());
        // The screen's resources come from this context, so its strings follow the chosen locale.
        super.attachBaseContext(base.createConfigurationContext(configuration));
    }

    /**
     * A screen that comes back to the front in another language than the chosen one shows itself
     * again in the chosen one.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the language parts are compared. For example, a screen opened in "en" is rebuilt if
        // "de" was chosen on another screen.
        if (!Locale.getDefault().getLanguage().equals(getResources().getConfiguration().getLocales().get(0).getLanguage())) {
            recreate();
        }
    }

    /**
     * Makes locale the app's locale for the screens opened from now on and for later starts.
     */
    public void setLocale(Locale locale) {
        Locale.setDefault(locale);
        // Only the language is stored, so any country part of locale is lost on the next start.
        getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putString("language", locale.getLanguage()).apply();
    }

    /**
     * Switches the app to locale and shows this screen again in it.
     */
    public void setAppLocale(Locale locale) {
        setLocale(locale);
        // recreate runs attachBaseContext again, and that now applies the new default.
        recreate();
    }
}
