/*
 * Binds each DashboardGame to a referal row and adds a live countdown to the game's close time.
 * onBindViewHolder fills name, times and results, wires the chart icon to webactivity, then parses
 * the open and close HH:mm strings and the current minute. From these it starts the holder's
 * CountDownTimer, which writes HH:MM:SS into TextTime22 through updateCountdownTexts, and shows
 * Play or Pause with a window test that handles windows crossing midnight. The timer lives on its
 * holder: a rebind cancels the old one before starting another, and onViewRecycled cancels it.
 */
package com.calteto.deepgalidesawar.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.deepgalidesawar.GameFinal;
import com.calteto.deepgalidesawar.R;
import com.calteto.deepgalidesawar.api.api;
import com.calteto.deepgalidesawar.model.DashboardGame;
import com.calteto.deepgalidesawar.webactivity;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Referal extends  RecyclerView.Adapter<Referal.UserViewHolder> {

    private Context mCtx;
    private List<DashboardGame> userList;
    private api api;
    private OnItemClickListener mListener;
    /**
     * Set on every bind to the current hour and minute and overwritten by the next bind; the Play
     * tap handler parses its own local instead of reading this field.
     */
    Date userDate ;
    public interface OnItemClickListener {
        void onViewClick(int position, String para, int click);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    public Referal(Context mCtx, List<DashboardGame> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }
    public void set_list(List<DashboardGame> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.referal, parent, false);
        return new UserViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {

        //getting the item at the specified position
        DashboardGame data = userList.get(position);


        //binding the data with the viewholder views
        holder.TextName.setText(""+data.getGame_name());
        // Prefixing "" turns each value into a String, so a null name or time shows as the word
        // null.
        holder.TextTime1.setText(""+data.getTime1());
        holder.TextTime2.setText(""+data.getTime2());
        if(!TextUtils.isEmpty(data.getResult()))
        {
            holder.result1.setText(data.getResult());
        }

        if(!TextUtils.isEmpty(data.getResult2()))
        {
            holder.result2.setText(data.getResult2());
        }
        holder.ImageViewChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chart icon passes only the game name to webactivity.
                Intent intent = new Intent(mCtx, webactivity.class);
                intent.putExtra("gamename",data.getGame_name());
                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.startActivity(intent);
            }
        });
        SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
        try {


            Date closeTime = parser.parse(data.getClose_time());
            Date openTime = parser.parse(data.getOpen_time());
            Calendar rightNow = Calendar.getInstance();
            String Hr = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY));
            String Mm = String.valueOf(rightNow.get(Calendar.MINUTE));
            // Hour and minute are joined without padding, e.g. "9:5" for 9:05, which parsing still
            // reads as 09:05.
            userDate = parser.parse(Hr + ":" + Mm);

            // Parses the same close string as closeTime on the same base day as userDate, so the
            // subtraction below gives the time left on that day.
            long closeTimeMillis = getCloseTimeMillis(data.getClose_time());
            // Example: close 14:30 and now 12:15 give 8,100,000 ms. If now is after close, e.g.
            // close 14:30 at 22:00, the value is negative and the timer finishes at once. In an
            // open window that crosses midnight, e.g. 21:00 to 02:00 at 22:00, the close is the
            // next day's.
            long durationMillis = closeTimeMillis - userDate.getTime();
            if (durationMillis < 0 && openTime.after(closeTime) && userDate.after(openTime)) {
                // Numbers for the midnight example: 7,200,000 minus 79,200,000 is -72,000,000, and
                // adding 86,400,000 gives 14,400,000, four hours.
                durationMillis += TimeUnit.DAYS.toMillis(1);
            }
            // Ticks every 1000 ms. Each tick rewrites TextTime22 and makes it visible; finishing
            // hides it. A rebound or recycled holder's earlier timer is cancelled first.
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
            }
            // The timer starts before the Play/Pause test below, so it runs whether the row ends
            // up open or closed.
            holder.countDownTimer = new CountDownTimer(durationMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    updateCountdownTexts(millisUntilFinished, holder.TextTime22);
                    holder.TextTime22.setVisibility(View.VISIBLE);

                }

                @Override
                public void onFinish() {
                    holder.TextTime22.setVisibility(View.GONE);

                }
            };

