/*
 * Runs the logged-in home screen: it wires fixed navigation tiles once in onCreate, then
 * loadDashboard() posts the stored username and token to the Dashboard endpoint on first launch
 * and on each pull-to-refresh. A successful response fills the wallet, notices, game list and
 * slider. It attaches most click handlers, which read fields of that same response when tapped. It
 * also writes many response values into ShareprefManager for other screens and for later taps
 * here, such as the withdraw window and contact details. Three overlay panels (extra,
 * contactscreen, profilescreen) share one screen, and onBackPressed closes them before offering to
 * exit.
 */
package com.calteto.deepgalidesawar;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.calteto.deepgalidesawar.Adapter.Referal;
import com.calteto.deepgalidesawar.Adapter.SliderAdapter;
import com.calteto.deepgalidesawar.api.RetrofitClient;
import com.calteto.deepgalidesawar.api.UpdateSendData;
import com.calteto.deepgalidesawar.api.api;
import com.calteto.deepgalidesawar.model.Basic_SendData;
import com.calteto.deepgalidesawar.model.DashboardResponse;
import com.calteto.deepgalidesawar.model.UpdateResponse;
import com.calteto.deepgalidesawar.storage.ShareprefManager;
import com.smarteist.autoimageslider.SliderView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Home screen after login. Each call to loadDashboard() reads the stored credentials again,
 * rewires the overlay panels and asks the server for the dashboard. Most click handlers are only
 * attached once that response succeeds, so until then those views do nothing.
 */
public class Main_Screen extends AppCompatActivity {
    /**
     * Owned by onCreate, which starts the refresh; the dashboard callback must call
     * setRefreshing(false) to stop the spinner.
     */
    SwipeRefreshLayout pullToRefresh;
    /**
     * Filled from each successful dashboard response and read only when a WhatsApp or call view is
     * tapped, so a tap always uses the most recent load's number rather than the value at listener
     * creation.
     */
    String whatsappvalue = null;
    String callvalue = null;

