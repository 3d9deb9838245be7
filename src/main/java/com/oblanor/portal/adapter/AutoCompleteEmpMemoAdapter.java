/*
 * Supplies employee suggestions for an auto-complete field whose text may hold several
 * comma-separated names. The constructor copies the given list into searchEmpModelListFull, which
 * is the source for every filter pass. The adapter's own displayed list is cleared and refilled
 * with each result. Matching is a case-insensitive substring test on the name or the employee ID.
 * A picked suggestion turns back into text as its name alone. Rows show the name, department,
 * designation and ID beside a circular photo loaded by Glide.
 */
package com.oblanor.portal.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.oblanor.portal.R;
import com.oblanor.portal.helper.CircleTransform;
import com.oblanor.portal.model.SearchEmpModel;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteEmpMemoAdapter extends ArrayAdapter<SearchEmpModel> {

    private static final String TAG = "AutoCompleteEmpMemoAdap";
    private List<SearchEmpModel> searchEmpModelListFull;

    public AutoCompleteEmpMemoAdapter(@NonNull Context context, @NonNull List<SearchEmpModel> searchEmpModelList) {
        super(context, 0, searchEmpModelList);
        // The copy keeps the full set apart from the list passed to super, which publishResults
        // clears. Filtering from that list would lose entries after the first narrow result.
        searchEmpModelListFull = new ArrayList<>(searchEmpModelList);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return searchEmpFilter;
    }

    /**
     * A single Filter instance, which getFilter returns on every call.
     */
    private Filter searchEmpFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            Log.i(TAG, "performFiltering: " + constraint);
            FilterResults filterResults = new FilterResults();

            List<SearchEmpModel> suggestWords = new ArrayList<>();
            // An empty or null constraint restores the whole list rather than matching nothing.
            if (constraint == null || constraint.length() == 0) {
                suggestWords.addAll(searchEmpModelListFull);
            } else {
                // For "Ali, Ra" the pattern is "ali, ra" and the matched part is "ra", the space
                // after the comma trimmed. A trailing comma leaves an empty part, which every name
                // contains.
                String filterPattern = constraint.toString().toLowerCase().trim();
                // only the part after the last comma is matched
                String last = filterPattern.substring(filterPattern.lastIndexOf(',') + 1).trim();
                Log.i(TAG, "performFiltering:last:  " + last.trim());
                for (SearchEmpModel contact : searchEmpModelListFull) {
                    // The else-if adds a contact whose name and ID both match only once. For
                    // example, "ra" against name "Rahim" and ID "RA01" gives one entry.
                    if (contact.getName().toLowerCase().contains(last)) {
                        suggestWords.add(contact);
                    } else if (contact.getEmpid().toLowerCase().contains(last)) {
                        suggestWords.add(contact);
                    }
                }
            }
            filterResults.values = suggestWords;
            filterResults.count = suggestWords.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            // The adapter's contents are replaced on the UI thread while searchEmpModelListFull
            // stays untouched, so a later, broader constraint can bring entries back.
            addAll((List) results.values);
            notifyDataSetChanged();
        }


        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Only the name goes into the text field when a suggestion is picked, not the ID shown
            // in the row.
            return ((SearchEmpModel) resultValue).getName();
        }
    };

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            // A recycled row is reused as is; the layout is inflated only when none is given, with
            // attachToRoot false because the list attaches it.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_emp_sugg_row, parent, false);
        }

        TextView txtEmpName = convertView.findViewById(R.id.txtEmpName);
        ImageView imageView = convertView.findViewById(R.id.profile_image);
        SearchEmpModel toCC = getItem(position);

        if (toCC != null) {
            // Example: name "Ali", department "HR", designation "Clerk" and ID "E12" show as
            // "Ali-HR-Clerk<E12>".
            txtEmpName.setText(toCC.getName() + "-" + toCC.getDeptName() + "-" + toCC.getDesignationName() + "<" + toCC.getEmpid() + ">");

            Glide.with(getContext())
                    .load(toCC.getImageUrl()) // image url
                    .thumbnail(0.5f)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transform(new CircleTransform(getContext())) // applying the image transformer
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
        return convertView;
    }


}
