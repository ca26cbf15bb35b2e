/*
 * Lists wallet history entries from the payment endpoint. On open it sends one request with blank
 * date fields and fills the RecyclerView through WalletHistoryAdapter. Both date labels start as
 * today; tapping either opens a date picker, and the fetch button sends a second request with the
 * chosen range, replacing the adapter. Token and username are read once at creation and reused by
 * every request. Every reply path, success or failure, hides the progress bar.
 */
package com.calteto.deepgalidesawar;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.circularreveal.cardview.CircularRevealCardView;
import com.calteto.deepgalidesawar.Adapter.WalletHistoryAdapter;
import com.calteto.deepgalidesawar.api.RetrofitClient;
import com.calteto.deepgalidesawar.api.api;
import com.calteto.deepgalidesawar.model.MembershipSendData;
import com.calteto.deepgalidesawar.model.PaymentResponse;
import com.calteto.deepgalidesawar.storage.ShareprefManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class WithdrawStatement extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_statement);

        ImageView back = findViewById(R.id.back);

        final CircularRevealCardView fetchDataButton = findViewById(R.id.fetchDataButton);

        final TextView endDate = findViewById(R.id.endDate);
        final TextView startDate = findViewById(R.id.startDate);
        // One api instance, created once here, serves both the initial load and every fetch.
        final api apis = RetrofitClient.getRetrofit().create(api.class);
        final String token = ShareprefManager.getExamData("TOKEN", WithdrawStatement.this);
        final String username = ShareprefManager.getExamData("USERNAME", WithdrawStatement.this);
        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        final ProgressBar progressBar = findViewById(R.id.progress);


        // The first request goes out before any listener is set, with every date and type field
        // blank, so it does not depend on the date labels.
        final Call<PaymentResponse> call = apis.PAYMENT_RESPONSE_CALL(new MembershipSendData(token, username, "", "", "", getString(R.string.subdomain), "", "", "", ""));

        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // A null body or false status leaves the list without an adapter and shows no
                // message; only the progress bar is hidden.
                if (response.body() != null && response.body().isStatus()) {
                    // The adapter is given the base context rather than the activity itself.
                    WalletHistoryAdapter adapter = new WalletHistoryAdapter(WithdrawStatement.this.getBaseContext(), response.body().getData());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WithdrawStatement.this, Main_Screen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Both labels share showDatePickerDialog, which writes the picked date straight into the
        // tapped label.
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog(startDate);
            }
        });

        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickerDialog(endDate);
            }
        });

        // The current time is printed to standard output; nothing else in this file uses that
        // print.
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // Labels start zero-padded as yyyy-MM-dd, while the picker writes unpadded parts. The date
        // format sent therefore depends on whether the user picked a date.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        startDate.setText("" + formattedDate);
        endDate.setText("" + formattedDate);

        fetchDataButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                // The progress bar is shown before these checks, so each early return hides it
                // again.
                if (TextUtils.isEmpty(startDate.getText().toString())) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(WithdrawStatement.this, "Select Start Date", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(endDate.getText().toString())) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(WithdrawStatement.this, "Select End Date", Toast.LENGTH_SHORT).show();
                    return;
                }

                // End date is passed before start date in this argument order. Nothing here checks
                // that the start date comes before the end date.
                final Call<PaymentResponse> call = apis.PAYMENT_RESPONSE_CALL(new MembershipSendData(token, username, "", "", "", getString(R.string.subdomain), "", endDate.getText().toString(), startDate.getText().toString(), ""));

                call.enqueue(new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                        // A reply without a body goes to onFailure, which hides both the spinner
                        // and the list.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // The server message is written to the debug log under a fixed tag.
                        Log.d("aaaaaaaaaaaaaaaaaaa", "" + response.body().getMessage());
                        if (response.body().isStatus()) {
                            // An empty result hides the RecyclerView rather than attaching an
                            // empty adapter, so any earlier adapter stays attached but out of view
                            // until a later fetch with data shows it again.
                            if (response.body().getData().size() > 0) {
                                WalletHistoryAdapter adapter = new WalletHistoryAdapter(WithdrawStatement.this.getBaseContext(), response.body().getData());
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                recyclerView.setVisibility(View.VISIBLE);
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                progressBar.setVisibility(View.GONE);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                            }

                        } else {
                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Opens a picker preset to today each time, not to the label's current date. The month is
     * 0-based, so it is written as month + 1 with no zero padding: month index 2 and day 7 give
     * "YYYY-3-7".
     */
    private void showDatePickerDialog(final TextView dateTextView) {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String selectedDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                dateTextView.setText(selectedDate);
            }
        }, year, month, day);

        datePickerDialog.show();
    }
}