    @Override
    public void onBackPressed() {
        // Back closes at most one overlay per press, checked in the fixed order extra,
        // contactscreen, profilescreen. The panel buttons in loadDashboard() keep at most one of
        // them visible.
        LinearLayout extra = findViewById(R.id.extra);
        RelativeLayout contactscreen = findViewById(R.id.contactscreen);
        LinearLayout profilescreen = findViewById(R.id.profilescreen);


        if (extra.getVisibility() == View.VISIBLE) {
            extra.setVisibility(View.GONE);

        } else if (contactscreen.getVisibility() == View.VISIBLE) {
            contactscreen.setVisibility(View.GONE);
        } else if (profilescreen.getVisibility() == View.VISIBLE) {
            profilescreen.setVisibility(View.GONE);
        } else {
            // The dialog is not cancelable, so tapping outside it or pressing back again won't
            // dismiss it; "No" passes a null listener, which just closes the dialog and keeps the
            // activity.
            new AlertDialog.Builder(this)
                    .setMessage("Are You Sure You Want To Exit ?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Main_Screen.this.finish();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();

        }
    }

    /**
     * Holds "1" or "0" from the last successful load; it stays null until then, but the only
     * reader, the add-money handler, is attached in that same response, after this field is set.
     */
    String accountInactive = null;

    @Override
    protected void onDestroy() {
        // Dropping the adapter recycles the game rows, which cancels their countdowns.
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(null);
        super.onDestroy();
    }

    /**
     * Registers listeners on tiles that need no server data, then triggers the first load; tiles
     * that depend on the response are wired later in loadDashboard().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        pullToRefresh = findViewById(R.id.pullToRefresh);


        // The notification permission is requested at runtime only on API 33 and above; older
        // versions grant it at install, so no prompt is shown there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
        }
        LinearLayout layout1 = findViewById(R.id.section1);
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copying this activity's own launch intent and starting it with CLEAR_TOP
                // relaunches the home screen; the same pattern is used by the notice and update
                // panels' refresh buttons.
                Intent intent = new Intent(getIntent());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        LinearLayout layout33 = findViewById(R.id.section33);
        layout33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Main_Screen.this, History.class);
                intent.putExtra("type", "Withdraw History");
                intent.putExtra("types", "withdraw");
                intent.putExtra("para", "0");
                startActivity(intent);
            }
        });
        LinearLayout layout3 = findViewById(R.id.section3);
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Main_Screen.this, WithdrawStatement.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
        LinearLayout layout7 = findViewById(R.id.section7);
        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The History tiles differ only in the extras they pass; the receiving screen
                // decides what "type", "types" and "para" mean.
                Intent intent = new Intent(Main_Screen.this, History.class);
                intent.putExtra("type", "Winning History");
                intent.putExtra("types", "winning");
                intent.putExtra("para", "0");
                startActivity(intent);

            }
        });
        LinearLayout layout8 = findViewById(R.id.section8);
        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Main_Screen.this, History.class);
                intent.putExtra("type", "Bid History");
                intent.putExtra("types", "bid");
                intent.putExtra("para", "0");
                startActivity(intent);

            }
        });
        LinearLayout winninghistory = findViewById(R.id.winninghistory);
        winninghistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Main_Screen.this, History.class);
                intent.putExtra("type", "winning history");
                intent.putExtra("types", "winning");
                intent.putExtra("para", "0");
                startActivity(intent);

            }
        });
        LinearLayout layout9 = findViewById(R.id.section9);
        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Main_Screen.this, Bank.class);
                startActivity(intent);
            }
        });

        LinearLayout layout12 = findViewById(R.id.section12);
        layout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Main_Screen.this, GameRates.class);
                intent.putExtra("games", "0");
                startActivity(intent);

            }
        });
        // Unlike the other History tiles, this one sends an "xyz" extra and an empty "type", with
        // no "types" or "para".
        LinearLayout layout0 = findViewById(R.id.section0);
        layout0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Main_Screen.this, History.class);
                intent.putExtra("xyz", "0");
                intent.putExtra("type", "");
                startActivity(intent);
            }
        });
        LinearLayout layout15 = findViewById(R.id.section15);
        layout15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout blanks both stored credentials before launching Login; CLEAR_TASK with
                // NEW_TASK removes this screen from the back stack, so back cannot return to it.
                Intent intent = new Intent(Main_Screen.this, Login.class);
                ShareprefManager.setExamData("TOKEN", "", Main_Screen.this);
                ShareprefManager.setExamData("USERNAME", "", Main_Screen.this);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh layout already shows its spinner on a swipe; the callbacks in
                // loadDashboard() are what turn it off.
                pullToRefresh.setRefreshing(true);
                loadDashboard();
            }
        });

        // The first load runs here; later loads come only from pull-to-refresh.
        loadDashboard();
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so the exception
     * itself is the "not installed" answer.
     */
    private boolean isAppInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Reads credentials afresh on each call, so a token changed elsewhere is picked up on the next
     * refresh. Overlay buttons are re-wired here on every load, and setOnClickListener replaces
     * rather than adds, so repeated refreshes don't stack handlers.
     */
    private void loadDashboard() {
        SliderView sliderView = findViewById(R.id.slider);
        // A new api proxy is created per load from the shared Retrofit instance returned by
        // RetrofitClient.getRetrofit().
        api apis = RetrofitClient.getRetrofit().create(api.class);
        String token = ShareprefManager.getExamData("TOKEN", this);
        String username = ShareprefManager.getExamData("USERNAME", this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayout nav_view = findViewById(R.id.navs);
        LinearLayout extra = findViewById(R.id.extra);
        LinearLayout website = findViewById(R.id.website);
        RelativeLayout progressBar = findViewById(R.id.progress);

        Button addMoney = findViewById(R.id.addmoney);
        Toolbar toolbar = findViewById(R.id.toolbar);
        LinearLayout profilescreen = findViewById(R.id.profilescreen);

        TextView profileuser = findViewById(R.id.profileuser);
        // Prefixing with an empty string turns a missing username into the text "null" instead of
        // passing null to setText.
        profileuser.setText("" + ShareprefManager.getExamData("USERNAME", this));


        RelativeLayout contactscreen = findViewById(R.id.contactscreen);

        ImageView menu = findViewById(R.id.menu);
        // The menu, b1 and b4 buttons each show one overlay and hide the other two, which keeps at
        // most one open and keeps onBackPressed's one-per-press order consistent.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                extra.setVisibility(View.VISIBLE);
                profilescreen.setVisibility(View.GONE);
                contactscreen.setVisibility(View.GONE);

            }
        });

