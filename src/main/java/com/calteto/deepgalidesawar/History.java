/*
 * Shows history records from the server in a RecyclerView and lets the user fetch them again for a
 * date range. On start it sends one request with empty dates; the fetch button resends with the
 * two date fields, and both replies fill a WalletHistoryAdapter. The title, the "types" value sent
 * to the server and the back target all come from the launching intent, while the token and
 * username come from ShareprefManager. The date fields start at today and are changed through a
 * date picker.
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
import com.calteto.deepgalidesawar.model.PaymentResponse;
import com.calteto.deepgalidesawar.model.PaymentSendData;
import com.calteto.deepgalidesawar.storage.ShareprefManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class History extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        ImageView back=findViewById(R.id.back);
        api apis= RetrofitClient.getRetrofit().create(api.class);

        // Read once at start; both requests reuse these values for the whole life of the screen.
        String token= ShareprefManager.getExamData("TOKEN",this);
        String username= ShareprefManager.getExamData("USERNAME",this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ProgressBar progressBar=findViewById(R.id.progress);

        TextView name=findViewById(R.id.name);
        String types=getIntent().getStringExtra("types");


        // "type" must be present because equals is called on it. "Bid History" gets a fixed title,
        // replaced again when "types" is "bids"; any other type is shown as its own title.
        // TextUtils.isEmpty guards against a null "types".
        if (getIntent().getStringExtra("type").equals("Bid History")){
            name.setText("Market History");

            if (!TextUtils.isEmpty(types)){
                if (types.equals("bids")){
                    name.setText("Punjab Lottery History");
                }
            }
        }else {
            name.setText(getIntent().getStringExtra("type"));
        }


        CircularRevealCardView fetchDataButton=findViewById(R.id.fetchDataButton);
        String para = getIntent().getStringExtra("para");

        // This runs after the title choice, so a non-empty "xyz" extra overrides any title with
        // "Winner List" and puts "list" into the first request.
        String amounts = "";
        if (!TextUtils.isEmpty(getIntent().getStringExtra("xyz"))) {
            amounts = "list";
            name.setText("Winner List");
        }

        TextView endDate = findViewById(R.id.endDate);
        TextView startDate = findViewById(R.id.startDate);

        // First request: the date arguments are empty, and the third argument carries "list" or an
        // empty string as set above.
        Call<PaymentResponse> call = apis.HISTORY_RESPONSE_CALL(new PaymentSendData(token, username, amounts, "", "", getString(R.string.subdomain), "", types,"",""));
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // A null body, a false status and a failure all just hide the spinner and leave
                // the list empty; unlike the fetch path, this one never changes the list's
                // visibility.
                if (response.body() != null && response.body().isStatus()) {
                    // getBaseContext gives the adapter the activity's base context rather than the
                    // activity itself.
                    WalletHistoryAdapter adapter = new WalletHistoryAdapter(History.this.getBaseContext(), response.body().getData());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());



                    progressBar.setVisibility(View.GONE);
                }else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });


        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(startDate);
            }
        });

        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(endDate);
            }
        });
        // Both fields start at today's date in zero-padded "yyyy-MM-dd" form, so a fetch without
        // picking anything uses today for both ends.
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());

        startDate.setText(""+formattedDate);
        endDate.setText(""+formattedDate);

        fetchDataButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The spinner is shown first and hidden again on each early exit, so a
                    // rejected fetch doesn't leave it spinning.
                    progressBar.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(startDate.getText().toString())){
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(History.this, "Select Start Date", Toast.LENGTH_SHORT).show();
                    }else if (TextUtils.isEmpty(endDate.getText().toString())){
                        progressBar.setVisibility(View.GONE);

                        Toast.makeText(History.this, "Select End Date", Toast.LENGTH_SHORT).show();
                    }else {

                        // Unlike the first request, the third argument here is always empty, so a
                        // "Winner List" screen doesn't send "list" with its date fetch. Dates go
                        // as the fields' text, in whichever format last set them.
                        Call<PaymentResponse> call = apis.HISTORY_RESPONSE_CALL(new PaymentSendData(token, username, "", "", "", History.this.getString(R.string.subdomain), "", types, startDate.getText().toString(), endDate.getText().toString()));
                        call.enqueue(new Callback<PaymentResponse>() {
                            @Override
                            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                                if (response.body() != null && response.body().isStatus()) {
                                    Log.d("aaaaaaaaaaaaaaaaaaa","" + response.body().getMessage());

                                    // An empty result hides the list, so rows from an earlier
                                    // fetch are not left showing.
                                    if (response.body().getData().size() > 0) {
                                        WalletHistoryAdapter adapter = new WalletHistoryAdapter(History.this.getBaseContext(), response.body().getData());
                                        recyclerView.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        recyclerView.setHasFixedSize(true);
                                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                                        progressBar.setVisibility(View.GONE);
                                        // Made visible again since an earlier empty or failed
                                        // fetch may have hidden it.
                                        recyclerView.setVisibility(View.VISIBLE);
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
                                public void onFailure (Call < PaymentResponse > call, Throwable t){
                                    progressBar.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            });




                    }


                }
            });







        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;


                // "1".equals stays false for a null "para", which goes to Main_Screen; only "1"
                // returns to GaliDesawar.
                if ("1".equals(para)){
                    intent = new Intent(History.this, GaliDesawar.class);
                }else {
                    intent = new Intent(History.this, Main_Screen.class);
                }

                // If the target is already in the task, CLEAR_TOP finishes the activities above
                // it, so back doesn't return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }
    /**
     * Opens a picker at today's date and writes the picked date into the given field; nothing
     * changes if the dialog is cancelled.
     */
    private void showDatePickerDialog(TextView dateTextView) {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months run 0 to 11, hence the +1. Parts aren't zero-padded:
                        // picking the 7th of the fifth month writes "5-7" after the year, where
                        // the start-up default writes "05-07".
                        String selectedDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                        dateTextView.setText(selectedDate);
                    }
                },
                year,
                month,
                day
        );

        datePickerDialog.show();
    }
}
