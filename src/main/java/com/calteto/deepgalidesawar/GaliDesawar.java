/*
 * Fetches the dashboard for the app name "Galidisswar" as soon as the screen is created. On a true
 * status it lists the returned games through the GReferal adapter. A false status shows the
 * server's message and leaves the list empty. A network failure or an unsuccessful response shows
 * "No Internet !".
 */
package com.calteto.deepgalidesawar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.deepgalidesawar.Adapter.GReferal;
import com.calteto.deepgalidesawar.api.RetrofitClient;
import com.calteto.deepgalidesawar.api.api;
import com.calteto.deepgalidesawar.model.Basic_SendData;
import com.calteto.deepgalidesawar.model.DashboardResponse;
import com.calteto.deepgalidesawar.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Lists the games from the dashboard call, each with its chart and, while open, play.
 */
public class GaliDesawar extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gali_desawar);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other screens, back does not just finish. It starts Main_Screen with
                // CLEAR_TOP, which finishes every activity above an existing Main_Screen in the
                // task.
                Intent intent = new Intent(GaliDesawar.this, Main_Screen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        api apis = RetrofitClient.getRetrofit().create(api.class);
        // The request runs once per onCreate, so a recreated activity, for example after rotation,
        // fetches the dashboard again.
        Call<DashboardResponse> call = apis.Dashboard(new Basic_SendData(ShareprefManager.getExamData("USERNAME", this),
                ShareprefManager.getExamData("TOKEN", this), getString(R.string.subdomain), "Galidisswar"));
        call.enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                // Retrofit gives a null body for unsuccessful responses. Turning it into an
                // HttpException sends that case through the same failure toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().isStatus()) {
                    // The adapter is given the base context, not this activity.
                    recyclerView.setAdapter(new GReferal(getBaseContext(), response.body().getGame()));
                } else {
                    Toast.makeText(GaliDesawar.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                Toast.makeText(GaliDesawar.this, "No Internet !", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
