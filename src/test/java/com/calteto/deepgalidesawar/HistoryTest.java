/*
 * Tests the History and WithdrawStatement lists against the test server after a real sign-in.
 * openList builds an activity and waits until its progress view is gone, which marks the end of
 * loading whether it succeeded or not. fetch types a range into the two date fields, clicks fetch
 * and waits the same way, and rows counts what is shown.
 */
package com.calteto.deepgalidesawar;

import static com.calteto.deepgalidesawar.MainScreenTest.layout;
import static com.calteto.deepgalidesawar.MainScreenTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HistoryTest extends BackendTest {

    static <T extends Activity> T openList(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The progress view is hidden on success and on an error status alike, so this wait ends
        // in either case.
        await(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        return activity;
    }

    static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A list that isn't visible counts as zero rows whatever its adapter holds; that is how an
        // empty result shows.
        return list.getVisibility() != View.VISIBLE ? 0 : list.getAdapter().getItemCount();
    }

    /** Fetches the range and returns the rows then shown. */
    static int fetch(Activity activity, String start, String end) {
        ((TextView) activity.findViewById(R.id.startDate)).setText(start);
        ((TextView) activity.findViewById(R.id.endDate)).setText(end);
        activity.findViewById(R.id.fetchDataButton).performClick();
        await(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        return rows(activity);
    }

    @Test
    public void eachHistoryEntryLoadsItsRowsFromTheServer() throws Exception {
        signIn(USER, PASSWORD);
        Main_Screen main = MainScreenTest.load();
        // Each triple pairs a dashboard entry with its title and first row's remark; section7 and
        // winninghistory show the same rows under different titles.
        Object[][] entries = {{R.id.section33, "Withdraw History", "Paytm - 9876543212"}, {R.id.section7, "Winning History", "DESAWAR"},
                {R.id.winninghistory, "winning history", "DESAWAR"}, {R.id.section8, "Market History", "DESAWAR (close) 45"}, {R.id.section0, "Winner List", "Ravi - DESAWAR"}};
        for (Object[] entry : entries) {
            History history = openList(History.class, clickForActivity(main.findViewById((int) entry[0])));
            assertEquals(entry[1], text(history, R.id.name));
            RecyclerView list = history.findViewById(R.id.recycler_view);
            layout(list);
            assertEquals("( 1 )  " + entry[2], text(list.getChildAt(0), R.id.remark));
        }
        History winners = openList(History.class, clickForActivity(main.findViewById(R.id.section0)));
        assertEquals(2, rows(winners));
    }

    @Test
    public void aDateRangeFiltersTheHistoryAndAnEmptyOneHidesIt() throws Exception {
        signIn(USER, PASSWORD);
        Intent bids = clickForActivity(MainScreenTest.load().findViewById(R.id.section8));
        History history = openList(History.class, bids);
        // A day typed without a leading zero still matches: a one-day range on the bid's day gives
        // 1 row, a range ending the day before gives 0, and a wide range gives 1.
        assertEquals(1, fetch(history, "2026-12-05", "2026-12-5"));
        assertEquals(0, fetch(history, "2026-12-1", "2026-12-04"));
        assertEquals(1, fetch(history, "2026-11-1", "2026-12-31"));

        assertEquals(Main_Screen.class.getName(), clickForActivity(history.findViewById(R.id.back)).getComponent().getClassName());
        // With para 1, back returns to GaliDesawar with only FLAG_ACTIVITY_CLEAR_TOP set; without
        // it, back goes to Main_Screen.
        bids.putExtra("para", "1");
        History fromGali = openList(History.class, bids);
        Intent back = clickForActivity(fromGali.findViewById(R.id.back));
        assertEquals(GaliDesawar.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }

    @Test
    public void anErrorStatusEndsTheLoadAndTheFetch() throws Exception {
        signIn(USER, PASSWORD);
        // Signing in must come before failRequests because it needs the server; afterwards both
        // lists finish loading with no rows and fetch still returns.
        failRequests();
        Intent bids = new Intent(app, History.class).putExtra("type", "Bid History").putExtra("types", "bid");
        assertEquals(0, fetch(openList(History.class, bids), "2026-12-01", "2026-12-31"));
        assertEquals(0, fetch(openList(WithdrawStatement.class, new Intent(app, WithdrawStatement.class)), "2026-12-01", "2026-12-31"));
    }

    @Test
    public void theWalletStatementLoadsAndFiltersByDate() throws Exception {
        signIn(USER, PASSWORD);
        Main_Screen main = MainScreenTest.load();
        // Both b2 and section3 open the statement; of its two entries, one falls on the fetched
        // day, with a balance of 1200 before it.
        assertEquals(WithdrawStatement.class.getName(), clickForActivity(main.findViewById(R.id.b2)).getComponent().getClassName());
        WithdrawStatement statement = openList(WithdrawStatement.class, clickForActivity(main.findViewById(R.id.section3)));
        assertEquals(2, rows(statement));
        assertEquals(1, fetch(statement, "2026-12-05", "2026-12-05"));
        RecyclerView list = statement.findViewById(R.id.recycler_view);
        layout(list);
        assertEquals("Before : 1200", text(list.getChildAt(0), R.id.before));
        assertEquals(0, fetch(statement, "2026-12-02", "2026-12-03"));
        assertEquals(Main_Screen.class.getName(), clickForActivity(statement.findViewById(R.id.back)).getComponent().getClassName());
    }
}
