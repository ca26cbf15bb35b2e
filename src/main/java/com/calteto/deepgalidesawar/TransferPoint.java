/*
 * Shows the notification list passed in the "list" extra through NotificationsAdapter in a
 * vertical list. It makes no network call of its own, and back simply finishes.
 */
package com.calteto.deepgalidesawar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.deepgalidesawar.Adapter.NotificationsAdapter;
import com.calteto.deepgalidesawar.model.PaymentResponseData;

import java.util.List;

/**
 * Shows the notifications that the dashboard handed over in the "list" extra.
 */
public class TransferPoint extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_point);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The unchecked cast expects a Serializable List of PaymentResponseData under "list". If
        // the extra is absent, the adapter is given null.
        List<PaymentResponseData> list = (List<PaymentResponseData>) getIntent().getSerializableExtra("list");
        recyclerView.setAdapter(new NotificationsAdapter(this, list));
    }
}
