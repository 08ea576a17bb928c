package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Base of the app's screens: each screen shows the app's locale, which setLocale chooses.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context base) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(Locale.getDefault());
        super.attachBaseContext(base.createConfigurationContext(configuration));
    }

    /**
     * Makes locale the app's locale for the screens opened from now on.
     */
    public void setLocale(Locale locale) {
        Locale.setDefault(locale);
    }

    /**
     * Switches the app to locale and shows this screen again in it.
     */
    public void setAppLocale(Locale locale) {
        setLocale(locale);
        recreate();
    }
}
