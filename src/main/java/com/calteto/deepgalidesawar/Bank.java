/*
 * Edits the six stored bank and wallet details. On create, each stored value is copied into its
 * field by index. On submit, the fields are read back in the same order and posted through the
 * update call with the stored token and username. Storage is overwritten under the same keys only
 * when the server answers with a true status, so a rejected update leaves the saved details
 * unchanged.
 */
package com.calteto.deepgalidesawar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calteto.deepgalidesawar.api.RetrofitClient;
import com.calteto.deepgalidesawar.api.UpdateSendData;
import com.calteto.deepgalidesawar.api.api;
import com.calteto.deepgalidesawar.model.UpdateResponse;
import com.calteto.deepgalidesawar.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Shows the bank and wallet details that sign-in stored and sends changes to the server. The
 * fields follow KEYS, which are also the order of the details in UpdateSendData.
 */
public class Bank extends AppCompatActivity {
    static final String[] KEYS = {"BANKNAME", "IFSC", "ACCOUNT", "GPAY", "PHONEPE", "PAYTM"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // These ids must stay in the same order as KEYS. fields[i], values[i] and KEYS[i] are
        // matched by position, so a swapped entry would show and save a value under the wrong key.
        int[] ids = {R.id.bankname, R.id.ifsc, R.id.account, R.id.gpay, R.id.phonepe, R.id.paytm};
        EditText[] fields = new EditText[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            fields[i] = findViewById(ids[i]);
            fields[i].setText(ShareprefManager.getExamData(KEYS[i], this));
        }

        Button submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are captured at click time. The callback therefore stores exactly
                // what was sent, even if the user edits the fields before the answer arrives.
                String[] values = new String[KEYS.length];
                for (int i = 0; i < KEYS.length; i++) {
                    values[i] = fields[i].getText().toString();
                }
                // values[0] to values[2] fill bankname, ifsc and accountno. values[3] to values[5]
                // fill gpay, phonepay and paytm. Holder is skipped between them.
                api apis = RetrofitClient.getRetrofit().create(api.class);
                String token = ShareprefManager.getExamData("TOKEN", Bank.this);
                String username = ShareprefManager.getExamData("USERNAME", Bank.this);
                // Holder, UPI, email and the notification flag are sent empty, which leaves them
                // as the server has them.
                Call<UpdateResponse> call = apis.UPDATE(new UpdateSendData(username, token, getString(R.string.subdomain),
                        values[0], values[1], values[2], "", values[3], values[4], values[5], "", "", ""));
                call.enqueue(new Callback<UpdateResponse>() {
                    @Override
                    public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                        // A null body means the response was not successful. It is handled as a
                        // failure, so storage is not touched.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // On a false status nothing is stored, but the server's message below
                        // still shows.
                        if (response.body().isStatus()) {
                            for (int i = 0; i < KEYS.length; i++) {
                                ShareprefManager.setExamData(KEYS[i], values[i], Bank.this);
                            }
                        }
                        Toast.makeText(Bank.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<UpdateResponse> call, Throwable t) {
                        Toast.makeText(Bank.this, "No Internet !", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
