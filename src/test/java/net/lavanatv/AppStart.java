/*
 * Brings up the panel server before any activity exists and always stops it in the finally block,
 * even when setup, drawing or writing fails. The launcher activity is looked up from the manifest
 * at run time, and the screen is drawn only after the main looper has been drained.
 */
package net.lavanatv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import panel.PanelServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: brings up the panel stand-in, lets Robolectric create the application and
 * start the manifest's launcher activity, writes a PNG of the screen under target/ and stops.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Binds loopback port 30003, the same as PanelServer.DEFAULT_PORT; if that port is taken,
        // start throws an IOException and the test fails before the app runs.
        PanelServer panel = PanelServer.start(30003);
        try {
            Context context = RuntimeEnvironment.getApplication();
            // This is null when the manifest declares no launcher activity, and then the next line
            // throws a NullPointerException.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Runs whatever setup left posted on the main looper, so the drawn screen includes it.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            // Throws IllegalArgumentException if the decor view was never laid out and has a width
            // or height of zero.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png").getAbsoluteFile();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + launcher.getName() + "; screen written to " + png);
        } finally {
            panel.stop();
        }
    }
}
