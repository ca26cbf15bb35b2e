/*
 * Tests the wallet screens reached from the home screen: withdraw, add money and bank details.
 * Each field's validation toast is checked in order, then the server's statement is read back to
 * confirm that a submitted request changed the balance. Helpers type into an EditText under an
 * activity, fetch the newest statement entry with a direct API call, and open the withdraw form
 * after forcing its stored time window to span the whole day.
 */
package com.calteto.deepgalidesawar;

import static com.calteto.deepgalidesawar.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.calteto.deepgalidesawar.api.RetrofitClient;
import com.calteto.deepgalidesawar.api.api;
import com.calteto.deepgalidesawar.model.Login_SendData;
import com.calteto.deepgalidesawar.model.MembershipSendData;
import com.calteto.deepgalidesawar.model.PaymentResponseData;
import com.calteto.deepgalidesawar.storage.ShareprefManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class WalletTest extends BackendTest {

    static void type(Object root, int id, String value) {
        ((EditText) find(root, id)).setText(value);
    }

    /** The newest wallet statement entry, as the server keeps it. */
    PaymentResponseData lastStatementEntry() throws Exception {
        // Only the token, user name and subdomain are filled and the other arguments are empty;
        // get(0) throws if the statement has no entries.
        List<PaymentResponseData> entries = RetrofitClient.getRetrofit().create(api.class).PAYMENT_RESPONSE_CALL(new MembershipSendData(
                ShareprefManager.getExamData("TOKEN", app), USER, "", "", "", app.getString(R.string.subdomain), "", "", "", "")).execute().body().getData();
        return entries.get(0);
    }

    WithdrawPoint openWithdraw(Main_Screen main) {
        // The home screen picks the withdraw activity from WOPEN and WCLOSE at tap time, so they
        // are stored first; 00:00 to 23:59 leads to the WithdrawPoint form.
        ShareprefManager.setExamData("WOPEN", "00:00", app);
        ShareprefManager.setExamData("WCLOSE", "23:59", app);
        Intent intent = clickForActivity(main.findViewById(R.id.withdraw));
        assertEquals(WithdrawPoint.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WithdrawPoint.class, intent).setup().get();
    }

    @Test
    public void outsideTheWindowWithdrawShowsTheWithdrawTime() throws Exception {
        signIn(USER, PASSWORD);
        Main_Screen main = MainScreenTest.load();
        // A window from 23:59 to 23:59 puts the tap outside it, so WithdrawPointNew opens and
        // shows the withdraw hours instead of the form.
        ShareprefManager.setExamData("WOPEN", "23:59", app);
        ShareprefManager.setExamData("WCLOSE", "23:59", app);
        Intent intent = clickForActivity(main.findViewById(R.id.withdraw));
        WithdrawPointNew closed = Robolectric.buildActivity(WithdrawPointNew.class, intent).setup().get();
        assertEquals("Withdrawals are accepted between 10:00 AM and 6:00 PM", text(closed, R.id.withdrawtime));
    }

    @Test
    public void withdrawPrefillsTheSavedDetailsAndValidatesEachField() throws Exception {
        signIn(USER, PASSWORD);
        WithdrawPoint withdraw = openWithdraw(MainScreenTest.load());
        View submit = withdraw.findViewById(R.id.submit);
        // Each toast names the first failing check, in this order: an amount, the 500 to 10000
        // range, a method, then that method's target.
        assertEquals("Fill Amount", clickForToast(submit));
        type(withdraw, R.id.name, "499");
        assertEquals("Minimum Amount Withdraw is 500 Rs", clickForToast(submit));
        type(withdraw, R.id.name, "10001");
        assertEquals("Maximum Amount Withdraw is 10000 Rs", clickForToast(submit));
        type(withdraw, R.id.name, "600");
        assertEquals("Select Method", clickForToast(submit));
        int[] methods = {R.id.pay1, R.id.pay2, R.id.pay3};
        String[] saved = {"9876543210", "9876543211", "9876543212"};
        // Picking each of the first three methods prefills upiid with the number saved for it, so
        // upiid must be cleared to reach the empty-number check.
        for (int i = 0; i < methods.length; i++) {
            ((RadioButton) withdraw.findViewById(methods[i])).setChecked(true);
            assertEquals(saved[i], text(withdraw, R.id.upiid));
        }
        type(withdraw, R.id.upiid, "");
        assertEquals("Enter Number", clickForToast(submit));

        ((RadioButton) withdraw.findViewById(R.id.pay4)).setChecked(true);
        // pay4 shows the bank form in screen2, whose fields are checked one by one, including that
        // both account number entries match.
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.screen2).getVisibility());
        assertEquals("Fill Account Holder Name", clickForToast(submit));
        type(withdraw, R.id.accountname, "Ravi");
        assertEquals("Fill Account Number", clickForToast(submit));
        type(withdraw, R.id.account1, "1234");
        assertEquals("Fill Confirm Account Number", clickForToast(submit));
        type(withdraw, R.id.account2, "1235");
        assertEquals("Account Number & Confirm Account Number Not Match", clickForToast(submit));
        type(withdraw, R.id.account2, "1234");
        assertEquals("Fill IFSC Code", clickForToast(submit));
    }

    @Test
    public void aWithdrawalIsRecordedAndOneOverTheWalletIsRefused() throws Exception {
        signIn(USER, PASSWORD);
        WithdrawPoint withdraw = openWithdraw(MainScreenTest.load());
        ((RadioButton) withdraw.findViewById(R.id.pay3)).setChecked(true);
        // 1001 is over the 1000 wallet but inside the 500 to 10000 limits, so only the balance
        // check can refuse it; 600 then succeeds and leaves 1000 - 600 = 400.
        type(withdraw, R.id.name, "1001");
        assertEquals("Insufficient Balance", clickForToast(withdraw.findViewById(R.id.submit)));

        type(withdraw, R.id.name, "600");
        Intent home = clickForActivity(withdraw.findViewById(R.id.submit));
        assertEquals(Main_Screen.class.getName(), home.getComponent().getClassName());
        PaymentResponseData entry = lastStatementEntry();
        assertEquals("withdraw", entry.getMode());
        assertEquals("1000", entry.getBefore());
        assertEquals("400", entry.getAfter());
        // A fresh home screen is loaded after the withdrawal so that its history tap reflects the
        // new entry.
        History history = HistoryTest.openList(History.class, clickForActivity(MainScreenTest.load().findViewById(R.id.section33)));
        assertEquals(2, HistoryTest.rows(history));
        clockAt(12, 0);
        failRequests();
        assertEquals("No Internet !", clickForToast(withdraw.findViewById(R.id.submit)));
    }

    @Test
    public void topUpSendsADepositWithinTheLimits() throws Exception {
        signIn(USER, PASSWORD);
        Intent intent = clickForActivity(MainScreenTest.load().findViewById(R.id.addmoney));
        AddPoint add = Robolectric.buildActivity(AddPoint.class, intent).setup().get();
        View submit = add.findViewById(R.id.submit);
        assertEquals("Fill Amount", clickForToast(submit));
        // Deposit limits are 100 to 50000, not the withdraw limits; 500 added to 1000 gives the
        // expected after value of 1500.
        type(add, R.id.amount, "99");
        assertEquals("Minimum Amount Deposit is 100 Rs", clickForToast(submit));
        type(add, R.id.amount, "50001");
        assertEquals("Maximum Amount Deposit is 50000 Rs", clickForToast(submit));
        type(add, R.id.amount, "500");
        assertEquals(Main_Screen.class.getName(), clickForActivity(submit).getComponent().getClassName());
        PaymentResponseData entry = lastStatementEntry();
        assertEquals("deposit", entry.getMode());
        assertEquals("1500", entry.getAfter());
        failRequests();
        // 500 is still entered, so the submit passes validation and reaches the failing request,
        // which this screen reports as No Internet.
        assertEquals("No Internet !", clickForToast(submit));
    }

    @Test
    public void bankShowsTheSignedInDetailsAndSavesChanges() throws Exception {
        // Signs in through the Login screen itself, with check1 ticked, instead of signIn, so the
        // bank details shown are the ones that login stored.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.num_input, USER);
        ((CheckBox) login.findViewById(R.id.check1)).setChecked(true);
        type(login, R.id.password, PASSWORD);
        clickForActivity(login.findViewById(R.id.send_otp_btn));

        Intent intent = clickForActivity(MainScreenTest.open().findViewById(R.id.section9));
        Bank bank = Robolectric.buildActivity(Bank.class, intent).setup().get();
        assertEquals("State Bank", text(bank, R.id.bankname));
        assertEquals("123456789012", text(bank, R.id.account));
        assertEquals("9876543211", text(bank, R.id.phonepe));
        // Only ifsc and paytm change; the other fields are submitted with their prefilled values.
        type(bank, R.id.ifsc, "HDFC0000002");
        type(bank, R.id.paytm, "9000000009");
        assertEquals("Updated Successfully", clickForToast(bank.findViewById(R.id.submit)));
        assertEquals("HDFC0000002", ShareprefManager.getExamData("IFSC", app));

        // A second direct login returns the new values, which shows that the update reached the
        // server and was not only stored on the device.
        api apis = RetrofitClient.getRetrofit().create(api.class);
        Login_SendData again = new Login_SendData(USER, PASSWORD, "", app.getString(R.string.subdomain), null);
        assertEquals("HDFC0000002", apis.LOGIN_RESPONSE_CALL(again).execute().body().getIfsc());
        assertEquals("9000000009", apis.LOGIN_RESPONSE_CALL(again).execute().body().getPaytm());

        ShareprefManager.setExamData("TOKEN", "stale", app);
        // A stale token gives the server's refusal text, while failed requests give No Internet,
        // unlike the HTTP text from the result switch on the home screen.
        assertTrue(clickForToast(bank.findViewById(R.id.submit)).equals("Token Expire"));
        failRequests();
        assertEquals("No Internet !", clickForToast(bank.findViewById(R.id.submit)));
    }
}
