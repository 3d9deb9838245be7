/*
 * Binds each contact to a row showing the name and ID, designation, department and division, plus
 * a photo loaded by Glide over a default drawable. getFilter builds a new Filter on each call.
 * That filter tests the lowercased query against each field of contactList and publishes the
 * matches into contactListFiltered, which getItemCount and onBindViewHolder read. A row tap passes
 * the contact at that filtered position to the ContactAdapterListener given at construction.
 */
package com.oblanor.portal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oblanor.portal.R;
import com.oblanor.portal.model.ContactModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact list searchable by name, designation, ID, division and department. Rows come from
 * contactListFiltered, which starts as the full list.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.MyViewHolder> implements Filterable {

    private ContactAdapterListener listener;
    private Context context;
    private List<ContactModel> contactList;
    private List<ContactModel> contactListFiltered;

    public ContactAdapter(Context context, List<ContactModel> contactList, ContactAdapterListener listener) {
        this.context = context;
        this.contactList = contactList;
        // Both fields start as the same list object, so until a filter is published the rows are
        // contactList itself.
        this.contactListFiltered = contactList;
        this.listener = listener;
    }

    /**
     * Holds the views looked up once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtEmpName, txtDesignation, txtDept;
        public CircleImageView profile_image;
        LinearLayout linDivider, contactContainer;

        public MyViewHolder(View view) {
            super(view);
            profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
            txtEmpName = (TextView) view.findViewById(R.id.txtEmpName);
            txtDesignation = (TextView) view.findViewById(R.id.txtDesignation);
            txtDept = (TextView) view.findViewById(R.id.txtDept);
            linDivider = (LinearLayout) view.findViewById(R.id.linDivider);
            contactContainer = (LinearLayout) view.findViewById(R.id.contactContainer);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_contact_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The position indexes the filtered list, not contactList.
        final ContactModel contactItem = contactListFiltered.get(position);

        holder.txtEmpName.setText(contactItem.getEmpName() + "(" + contactItem.getEmpID() + ")");
        holder.txtDesignation.setText("Dsgn: " + contactItem.getEmpDesignation());
        holder.txtDept.setText("Dept: " + contactItem.getEmpDept() + "(" + contactItem.getEmpDivision() + ")");
        holder.profile_image.setImageResource(R.drawable.profile);
        applyClickEvents(holder, position);

        Glide.with(context).load(contactItem.getEmpPicture()).into(holder.profile_image);

    }

    private void applyClickEvents(MyViewHolder holder, final int position) {
        holder.contactContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and read against contactListFiltered at
                // tap time, so the contact reported is the one at that index of the current
                // filtered list.
                listener.onMessageRowClicked(contactListFiltered.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The constraint must be non-null, as toString is called on it directly.
                String charString = charSequence.toString();
                List<ContactModel> filtered;
                // An empty query returns contactList itself, restoring every contact.
                if (charString.isEmpty()) {
                    filtered = contactList;
                } else {
                    List<ContactModel> filteredList = new ArrayList<>();
                    for (ContactModel row : contactList) {

                        // Matching ignores case because both the field and the query are
                        // lowercased. For example, "acc" matches designation "Accountant" or
                        // department "Accounts". A row is added once even when several fields
                        // match, since the fields are joined by OR in a single test.
                        if (row.getEmpName().toLowerCase().contains(charString.toLowerCase()) || row.getEmpDesignation().toLowerCase().contains(charString.toLowerCase())
                                || row.getEmpID().toLowerCase().contains(charString.toLowerCase()) || row.getEmpDivision().toLowerCase().contains(charString.toLowerCase())
                                || row.getEmpDept().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    filtered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                // count is left unset because publishResults reads only values.
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // performFiltering runs on a worker thread and leaves this field alone; the rows
                // change here, on the UI thread, together with the refresh.
                contactListFiltered = (ArrayList<ContactModel>) filterResults.values;
                // Every row is redrawn, since the new filtered list may differ from the old one at
                // any position.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Called once per row tap with that row's contact. The adapter calls it without a null check,
     * so a listener must be supplied.
     */
    public interface ContactAdapterListener {
        void onMessageRowClicked(ContactModel contact);
    }
}
