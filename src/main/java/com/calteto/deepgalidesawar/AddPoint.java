/*
 * Takes a deposit amount and checks it against the stored deposit limits. If it fits, it sends a
 * "deposit" request through the subscribe call with the stored token and username. The server's
 * message is always shown. A true status returns to Main_Screen.
 */
package com.calteto.deepgalidesawar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calteto.deepgalidesawar.api.RetrofitClient;
import com.calteto.deepgalidesawar.api.api;
import com.calteto.deepgalidesawar.model.MembershipSendData;
import com.calteto.deepgalidesawar.model.RegistrationResponse;
import com.calteto.deepgalidesawar.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Deposit request. MD and MDA, stored by the dashboard, are the inclusive minimum and maximum.
 */
public class AddPoint extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_point);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        EditText amount = findViewById(R.id.amount);
        Button submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The emptiness check must come before parseLong, which throws
                // NumberFormatException on an empty string. Text that is not a whole number, or is
                // too large for a long, still throws there.
                if (amount.getText().toString().isEmpty()) {
                    Toast.makeText(AddPoint.this, "Fill Amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                long points = Long.parseLong(amount.getText().toString());
                // The limits are stored as strings and parsed on each click. The int values widen
                // to long for the comparisons. For example, with min 100 and max 10000, 50 gets
                // the minimum toast, while 100 and 10000 both pass.
                int min = Integer.parseInt(ShareprefManager.getExamData("MD", AddPoint.this));
                int max = Integer.parseInt(ShareprefManager.getExamData("MDA", AddPoint.this));
                if (points < min) {
                    Toast.makeText(AddPoint.this, "Minimum Amount Deposit is " + min + " Rs", Toast.LENGTH_SHORT).show();
                } else if (points > max) {
                    Toast.makeText(AddPoint.this, "Maximum Amount Deposit is " + max + " Rs", Toast.LENGTH_SHORT).show();
                } else {
                    api apis = RetrofitClient.getRetrofit().create(api.class);
                    // The fields follow MembershipSendData's order: token, username, amount as
                    // typed, two empty slots (GameFinal puts the game name and code there),
                    // subdomain, the type "deposit", two more empty slots, and the remark
                    // "Deposit".
                    Call<RegistrationResponse> call = apis.SubscribeMembership(new MembershipSendData(ShareprefManager.getExamData("TOKEN", AddPoint.this),
                            ShareprefManager.getExamData("USERNAME", AddPoint.this), amount.getText().toString(), "", "", getString(R.string.subdomain), "deposit", "", "", "Deposit"));
                    call.enqueue(new Callback<RegistrationResponse>() {
                        @Override
                        public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                            // Retrofit leaves the body null when the response is not successful.
                            // Routing that case into onFailure makes server errors show the same
                            // "No Internet !" toast as network failures.
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            // The message is shown whatever the status, but only a true status
                            // leaves this screen.
                            Toast.makeText(AddPoint.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            if (response.body().isStatus()) {
                                Intent intent = new Intent(AddPoint.this, Main_Screen.class);
                                // With CLEAR_TOP, if Main_Screen is already in the task, every
                                // activity above it, including this one, is finished rather than a
                                // new copy stacked on top.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                            Toast.makeText(AddPoint.this, "No Internet !", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
