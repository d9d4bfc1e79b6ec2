/*
 * Shows the messages of one saved chat as rows, each with the message text and its time. The
 * adapter keeps a reference to the list it is given, so the row count and the contents follow that
 * list. onBindViewHolder formats each message's epoch-millisecond time in the default locale's
 * short date and time style.
 */
package com.valrinor.allinonesocialnetwork.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrinor.allinonesocialnetwork.Model.ModelDeletedSMSList;
import com.valrinor.allinonesocialnetwork.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * One row a message: its text and its time.
 */
public class AdapterChat extends RecyclerView.Adapter<AdapterChat.ChatViewHolder> {

    Context context;
    List<ModelDeletedSMSList> list;

    public AdapterChat(Context context, List<ModelDeletedSMSList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params for the inflated root.
        return new ChatViewHolder(LayoutInflater.from(context).inflate(R.layout.row_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        holder.tvMessage.setText(list.get(position).getMessgae());
        // The boxed Long time is unboxed for the Date, so each message needs a time for its row to
        // bind.
        holder.tvTime.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(list.get(position).getMessgae_timee())));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView tvMessage, tvTime;

        public ChatViewHolder(View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.tv_message);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
