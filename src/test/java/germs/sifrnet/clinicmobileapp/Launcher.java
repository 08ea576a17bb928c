/*
 * Runs the start of the app under Robolectric, with native graphics on a 360×640 dp xhdpi screen.
 * start opens SplashScreenActivity with the launch intent, advances the main looper by half a
 * second so the splash starts its next activity, and then builds MainActivity from that intent.
 * After one more idle of the looper it passes the main window, and any dialog that is showing, to
 * show. show prints every visible, non-empty text in depth-first order and draws the view into a
 * PNG file.
 */
package germs.sifrnet.clinicmobileapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a phone starts it, to look at it: the clinic server's stand-in on this machine,
 * then MyApplication, the launcher activity and, after the splash, MainActivity. Prints the texts
 * on the screen and writes target/screenshot-main.png (and target/screenshot-dialog.png when a
 * dialog is open). Not a test: the README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    /**
     * The StandInServer rule is active before start runs, so requests made while the app starts
     * reach the base URL printed below.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("Clinic server stand-in: " + standIn.server.baseUrl());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // Advances the main looper's clock by 500 ms so work the splash posted for that time runs,
        // including the start of the activity read on the next line.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A condition that is already true still idles the main looper once, so posted work such
        // as an opening dialog runs before the screenshot.
        AppTestSupport.waitUntil(() -> true);
        System.out.println("Screen: " + main.getClass().getSimpleName());
        show(main.getWindow().getDecorView(), "target/screenshot-main.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            show(dialog.getWindow().getDecorView(), "target/screenshot-dialog.png");
        }
    }

    static void show(View root, String file) throws Exception {
        printTexts(root);
        // The bitmap takes the root's laid-out size; a root that was never laid out has zero
        // width, and createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + new File(file).getAbsolutePath());
    }

    static void printTexts(View view) {
        // A view that is not visible is skipped together with all its children, even a child that
        // is itself marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so only text shown on screen is printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
