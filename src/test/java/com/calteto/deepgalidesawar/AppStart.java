/*
 * Starts BackendServer on port 0 so the system picks a free port, and points RetrofitClient at it.
 * It then builds Login through its full lifecycle and waits until the screen has finished loading.
 * Finally it draws the window's decor view into a bitmap and saves it as a PNG at full quality.
 */
package com.calteto.deepgalidesawar;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.calteto.deepgalidesawar.api.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * The README's start: runs the backend stand-in, opens Login (the launcher) under Robolectric
 * once its support number has arrived, and writes a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        RetrofitClient.BASE_URL = "http://localhost:" + server.port() + "/";
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        View whatsapp = login.findViewById(R.id.whastapps);
        // The chat button gets its click listener only when the support-number answer arrives, so
        // waiting for it means the screen is complete.
        BackendTest.await(whatsapp::hasOnClickListeners);
        shadowOf(Looper.getMainLooper()).idle();

        View screen = login.getWindow().getDecorView();
        // The bitmap matches the laid-out window, 360 by 640 dp at xhdpi's density of 2, about 720
        // by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/login.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Login screen written to " + file);
        server.stop();
    }
}
