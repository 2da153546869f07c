package com.brarilin.tourism;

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
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import standin.backend.BackendServer;
import standin.speech.TranslatorSpeechServer;
import standin.xmpp.XmppServer;

/**
 * The start: the stand-in servers of stubs/ on 127.0.0.1, then the app as Android launches it — the
 * manifest's Application (Robolectric creates it as TestTeApplication, which has the backend up
 * first), then the manifest's MAIN/LAUNCHER activity. The
 * main looper runs on its own for a while, and each screen that the app starts is created as Android
 * would; nothing is clicked. Then it prints the screen in front with the texts it shows and saves a
 * screenshot to target/start.png. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity front = launchAndRun(app);
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("In front: " + front.getClass().getName());
        View root = front.getWindow().getDecorView();
        printTexts(root);
        // The decor view must already have a nonzero size from setup(), since Bitmap.createBitmap
        // refuses a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Starts the servers and the launcher activity, lets the app run for a while, returns the screen in front. */
    static Activity launchAndRun(Application app) throws Exception {
        BackendServer.start();
        XmppServer.start();
        TranslatorSpeechServer.serve();
        Activity front = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // 120 rounds × (25 ms real sleep + 100 ms of main-looper time) is about 3 s of wall time
        // and 12 s of app time.
        for (int i = 0; i < 120; i++) {
            Thread.sleep(25); // the app's network calls run on their own threads
            // Posted callbacks, including Retrofit's (see MainThreadCallbacks), run only while the
            // looper is idled here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // This call consumes the recorded intent, so each started screen is built once. The
            // earlier screen is not finished here; it simply stops being returned.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                front = launch(next);
            }
        }
        return front;
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name its component. An implicit intent has no component and fails here.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the screen through create, start, resume and visible, as a launch would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped, including visible children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
