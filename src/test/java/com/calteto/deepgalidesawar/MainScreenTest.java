/*
 * Drives the home activity Main_Screen under Robolectric against the backend the base class
 * provides. Most tests sign in, then check what the dashboard shows and what each tap starts. The
 * static helpers are shared with WalletTest: open builds the activity, load also waits for the
 * progress view to go, layout gives a list a fixed frame so its rows exist, and text reads a
 * TextView under any root. Tests change a server setting, the stored token or the clock to reach
 * the refusal, expiry and time-window branches.
 */
package com.calteto.deepgalidesawar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calteto.deepgalidesawar.api.RetrofitClient;
import com.calteto.deepgalidesawar.api.api;
import com.calteto.deepgalidesawar.model.Basic_SendData;
import com.calteto.deepgalidesawar.storage.ShareprefManager;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

public class MainScreenTest extends BackendTest {

    static Main_Screen open() {
        // setup() creates, starts and resumes the activity and returns before any network answer
        // arrives, so views filled from the dashboard may still be empty.
        return Robolectric.buildActivity(Main_Screen.class).setup().get();
    }

    static Main_Screen load() {
        Main_Screen main = open();
        // The progress view turning GONE is the sign the tests use that the dashboard answer has
        // been applied.
        await(() -> main.findViewById(R.id.progress).getVisibility() == View.GONE);
        return main;
    }

    static void layout(View view) {
        // A RecyclerView creates no row views until it is measured and laid out, so without this
        // getChildAt would give null; 1080x1920 EXACTLY leaves room for the first several rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static String text(Object root, int id) {
        // Callers pass both activities and row views as root; the cast throws ClassCastException
        // if the id is not a TextView.
        return ((TextView) find(root, id)).getText().toString();
    }

    String resultFlag() throws Exception {
        // Calls the dashboard API directly with the stored token, so the flag is what the server
        // kept, not what the switch shows; a failed call has a null body and throws here.
        return RetrofitClient.getRetrofit().create(api.class).Dashboard(new Basic_SendData(USER, ShareprefManager.getExamData("TOKEN", app),
                app.getString(R.string.subdomain), "Galidisswar")).execute().body().getResult();
    }

    @Test
    public void dashboardShowsWalletNoticeGamesAndSlides() throws Exception {
        signIn(USER, PASSWORD);
        Main_Screen main = load();
        assertEquals("1000 ₹", text(main, R.id.points));
        assertTrue(text(main, R.id.mtext).startsWith("Welcome!"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.navs).getVisibility());
        // The dashboard answer is also written to preferences, where WalletTest's withdraw prefill
        // finds the same number.
        assertEquals("10", ShareprefManager.getExamData("MB", app));
        assertEquals("9876543212", ShareprefManager.getExamData("wpaytm", app));

        RecyclerView games = main.findViewById(R.id.recycler_view);
        layout(games);
        View open = games.getChildAt(0), closed = games.getChildAt(1);
        assertEquals("DESAWAR", text(open, R.id.gamename1));
        assertEquals("45", text(open, R.id.result1));
        assertEquals(View.VISIBLE, open.findViewById(R.id.play).getVisibility());
        // Running the queued main-looper tasks lets the countdown post its first tick, after which
        // time22 holds an HH:MM:SS value.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(open, R.id.time22).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, closed.findViewById(R.id.pause).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.play).getVisibility());
        Intent play = clickForActivity(open.findViewById(R.id.play));
        assertEquals(GameFinal.class.getName(), play.getComponent().getClassName());
        assertEquals("DESAWAR", play.getStringExtra("gamename"));
        // getShortClassName starts with a dot for a class in the app's own package, hence
        // substring(1).
        assertEquals("webactivity", clickForActivity(open.findViewById(R.id.chart)).getComponent().getShortClassName().substring(1));

        ImageView slide = (ImageView) ((SliderView) main.findViewById(R.id.slider)).getChildAt(0);
        // The slider loads its images asynchronously from the dashboard URLs, so the test waits
        // for a drawable.
        await(() -> slide.getDrawable() != null);

        // Changing the notice on the server first proves that the refresh fetches the dashboard
        // again instead of reusing the first answer.
        server.setSetting("notification", "Results at 6");
        // SwipeRefreshLayout has no public way to fire its listener, so reflection reads the
        // private mListener field set by setOnRefreshListener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.pullToRefresh))).onRefresh();
        await(() -> text(main, R.id.mtext).equals("Results at 6"));
        assertTrue(!((SwipeRefreshLayout) main.findViewById(R.id.pullToRefresh)).isRefreshing());
    }

