/*
 * Binds each PaymentResponseData to a notification_data row that shows its remark, date and title;
 * set_list replaces the list and calls notifyDataSetChanged so every row is bound again from the
 * new data.
 */
package com.calteto.deepgalidesawar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.deepgalidesawar.R;
import com.calteto.deepgalidesawar.api.api;
import com.calteto.deepgalidesawar.model.PaymentResponseData;

import java.util.List;

public class NotificationsAdapter extends  RecyclerView.Adapter<NotificationsAdapter.UserViewHolder> {

    private Context mCtx;
    private List<PaymentResponseData> userList;
    private api api;
    private OnItemClickListener mListener;
    public interface OnItemClickListener {
        void onViewClick(int position, String para, int click);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
    /**
     * The caller's list object is kept as is, so later edits to it show only after a notify call.
     */
    public NotificationsAdapter(Context mCtx, List<PaymentResponseData> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }
    public void set_list(List<PaymentResponseData> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.notification_data, parent, false);
        return new UserViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {

        //getting the item at the specified position
        PaymentResponseData data = userList.get(position);


        //binding the data with the viewholder views
        holder.TextRemark.setText(data.getRemark());
        holder.TextDate.setText(data.getDate());
        // Concatenating with "" turns the title into a String, so a null title shows as the word
        // null.
        holder.title.setText(""+data.getTitle());

    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has its own view type, so RecyclerView reuses a holder only at the
        // position it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list, from the constructor or set_list, makes this throw NullPointerException.
        return userList.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder  {

        TextView TextRemark,TextDate,title;

        public UserViewHolder(final View itemView, OnItemClickListener listner) {
            super(itemView);

            TextRemark = itemView.findViewById(R.id.remark);
            TextDate = itemView.findViewById(R.id.date);
            title = itemView.findViewById(R.id.title);

        }
    }

}