// Start the countdown timer
            holder.countDownTimer.start();
            // A later open than close means the window crosses midnight; it becomes open to 24:00,
            // which lenient parsing rolls to the next midnight, or, before the close minute, 00:00
            // to close.
            if (openTime.after(closeTime)) {
                closeTime = parser.parse("24:00");
                if (userDate.before(parser.parse(data.getClose_time()))) {
                    openTime = parser.parse("00:00");
                    closeTime = parser.parse(data.getClose_time());
                }
            }
            // Both checks are strict, so the open minute itself counts as outside and shows Pause.
            if (userDate.after(openTime) && userDate.before(closeTime)) {
              // openTime and closeTime are reassigned above, so they are copied into final locals
              // the anonymous listener can capture.
              Date finalOpenTime =  openTime;
              Date finalCloseTime = closeTime;
                holder.TextViewPause.setVisibility(View.GONE);
                holder.TextViewPlay.setVisibility(View.VISIBLE);
                holder.TextViewPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The minute of the tap, not of the binding, against this row's window.
                        Calendar tapTime = Calendar.getInstance();
                        // The ParsePosition overload throws no ParseException, which the listener
                        // could not declare; it returns null when the text does not parse.
                        Date userDate = parser.parse(tapTime.get(Calendar.HOUR_OF_DAY) + ":" + tapTime.get(Calendar.MINUTE), new ParsePosition(0));
                        if (userDate.after(finalOpenTime) && userDate.before(finalCloseTime)) {

                            // GameFinal receives the game's names, its open, close and max times,
                            // and the fixed extras game "1" and disabled "enable".
                            Intent intent = new Intent(mCtx, GameFinal.class);
                            intent.putExtra("game", "1");
                            intent.putExtra("gamename", data.getGame_name());
                            intent.putExtra("gamenamehindi", data.getGame_name_hindi());
                            intent.putExtra("opentime", data.getOpen_time());
                            intent.putExtra("closetime", data.getClose_time());
                            intent.putExtra("maxtime", data.getMax_time());
                            intent.putExtra("disabled", "enable");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mCtx.startActivity(intent);
                        }else
                        {
                            Toast.makeText(mCtx, "Time Up !",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                holder.TextViewPause.setVisibility(View.VISIBLE);
                holder.TextViewPlay.setVisibility(View.GONE);
            }

        } catch (ParseException e) {
            // If the open or close string fails to parse, no new timer starts for this bind and
            // Play/Pause keep their earlier visibility.
            e.printStackTrace();
        }
    }


    @Override
    public void onViewRecycled(UserViewHolder holder) {
        // A recycled row stops its countdown; binding it again starts a new one.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list, from the constructor or set_list, makes this throw NullPointerException.
        return userList.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder  {

        TextView TextName,TextTime1,TextTime2,result1,result2,TextViewPlay,TextViewPause,TextTime11,TextTime22;
        ImageView ImageViewChart;
        /**
         * Held per holder so that a rebind or onViewRecycled can cancel the timer this row
         * started.
         */
        CountDownTimer countDownTimer;

        public UserViewHolder(final View itemView, OnItemClickListener listner) {
            super(itemView);

            TextName = itemView.findViewById(R.id.gamename1);
            TextTime1 = itemView.findViewById(R.id.time1);
            TextTime2 = itemView.findViewById(R.id.time2);
            TextTime11= itemView.findViewById(R.id.time11);
            TextTime22= itemView.findViewById(R.id.time22);
            TextViewPlay = itemView.findViewById(R.id.play);
            TextViewPause = itemView.findViewById(R.id.pause);
            result1 = itemView.findViewById(R.id.result1);
            result2 = itemView.findViewById(R.id.result2);
            ImageViewChart = itemView.findViewById(R.id.chart);

        }
    }

    /**
     * Returns the HH:mm close time as epoch milliseconds on the same base day as userDate, or 0
     * when any exception is thrown, a null string included.
     */
    private long getCloseTimeMillis(String closetimes) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.parse(closetimes).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void updateCountdownTexts(long millisUntilFinished, TextView textView) {
        // Hours are not reduced at 24; only minutes and seconds wrap modulo 60.
        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;

// Format the values into a string
        String countdownText = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);

// Set the countdown text to the TextView
        textView.setText(countdownText);
    }

}
