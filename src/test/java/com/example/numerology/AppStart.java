package com.example.numerology;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.example.numerology.activity.HowToActivity;
import com.example.numerology.activity.PersonalDetailsActivity;
import com.example.numerology.activity.StartActivity;
import com.example.numerology.activity.WelcomeActivity;
import com.example.numerology.activity.bottomview.YouActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.LocalServer;

/**
 * Starts the app as Android would, under Robolectric: the local server running, the host's part
 * done (signing certificate, lifecycle-process, WorkManager), the launcher activity of the manifest
 * built. Prints the visible texts of every screen it lands on and writes target/start-N-Screen.png.
 * With -Dprofile.name=Anna -Dprofile.dob=1990-05-12 -Dprofile.gender=Female it goes through the
 * onboarding as a user would, up to the home screen. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private static final String NAME = System.getProperty("profile.name");

    @BeforeClass
    public static void startServer() throws Exception {
        // Before the application starts: it fetches its remote config from this server.
        LocalServer server = LocalServer.start(0, new File("stubs/server"), new File("stubs/server/records"));
        System.setProperty("numerology.server", server.url());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestData.installSignature(app); // its key is the server's default key (LocalServer.DEFAULT_KEY_HASH)
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        TestData.initWorkManager(app);

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; next != null; n++) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            idle(1);
            boolean acts = n == 1 || act(screen.get());
            // A screen left alone gets time for its background work (download, decryption), which
            // runs in real time: home until its loading panel is gone, at most 60 s.
            for (long end = System.currentTimeMillis() + 60_000; !acts && System.currentTimeMillis() < end
                    && (screen.get() instanceof YouActivity && ((YouActivity) screen.get()).bindingNumer.loadingLayout.isShown()); ) {
                idle(0.1);
                Thread.sleep(50);
            }
            next = null;
            for (int i = 0; acts && next == null && i < 300; i++) {
                idle(0.1);
                next = shadowOf(app).getNextStartedActivity();
            }
            show(screen.get(), "target/start-" + n + "-" + screen.get().getClass().getSimpleName() + ".png");
            screen.pause().stop();
        }
    }

    /** What a user does on each onboarding screen, for the profile given (false: nothing). */
    private static boolean act(Activity a) {
        if (NAME == null) {
            return false;
        } else if (a instanceof StartActivity) {
            ((StartActivity) a).binding.startButton.performClick();
        } else if (a instanceof HowToActivity) {
            HowToActivity h = (HowToActivity) a;
            while (h.binding.titleTwo.getVisibility() == View.VISIBLE) {
                h.binding.titleTwo.performClick();
                idle(1);
            }
            h.binding.titleOne.performClick();
        } else if (a instanceof PersonalDetailsActivity) {
            PersonalDetailsActivity p = (PersonalDetailsActivity) a;
            p.binding.etFirstName.setText(NAME);
            String[] dob = System.getProperty("profile.dob", "1990-05-12").split("-");
            TestData.pickDate(p, Integer.parseInt(dob[0]), Integer.parseInt(dob[1]), Integer.parseInt(dob[2]), true);
            boolean male = System.getProperty("profile.gender", "Female").equalsIgnoreCase("Male");
            (male ? p.binding.rbMale : p.binding.rbFemale).performClick();
            p.binding.tvStartNumerology.performClick();
        } else if (a instanceof WelcomeActivity) {
            ((WelcomeActivity) a).binding.btnNext.performClick();
        } else {
            return false;
        }
        return true;
    }

    private static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Prints the screen's visible texts and writes its picture. */
    private static void show(Activity a, String png) throws Exception {
        System.out.println("== " + a.getClass().getSimpleName() + " (" + png + ")");
        View root = a.getWindow().getDecorView();
        printTexts(root);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
