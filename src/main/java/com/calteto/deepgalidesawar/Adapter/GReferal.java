/*
 * Binds each DashboardGame to a greferal row with its name, open and close labels, any results, a
 * chart button that opens Chart with the game's chart list, and a Play or Pause label.
 * onBindViewHolder parses the game's open and close HH:mm strings and the current minute, reshapes
 * the window when it crosses midnight, and makes Play visible only inside it. A Play tap repeats
 * the test at the moment of the tap and either starts GameFinal with the game's details or shows a
 * Time Up toast. set_list swaps in a new list and redraws every row.
 */
package com.calteto.deepgalidesawar.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.deepgalidesawar.Chart;
import com.calteto.deepgalidesawar.GameFinal;
import com.calteto.deepgalidesawar.R;
import com.calteto.deepgalidesawar.api.api;
import com.calteto.deepgalidesawar.model.DashboardGame;

import java.io.Serializable;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GReferal extends  RecyclerView.Adapter<GReferal.UserViewHolder> {

    private Context mCtx;
    private List<DashboardGame> userList;
    private api api;
    private OnItemClickListener mListener;
    String para = null;
    Date userDate ;
    public interface OnItemClickListener {
        void onViewClick(int position, String para, int click);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    public GReferal(Context mCtx, List<DashboardGame> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
        para = null;
    }
    public void set_list(List<DashboardGame> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.greferal, parent, false);
        return new UserViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {

        //getting the item at the specified position
        DashboardGame data = userList.get(position);

        //binding the data with the viewholder views

        holder.TextName.setText(data.getGame_name());
        holder.TextTime1.setText("Open \n"+data.getTime1());
        holder.TextTime2.setText("Close \n"+data.getTime2());

        // TextUtils.isEmpty is true for null too, so a null or empty result leaves whatever text
        // the result view already has.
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
                Intent intent = new Intent(mCtx, Chart.class);
                intent.putExtra("ins", "1");
                // getChart() must return a Serializable list, or this cast throws
                // ClassCastException when the chart icon is tapped.
                intent.putExtra("list", (Serializable) data.getChart());
                intent.putExtra("gamename",data.getGame_name());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.startActivity(intent);

            }
        });
        // HH:mm strings parse to that time of day on one fixed base day in the default time zone,
        // so the Date comparisons below compare times of day only.
        SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
        try {


            Date closeTime = parser.parse(data.getClose_time());
            Date openTime = parser.parse(data.getOpen_time());
            Calendar rightNow = Calendar.getInstance();
            String Hr = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY));
            String Mm = String.valueOf(rightNow.get(Calendar.MINUTE));
            // Fields are joined without padding, e.g. 9:05 gives "9:5", which still parses as
            // 09:05 because parsing ignores the count of pattern letters here.
            userDate = parser.parse(Hr+":"+Mm);
            // A later open than close means the window crosses midnight. Example, open 21:00 and
            // close 02:00: at 23:00 the window is 21:00 to 24:00 and holds; at 01:00 it becomes
            // 00:00 to 02:00 and holds; at 10:00 it stays 21:00 to 24:00 and fails.
            if (openTime.after(closeTime)) {
                // SimpleDateFormat is lenient by default, so "24:00" rolls over to midnight of the
                // next day, later than any time parsed on the base day.
                closeTime = parser.parse("24:00");
                if (userDate.before(parser.parse(data.getClose_time())))  {
                    openTime = parser.parse("00:00");
                    closeTime = parser.parse(data.getClose_time());
                }
            }

            // Both checks are strict, so the open minute itself counts as outside: with open
            // 10:00, a bind at 10:00 shows Pause and one at 10:01 shows Play.
            if (userDate.after(openTime) && userDate.before(closeTime)) {
              // openTime and closeTime are reassigned above, so they are copied into final locals
              // that the anonymous listener is allowed to capture.
              Date finalOpenTime = openTime;
              Date finalCloseTime = closeTime;
                holder.TextViewPause.setVisibility(View.GONE);
                holder.TextViewPlay.setVisibility(View.VISIBLE);
                holder.TextViewPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The minute of the tap, not of the binding, against this row's window.
                        Calendar tapTime = Calendar.getInstance();
                        Date userDate = parser.parse(tapTime.get(Calendar.HOUR_OF_DAY) + ":" + tapTime.get(Calendar.MINUTE), new ParsePosition(0));
                        if (userDate.after(finalOpenTime) && userDate.before(finalCloseTime)) {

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
            // On a parse failure neither Play nor Pause visibility is set, so the row keeps what
            // its layout or an earlier bind left.
            e.printStackTrace();
        }


    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, and RecyclerView reuses holders only within a
        // type, so a holder is rebound only at the position it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder  {

        TextView TextName, TextTime1, TextTime2, result1, result2, TextViewPlay, TextViewPause;
        ImageView ImageViewChart;

        public UserViewHolder(final View itemView, OnItemClickListener listner) {
            super(itemView);

            TextName = itemView.findViewById(R.id.gamename1);
            TextTime1 = itemView.findViewById(R.id.time1);
            TextTime2 = itemView.findViewById(R.id.time2);
            TextViewPlay = itemView.findViewById(R.id.play);
            TextViewPause = itemView.findViewById(R.id.pause);
            result1 = itemView.findViewById(R.id.result1);
            result2 = itemView.findViewById(R.id.result2);
            ImageViewChart = itemView.findViewById(R.id.chart);


        }
    }

}
