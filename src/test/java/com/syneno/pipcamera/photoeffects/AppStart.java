package com.syneno.pipcamera.photoeffects;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.syneno.pipcamera.photoeffects.ui.activityes.MainActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as Android would (MyApp, then the launcher) with the store pointed at the
 * content stand-in server, and writes a picture of the launcher screen to target/launcher.png.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ContentServer server = TestSupport.startContentServer();
        try {
            // setup() creates, resumes and shows the activity, so the window is laid out and has a
            // size.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs what the launcher posted to the main looper, so the picture includes it.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            // createBitmap throws on a zero width or height, so this needs the laid-out window
            // from setup().
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // The path is relative to the working directory, and the target folder must already
            // exist for the stream to open.
            File file = new File("target/launcher.png");
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("The app is running; its launcher screen: " + file.getAbsolutePath());
        } finally {
            // In finally, so a failed draw or write still stops the server.
            server.stop();
        }
    }
}
