/*
 * Lists profile fields as title and value pairs in a RecyclerView, one row per ProfileModel,
 * reading straight from the list handed to the constructor. Rows have no click handling.
 */
package com.oblanor.portal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblanor.portal.R;
import com.oblanor.portal.model.ProfileModel;

import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.MyViewHolder> {


    private Context context;
    private List<ProfileModel> profileList;

    /**
     * Holds the title and value text views of one row, looked up once when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, value;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.txtTitle);
            value = (TextView) view.findViewById(R.id.txtValue);
        }
    }


    public ProfileAdapter(Context context, List<ProfileModel> profileList) {
        this.context = context;
        this.profileList = profileList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the row layout's parameters
        // while leaving attachment to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_profile_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position indexes profileList directly, as there is no filtered copy.
        ProfileModel profile = profileList.get(position);

        holder.title.setText(profile.getTitle());
        holder.value.setText(profile.getValue());


    }

    @Override
    public int getItemCount() {
        // The row count follows profileList. Changes show only after the caller notifies the adapter.
        return profileList.size();
    }
}
