/*
 * Backs an auto-complete field whose suggestions are pushed in from outside through setData rather
 * than computed here. The adapter keeps its own list, mlistData, and getCount, getItem and
 * getObject all read it instead of the list held by ArrayAdapter. The filter does not narrow
 * anything: a non-null constraint yields mlistData as is. Publishing then only tells the view to
 * redraw or to drop its content. Rows show the name and ID beside a circular photo.
 */
package com.oblanor.portal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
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

public class AutoSuggestAdapter extends ArrayAdapter<SearchEmpModel> implements Filterable {
    private List<SearchEmpModel> mlistData = new ArrayList<>();

    public AutoSuggestAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }

    /**
     * The entries are copied into mlistData, so later changes to the caller's list don't reach the
     * adapter. Nothing is redrawn until the filter publishes or the caller notifies.
     */
    public void setData(List<SearchEmpModel> list) {
        mlistData.clear();
        mlistData.addAll(list);
    }

    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Nullable
    @Override
    public SearchEmpModel getItem(int position) {
        // getItem and getObject behave alike; a position outside mlistData throws
        // IndexOutOfBoundsException from the ArrayList.
        return mlistData.get(position);
    }

    public SearchEmpModel getObject(int position) {
        return mlistData.get(position);
    }


    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                // A null constraint leaves values null and count 0, so publishResults invalidates
                // the data set.
                if (constraint != null) {
                    filterResults.values = mlistData;
                    filterResults.count = mlistData.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Example: after setData with three employees, any typed text gives count 3 and a
                // redraw. With an empty list, count is 0 and the view is told the data is invalid.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_emp_sugg_row, parent, false);
        }

        TextView txtEmpName = convertView.findViewById(R.id.txtEmpName);
        ImageView imageView = convertView.findViewById(R.id.profile_image);
        SearchEmpModel toCC = getItem(position);

        if (toCC != null) {
            // Example: name "Ali" and ID "E12" show as "Ali(E12)".
            txtEmpName.setText(toCC.getName() + "(" + toCC.getEmpid() + ")");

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
