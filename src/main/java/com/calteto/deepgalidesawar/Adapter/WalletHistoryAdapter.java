/*
 * Binds each PaymentResponseData to a wallet_data row with a numbered remark, the amount, date and
 * time, and optional before and after balances. Every bind resets the row background to grey, then
 * picks a colour from mode, type and status: withdraw rows are red, or green on success and blue
 * when pending; admin2 paid rows are red; deposit and admin2 received rows are green. A date of
 * "1" swaps the date line for a winner icon beside the remark.
 */
package com.calteto.deepgalidesawar.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.deepgalidesawar.R;
import com.calteto.deepgalidesawar.api.api;
import com.calteto.deepgalidesawar.model.PaymentResponseData;

import java.util.List;

public class WalletHistoryAdapter extends  RecyclerView.Adapter<WalletHistoryAdapter.UserViewHolder> {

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
     * The caller's list object is kept as is, so later edits to it show only after a notify call
     * such as set_list makes.
     */
    public WalletHistoryAdapter(Context mCtx, List<PaymentResponseData> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }
    public void set_list(List<PaymentResponseData> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.wallet_data, parent, false);
        return new UserViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {

        //getting the item at the specified position
        PaymentResponseData data = userList.get(position);
        // Each bind starts from the row's plain grey of wallet_data, which unmatched modes keep.
        holder.div.setBackgroundColor(0xFF616161);
        if(!TextUtils.isEmpty(data.getMode()))
        {
            // && binds tighter than ||, so this matches withdraw, or admin2 with type paid;
            // getType is read only for admin2 rows.
            if(data.getMode().equals("withdraw") || data.getMode().equals("admin2") && data.getType().equals("paid"))
            {  if(data.getMode().equals("withdraw"))
            {
                holder.div.setBackgroundResource(R.drawable.border_bottom_black_red);
                // Withdraw rows need a non-null status, since equals is called on it; a status
                // other than success or pending leaves the row red.
                if(data.getStatus().equals("success"))
                {
                    holder.div.setBackgroundResource(R.drawable.border_bottom_black_green);
                }
                if(data.getStatus().equals("pending"))
                {
                    holder.div.setBackgroundResource(R.drawable.border_bottom_black_blue);
                }
            }else
            {
                // Only admin2 rows of type paid reach this branch.
                holder.div.setBackgroundResource(R.drawable.border_bottom_black_red);
            }

            }
            // Deposits, and admin2 rows of type "received", are green. Modes matching neither
            // branch keep the plain background.
            if(data.getMode().equals("deposit") || data.getMode().equals("admin2") && data.getType().equals("received"))
            {
                holder.div.setBackgroundResource(R.drawable.border_bottom_black_green);
            }
        }

        //binding the data with the viewholder views
        holder.TextRemark.setText("( "+(position+1)+" )  "+data.getRemark());
        holder.TextAmount.setText("\u20b9 "+data.getAmount());

        // A date of "1" marks the row with the winner icon and hides the date. The date text is
        // still set just below. Other rows have no icon and show the date.
        if(data.getDate().equals("1"))
        {
            // getDate() must be non-null, since equals is called on it to choose this branch.
            holder.TextRemark.setCompoundDrawablesWithIntrinsicBounds( R.drawable.winner_new, 0, 0, 0);
            holder.TextDate.setVisibility(View.GONE);
        }
        else
        {
            // Clearing the icon keeps a holder rebound with new data after set_list from showing
            // the winner icon of its earlier data.
            holder.TextRemark.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.TextDate.setVisibility(View.VISIBLE);
        }

        holder.TextDate.setText(data.getDate()+"  "+data.getTime());

        // The before/after amounts are shown only when before is non-empty, and hidden otherwise.
        if(!TextUtils.isEmpty(data.getBefore()))
        {  holder.amountt.setVisibility(View.VISIBLE);
            holder.bamount.setVisibility(View.VISIBLE);
            holder.before.setText("Before : "+data.getBefore());
            // After is written from getAfter whether or not it is empty; only before decides
            // whether the pair is shown.
            holder.after.setText("After : "+data.getAfter());
        }
        else
        {
            holder.amountt.setVisibility(View.GONE);
            holder.bamount.setVisibility(View.GONE);
        }

    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has its own view type, so a holder is reused only at the position it was
        // created for.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list, from the constructor or set_list, makes this throw NullPointerException.
        return userList.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder  {

        TextView TextRemark,TextDate,TextAmount,before,after;
        LinearLayout bamount,amountt;
        /**
         * div is the row container whose background carries the mode colour.
         */
        RelativeLayout div;

        public UserViewHolder(final View itemView, OnItemClickListener listner) {
            super(itemView);

            TextRemark = itemView.findViewById(R.id.remark);
            TextDate = itemView.findViewById(R.id.date);
            TextAmount = itemView.findViewById(R.id.amount);
            before= itemView.findViewById(R.id.before);
            after= itemView.findViewById(R.id.after);
            div= itemView.findViewById(R.id.div);
            bamount= itemView.findViewById(R.id.bamount);
            amountt= itemView.findViewById(R.id.amountt);

        }
    }

}
