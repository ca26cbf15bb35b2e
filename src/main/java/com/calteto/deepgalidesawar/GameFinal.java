/*
 * Places a single bid. The checks run in a fixed order: digits filled, points filled, points at
 * least the stored MB value, points at most the stored MAB value, and a session chosen. The first
 * failing check shows its toast and stops. A bid that passes is posted as type "bid" through the
 * subscribe call, carrying the game name, the game code and a remark built from the session and
 * digits. The server's message is always shown, and the screen closes only on a true status.
 */
package com.calteto.deepgalidesawar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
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
 * Places one bid on the game named in "gamename" with the game code in "game". MB and MAB are the
 * inclusive point limits. "disable" = "disable" means the open session has passed, so only close
 * can be chosen.
 */
public class GameFinal extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_final);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String gamename = getIntent().getStringExtra("gamename");
        String game = getIntent().getStringExtra("game");
        TextView namee = findViewById(R.id.namee);
        namee.setText(gamename);

        RadioButton open = findViewById(R.id.open);
        RadioButton close = findViewById(R.id.close);
        // Calling equals on the constant means a missing "disable" extra (null) is simply not a
        // match. In that case both buttons keep the state the layout gives them.
        if ("disable".equals(getIntent().getStringExtra("disable"))) {
            open.setEnabled(false);
            close.setChecked(true);
        }

        EditText digits = findViewById(R.id.digits);
        EditText points = findViewById(R.id.points);
        Button submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Digits are only checked for being non-empty. Any text the field accepts goes
                // into the remark unchanged.
                if (digits.getText().toString().isEmpty()) {
                    Toast.makeText(GameFinal.this, "Fill Digits", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (points.getText().toString().isEmpty()) {
                    Toast.makeText(GameFinal.this, "Fill Points", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This parse is reached only with non-empty text, but text that is not a whole
                // number, or is too large for a long, throws NumberFormatException.
                long amount = Long.parseLong(points.getText().toString());
                int min = Integer.parseInt(ShareprefManager.getExamData("MB", GameFinal.this));
                int max = Integer.parseInt(ShareprefManager.getExamData("MAB", GameFinal.this));
                // Both limits are inclusive. For example, with MB 10 and MAB 5000, the values 10
                // and 5000 pass, while 9 and 5001 are stopped.
                if (amount < min) {
                    Toast.makeText(GameFinal.this, "Minimum Bid Amount is " + min, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (amount > max) {
                    Toast.makeText(GameFinal.this, "Maximum Bid Amount is " + max, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The session is checked after the limits, so an out-of-range amount is reported
                // before a missing session.
                if (!open.isChecked() && !close.isChecked()) {
                    Toast.makeText(GameFinal.this, "Select Session", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The remark carries the session and the digits, e.g. "open - 5".
                String remark = (open.isChecked() ? "open" : "close") + " - " + digits.getText().toString();
                api apis = RetrofitClient.getRetrofit().create(api.class);
                // Points are sent as the typed text, not the parsed number, so "010" goes to the
                // server as "010". The game name and code fill the two slots that AddPoint leaves
                // empty.
                Call<RegistrationResponse> call = apis.SubscribeMembership(new MembershipSendData(ShareprefManager.getExamData("TOKEN", GameFinal.this),
                        ShareprefManager.getExamData("USERNAME", GameFinal.this), points.getText().toString(), gamename, game, getString(R.string.subdomain), "bid", "", "", remark));
                call.enqueue(new Callback<RegistrationResponse>() {
                    @Override
                    public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                        // A null body comes from an unsuccessful response. It is routed to
                        // onFailure so it shows the same toast as a network failure.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        Toast.makeText(GameFinal.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        if (response.body().isStatus()) {
                            // On a false status the screen stays open with its input, so the user
                            // can correct it and submit again.
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                        Toast.makeText(GameFinal.this, "No Internet !", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
