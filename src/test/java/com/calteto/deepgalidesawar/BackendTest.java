package com.calteto.deepgalidesawar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calteto.deepgalidesawar.api.RetrofitClient;
import com.calteto.deepgalidesawar.api.api;
import com.calteto.deepgalidesawar.model.LoginResponse;
import com.calteto.deepgalidesawar.model.Login_SendData;
import com.calteto.deepgalidesawar.storage.ShareprefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the backend stand-in on a free port for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    static final String USER = "9876543210", PASSWORD = "password1", INACTIVE_USER = "9123456789";
    BackendServer server;
    Application app;
    TimeZone zone = TimeZone.getDefault();

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        RetrofitClient.BASE_URL = "http://localhost:" + server.port() + "/";
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stopBackend() {
        server.stop();
        TimeZone.setDefault(zone);
    }

    /** Picks the default time zone in which the time of day is now hour:minute. */
    static void clockAt(int hour, int minute) {
        long offset = Math.floorMod(hour * 60 + minute - System.currentTimeMillis() / 60000 + 720, 1440) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    /** Points the app at a path that the server doesn't serve, so every call gets an error status. */
    static void failRequests() {
        RetrofitClient.BASE_URL += "missing/";
    }

    /** Runs the main looper until the condition holds, as the server's answers arrive. */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Clicks and waits for the toast that answers it. */
    static String clickForToast(View view) {
        ShadowToast.reset();
        view.performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and waits for the activity that it starts. */
    Intent clickForActivity(View view) {
        shadowOf(app).clearNextStartedActivities();
        view.performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The view with the id in an activity or below a view. */
    static <T extends View> T find(Object root, int id) {
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    /** Signs in through the app's api and stores the session as Login does. */
    void signIn(String number, String password) throws Exception {
        LoginResponse response = RetrofitClient.getRetrofit().create(api.class)
                .LOGIN_RESPONSE_CALL(new Login_SendData(number, password, "", app.getString(R.string.subdomain), null)).execute().body();
        ShareprefManager.setExamData("TOKEN", response.getToken(), app);
        ShareprefManager.setExamData("USERNAME", number, app);
    }
}