    @Test
    public void anInactiveAccountHidesThePointsAndCannotTopUp() throws Exception {
        signIn(INACTIVE_USER, "password2");
        Main_Screen main = load();
        assertEquals(View.GONE, main.findViewById(R.id.points).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rules).getVisibility());
        main.findViewById(R.id.addmoney).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theServersNoticeAndNewVersionShowTheirPanels() throws Exception {
        signIn(USER, PASSWORD);
        // Both settings are set before open so that the first dashboard answer carries them; a
        // version other than the app's 1.0 is what shows the update panel.
        server.setSetting("star44", "Closed today");
        server.setSetting("panna33", "9.9");
        Main_Screen main = open();
        await(() -> main.findViewById(R.id.appnotidiv).getVisibility() == View.VISIBLE);
        assertEquals("Closed today", text(main, R.id.appnoti));
        assertEquals(View.VISIBLE, main.findViewById(R.id.updatediv).getVisibility());
        assertEquals("Current Version is : 1.0", text(main, R.id.updatetext1));
        assertEquals("New Version is : 9.9", text(main, R.id.updatetext2));
        assertEquals("https://example.com/app.apk", clickForActivity(main.findViewById(R.id.updatebutton)).getDataString());
    }

    @Test
    public void theResultSwitchIsKeptByTheServerAndARefusalIsShown() throws Exception {
        signIn(USER, PASSWORD);
        Main_Screen main = load();
        CompoundButton notify = main.findViewById(R.id.abcccc);
        assertTrue(notify.isChecked());
        // The toast appears on the tap itself; the server update arrives later on another thread,
        // so the test polls resultFlag until it reads 0.
        assertEquals("Result Notification OFF", clickForToast(notify));
        await(() -> {
            try {
                return resultFlag().equals("0");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // Replacing the token makes the server refuse the next toggle, and its message must reach
        // the user as a toast.
        ShareprefManager.setExamData("TOKEN", "stale", app);
        notify.performClick();
        await(() -> "Token Expire".equals(ShadowToast.getTextOfLatestToast()));

        failRequests();
        notify.performClick();
        // With requests failing, the toast carries the text of an HTTP 404 failure, not a fixed
        // message.
        await(() -> "HTTP 404 Not Found".equals(ShadowToast.getTextOfLatestToast()));
        // load waits for the progress view to hide, so this checks that a failed dashboard request
        // still ends the loading state.
        load();
    }

    @Test
    public void playChecksTheTappedGamesWindowAtTheTap() throws Exception {
        signIn(USER, PASSWORD);
        // The rows are bound at 12:00 and tapped at 13:00, so the window check must use the clock
        // at the tap: row 2 still starts GameFinal while row 3 is refused.
        clockAt(12, 0);
        RecyclerView games = load().findViewById(R.id.recycler_view);
        layout(games);
        clockAt(13, 0);
        assertEquals(GameFinal.class.getName(), clickForActivity(games.getChildAt(2).findViewById(R.id.play)).getComponent().getClassName());
        assertEquals("Time Up !", clickForToast(games.getChildAt(3).findViewById(R.id.play)));
    }

    @Test
    public void countdownsStopWhenARowIsReboundAndWhenTheScreenCloses() throws Exception {
        signIn(USER, PASSWORD);
        ActivityController<Main_Screen> screen = Robolectric.buildActivity(Main_Screen.class).setup();
        RecyclerView games = screen.get().findViewById(R.id.recycler_view);
        await(() -> games.getAdapter() != null);
        layout(games);
        // A payload change rebinds row 0 in place; the second layout applies it, so the same
        // TextView is bound twice.
        games.getAdapter().notifyItemChanged(0, "rebind");
        games.requestLayout();
        layout(games);
        TextView countdown = games.getChildAt(0).findViewById(R.id.time22);
        screen.destroy();
        // The text is read only after destroy, so any tick during the next three seconds of looper
        // time would change it.
        String left = countdown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, countdown.getText().toString());
    }

    @Test
    public void anExpiredTokenReturnsToLogin() {
        // Without signIn only a stale token is stored, so the first dashboard call is refused and
        // the screen must send the user to Login.
        ShareprefManager.setExamData("TOKEN", "stale", app);
        ShareprefManager.setExamData("USERNAME", USER, app);
        Main_Screen main = open();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Here the token key is removed and gives null, whereas logout stores empty strings.
        assertNull(ShareprefManager.getExamData("TOKEN", app));
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        signIn(USER, PASSWORD);
        Main_Screen main = load();
        Intent login = clickForActivity(main.findViewById(R.id.section15));
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals("", ShareprefManager.getExamData("TOKEN", app));
        assertEquals("", ShareprefManager.getExamData("USERNAME", app));
    }

    @Test
    public void backClosesOnePanelThenAsksBeforeExiting() throws Exception {
        signIn(USER, PASSWORD);
        Main_Screen main = load();
        // Each pair is a button and the panel it opens; one back press must hide just that panel.
        // b1 and section2 both open the profile panel.
        int[][] panels = {{R.id.menu, R.id.extra}, {R.id.b4, R.id.contactscreen}, {R.id.b1, R.id.profilescreen}, {R.id.section2, R.id.profilescreen}};
        for (int[] panel : panels) {
            main.findViewById(panel[0]).performClick();
            assertEquals(View.VISIBLE, main.findViewById(panel[1]).getVisibility());
            main.onBackPressed();
            assertEquals(View.GONE, main.findViewById(panel[1]).getVisibility());
        }
        main.findViewById(R.id.b4).performClick();
        main.findViewById(R.id.b5).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.contactscreen).getVisibility());
        assertEquals(USER, text(main, R.id.profileuser));

        main.onBackPressed();
        // This back press shows the exit confirmation; its positive button finishes the activity
        // only once the looper has run.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rulesListTheNotificationsAndRatesShowTheStoredPairs() throws Exception {
        signIn(USER, PASSWORD);
        Main_Screen main = load();
        Intent rules = clickForActivity(main.findViewById(R.id.rules));
        // The notification list travels as a Serializable extra; TransferPoint, started with the
        // same intent, titles its first row Rules.
        assertEquals(2, ((List<?>) rules.getSerializableExtra("list")).size());
        TransferPoint notices = Robolectric.buildActivity(TransferPoint.class, rules).setup().get();
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        layout(list);
        assertEquals("Rules", text(list.getChildAt(0), R.id.title));

        GameRates rates = Robolectric.buildActivity(GameRates.class, clickForActivity(main.findViewById(R.id.section12))).setup().get();
        LinearLayout pairs = rates.findViewById(R.id.rates);
        // GameRates adds one TextView per stored pair, seven here, each as two values joined by "
        // : ".
        assertEquals(7, pairs.getChildCount());
        assertEquals("10 : 95", ((TextView) pairs.getChildAt(0)).getText().toString());
        assertEquals("10 : 100000", ((TextView) pairs.getChildAt(6)).getText().toString());
    }

