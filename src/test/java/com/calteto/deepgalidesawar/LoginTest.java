/*
 * Checks the Login screen against the test server: local form checks, the server's refusals, a
 * successful sign-in and what it stores, error statuses, an existing session, the password reset
 * flow, the exit dialog and the about link. Each test builds Login fresh. signInWith fills the
 * number, ticks the password box when no PIN is given and the PIN box otherwise, fills both fields
 * and returns the toast the submit produces.
 */
package com.calteto.deepgalidesawar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calteto.deepgalidesawar.storage.ShareprefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends BackendTest {

    /**
     * setup runs Login through create, start and resume, so its startup request is already under
     * way.
     */
    Login open() {
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    String signInWith(Login login, String number, String password, String pin) {
        ((EditText) login.findViewById(R.id.num_input)).setText(number);
        ((CheckBox) login.findViewById(pin == null ? R.id.check1 : R.id.check2)).setChecked(true);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((EditText) login.findViewById(R.id.pin)).setText(pin);
        // A null pin means a password sign-in; EditText shows null text as empty.
        return clickForToast(login.findViewById(R.id.send_otp_btn));
    }

    @Test
    public void opensWithTheFormAndTheSupportChat() {
        Login login = open();
        assertEquals(View.VISIBLE, login.findViewById(R.id.num_input).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.cardpassword).getVisibility());
        // Opening Login creates the EDUHUB notification channel.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("EDUHUB"));

        View whatsapp = login.findViewById(R.id.whastapps);
        // The chat button gets its listener only when the support number comes back, so the test
        // waits for it.
        await(whatsapp::hasOnClickListeners);
        Intent chat = clickForActivity(whatsapp);
        // The click sends a view intent for a prefilled chat with the support number, aimed at a
        // single package.
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=919000000001&text=Hii", chat.getDataString());
        assertEquals("com.whatsapp.w4b", chat.getPackage());
    }

    @Test
    public void eachInvalidFormShowsItsToast() {
        Login login = open();
        View send = login.findViewById(R.id.send_otp_btn);
        EditText number = login.findViewById(R.id.num_input), password = login.findViewById(R.id.password), pin = login.findViewById(R.id.pin);
        CheckBox passwordMode = login.findViewById(R.id.check1), pinMode = login.findViewById(R.id.check2);

        // Each check stops the submit, in this order: empty number, a five-digit number, no mode
        // ticked, empty password, and a password under 8 characters.
        assertEquals("Fill Phone Number", clickForToast(send));
        number.setText("12345");
        assertEquals("Invalid Registered Number ", clickForToast(send));
        number.setText(USER);
        passwordMode.setChecked(false);
        assertEquals("Please select at least one checkbox", clickForToast(send));
        passwordMode.setChecked(true);
        assertEquals("Password is empty", clickForToast(send));
        password.setText("short");
        assertEquals("Password must be at least 8 characters long", clickForToast(send));
        // Ticking PIN mode hides the password card and clears its text; the PIN must then be
        // present and exactly 4 digits.
        pinMode.setChecked(true);
        assertEquals(View.GONE, login.findViewById(R.id.cardpassword).getVisibility());
        assertEquals("", password.getText().toString());
        assertEquals("Pin is empty", clickForToast(send));
        pin.setText("12");
        assertEquals("Pin should be 4 digits", clickForToast(send));
    }

    @Test
    public void theServerRefusesAWrongNumberPasswordOrPin() {
        Login login = open();
        // Each refusal shows the server's message, and none of them leaves a token stored.
        assertEquals("Number is not registered", signInWith(login, "1111111111", PASSWORD, null));
        assertEquals("Wrong Password", signInWith(login, USER, "password9", null));
        assertEquals("Wrong Pin", signInWith(login, USER, "", "9999"));
        assertNull(ShareprefManager.getExamData("TOKEN", app));
    }

    @Test
    public void signingInStoresTheSessionAndOpensTheDashboard() {
        Login login = open();
        ((EditText) login.findViewById(R.id.num_input)).setText(USER);
        ((CheckBox) login.findViewById(R.id.check2)).setChecked(true);
        ((EditText) login.findViewById(R.id.pin)).setText("1234");
        // A PIN alone is enough to sign in.
        Intent next = clickForActivity(login.findViewById(R.id.send_otp_btn));

        assertEquals(Main_Screen.class.getName(), next.getComponent().getClassName());
        // Main_Screen starts in a new task with the old one cleared, so back cannot return to
        // Login.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        // The token, the number, the account status and the wallet and bank details from the
        // answer are all stored as preferences.
        assertNotNull(ShareprefManager.getExamData("TOKEN", app));
        assertEquals(USER, ShareprefManager.getExamData("USERNAME", app));
        assertEquals("Active", ShareprefManager.getExamData("ACCOUNTSTATUS", app));
        assertEquals("9876543210", ShareprefManager.getExamData("GPAY", app));
        assertEquals("SBIN0000001", ShareprefManager.getExamData("IFSC", app));
    }

    @Test
    public void anErrorStatusShowsAFailure() {
        failRequests();
        Login login = open();
        // On an error status, sign-in shows a fixed message while the reset request shows the
        // error's own status text.
        assertEquals("Check Internet Connection ! Ask Your Administer", signInWith(login, USER, PASSWORD, null));
        // The forget button reveals the reset card that holds the number field.
        login.findViewById(R.id.forget_button).performClick();
        ((EditText) login.findViewById(R.id.registernumber)).setText(USER);
        assertEquals("HTTP 404 Not Found", clickForToast(login.findViewById(R.id.sendnumber)));
    }

    @Test
    public void aStoredSessionSkipsTheForm() {
        // Any stored token, even an arbitrary one, sends Login straight to Main_Screen when it is
        // created.
        ShareprefManager.setExamData("TOKEN", "abc", app);
        Login login = open();
        assertEquals(Main_Screen.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        Login login = open();
        login.findViewById(R.id.forget_button).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.card_login1).getVisibility());
        EditText registered = login.findViewById(R.id.registernumber);
        View sendCode = login.findViewById(R.id.sendnumber), reset = login.findViewById(R.id.verfy_btn);
        EditText code = login.findViewById(R.id.otp_num), password = login.findViewById(R.id.npassword), pin = login.findViewById(R.id.cpassword);

        // The number's length is checked locally before the server is asked; once a code is sent,
        // the number card gives way to the code card.
        registered.setText("123");
        assertEquals("Invalid Registered Number ", clickForToast(sendCode));
        registered.setText("1111111111");
        assertEquals("Number is not registered", clickForToast(sendCode));
        registered.setText(USER);
        assertEquals("Verification code sent", clickForToast(sendCode));
        assertEquals(View.VISIBLE, login.findViewById(R.id.card_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.card_login1).getVisibility());

        // codeSentTo reads the code the server generated for this number.
        String sent = server.codeSentTo(USER);
        // Empty fields are refused in the order code, new password, new PIN before anything is
        // sent.
        assertEquals("Fill Verification Code", clickForToast(reset));
        code.setText(sent);
        assertEquals("Fill New Password", clickForToast(reset));
        password.setText("newpassword");
        assertEquals("Fill New Pin", clickForToast(reset));
        pin.setText("5678");
        // Picks a code sure to differ from the one sent, so the server refuses it.
        code.setText(sent.equals("0000") ? "1111" : "0000");
        assertEquals("Wrong Verification Code", clickForToast(reset));
        code.setText(sent);
        assertEquals("Password changed successfully", clickForToast(reset));
        assertEquals(View.GONE, login.findViewById(R.id.card_login).getVisibility());

        // After the reset the old password fails and the new one signs in.
        assertEquals("Wrong Password", signInWith(login, USER, PASSWORD, null));
        ((CheckBox) login.findViewById(R.id.check1)).setChecked(true);
        ((EditText) login.findViewById(R.id.password)).setText("newpassword");
        assertEquals(Main_Screen.class.getName(), clickForActivity(login.findViewById(R.id.send_otp_btn)).getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeExiting() {
        Login login = open();
        // Back only asks: No closes the dialog and keeps Login, Yes finishes it; the looper is
        // idled so that the dialog's posted dismiss runs.
        login.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Sure You Want To Exit ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());
        login.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void aboutOpensMainActivity() {
        Login login = open();
        // The rdx view opens MainActivity, whose first content child shows the app name.
        Intent intent = clickForActivity(login.findViewById(R.id.rdx));
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(main.getString(R.string.app_name), ((TextView) ((android.view.ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }
}
