package start;

import static com.jalberia.photoeditor.dorreto.activity.StartFlowTest.createProviders;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jalberia.photoeditor.dorreto.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import contentserver.TestServer;

/**
 * The start command (README "Start"): runs the program from its launcher with the content
 * stand-in, follows its own navigation (intro, splash, menu), prints each screen reached and
 * saves a screenshot of each as PNG under the build folder's screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    static File shots;
    static int count;

    @BeforeClass
    public static void server() throws Exception {
        System.out.println("content stand-in: " + TestServer.start());
        // <build folder>/test-classes/start/ProgramStart.class -> <build folder>/screenshots
        File self = new File(ProgramStart.class.getResource("ProgramStart.class").toURI());
        shots = new File(self.getParentFile().getParentFile().getParentFile(), "screenshots");
        shots.mkdirs();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity", launch);
        // As Android starts the process: the manifest's providers (the process lifecycle) first.
        createProviders();
        Activity screen = open(launch);
        // Intro: Next through the slides; past the last one it opens the splash.
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) == null) {
            screen.findViewById(R.id.btn_next).performClick();
            settle(700);
        }
        screen = open(next);
        // Splash: Remote Config, ad set-up, then it opens the menu by itself.
        while ((next = shadowOf(screen).getNextStartedActivity()) == null) {
            settle(500);
        }
        open(next);
    }

    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(1500);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(shots, String.format("%02d-%s.png", ++count, type.getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + count + ": " + type.getSimpleName() + " -> " + file);
        return activity;
    }

    /** Runs the main looper for that long, in step with real time (image loads, the server). */
    static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