    @Test
    public void linksStartTheIntentsBuiltFromTheServersValues() throws Exception {
        signIn(USER, PASSWORD);
        Main_Screen main = load();
        for (int share : new int[]{R.id.section13, R.id.b3}) {
            Intent chooser = clickForActivity(main.findViewById(share));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://example.com/app.apk"));
        }
        assertEquals("https://example.com/", clickForActivity(main.findViewById(R.id.website)).getDataString());
        assertEquals("https://t.me/example", clickForActivity(main.findViewById(R.id.telegram)).getDataString());
        assertEquals("https://www.youtube.com/watch?v=example1", clickForActivity(main.findViewById(R.id.gamevideo)).getDataString());
        assertEquals("https://www.youtube.com/watch?v=example2", clickForActivity(main.findViewById(R.id.depositvideo)).getDataString());
        assertEquals("https://www.youtube.com/watch?v=example3", clickForActivity(main.findViewById(R.id.withdrawviewo)).getDataString());
        for (int whatsapp : new int[]{R.id.whatsapp, R.id.whatsappscreen}) {
            String chat = clickForActivity(main.findViewById(whatsapp)).getDataString();
            // The link carries the admin number and a greeting that includes the user's name,
            // URL-encoded so that spaces become plus signs.
            assertTrue(chat.startsWith("https://api.whatsapp.com/send?phone=919000000001&text=Hello+Admin"));
            assertTrue(chat.contains("My+Name+is+Ravi"));
        }
        for (int call : new int[]{R.id.call, R.id.callscreen}) {
            // With CALL_PHONE denied the tap only asks for the permission and starts no
            // ACTION_CALL; after it is granted the same tap dials the number from the server.
            shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
            main.findViewById(call).performClick();
            assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
            Intent request = shadowOf(app).getNextStartedActivity();
            assertTrue(request == null || !Intent.ACTION_CALL.equals(request.getAction()));
            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
            Intent dial = clickForActivity(main.findViewById(call));
            assertEquals(Intent.ACTION_CALL, dial.getAction());
            assertEquals("tel:9000000002", dial.getDataString());
        }
        Intent reload = clickForActivity(main.findViewById(R.id.section1));
        assertEquals(Main_Screen.class.getName(), reload.getComponent().getClassName());
        // getFlags must equal FLAG_ACTIVITY_CLEAR_TOP exactly, so no other flag may be added to
        // the home restart.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, reload.getFlags());
    }
}
