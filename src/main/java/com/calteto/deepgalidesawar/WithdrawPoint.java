/*
 * Lets the user request a withdrawal of points through a single Retrofit call, using the token,
 * username, amount limits and time window saved in ShareprefManager. Checking pay1, pay2 or pay3
 * shows screen1, whose one number field is prefilled from intent extras, while pay4 shows screen2
 * with bank fields. On submit the checks run in a fixed order: amount present, amount within
 * MW..MAW, a method chosen, that method's fields filled, and current time inside WOPEN..WCLOSE.
 * The first check that fails hides the progress overlay and shows a toast, and a successful server
 * reply returns to Main_Screen.
 */
package com.calteto.deepgalidesawar;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calteto.deepgalidesawar.api.RetrofitClient;
import com.calteto.deepgalidesawar.api.api;
import com.calteto.deepgalidesawar.model.MembershipSendData;
import com.calteto.deepgalidesawar.model.RegistrationResponse;
import com.calteto.deepgalidesawar.storage.ShareprefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The activity keeps no fields; views and stored values live in final locals that the listeners
 * capture, so each submit rereads the form views.
 */
public class WithdrawPoint extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_point);
        final TextView ntext = findViewById(R.id.ntext);

        final ImageView back = findViewById(R.id.back);

        // FLAG_ACTIVITY_CLEAR_TOP means that if Main_Screen is already in the back stack, the
        // activities above it, this one included, are finished instead of a new copy being
        // stacked.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WithdrawPoint.this, Main_Screen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // The ntext notice stays hidden unless a non-empty digit55 value is stored, and that value
        // is rendered as HTML.
        if (!TextUtils.isEmpty(ShareprefManager.getExamData("digit55", WithdrawPoint.this))) {

            ntext.setText(Html.fromHtml(ShareprefManager.getExamData("digit55", WithdrawPoint.this)));

            ntext.setVisibility(View.VISIBLE);
        }
        final Button submit = findViewById(R.id.submit);
        // Token and username are read once at creation, and that copy is what the withdraw request
        // sends.
        final String token = ShareprefManager.getExamData("TOKEN", WithdrawPoint.this);
        final String username = ShareprefManager.getExamData("USERNAME", WithdrawPoint.this);

        final LinearLayout screen1 = findViewById(R.id.screen1);
        final LinearLayout screen2 = findViewById(R.id.screen2);
        final RadioButton pay1 = findViewById(R.id.pay1);
        final RadioButton pay2 = findViewById(R.id.pay2);
        final RadioButton pay3 = findViewById(R.id.pay3);
        final RadioButton pay4 = findViewById(R.id.pay4);
        final EditText upiid = findViewById(R.id.upiid);

        // The listener fires on both check and uncheck, so testing pay1.isChecked() makes only the
        // button being checked switch screens. upiid is overwritten only when the wgoogle extra is
        // non-empty, so an earlier prefilled or typed value survives otherwise.
        pay1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pay1.isChecked()) {
                    screen1.setVisibility(View.VISIBLE);
                    screen2.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("wgoogle"))) {
                        upiid.setText("" + getIntent().getStringExtra("wgoogle"));
                    }

                }
            }
        });

        // Same pattern as pay1, prefilling from the wphone extra.
        pay2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pay2.isChecked()) {
                    screen1.setVisibility(View.VISIBLE);
                    screen2.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("wphone"))) {
                        upiid.setText("" + getIntent().getStringExtra("wphone"));
                    }

                }
            }
        });

        // Same pattern as pay1, prefilling from the wpaytm extra.
        pay3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pay3.isChecked()) {
                    screen1.setVisibility(View.VISIBLE);
                    screen2.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("wpaytm"))) {
                        upiid.setText("" + getIntent().getStringExtra("wpaytm"));
                    }

                }
            }
        });

        // pay4 swaps to the bank form and leaves upiid untouched.
        pay4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pay4.isChecked()) {
                    screen2.setVisibility(View.VISIBLE);
                    screen1.setVisibility(View.GONE);
                }
            }
        });

        final RelativeLayout progressBar = findViewById(R.id.progressBar);

        // The withdrawal amount is read from the field with view id name.
        final EditText amount = findViewById(R.id.name);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay is shown before any check, so every early exit below hides it again
                // before showing its toast.
                progressBar.setVisibility(View.VISIBLE);
                if (amount.getText().toString().isEmpty()) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(WithdrawPoint.this, "Fill Amount", Toast.LENGTH_SHORT).show();
                } else {
                    // Limits are reread from storage on every submit, and the amount is parsed as
                    // a long before it is compared. Both bounds are inclusive: with MW 500 and MAW
                    // 10000, 499 gets the minimum toast, while 500 and 10000 pass on.
                    final int minimum = Integer.parseInt(ShareprefManager.getExamData("MW", WithdrawPoint.this));
                    final int maximum = Integer.parseInt(ShareprefManager.getExamData("MAW", WithdrawPoint.this));
                    if (Long.parseLong(amount.getText().toString()) < minimum) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(WithdrawPoint.this, "Minimum Amount Withdraw is " + minimum + " Rs", Toast.LENGTH_SHORT).show();
                    } else if (Long.parseLong(amount.getText().toString()) > maximum) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(WithdrawPoint.this, "Maximum Amount Withdraw is " + maximum + " Rs", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!pay1.isChecked() && !pay2.isChecked() && !pay3.isChecked() && !pay4.isChecked()) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(WithdrawPoint.this, "Select Method", Toast.LENGTH_SHORT).show();
                        } else {

                            // mode and remark start empty and are filled by whichever method
                            // branch runs below; both go into the request.
                            String remark = "", mode = "";
                            final EditText accountname = findViewById(R.id.accountname);
                            final EditText account1 = findViewById(R.id.account1);
                            final EditText account2 = findViewById(R.id.account2);
                            final EditText ifsc = findViewById(R.id.ifsc);


                            // Number-based methods need only upiid to be non-empty. For example,
                            // pay3 checked with 12345 entered gives mode "Paytm" and remark "Paytm
                            // - 12345".
                            if (pay1.isChecked() || pay2.isChecked() || pay3.isChecked()) {
                                if (upiid.getText().toString().isEmpty()) {

                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(WithdrawPoint.this, "Enter Number", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    if (pay1.isChecked()) {
                                        remark = "Google";
                                        mode = "Google Pay";
                                    }
                                    if (pay2.isChecked()) {
                                        remark = "PhonePe";
                                        mode = "PhonePe";
                                    }
                                    if (pay3.isChecked()) {
                                        remark = "Paytm";
                                        mode = "Paytm";
                                    }

                                    remark = remark + " - " + upiid.getText().toString();

                                }
                            }
                            // Bank fields are checked in order (holder name, account, confirm,
                            // IFSC), and the first gap stops the submit. The two account numbers
                            // must match as exact strings, so "123" and "123 " are rejected as a
                            // mismatch.
                            if (pay4.isChecked()) {

                                if (accountname.getText().toString().isEmpty()) {
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(WithdrawPoint.this, "Fill Account Holder Name", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (account1.getText().toString().isEmpty()) {
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(WithdrawPoint.this, "Fill Account Number", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (account2.getText().toString().isEmpty()) {
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(WithdrawPoint.this, "Fill Confirm Account Number", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (!account2.getText().toString().equals(account1.getText().toString())) {
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(WithdrawPoint.this, "Account Number & Confirm Account Number Not Match", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                if (ifsc.getText().toString().isEmpty()) {
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(WithdrawPoint.this, "Fill IFSC Code", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                mode = "Bank";
                                // remark is still empty here when only pay4 is checked, so name A,
                                // account 123 and IFSC X1 give " - A - 123 X1".
                                remark = remark + " - " + accountname.getText().toString() + " - " + account1.getText().toString() + " " + ifsc.getText().toString();


                            }


                            // WOPEN and WCLOSE must be stored as "HH:mm". A value that fails to
                            // parse lands in the catch below, which hides the overlay without a
                            // toast.
                            String wopen = ShareprefManager.getExamData("WOPEN", WithdrawPoint.this);
                            String wclose = ShareprefManager.getExamData("WCLOSE", WithdrawPoint.this);

                            try {

                                // All three times are parsed without a date, so they fall on the
                                // same base day and only the time of day is compared. For any time
                                // to pass, open must be earlier than close within that day.
                                SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
                                Date openTime = parser.parse(wopen);
                                Date closeTime = parser.parse(wclose);

                                Calendar rightNow = Calendar.getInstance();
                                String Hr = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY));
                                String Mm = String.valueOf(rightNow.get(Calendar.MINUTE));

                                // The current time is built as unpadded hour and minute, such as
                                // "9:5", which this parser still reads as 09:05. Both bounds are
                                // exclusive: with open 09:00 and close 21:00, exactly 09:00 or
                                // 21:00 gives "Time Up !".
                                Date userDate = parser.parse(Hr + ":" + Mm);

                                // Withdrawals are only sent between the stored open and close times
                                if (userDate.after(openTime) && userDate.before(closeTime)) {

                                    api api = RetrofitClient.getRetrofit().create(api.class);
                                    // The request carries token, username, the amount text, the
                                    // chosen mode, the subdomain string resource, the literal
                                    // "withdraw" and the built remark.
                                    final Call<RegistrationResponse> call = api.SubscribeMembership(new MembershipSendData(token, username, amount.getText().toString(), "", mode, getString(R.string.subdomain), "withdraw", "", "", remark));
                                    call.enqueue(new Callback<RegistrationResponse>() {
                                        @Override
                                        public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                                            // A reply without a body is passed to onFailure, so
                                            // the user sees the same "No Internet !" toast as for
                                            // a network error.
                                            if (response.body() == null) {
                                                onFailure(call, new HttpException(response));
                                                return;
                                            }
                                            // With status true the server message is shown and the
                                            // app returns to Main_Screen. With status false the
                                            // message is shown and the filled form stays as it is.
                                            if (response.body().isStatus()) {
                                                Toast.makeText(WithdrawPoint.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                                Intent intent = new Intent(WithdrawPoint.this, Main_Screen.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            } else {
                                                Toast.makeText(WithdrawPoint.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                            progressBar.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                                            progressBar.setVisibility(View.GONE);
                                            Toast.makeText(WithdrawPoint.this, "No Internet !", Toast.LENGTH_SHORT).show();

                                        }
                                    });
                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(WithdrawPoint.this, "Time Up !", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } catch (ParseException e) {
                                progressBar.setVisibility(View.GONE);
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }
}
