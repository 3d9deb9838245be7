/*
 * Shows notifications in a RecyclerView, each row with the type and message, sender ID, entry date
 * and the sender's picture. Unread items are drawn in bold. The list is held by reference, so rows
 * follow it once the adapter is notified. A tap on a row hands that notification to the
 * NotificationAdapterListener passed in at construction.
 */
package com.oblanor.portal.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oblanor.portal.R;
import com.oblanor.portal.model.NotificationModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private final static String TAG = "NotificationAdapter";
    private NotificationAdapterListener listener;
    private Context context;
    private List<NotificationModel> notificationModels;

    public NotificationAdapter(Context context, List<NotificationModel> notificationModels,
                               NotificationAdapterListener listener) {
        this.context = context;
        this.notificationModels = notificationModels;
        this.listener = listener;

    }

    /**
     * Caches the views of one inflated row so they are found once and reused across binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle, txtFromID, txtTime;
        public CircleImageView profile_image;
        LinearLayout linDivider, notificationContainer;

        public MyViewHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtFromID = (TextView) view.findViewById(R.id.txtFromID);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
            linDivider = (LinearLayout) view.findViewById(R.id.linDivider);
            notificationContainer = (LinearLayout) view.findViewById(R.id.notificationContainer);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_notification_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final NotificationModel notificationItem = notificationModels.get(position);

        // Example: type "Leave" with message "Approved" reads "Leave: Approved".
        holder.txtTitle.setText(notificationItem.getNotificationType() + ": " + notificationItem.getMsg());
        // unread notifications are shown in bold
        if ("false".equals(notificationItem.getIsRead())) {
            // Reached only when getIsRead is exactly "false". Calling equals on the literal sends
            // a null value to the normal branch instead of throwing, and any other text, such as
            // "False", counts as read. Passing the current typeface keeps its family and adds
            // bold.
            holder.txtFromID.setTypeface(holder.txtFromID.getTypeface(), Typeface.BOLD);
            holder.txtTitle.setTypeface(holder.txtTitle.getTypeface(), Typeface.BOLD);
        } else {
            // The NORMAL branch exists because holders are reused across read and unread rows; it
            // starts from the default typeface, as the row's own may be the bold one.
            holder.txtFromID.setTypeface(null, Typeface.NORMAL);
            holder.txtTitle.setTypeface(null, Typeface.NORMAL);
        }

        holder.txtFromID.setText(notificationItem.getFromID());
        holder.txtTime.setText(notificationItem.getEntryDate());
        holder.profile_image.setImageResource(R.drawable.profile);

        applyClickEvents(holder, position);
        Glide.with(context).load(notificationItem.getSenderPicture()).into(holder.profile_image);

    }

    private void applyClickEvents(MyViewHolder holder, final int position) {
        holder.notificationContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so the item reported is whatever
                // notificationModels holds at that index when the tap happens.
                listener.onNotificationRowClicked(notificationModels.get(position));
                Log.i(TAG, "onClick: ");
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count follows notificationModels by reference; after adding or removing items,
        // the caller must notify the adapter.
        return notificationModels.size();
    }


    /**
     * Called once per tap with the tapped notification. The adapter calls it without a null check,
     * so a listener must be supplied.
     */
    public interface NotificationAdapterListener {
        void onNotificationRowClicked(NotificationModel message);
    }
}
