package com.oblanor.portal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oblanor.portal.R;
import com.oblanor.portal.model.MemoReceiver;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/*
>> data is passed into the constructor
>> onCreateViewHolder inflates the row layout from xml when needed
>> onBindViewHolder binds data to the TextView in each row
>> getItemCount returns the total number of items in the list

 */

public class MemoRecipentAdapter extends RecyclerView.Adapter<MemoRecipentAdapter.ViewHolder> {
    Context context;
    private List<MemoReceiver> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public MemoRecipentAdapter(Context context, List<MemoReceiver> data) {
        this.context = context;
        // One inflater is built from the constructor's context and reused for every row.
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_recipent_row, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MemoReceiver rowData = mData.get(position);
        // Shows, for example, "Name (ID)".
        holder.tvName.setText(rowData.getFullName() + " (" + rowData
                .getReceiverID() + ")");
        holder.tvDesig.setText("Desig: " + rowData.getDesig());
        holder.tvDept.setText("Dept: " + rowData.getDept());
        holder.tvReceiveAs.setText("TO/CC: " + rowData.getToCC());

        // The placeholder comes first, so a reused row does not show a previous recipient's photo
        // while the new one loads.
        holder.profile_image.setImageResource(R.drawable.profile);


        // The photo is fetched by receiver ID, not from a field on the model.
        Glide.with(context).load("http://images.example/portal/MaskImage.ashx?EmpID=" + rowData.getReceiverID()).into(holder.profile_image);

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName, tvDesig, tvDept, tvReceiveAs;
        CircleImageView profile_image;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvDesig = itemView.findViewById(R.id.tvDesig);
            tvDept = itemView.findViewById(R.id.tvDept);
            tvReceiveAs = itemView.findViewById(R.id.tvReceiveAs);
            profile_image = itemView.findViewById(R.id.profile_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored until setClickListener is called. getAdapterPosition can return
            // NO_POSITION (-1) during a layout change.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    /**
     * id is a row position in mData.
     */
    MemoReceiver getItem(int id) {
        return mData.get(id);
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
