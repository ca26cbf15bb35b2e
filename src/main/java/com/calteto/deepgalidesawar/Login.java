/*
 * Login screen that either forwards to Main_Screen when a saved token exists or lets the user sign
 * in with a 10-character number plus a password or a 4-character pin. onCreate registers a
 * notification channel and a push topic, fetches the push instance token into tokens, wires the
 * form, and asks the server for a contact number to attach to the whatsapp card. login() sends the
 * credentials with tokens; on success it writes the returned token and payment and bank fields to
 * ShareprefManager and opens Main_Screen. HandleForget runs a two-step reset that moves the user
 * from card_login1 (number) to card_login2 (code, new password, new pin). tokens is null until the
 * instance-ID task completes, so a login sent before then passes null.
 */
package com.calteto.deepgalidesawar;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.chaos.view.PinView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.calteto.deepgalidesawar.api.RetrofitClient;
import com.calteto.deepgalidesawar.api.api;
import com.calteto.deepgalidesawar.model.Forget_Response;
import com.calteto.deepgalidesawar.model.Forget_SendData;
import com.calteto.deepgalidesawar.model.LoginResponse;
import com.calteto.deepgalidesawar.model.Login_SendData;
import com.calteto.deepgalidesawar.model.RegistrationResponse;
import com.calteto.deepgalidesawar.model.TransferSendData;
import com.calteto.deepgalidesawar.storage.ShareprefManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Login extends AppCompatActivity {
TextView change_num;
/**
 * num_input is the login number and registerNumber is the reset number, so the two flows keep
 * separate inputs. The checkbox listeners read pin and password, which onCreate assigns only after
 * registering those listeners; this works because the listeners run on later user taps.
 */
EditText registerNumber,num_input,num_input2,pin,password;
/**
 * card_login1 is the reset number step and card_login2 (bound to R.id.card_login) is the
 * code-and-new-credentials step. Closing a reset card or finishing a reset restores first to alpha
 * 1 and re-enables num_input and num_input2. progressBar is a layout toggled between VISIBLE and
 * GONE around each request.
 */
RelativeLayout card_login1, card_login2,first,progressBar;
EditText  npassword, cpassword;
 String verificationId;
PinView otp;
Button send_otp;
CardView whatsapp;
int i = 0;
TextView resend_btn;

/**
 * Push instance token, written by the completion listener in onCreate and read by login(). It
 * stays null if the task fails or has not finished.
 */
String tokens;


    @Override
    protected void onStart() {
        // A non-empty TOKEN exists only after login() has stored one, so it marks a signed-in
        // user; TextUtils.isEmpty treats null and "" alike. onStart runs after onCreate, so the
        // channel, topic and network setup in onCreate still happen before the redirect.
        if(!TextUtils.isEmpty(ShareprefManager.getExamData("TOKEN",Login.this)))
        {
            Intent intent = new Intent(this, Main_Screen.class);
            // CLEAR_TASK with NEW_TASK empties the task before starting Main_Screen, so Back from
            // there cannot return to this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // Back only closes the screen after confirmation. setCancelable(false) stops an outside
        // tap or Back from dismissing the dialog, and the null listener on "No" simply dismisses
        // it.
        new AlertDialog.Builder(this)
                .setMessage("Are You Sure You Want To Exit ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Create Notification channel here
        NotificationChannel notificationChannel = new NotificationChannel(
                "EDUHUB", "High Priority Notifications", NotificationManager.IMPORTANCE_HIGH);
        // Android keeps the importance, lights and vibration from the first creation of a channel
        // ID, so running this on every onCreate does not reset settings the user changed for
        // "EDUHUB".
        notificationChannel.setDescription("This channel is used for high-priority notifications.");
        notificationChannel.setShowBadge(true);
        notificationChannel.canShowBadge();

        // Enable lights and set the LED color for the channel
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.WHITE);

        // Enable vibration for the channel
        notificationChannel.enableVibration(true);
        // Android reads the array as alternating off and on times in milliseconds: wait 100,
        // vibrate 200, wait 300, vibrate 400, wait 500.
        notificationChannel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L});

        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(notificationChannel);

        //firebase notification token
        FirebaseApp.initializeApp(this);
        // The topic subscription does not depend on login, so topic-wide pushes reach the device
        // even before the user signs in.
        FirebaseMessaging.getInstance().subscribeToTopic("GALIMATKA");
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // On success the token lands in tokens for later login requests. On
                        // failure only a log line is written and tokens stays null.
                        if (task.isSuccessful()){
                            tokens = task.getResult().getToken();
                        }
                        else {
                            Log.d("device id is", task.getException().toString());
                        }
                    }
                });




                // This tap opens MainActivity with no login check and no task flags, so Login
                // stays on the back stack beneath it.
                RelativeLayout relativeLayout = findViewById(R.id.rdx);
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Login.this, MainActivity.class);
                        startActivity(intent);
                    }
                });

        CardView passwordCard = findViewById(R.id.cardpassword);
        CardView pinCard = findViewById(R.id.cardpin);
        CheckBox passwordCheck = findViewById(R.id.check1);
        CheckBox pinCheck = findViewById(R.id.check2);


        // The two checkboxes behave as exclusive choices. For example, with password checked,
        // checking pin shows pinCard and unchecks passwordCheck, which fires this listener with
        // false and hides passwordCard. Unchecking a box leaves both cards hidden, which the send
        // handler rejects. Both listeners clear password and pin on every change, so the field
        // that was not chosen is empty when login() sends both.
        passwordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordCard.setVisibility(View.VISIBLE);
                    pinCheck.setChecked(false);
                } else {
                    passwordCard.setVisibility(View.GONE);
                }
                password.setText("");
                pin.setText("");
            }
        });

        pinCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pinCard.setVisibility(View.VISIBLE);
                    passwordCheck.setChecked(false);
                } else {
                    pinCard.setVisibility(View.GONE);
                }
                password.setText("");
                pin.setText("");

            }
        });


        pin = findViewById(R.id.pin);
        password = findViewById(R.id.password);
        card_login2 = findViewById(R.id.card_login);
        card_login1 = findViewById(R.id.card_login1);
        num_input = findViewById(R.id.num_input);
        num_input2 = findViewById(R.id.num_input2);
        send_otp = findViewById(R.id.send_otp_btn);
        whatsapp = findViewById(R.id.whastapps);
        otp = findViewById(R.id.otp_num);
        first = findViewById(R.id.first);
        progressBar = findViewById(R.id.progress);
        npassword = findViewById(R.id.npassword);
        cpassword = findViewById(R.id.cpassword);
        registerNumber=findViewById(R.id.registernumber);

        // Checks run in order and each failure hides progressBar, shows a toast and returns before
        // any request. For example, "98765" passes the empty check but fails the length-10 check.
        // Only the digit count is checked, not the characters.
        send_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);

                if (num_input.getText().toString().isEmpty()) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(Login.this, "Fill Phone Number", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!(num_input.getText().toString().length() == 10)) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(Login.this, "Invalid Registered Number ", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!(passwordCheck.isChecked() || pinCheck.isChecked())) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(Login.this, "Please select at least one checkbox", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The 8-character minimum applies only when the password path is chosen. A
                // 7-character password such as "abc1234" stops here.
                if (passwordCheck.isChecked()) {
                    String passwords = password.getText().toString();
                    if (passwords.isEmpty()) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(Login.this, "Password is empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (passwords.length() < 8) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(Login.this, "Password must be at least 8 characters long", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The pin must be exactly 4 characters, so "123" and "12345" are both rejected.
                if (pinCheck.isChecked()) {
                    if (pin.getText().toString().isEmpty()) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Pin is empty", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (!(pin.getText().toString().length()==4)) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Pin should be 4 digits", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The bar is hidden here, but login() shows it again at once until the response
                // arrives.
                progressBar.setVisibility(View.GONE);
                // Both strings are sent even though only one was validated; the other is empty
                // because the checkbox listeners clear both fields on each toggle.
                login(num_input.getText().toString(), password.getText().toString(), pin.getText().toString());


            }

        });


        TextView forgetButton = findViewById(R.id.forget_button);
        forgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the number card is shown here. The main form is not dimmed or disabled,
                // although both cancel handlers restore alpha and enabled state.
                card_login1.setVisibility(View.VISIBLE);
            }
        });


        // Only the subdomain is filled in this request. A true status means getMessage() holds the
        // contact number used to build the chat link.
        api apiService = RetrofitClient.getRetrofit().create(api.class);
        Call<RegistrationResponse> call = apiService.WHATSAPP(new TransferSendData("","",getString(R.string.subdomain),"",""));
        call.enqueue(new Callback<RegistrationResponse>() {
            @Override
            public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                if (response.body() != null && response.body().isStatus()) {
                    // The click listener is attached only after a successful response, so on
                    // failure or a false status the card does nothing when tapped.
                    whatsapp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Uri uri;

                                // The number from the response is inserted as it is and only the
                                // greeting text goes through URLEncoder. UTF-8 is always supported
                                // on Java platforms, so the catch exists only because
                                // encode(String, String) declares the checked exception.
                                uri = Uri.parse("https://api.whatsapp.com/send?phone=" + response.body().getMessage() + "&text=" + URLEncoder.encode("Hii", "UTF-8"));

                                Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);

                                PackageManager pm = getPackageManager();
                                // The intent targets the regular com.whatsapp package first and
                                // falls back to com.whatsapp.w4b.
                                boolean isWhatsAppInstalled = isAppInstalled("com.whatsapp", pm);
                                if (isWhatsAppInstalled == true)
                                    sendIntent.setPackage("com.whatsapp"); // Normal WhatsApp is installed
                                else
                                    sendIntent.setPackage("com.whatsapp.w4b");  // Otherwise fall back to WhatsApp Business
                                startActivity(sendIntent);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                // A failed lookup only shows a toast; the card keeps no click action for the rest
                // of this screen's life.
                Toast.makeText(Login.this, "No Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        });


        // Closing the number card clears registerNumber and re-enables the main form's number
        // inputs.
        ImageView cancelNumberCard = findViewById(R.id.cancell);
        cancelNumberCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                card_login1.setVisibility(View.GONE);
                registerNumber.setText("");

                first.setAlpha(1);
                num_input.setClickable(true);
                num_input.setEnabled(true);
                num_input2.setClickable(true);
                num_input2.setEnabled(true);

            }
        });


        // Clearing the code, new password, new pin and number means that reopening the reset flow
        // starts from empty fields.
        ImageView cancelCodeCard = findViewById(R.id.cancel);
        cancelCodeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                card_login2.setVisibility(View.GONE);
                registerNumber.setText("");
                npassword.setText("");

                otp.setText("");
                cpassword.setText("");

                first.setAlpha(1);
                num_input.setClickable(true);
                num_input.setEnabled(true);
                num_input2.setClickable(true);
                num_input2.setEnabled(true);
            }
        });

        registerNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                InputMethodManager inputMethodManager = null;
                // The keyboard closes only when the length becomes exactly 10. Typing the tenth
                // digit triggers it, while a paste that jumps from 9 to 11 characters does not.
                if (s.length() == 10) {
                    registerNumber.clearFocus(); // Clear focus from the EditText
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    inputMethodManager.hideSoftInputFromWindow(registerNumber.getWindowToken(), 0);
                }
            }
        });

        npassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                InputMethodManager inputMethodManager = null;
                // This fires when the new password reaches exactly 10 characters. That is longer
                // than the 8-character minimum used for login, so a shorter or longer password
                // leaves the keyboard open.
                if (s.length() == 10) {
                    npassword.clearFocus(); // Clear focus from the EditText
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    inputMethodManager.hideSoftInputFromWindow(cpassword.getWindowToken(), 0);
                }
            }
        });

        cpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                InputMethodManager inputMethodManager = null;
                // cpassword holds the new pin (the verify step's toast says "Fill New Pin"), so
                // the keyboard closes at 4 characters, the same pin length login requires.
                if (s.length() == 4) {
                    cpassword.clearFocus(); // Clear focus from the EditText
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    }
                    inputMethodManager.hideSoftInputFromWindow(cpassword.getWindowToken(), 0);
                }
            }
        });


        // Step one of the reset: this requests a verification code for the 10-character number in
        // registerNumber.
        Button sendnumber = findViewById(R.id.sendnumber);
        sendnumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Step one checks only that the number is 10 characters long before
                // HandleForget("0") sends it.
                if (registerNumber.getText().toString().length()!=10){
                    Toast.makeText(Login.this, "Invalid Registered Number ", Toast.LENGTH_SHORT).show();
                }
                else {
                    progressBar.setVisibility(View.GONE);
                    HandleForget("0");
                }

            }
        });

        Button verfy_btn = findViewById(R.id.verfy_btn);
        verfy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PinView is an EditText, so length() is the entered code length, and exactly 4
                // characters are required. The new password and pin are checked only for being
                // non-empty, not for the 8-character or 4-character rules used at login.
                if (otp.length() != 4)
                {
                    Toast.makeText(Login.this, "Fill Verification Code", Toast.LENGTH_SHORT).show();
                }
                else if (npassword.getText().toString().isEmpty())
                {
                    Toast.makeText(Login.this, "Fill New Password", Toast.LENGTH_SHORT).show();
                }
                else if (cpassword.getText().toString().isEmpty())
                {
                    Toast.makeText(Login.this, "Fill New Pin", Toast.LENGTH_SHORT).show();
                }
                else {
                progressBar.setVisibility(View.GONE);
                HandleForget("1");
                }
            }
        });


    }

    /**
     * step picks the reset step: "0" requests a code and "1" submits code plus new credentials.
     * Callers pass only these two literals, and any value other than "0" takes the second branch.
     */
    private void HandleForget(String step) {
        Call<Forget_Response> call ;
        api apiService = RetrofitClient.getRetrofit().create(api.class);
        if (step=="0")
        {
            // Forget_SendData takes the new password, number, code, subdomain and new pin in that
            // order. Step "0" sends only the number and subdomain.
            call = apiService.FORGET_RESPONSE_CALL(new Forget_SendData("",registerNumber.getText().toString(),"",getString(R.string.subdomain),""));
        }
        else
        {
            // Step "1" resends registerNumber, so that field must keep the number from step one.
            // The success branch for "0" does not clear it, and the card_login2 cancel handler
            // does.
            call = apiService.FORGET_RESPONSE_CALL(new Forget_SendData(npassword.getText().toString(),registerNumber.getText().toString(),otp.getText().toString(),getString(R.string.subdomain),cpassword.getText().toString()));
        }


        call.enqueue(new Callback<Forget_Response>() {
            @Override
            public void onResponse(Call<Forget_Response> call, Response<Forget_Response> response) {
                // The bar is hidden before any branch, so every outcome clears it, including a
                // null body routed to onFailure.
                progressBar.setVisibility(View.GONE);
                // The server message is shown whether status is true or false; an error status
                // is shown as a failure.
                if (response.body() == null) {
                    // A response without a parsed body, such as an HTTP error status, goes to
                    // onFailure with a Retrofit HttpException. Its message reads like "HTTP 500
                    // Internal Server Error" and is shown in the toast.
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().isStatus()) {
                    if (step=="0")
                    {
                        // After the code request succeeds the user moves to the code card with its
                        // inputs cleared, while registerNumber keeps the number for step two.
                        card_login1.setVisibility(View.GONE);
                        card_login2.setVisibility(View.VISIBLE);
                        otp.setText("");
                        npassword.setText("");
                        cpassword.setText("");
                    }
                    else
                    {
                        // After a successful reset both cards close, every reset field is cleared
                        // and the main form is restored, the same end state as the cancel buttons.
                        card_login1.setVisibility(View.GONE);
                        card_login2.setVisibility(View.GONE);
                        otp.setText("");
                        npassword.setText("");
                        cpassword.setText("");
                        registerNumber.setText("");
                        first.setAlpha(1);
                        num_input.setClickable(true);
                        num_input.setEnabled(true);
                        num_input2.setClickable(true);
                        num_input2.setEnabled(true);
                    }
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {

                    // On a false status the cards stay as they are, so the user can fix the input
                    // and retry from the same step.
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Forget_Response> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    private void login(String username, String password, String pin) {
        api apiService = RetrofitClient.getRetrofit().create(api.class);
        progressBar.setVisibility(View.VISIBLE);
        String subdomain = getString(R.string.subdomain);
        // tokens is read when the request is built, so a login sent before the instance-ID task
        // finishes carries null.
        Call<LoginResponse> call = apiService.LOGIN_RESPONSE_CALL(new Login_SendData(username, password, pin, subdomain,tokens));
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    if (response.body() == null) {
                        // A missing body, for example on an HTTP error status, is passed to
                        // onFailure, which shows the connection toast whatever the status code
                        // was.
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if (response.body().isStatus()) {
                        // TOKEN is the key onStart checks, so storing it makes later launches skip
                        // this screen. USERNAME is read from num_input when the response arrives
                        // rather than from the username argument.
                        ShareprefManager.setExamData("TOKEN", response.body().getToken(), Login.this);
                        ShareprefManager.setExamData("USERNAME", num_input.getText().toString(), Login.this);
                        ShareprefManager.setExamData("ACCOUNTSTATUS", response.body().getAccount(), Login.this);
                        ShareprefManager.setExamData("GPAY", response.body().getGpay(), Login.this);
                        ShareprefManager.setExamData("PHONEPE", response.body().getPhonepay(), Login.this);
                        ShareprefManager.setExamData("PAYTM", response.body().getPaytm(), Login.this);
                        ShareprefManager.setExamData("BANKNAME", response.body().getBankname(), Login.this);
                        ShareprefManager.setExamData("IFSC", response.body().getIfsc(), Login.this);
                        ShareprefManager.setExamData("ACCOUNT", response.body().getAccountno(), Login.this);

                        // Clearing the task after a successful login removes this screen, so Back
                        // from Main_Screen does not return to the login form.
                        Intent intent = new Intent(Login.this, Main_Screen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        progressBar.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);


                    } else {
                        // A false status keeps the user here and shows the server's message, with
                        // the entered fields left unchanged.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(Login.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // This toast is also shown for HTTP error responses routed here from onResponse,
                // not only for network failures.
                Toast.makeText(Login.this, "Check Internet Connection ! Ask Your Administer", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Only whether the lookup throws NameNotFoundException matters; the returned info is
     * discarded.
     */
    private boolean isAppInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
