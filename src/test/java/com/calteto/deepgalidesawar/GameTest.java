/*
 * Drives the game screens under Robolectric against the test server: GameStage tiles, GameFinal
 * bid checks and placement, the chart page and the GaliDesawar list. Whether a tile or row still
 * takes bids depends on the open and close times in its intent against the current clock. clockAt
 * fixes that clock by moving the default time zone, and failRequests makes every later call fail.
 */
package com.calteto.deepgalidesawar;

import static com.calteto.deepgalidesawar.MainScreenTest.layout;
import static com.calteto.deepgalidesawar.MainScreenTest.text;
import static com.calteto.deepgalidesawar.WalletTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.deepgalidesawar.api.RetrofitClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class GameTest extends BackendTest {
    /**
     * Tile ids in click order; the first test pairs them by index with the codes 1, 3, 4, 5, 6, 7,
     * 2, so img7 sends game 2.
     */
    static final int[] TILES = {R.id.single, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7};

    GameStage stage(String open, String close, String para) {
        Intent intent = new Intent(app, GameStage.class).putExtra("gamename", "DESAWAR").putExtra("opentime", open)
                .putExtra("closetime", close).putExtra("para", para);
        return Robolectric.buildActivity(GameStage.class, intent).setup().get();
    }

    @Test
    public void gameStageTilesOpenGameFinalWithTheirCodesOrSayTimeUp() {
        // With both times at 23:59 the clock is before the open time for all but the last minute
        // of the day, so every tile sends disable as enable.
        GameStage before = stage("23:59", "23:59", "0");
        assertEquals("DESAWAR", text(before, R.id.namee));
        assertEquals(View.VISIBLE, before.findViewById(R.id.xyz1).getVisibility());
        String[] codes = {"1", "3", "4", "5", "6", "7", "2"};
        for (int i = 0; i < TILES.length; i++) {
            Intent bid = clickForActivity(before.findViewById(TILES[i]));
            assertEquals(GameFinal.class.getName(), bid.getComponent().getClassName());
            assertEquals(codes[i], bid.getStringExtra("game"));
            assertEquals("enable", bid.getStringExtra("disable"));
        }

        // Between open and close, img2 still opens GameFinal with disable, while img5 refuses with
        // Time Up !.
        GameStage during = stage("00:00", "23:59", "1");
        assertEquals(View.INVISIBLE, during.findViewById(R.id.xyz2).getVisibility());
        assertEquals("disable", clickForActivity(during.findViewById(R.id.img2)).getStringExtra("disable"));
        assertEquals("Time Up !", clickForToast(during.findViewById(R.id.img5)));

        GameStage after = stage("00:00", "00:00", "0");
        for (int tile : TILES) {
            assertEquals("Time Up !", clickForToast(after.findViewById(tile)));
        }

        // At 23:00 a session from 22:00 to 01:00 still runs although its close time reads smaller,
        // so the close is taken as past midnight.
        clockAt(23, 0);
        assertEquals("disable", clickForActivity(stage("22:00", "01:00", "0").findViewById(R.id.single)).getStringExtra("disable"));
    }

    @Test
    public void aBidIsPlacedForTheGameItWasGiven() throws Exception {
        signIn(USER, PASSWORD);
        MainScreenTest.load();
        Intent intent = clickForActivity(stage("00:00", "23:59", "0").findViewById(R.id.single));
        GameFinal bid = Robolectric.buildActivity(GameFinal.class, intent).setup().get();
        // Disable locks the open session and preselects close.
        assertFalse(bid.findViewById(R.id.open).isEnabled());
        assertTrue(((RadioButton) bid.findViewById(R.id.close)).isChecked());
        View submit = bid.findViewById(R.id.submit);
        // Checks stop the submit in this order: digits, points, minimum 10, maximum 10000, then
        // balance; with a balance of 1000, 1001 fails and 100 goes through.
        assertEquals("Fill Digits", clickForToast(submit));
        type(bid, R.id.digits, "5");
        assertEquals("Fill Points", clickForToast(submit));
        type(bid, R.id.points, "9");
        assertEquals("Minimum Bid Amount is 10", clickForToast(submit));
        type(bid, R.id.points, "10001");
        assertEquals("Maximum Bid Amount is 10000", clickForToast(submit));
        type(bid, R.id.points, "1001");
        assertEquals("Insufficient Balance", clickForToast(submit));
        type(bid, R.id.points, "100");
        assertEquals("Bid Placed Successfully", clickForToast(submit));
        assertTrue(bid.isFinishing());

        Intent bids = new Intent(app, History.class).putExtra("type", "Bid History").putExtra("types", "bid");
        History history = HistoryTest.openList(History.class, bids);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        layout(list);
        // The new bid is the first Bid History row: its number in brackets, then game, session and
        // digits.
        assertEquals("( 1 )  DESAWAR (close) 5", text(list.getChildAt(0), R.id.remark));
        WithdrawStatement statement = HistoryTest.openList(WithdrawStatement.class, new Intent(app, WithdrawStatement.class));
        layout(statement.findViewById(R.id.recycler_view));
        // The statement's first row shows the balance after the bid, 1000 less 100.
        assertEquals("After : 900", text(((RecyclerView) statement.findViewById(R.id.recycler_view)).getChildAt(0), R.id.after));

        // With disable set to enable no session is preselected, so the submit stops at Select
        // Session.
        intent.putExtra("disable", "enable");
        GameFinal unchosen = Robolectric.buildActivity(GameFinal.class, intent).setup().get();
        type(unchosen, R.id.digits, "5");
        type(unchosen, R.id.points, "100");
        assertEquals("Select Session", clickForToast(unchosen.findViewById(R.id.submit)));
        ((RadioButton) unchosen.findViewById(R.id.open)).setChecked(true);
        // Open after its 00:00 start gives Time Up !, but once requests fail the same submit shows
        // No Internet !, so that answer depends on the server.
        assertEquals("Time Up !", clickForToast(unchosen.findViewById(R.id.submit)));
        failRequests();
        assertEquals("No Internet !", clickForToast(unchosen.findViewById(R.id.submit)));
    }

    @Test
    public void theChartPageCanReturnToAddPoint() throws Exception {
        Intent intent = new Intent(app, webactivity.class).putExtra("gamename", "DESAWAR");
        webactivity web = Robolectric.buildActivity(webactivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.webview);
        String page = shadowOf(view).getLastLoadedUrl();
        assertEquals(RetrofitClient.BASE_URL + "chart?game=DESAWAR", page);
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Android.closeWebView()"));
        }
        ((JavaScriptInterface) shadowOf(view).getJavascriptInterface("Android")).closeWebView();
        // Calling the bridge from Java stands in for the page's script; after the looper is idled,
        // AddPoint is the next started activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AddPoint.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galiDesawarListsTheGamesWithTheirChartsAndPlay() throws Exception {
        signIn(USER, PASSWORD);
        // The list fills only when the server answers, so the test waits for the adapter before
        // laying out rows.
        GaliDesawar gali = Robolectric.buildActivity(GaliDesawar.class).setup().get();
        RecyclerView games = gali.findViewById(R.id.recycler_view);
        await(() -> games.getAdapter() != null);
        layout(games);
        View open = games.getChildAt(0);
        // Rows show the open time in 12-hour form after a line break; the second row shows its
        // pause view.
        assertEquals("Open \n12:00 AM", text(open, R.id.time1));
        assertEquals(View.VISIBLE, games.getChildAt(1).findViewById(R.id.pause).getVisibility());
        assertEquals(GameFinal.class.getName(), clickForActivity(open.findViewById(R.id.play)).getComponent().getClassName());

        // The chart intent is built into Chart, which shows the game name and the three rows the
        // server returns.
        Chart chart = Robolectric.buildActivity(Chart.class, clickForActivity(open.findViewById(R.id.chart))).setup().get();
        assertEquals("DESAWAR", text(chart, R.id.name));
        RecyclerView rows = chart.findViewById(R.id.recycler_view);
        layout(rows);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("2026-12-01", text(rows.getChildAt(0), R.id.date));
        assertEquals(Main_Screen.class.getName(), clickForActivity(gali.findViewById(R.id.back)).getComponent().getClassName());

        // The list is built at noon and clicked at 13:00; the third row still opens GameFinal
        // while the fourth answers Time Up !.
        clockAt(12, 0);
        RecyclerView later = Robolectric.buildActivity(GaliDesawar.class).setup().get().findViewById(R.id.recycler_view);
        await(() -> later.getAdapter() != null);
        layout(later);
        clockAt(13, 0);
        assertEquals(GameFinal.class.getName(), clickForActivity(later.getChildAt(2).findViewById(R.id.play)).getComponent().getClassName());
        assertEquals("Time Up !", clickForToast(later.getChildAt(3).findViewById(R.id.play)));
        // With requests failing, a fresh load shows No Internet ! only when the error reply
        // arrives, hence the wait.
        failRequests();
        Robolectric.buildActivity(GaliDesawar.class).setup();
        await(() -> "No Internet !".equals(ShadowToast.getTextOfLatestToast()));
    }
}