        // b5 closes all three overlays at once.
        RelativeLayout b5 = findViewById(R.id.b5);
        b5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profilescreen.setVisibility(View.GONE);
                contactscreen.setVisibility(View.GONE);
                extra.setVisibility(View.GONE);
            }
        });
        RelativeLayout b1 = findViewById(R.id.b1);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profilescreen.setVisibility(View.VISIBLE);
                contactscreen.setVisibility(View.GONE);
                extra.setVisibility(View.GONE);

            }
        });
        RelativeLayout b4 = findViewById(R.id.b4);
        b4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profilescreen.setVisibility(View.GONE);
                contactscreen.setVisibility(View.VISIBLE);
                extra.setVisibility(View.GONE);
            }
        });
        // Same destination and flags as the section3 tile in onCreate.
        RelativeLayout b2 = findViewById(R.id.b2);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Main_Screen.this, WithdrawStatement.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        // Username, token, the app's subdomain string resource and a fixed label form the request;
        // a null body or a network error both end in this callback's onFailure.
        Call<DashboardResponse> call = apis.Dashboard(new Basic_SendData(username, token, getString(R.string.subdomain), "Galidisswar"));

        call.enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                // A response without a body, such as an HTTP error status, is wrapped in
                // HttpException and handed to onFailure, so spinner and progress cleanup happens
                // in one place.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // A false status skips all rendering and storage and goes to the else branch,
                // which only checks for token expiry.
                if (response.body().isStatus()) {
                    SwitchMaterial resultSwitch = findViewById(R.id.abcccc);
                    // The switch is only ever set on, never off, here, and it is set before this
                    // load's listener is attached, so this load's own listener doesn't fire for
                    // it.
                    if (!TextUtils.isEmpty(response.body().getResult()) && response.body().getResult().equals("1")) {

                        resultSwitch.setChecked(true);

                    }

                    // Each toggle, by the user or by setChecked, sends "1" or "0" to the UPDATE
                    // endpoint; the UI flips at once and the switch is not reverted if the server
                    // rejects the change.
                    resultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            String results;
                            if (compoundButton.isChecked()) {
                                results = "1";
                                Toast.makeText(Main_Screen.this, "Result Notification ON", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(Main_Screen.this, "Result Notification OFF", Toast.LENGTH_SHORT).show();
                                results = "0";
                            }
                            // Credentials are read again at toggle time rather than reusing the
                            // ones captured by loadDashboard().
                            api api = RetrofitClient.getRetrofit().create(api.class);
                            String token = ShareprefManager.getExamData("TOKEN", Main_Screen.this);
                            String username = ShareprefManager.getExamData("USERNAME", Main_Screen.this);
                            // Only the credentials, subdomain and the last argument (the switch
                            // value) carry data; the empty strings fill the remaining constructor
                            // slots.
                            Call<UpdateResponse> call = api.UPDATE(new UpdateSendData(username, token, getString(R.string.subdomain), "", "", "", "", "", "", "", "", "", results));
                            call.enqueue(new Callback<UpdateResponse>() {
                                @Override
                                public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> responses) {
                                        // As in the dashboard callback, a missing body is routed
                                        // into this callback's own onFailure, which shows the
                                        // throwable's message.
                                        if (responses.body() == null) {
                                            onFailure(call, new HttpException(responses));
                                            return;
                                        }
                                    // Success is silent; only a rejected update shows the server's
                                    // message.
                                    if (!responses.body().isStatus()) {


                                        Toast.makeText(Main_Screen.this, responses.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<UpdateResponse> call, Throwable t) {
                                    Toast.makeText(Main_Screen.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });


                    ImageView rules = findViewById(R.id.rules);
                    TextView contacttext = findViewById(R.id.contacttext);
                    // Html.fromHtml renders server-sent markup; the empty-string prefix makes a
                    // null field render as "null" instead of throwing.
                    contacttext.setText(Html.fromHtml("" + response.body().getPhonepay()));

                    RelativeLayout appnotidiv = findViewById(R.id.appnotidiv);
                    // A non-empty star44 shows the notice panel; the existing check further down
                    // then stops the rest of this handler from running.
                    if (!TextUtils.isEmpty(response.body().getStar44())) {
                        TextView appNotice = findViewById(R.id.appnoti);
                        appNotice.setText(Html.fromHtml("" + response.body().getStar44()));
                        appnotidiv.setVisibility(View.VISIBLE);
                        TextView refreshh = findViewById(R.id.refreshh);
                        refreshh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(getIntent());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            }
                        });

                    }
                    // The list is read from the response when the icon is tapped and sent as a
                    // Serializable extra, so the cast only succeeds when getNotifications()
                    // returns a serializable list type such as ArrayList.
                    rules.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Main_Screen.this, TransferPoint.class);
                            intent.putExtra("list", (Serializable) response.body().getNotifications());
                            startActivity(intent);
                        }
                    });

                    PackageInfo pInfo = null;
                    try {
                        pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        String version = pInfo.versionName;
                        // Any difference from the installed versionName, not just a higher number,
                        // shows the update panel; for example server "1.5" against installed "1.4"
                        // displays both strings, and an empty server value skips the check.
                        if (!TextUtils.isEmpty(response.body().getPanna33()) && !response.body().getPanna33().equals(version)) {



                            RelativeLayout updatediv = findViewById(R.id.updatediv);
                            TextView updatetext1 = findViewById(R.id.updatetext1);
                            TextView updatetext2 = findViewById(R.id.updatetext2);
                            TextView updatebutton = findViewById(R.id.updatebutton);
                            TextView refresh = findViewById(R.id.refresh);
                            updatediv.setVisibility(View.VISIBLE);
                            updatetext1.setText("Current Version is : "+version);
                            updatetext2.setText("New Version is : "+response.body().getPanna33());
                            updatebutton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // panna22 serves as the update download link here and as the
                                    // app link in both share messages below.
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getPanna22()));
                                    startActivity(browserIntent);
                                }

                            });
                            refresh.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getIntent());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);

                                }
                            });

                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }


                    // section13 and b3 build the same share text; this one ignores any failure
                    // silently while b3 shows a toast.
                    LinearLayout layout13 = findViewById(R.id.section13);
                    layout13.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                                String shareMessage = "\nShare This App With your Friends and family to Get 10 Referral Bonus on New Register Account\n\n";
                                // The text is the fixed invitation followed by the panna22 link
                                // and two newlines.
                                shareMessage = shareMessage + response.body().getPanna22() + "\n\n";
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                startActivity(Intent.createChooser(shareIntent, "choose one"));
                            } catch (Exception e) {
                            }
                        }
                    });

                    website.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getWebsite()));
                            startActivity(browserIntent);


                        }
                    });

                    RelativeLayout b3 = findViewById(R.id.b3);
                    b3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                                String shareMessage = "\nShare This App With your Friends and family to Get 10 Referral Bonus on New Register Account\n\n";
                                shareMessage = shareMessage + response.body().getPanna22() + "\n\n";
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                startActivity(Intent.createChooser(shareIntent, "choose one"));
                            } catch (Exception e) {
                                Toast.makeText(Main_Screen.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // Only the exact values "Inactive" and "inactive" count as inactive. They hide
                    // extraa, the rules icon and the points, and block top-up through
                    // accountInactive.
                    String accountstatus = response.body().getAccount();
                    String inactive = "0";
                    LinearLayout extraa = findViewById(R.id.extraa);
                    TextView txt = findViewById(R.id.points);
                    if (accountstatus.equals("Inactive") || accountstatus.equals("inactive")) {
                        extraa.setVisibility(View.GONE);
                        rules.setVisibility(View.GONE);
                        txt.setVisibility(View.GONE);
                        inactive = "1";

                    } else {
                        extraa.setVisibility(View.VISIBLE);
                        rules.setVisibility(View.VISIBLE);
                        txt.setVisibility(View.VISIBLE);
                        nav_view.setVisibility(View.VISIBLE);
                    }
                    accountInactive = inactive;
                    // The wallet value is shown raw with a rupee suffix, for example "250" becomes
                    // "250 ₹".
                    txt.setText(response.body().getWallet() + " ₹");
                    TextView mtext = findViewById(R.id.mtext);
                    // An empty notification hides the ticker entirely instead of leaving a blank
                    // line.
                    if (TextUtils.isEmpty(response.body().getNotification())) {
                        mtext.setVisibility(View.GONE);
                    } else {
                        mtext.setVisibility(View.VISIBLE);
                        mtext.setText(Html.fromHtml(response.body().getNotification()));
                        // Selecting the TextView is what lets it scroll if the layout gives it
                        // marquee ellipsizing.
                        mtext.setSelected(true);
                    }

                    LinearLayout gameVideo = findViewById(R.id.gamevideo);
                    LinearLayout withdrawVideo = findViewById(R.id.withdrawviewo);
                    LinearLayout depositVideo = findViewById(R.id.depositvideo);

                    // Each tutorial link view is shown and wired only when its URL field is
                    // non-empty; none of them are hidden again by this code.
                    if (!TextUtils.isEmpty(response.body().getStar1())) {
                        gameVideo.setVisibility(View.VISIBLE);
                        gameVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getStar1()));
                                startActivity(browserIntent);
                            }
                        });
                    }
                    if (!TextUtils.isEmpty(response.body().getStar2())) {
                        depositVideo.setVisibility(View.VISIBLE);
                        depositVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getStar2()));
                                startActivity(browserIntent);
                            }
                        });
                    }
                    if (!TextUtils.isEmpty(response.body().getStar3())) {
                        withdrawVideo.setVisibility(View.VISIBLE);
                        withdrawVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getStar3()));
                                startActivity(browserIntent);
                            }
                        });


                    }


                    // section2 opens the profile overlay exactly as b1 does, but it is wired only
                    // after a successful load.
                    LinearLayout layout2 = findViewById(R.id.section2);
                    layout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            profilescreen.setVisibility(View.VISIBLE);
                            contactscreen.setVisibility(View.GONE);
                            extra.setVisibility(View.GONE);

                        }
                    });

                    // A new adapter replaces the old one on each load; the adapter gets the base
                    // context rather than the activity.
                    Referal adapter = new Referal(getBaseContext(), response.body().getGame());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    recyclerView.setHasFixedSize(true);
                    // Stored in fields rather than captured locals, so the WhatsApp and call
                    // handlers read whatever the latest load wrote.
                    whatsappvalue = response.body().getWhatsapp();
                    callvalue = response.body().getCall();

                    ImageView whatsapp = findViewById(R.id.whatsapp);
                    whatsapp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Name and number come from ShareprefManager keys that this same
                                // handler writes further down, so a tap uses values saved by the
                                // latest full load.
                                String message = "Hello Admin,\n" +
                                        "My Name is " + ShareprefManager.getExamData("name", Main_Screen.this) + "\n My Number is " + ShareprefManager.getExamData("usercall", Main_Screen.this);
                                // URLEncoder form-encodes the text, so spaces become "+" and the
                                // newlines become "%0A"; for example "Hello Admin,\n" becomes
                                // "Hello+Admin%2C%0A".
                                Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + whatsappvalue + "&text=" + URLEncoder.encode(message, "UTF-8"));
                                Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                                PackageManager pm = getPackageManager();

                                // The consumer app is preferred; if it is missing, the intent
                                // targets the business app without checking that it is installed
                                // either.
                                if (isAppInstalled("com.whatsapp", pm)) {
                                    sendIntent.setPackage("com.whatsapp");
                                    startActivity(sendIntent);
                                } else {
                                    sendIntent.setPackage("com.whatsapp.w4b");
                                    startActivity(sendIntent);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // whatsappscreen repeats the whatsapp icon's behavior exactly.
                    CardView whatsappscreen = findViewById(R.id.whatsappscreen);
                    whatsappscreen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                String message = "Hello Admin,\n" +
                                        "My Name is " + ShareprefManager.getExamData("name", Main_Screen.this) + "\n My Number is " + ShareprefManager.getExamData("usercall", Main_Screen.this);
                                Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + whatsappvalue + "&text=" + URLEncoder.encode(message, "UTF-8"));
                                Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                                PackageManager pm = getPackageManager();

                                if (isAppInstalled("com.whatsapp", pm)) {
                                    sendIntent.setPackage("com.whatsapp");
                                    startActivity(sendIntent);
                                } else {
                                    sendIntent.setPackage("com.whatsapp.w4b");
                                    startActivity(sendIntent);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    CardView callscreen = findViewById(R.id.callscreen);

                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    addMoney.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the string "0", set for any status other than "Inactive" or
                            // "inactive", opens the top-up screen; "1" makes the button do nothing
                            // with no message.
                            if (accountInactive.equals("0")) {

                                Intent intent = new Intent(Main_Screen.this, AddPoint.class);
                                startActivity(intent);
                            }
                        }
                    });
                    Button withdraw = findViewById(R.id.withdraw);
                    withdraw.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // These are the WOPEN and WCLOSE values written further down in this
                            // handler, so the first load that reaches those lines supplies the
                            // window used by later taps.
                            String wopen = ShareprefManager.getExamData("WOPEN", Main_Screen.this);
                            String wclose = ShareprefManager.getExamData("WCLOSE", Main_Screen.this);


                            try {
                                // Only hour and minute are parsed, so all three dates fall on the
                                // same base day and compare by time of day alone.
                                SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
                                Date openTime = parser.parse(wopen);
                                Date closeTime = parser.parse(wclose);

                                Calendar rightNow = Calendar.getInstance();

                                String Hr = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY));
                                String Mm = String.valueOf(rightNow.get(Calendar.MINUTE));


                                // Hour and minute are not zero-padded, for example 9:05 becomes
                                // "9:5", which this parser still reads as 09:05 because a colon
                                // separates the fields. The bounds are exclusive: with an open
                                // time of "09:00", a tap at exactly 09:00 goes to the alternative
                                // screen.
                                Date userDate = parser.parse(Hr + ":" + Mm);

                                // Inside the withdraw window the regular withdraw screen opens, otherwise the alternative one
                                if (userDate.after(openTime) && userDate.before(closeTime)) {
                                    Intent intent = new Intent(Main_Screen.this, WithdrawPoint.class);
                                    intent.putExtra("wgoogle", ShareprefManager.getExamData("wgoogle", Main_Screen.this));
                                    intent.putExtra("wphone", ShareprefManager.getExamData("wphone", Main_Screen.this));
                                    intent.putExtra("wpaytm", ShareprefManager.getExamData("wpaytm", Main_Screen.this));
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(Main_Screen.this, WithdrawPointNew.class);
                                    startActivity(intent);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    ImageView callIcon = findViewById(R.id.call);
                    ImageView telegram = findViewById(R.id.telegram);
                    telegram.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getUrll()));
                            startActivity(browserIntent);

                        }
                    });
                    // callscreen and the call icon behave the same way; both dial the number in
                    // callvalue directly.
                    callscreen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // ACTION_CALL places the call without the dialer's confirmation, which
                            // is why CALL_PHONE must already be granted.
                            Intent i = new Intent(Intent.ACTION_CALL);
                            i.setData(Uri.parse("tel:" + callvalue));
                            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                startActivity(i);
                            } else {
                                // Without the permission this tap only asks for it; no call is
                                // placed, so the user has to tap again after granting.
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                            }
                        }
                    });
                    callIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent i = new Intent(Intent.ACTION_CALL);
                            i.setData(Uri.parse("tel:" + callvalue));
                            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                startActivity(i);
                            } else {
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                            }
                        }
                    });
                    // These writes store response values under fixed keys for other screens; the
                    // order matters only because the star44 check below stops the later writes.
                    ShareprefManager.setExamData("yvideo", response.body().getYvideo(), Main_Screen.this);
                    ShareprefManager.setExamData("usercall", response.body().getUsercall(), Main_Screen.this);
                    ShareprefManager.setExamData("withdrawtime", response.body().getWithdrawtime(), Main_Screen.this);
                    ShareprefManager.setExamData("upi", response.body().getPaytm(), Main_Screen.this);
                    // The limit and time values all come from the first element of the data list.
                    ShareprefManager.setExamData("MB", response.body().getData().get(0).getMbt(), Main_Screen.this);
                    ShareprefManager.setExamData("MAB", response.body().getData().get(0).getMabt(), Main_Screen.this);
                    ShareprefManager.setExamData("WOPEN", response.body().getData().get(0).getWot(), Main_Screen.this);
                    ShareprefManager.setExamData("WCLOSE", response.body().getData().get(0).getWct(), Main_Screen.this);
                    ShareprefManager.setExamData("MW", response.body().getData().get(0).getMw(), Main_Screen.this);
                    ShareprefManager.setExamData("MAW", response.body().getData().get(0).getMaw(), Main_Screen.this);
                    ShareprefManager.setExamData("wallet", response.body().getWallet(), Main_Screen.this);
                    Log.d("logo11", "" + response.body().getData().get(0).getMbt());
                    Log.d("logo22", "" + response.body().getData().get(0).getMabt());
                    ShareprefManager.setExamData("MD", response.body().getData().get(0).getMd(), Main_Screen.this);
                    ShareprefManager.setExamData("MDA", response.body().getData().get(0).getMad(), Main_Screen.this);
                    Log.d("logo1", "" + response.body().getData().get(0).getMt());
                    Log.d("logo2", "" + response.body().getData().get(0).getMat());
                    ShareprefManager.setExamData("MT", response.body().getData().get(0).getMt(), Main_Screen.this);
                    ShareprefManager.setExamData("MAT", response.body().getData().get(0).getMat(), Main_Screen.this);
                    ShareprefManager.setExamData("digit1", response.body().getDigit1(), Main_Screen.this);
                    ShareprefManager.setExamData("digit2", response.body().getDigit2(), Main_Screen.this);
                    ShareprefManager.setExamData("digit11", response.body().getDigit11(), Main_Screen.this);
                    ShareprefManager.setExamData("digit22", response.body().getDigit22(), Main_Screen.this);
                    ShareprefManager.setExamData("panna1", response.body().getPanna1(), Main_Screen.this);
                    ShareprefManager.setExamData("panna11", response.body().getPanna11(), Main_Screen.this);
                    ShareprefManager.setExamData("panna2", response.body().getPanna2(), Main_Screen.this);
                    ShareprefManager.setExamData("panna22", response.body().getPanna22(), Main_Screen.this);
                    ShareprefManager.setExamData("panna3", response.body().getPanna3(), Main_Screen.this);
                    ShareprefManager.setExamData("panna33", response.body().getPanna33(), Main_Screen.this);
                    ShareprefManager.setExamData("sangam1", response.body().getSangam1(), Main_Screen.this);
                    ShareprefManager.setExamData("sangam2", response.body().getSangam2(), Main_Screen.this);
                    ShareprefManager.setExamData("sangam11", response.body().getSangam11(), Main_Screen.this);
                    ShareprefManager.setExamData("sangam22", response.body().getSangam22(), Main_Screen.this);


                    ShareprefManager.setExamData("digit3", response.body().getDigit3(), Main_Screen.this);
                    ShareprefManager.setExamData("digit4", response.body().getDigit4(), Main_Screen.this);
                    ShareprefManager.setExamData("digit5", response.body().getDigit5(), Main_Screen.this);
                    ShareprefManager.setExamData("digit33", response.body().getDigit33(), Main_Screen.this);
                    ShareprefManager.setExamData("digit44", response.body().getDigit44(), Main_Screen.this);
                    ShareprefManager.setExamData("digit55", response.body().getDigit55(), Main_Screen.this);
                    ShareprefManager.setExamData("star1", response.body().getStar1(), Main_Screen.this);
                    ShareprefManager.setExamData("star11", response.body().getStar11(), Main_Screen.this);
                    ShareprefManager.setExamData("star2", response.body().getStar2(), Main_Screen.this);
                    ShareprefManager.setExamData("star22", response.body().getStar22(), Main_Screen.this);
                    ShareprefManager.setExamData("star3", response.body().getStar3(), Main_Screen.this);
                    ShareprefManager.setExamData("star33", response.body().getStar33(), Main_Screen.this);
                    ShareprefManager.setExamData("star4", response.body().getStar4(), Main_Screen.this);
                    ShareprefManager.setExamData("star44", response.body().getStar44(), Main_Screen.this);
                    // While an app notice is shown, the rest of the dashboard is left unloaded
                    if (!TextUtils.isEmpty(response.body().getStar44())) {
                        Toast.makeText(Main_Screen.this, "", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Contact details, name, website and payment fields are saved only when no app
                    // notice is present.
                    ShareprefManager.setExamData("htp", response.body().getHtp(), Main_Screen.this);
                    ShareprefManager.setExamData("call2", response.body().getCall2(), Main_Screen.this);
                    ShareprefManager.setExamData("call", response.body().getCall(), Main_Screen.this);
                    ShareprefManager.setExamData("email", response.body().getEmail(), Main_Screen.this);
                    ShareprefManager.setExamData("whatsapp", response.body().getWhatsapp(), Main_Screen.this);
                    ShareprefManager.setExamData("name", response.body().getName(), Main_Screen.this);
                    ShareprefManager.setExamData("websi", response.body().getWebsite(), Main_Screen.this);
                    // Withdraw details come from the first payment entry and are passed on by the
                    // withdraw button when the window is open.
                    ShareprefManager.setExamData("wpaytm", response.body().getPayment().get(0).getAhn(), Main_Screen.this);
                    ShareprefManager.setExamData("wphone", response.body().getPayment().get(0).getUpi(), Main_Screen.this);
                    ShareprefManager.setExamData("wgoogle", response.body().getPayment().get(0).getAn(), Main_Screen.this);
                    ShareprefManager.setExamData("wbank", response.body().getPayment().get(0).getIfsc(), Main_Screen.this);

                    // The progress overlay is hidden only here on the full path; returning at the
                    // notice check above leaves it, the slider and the refreshing spinner as they
                    // were.
                    progressBar.setVisibility(View.GONE);
                    SliderAdapter adapters = new SliderAdapter(Main_Screen.this, response.body().getSlider());
                    // The slider gets a new adapter on each load and turns every three seconds.
                    sliderView.setAutoCycleDirection(0);
                    sliderView.setSliderAdapter(adapters);
                    sliderView.setScrollTimeInSec(3);
                    sliderView.setAutoCycle(true);
                    sliderView.startAutoCycle();

                } else {
                    // Only the exact message "Token Expire" logs the user out; any other failed
                    // status just hides the progress overlay.
                    if (response.body().getMessage().equals("Token Expire")) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(Main_Screen.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        // The default preferences are cleared and committed synchronously before
                        // Login starts, and the task flags remove this screen from the back stack.
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Main_Screen.this);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.clear();
                        editor.commit();
                        Intent intent = new Intent(Main_Screen.this, Login.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    progressBar.setVisibility(View.GONE);
                }
                // Reached after both the failed-status branch and the full success path, but not
                // when the notice check returns early.
                pullToRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {

                // Runs for network errors and for bodiless responses passed in by onResponse, so
                // the spinner and progress overlay are cleared either way.
                pullToRefresh.setRefreshing(false);
                progressBar.setVisibility(View.GONE);

            }
        });

    }
}
