/*
 * Binds each DashboardGameResult to a chart_new row with its date and, when a second part is
 * present, a digit text made by joining the first and second parts; set_list replaces the list and
 * redraws all rows.
 */
package com.calteto.deepgalidesawar.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.deepgalidesawar.R;
import com.calteto.deepgalidesawar.api.api;
import com.calteto.deepgalidesawar.model.DashboardGameResult;

import java.util.List;

public class GameResult extends  RecyclerView.Adapter<GameResult.UserViewHolder> {

    private Context mCtx;
    private List<DashboardGameResult> userList;
    private api api;
    String ins;
    private OnItemClickListener mListener;
    public interface OnItemClickListener {
        void onViewClick(int position, String para, int click);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    /**
     * The caller's list object is kept as is, so later edits to it reach the screen only after a
     * notify call such as set_list makes.
     */
    public GameResult(Context mCtx, List<DashboardGameResult> userList, String ins) {
        this.mCtx = mCtx;
        this.userList = userList;
        this.ins = ins;
    }
    public void set_list(List<DashboardGameResult> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.chart_new, parent, false);
        return new UserViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {

        //getting the item at the specified position
        DashboardGameResult data = userList.get(position);


        //binding the data with the viewholder views

        holder.TextDate.setText(data.getDate());

        // With an empty or null second part the digit view is left untouched, even if the first
        // part has a value.
        if (!TextUtils.isEmpty(data.getTwo())) {
            // String concatenation joins the parts as text, e.g. one "4" and two "7" show "47",
            // not a sum.
            holder.TextDigit.setText(data.getOne()  + data.getTwo());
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
        // The list must be non-null, here and after set_list, or this throws NullPointerException.
        return userList.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder  {

        TextView TextDate,TextDigit;
        ImageView ImageViews;

        public UserViewHolder(final View itemView, OnItemClickListener listner) {
            super(itemView);

            TextDate = itemView.findViewById(R.id.date);
            TextDigit = itemView.findViewById(R.id.digit);

        }
    }

}
