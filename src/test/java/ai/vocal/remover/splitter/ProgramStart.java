/*
 * Starts the app under Robolectric the way a launcher would, then reports on it. The launch intent
 * comes from the package manager, and the activity class is resolved by name. If that class is not
 * in the build, the run ends after the application alone. Otherwise the activity goes through its
 * lifecycle, then its visible text views are printed depth-first and the decor view is rendered to
 * a PNG.
 */
package ai.vocal.remover.splitter;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start under Robolectric (README: mvn test -Pstart): the manifest's application is
 * created, then its launcher activity is launched as Android would, its texts printed and a
 * screenshot saved as target/start.png. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        // Robolectric has already created the manifest's Application before the test body runs.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ComponentName launcher = launch.getComponent();
        Class<? extends Activity> type;
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            type = Class.forName(launcher.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("launcher " + launcher.getClassName() + " is not in the build yet: the application alone started");
            return;
        }
        // setup drives create, start, postCreate, resume and visible, so the window has a laid-out
        // decor view.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Runs tasks the activity posted during startup so that the printed texts and the
        // screenshot include them.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        print(root);
        // createBitmap rejects zero dimensions, so a decor view with no size gives a 1 x 1 image
        // instead.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        File png = new File("target/start.png");
        // FileOutputStream throws if the target directory does not exist; try-with-resources
        // closes the stream even when compress fails.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // Returning here skips the whole subtree of a GONE or INVISIBLE view, not just the view
        // itself.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses are printed as well; empty texts are not.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
