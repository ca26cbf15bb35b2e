/*
 * Shows one market's game choices and opens GameFinal for a tapped game only while the current
 * time still fits the market's open and close times. The market name, the open and close times and
 * a "para" flag come from the launching intent, and "para" shows or hides two LinearLayouts. Each
 * of the seven images repeats one parse-and-compare step and differs only in its game code and its
 * rule: the first four admit taps up to the close time, the last three only before the open time.
 * GameFinal gets the times, the name and a "disable" flag telling whether opening has passed.
 */
package com.calteto.deepgalidesawar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GameStage extends AppCompatActivity {
    /**
     * Extras are read once here and the listeners capture game, opentime and closetime, so every
     * tap compares against the times the screen was started with while reading the clock afresh at
     * the tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_stage);
        ImageView single = findViewById(R.id.single);
        TextView namee = findViewById(R.id.namee);
        // A missing "gamename" gives null, which the TextView shows as empty text and which is
        // passed on as null to GameFinal.
        String game = getIntent().getStringExtra("gamename");
        namee.setText(game);
        String opentime = getIntent().getStringExtra("opentime");
        String closetime = getIntent().getStringExtra("closetime");

        // The "para" extra has to be present, since equals is called on it; "1" hides both layouts
        // and any other value shows them.
        if (getIntent().getStringExtra("para").equals("1")) {
            LinearLayout xyz1 = findViewById(R.id.xyz1);
            LinearLayout xyz2 = findViewById(R.id.xyz2);
            // INVISIBLE rather than GONE keeps the layouts' space, so the views below don't move
            // up when these are hidden.
            xyz1.setVisibility(View.INVISIBLE);
            xyz2.setVisibility(View.INVISIBLE);
        } else {
            LinearLayout xyz1 = findViewById(R.id.xyz1);
            LinearLayout xyz2 = findViewById(R.id.xyz2);
            xyz1.setVisibility(View.VISIBLE);
            xyz2.setVisibility(View.VISIBLE);
        }

        // Single image: sends game code "1" and uses the open-or-close rule, the same as img2,
        // img3 and img4.
        single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Parsing with "HH:mm" puts every time on the same base day, so only hour and
                    // minute are compared. A close time past midnight, such as "01:00" with open
                    // "22:00", sorts before the open time and is taken as the next day's.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    Date opentim = dateFormat.parse(opentime); //You will get date object relative to server/client timezone wherever it is parsed
                    Date closetim = dateFormat.parse(closetime);
                    // Calendar.getInstance and the parser both use the device's default time zone,
                    // so the current time and the parsed times are on one clock.
                    Calendar rightNow = Calendar.getInstance();
                    // HOUR_OF_DAY gives 0 to 23, so afternoon hours stay on the same 24-hour scale
                    // as the "HH:mm" times; seconds are dropped, so 11:59:59 counts as 11:59.
                    String Hr = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY));//Current hour of the day
                    String Mm = String.valueOf(rightNow.get(Calendar.MINUTE));

                    // The parts are not zero-padded, so at 9:05 the text is "9:5"; parsing ignores
                    // the letter count when a separator splits the fields, and it still reads as
                    // 09:05.
                    Date userDate = dateFormat.parse(Hr + ":" + Mm);

                    // A tap passes while the time is before the close time (or before the open
                    // time). With open "10:00" and close "12:00", both 09:00 and 11:59 pass, and
                    // 12:00 shows "Time Up !". With a next-day close every time of the day passes.
                    if (userDate.before(opentim) || userDate.before(closetim) || closetim.before(opentim)) {
                        // Every tap that passes starts a new GameFinal carrying the five extras
                        // set below.
                        Intent intent = new Intent(GameStage.this, GameFinal.class);
                        intent.putExtra("game", "1");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("closetime", closetime);

                        // Past the open time the flag is "disable", otherwise "enable"; after() is
                        // strict, so exactly at opening it is "enable". With open "22:00" and
                        // close "01:00", a tap at 23:00 sends "disable" but one at 00:30, which
                        // falls before 22:00 on the base day, sends "enable".
                        if (userDate.after(opentim)) {
                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");
                        }

                        intent.putExtra("gamename", game);
                        // startActivity leaves this screen on the back stack, so returning from
                        // GameFinal shows the same choices with the same extras.
                        startActivity(intent);

                    } else {
                        // Reached when the time is at or after both the open and the close time
                        // and the close time is not before the open time; the toast is the only
                        // feedback.
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (android.net.ParseException e) {

                } catch (java.text.ParseException e) {
                    // A time that doesn't parse as hour:minute ends the tap here with only a
                    // logged stack trace; no screen opens and no toast shows.
                    e.printStackTrace();

                }
            }
        });

        ImageView img2 = findViewById(R.id.img2);
        // img2 sends game code "3", not "2"; its checks match the single image's.
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    Date opentim = dateFormat.parse(opentime); //You will get date object relative to server/client timezone wherever it is parsed
                    Date closetim = dateFormat.parse(closetime);
                    Calendar rightNow = Calendar.getInstance();
                    String Hr = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY));//Current hour of the day
                    String Mm = String.valueOf(rightNow.get(Calendar.MINUTE));

                    Date userDate = dateFormat.parse(Hr + ":" + Mm);

                    // Same three-way test as the single image: with open "10:00" and close
                    // "12:00", 11:30 passes through userDate.before(closetim), and 12:30 fails all
                    // three.
                    if (userDate.before(opentim) || userDate.before(closetim) || closetim.before(opentim)) {
                        Intent intent = new Intent(GameStage.this, GameFinal.class);
                        intent.putExtra("game", "3");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("closetime", closetime);

                        if (userDate.after(opentim)) {
                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");
                        }

                        intent.putExtra("gamename", game);
                        startActivity(intent);
                    } else {
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (android.net.ParseException e) {

                } catch (java.text.ParseException e) {
                    e.printStackTrace();

                }
            }
        });

        ImageView img3 = findViewById(R.id.img3);
        // img3 sends game code "4" with the same open-or-close rule.
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    Date opentim = dateFormat.parse(opentime); //You will get date object relative to server/client timezone wherever it is parsed
                    Date closetim = dateFormat.parse(closetime);
                    Calendar rightNow = Calendar.getInstance();
                    String Hr = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY));//Current hour of the day
                    String Mm = String.valueOf(rightNow.get(Calendar.MINUTE));

                    Date userDate = dateFormat.parse(Hr + ":" + Mm);

                    if (userDate.before(opentim) || userDate.before(closetim) || closetim.before(opentim)) {


                        Intent intent = new Intent(GameStage.this, GameFinal.class);
                        intent.putExtra("game", "4");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("closetime", closetime);

                        if (userDate.after(opentim)) {
                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");
                        }

                        intent.putExtra("gamename", game);
                        startActivity(intent);

                    } else {
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (android.net.ParseException e) {

                } catch (java.text.ParseException e) {
                    e.printStackTrace();

                }
            }
        });

        ImageView img4 = findViewById(R.id.img4);
        // img4 sends game code "5" with the same open-or-close rule.
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    Date opentim = dateFormat.parse(opentime); //You will get date object relative to server/client timezone wherever it is parsed
                    Date closetim = dateFormat.parse(closetime);
                    Calendar rightNow = Calendar.getInstance();
                    String Hr = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY));//Current hour of the day
                    String Mm = String.valueOf(rightNow.get(Calendar.MINUTE));

                    Date userDate = dateFormat.parse(Hr + ":" + Mm);

                    if (userDate.before(opentim) || userDate.before(closetim) || closetim.before(opentim)) {

                        Intent intent = new Intent(GameStage.this, GameFinal.class);
                        intent.putExtra("game", "5");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("closetime", closetime);

                        if (userDate.after(opentim)) {
                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");
                        }

                        intent.putExtra("gamename", game);
                        startActivity(intent);

                    } else {
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (android.net.ParseException e) {

                } catch (java.text.ParseException e) {
                    e.printStackTrace();

                }
            }
        });

        ImageView img5 = findViewById(R.id.img5);
        // img5 sends game code "6" and, unlike the four above, ignores the close time.
        img5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    Date opentim = dateFormat.parse(opentime); //You will get date object relative to server/client timezone wherever it is parsed
                    Date closetim = dateFormat.parse(closetime);
                    Calendar rightNow = Calendar.getInstance();
                    String Hr = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY));//Current hour of the day
                    String Mm = String.valueOf(rightNow.get(Calendar.MINUTE));

                    Date userDate = dateFormat.parse(Hr + ":" + Mm);

                    // Only taps strictly before the open time pass: with open "10:00", 09:59 opens
                    // GameFinal while 10:00 and any later time, even before the close time, show
                    // "Time Up !".
                    if (userDate.before(opentim)) {

                        Intent intent = new Intent(GameStage.this, GameFinal.class);
                        intent.putExtra("game", "6");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("closetime", closetime);

                        // This branch is only reached before the open time, so after() is false
                        // here and the flag sent is always "enable".
                        if (userDate.after(opentim)) {
                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");
                        }

                        intent.putExtra("gamename", game);
                        startActivity(intent);

                    } else {
                        // Once the open time has passed this shows even when the close time is
                        // still hours away.
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (android.net.ParseException e) {

                } catch (java.text.ParseException e) {
                    e.printStackTrace();

                }
            }
        });

        ImageView img6 = findViewById(R.id.img6);
        // img6 sends game code "7" and, like img5, admits taps only before the open time.
        img6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    Date opentim = dateFormat.parse(opentime); //You will get date object relative to server/client timezone wherever it is parsed
                    Date closetim = dateFormat.parse(closetime);
                    Calendar rightNow = Calendar.getInstance();
                    String Hr = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY));//Current hour of the day
                    String Mm = String.valueOf(rightNow.get(Calendar.MINUTE));

                    Date userDate = dateFormat.parse(Hr + ":" + Mm);

                    if (userDate.before(opentim)) {
                        Intent intent = new Intent(GameStage.this, GameFinal.class);
                        intent.putExtra("game", "7");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("closetime", closetime);

                        if (userDate.after(opentim)) {
                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");
                        }

                        intent.putExtra("gamename", game);
                        startActivity(intent);

                    } else {
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (android.net.ParseException e) {

                } catch (java.text.ParseException e) {
                    e.printStackTrace();

                }
            }
        });

        ImageView img7 = findViewById(R.id.img7);
        // img7 sends game code "2", so the codes don't follow the image numbers; it admits taps
        // only before the open time.
        img7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    Date opentim = dateFormat.parse(opentime); //You will get date object relative to server/client timezone wherever it is parsed
                    Date closetim = dateFormat.parse(closetime);
                    Calendar rightNow = Calendar.getInstance();
                    String Hr = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY));//Current hour of the day
                    String Mm = String.valueOf(rightNow.get(Calendar.MINUTE));

                    Date userDate = dateFormat.parse(Hr + ":" + Mm);

                    if (userDate.before(opentim)) {

                        Intent intent = new Intent(GameStage.this, GameFinal.class);
                        intent.putExtra("game", "2");
                        intent.putExtra("opentime", opentime);
                        intent.putExtra("closetime", closetime);

                        if (userDate.after(opentim)) {
                            intent.putExtra("disable", "disable");
                        } else {
                            intent.putExtra("disable", "enable");
                        }

                        intent.putExtra("gamename", game);
                        startActivity(intent);

                    } else {
                        Toast.makeText(GameStage.this, "Time Up !", Toast.LENGTH_SHORT).show();
                    }
                } catch (android.net.ParseException e) {

                } catch (java.text.ParseException e) {
                    e.printStackTrace();

                }
            }
        });


    }
}
