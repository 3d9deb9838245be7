/*
 * Pages a list of LeaveTourModel entries through a ViewPager, with one inflated item layout per
 * page showing the entry's image, title and description. The pager calls instantiateItem to build
 * and attach a page and destroyItem to detach it. The returned view is itself the page key, which
 * isViewFromObject matches by equality. Tapping a page shows its title in a short toast.
 */
package com.oblanor.portal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.oblanor.portal.R;
import com.oblanor.portal.model.LeaveTourModel;

import java.util.List;

public class AdapterViewPager extends PagerAdapter {

    private Context context;
    private List<LeaveTourModel> models;
    private LayoutInflater layoutInflater;


    public AdapterViewPager(List<LeaveTourModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view.equals(o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because the view is added to the container explicitly below.
        View view = layoutInflater.inflate(R.layout.item, container, false);

        ImageView imageView = view.findViewById(R.id.image);
        TextView title = view.findViewById(R.id.title);
        TextView desc = view.findViewById(R.id.desc);

        imageView.setImageResource(models.get(position).getImage());
        title.setText(models.get(position).getTitle());
        desc.setText(models.get(position).getDesc());


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures position, so the toast reads the model at that index when
                // the page is tapped, not when it is built.
                Toast.makeText(context, models.get(position).getTitle(), Toast.LENGTH_SHORT).show();

            }
        });

        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so this detaches exactly that page.
        container.removeView((View) object);
    }
}
