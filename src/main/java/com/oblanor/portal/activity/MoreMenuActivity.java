/*
 * Shows three fixed entries in a two-column grid and acts on the one tapped. onCreate fills
 * itemsList, and the inner MenuAdapter binds each entry to a card. A card tap passes the entry's
 * title to onMenuClicked, which picks the action by matching that title string.
 */
package com.oblanor.portal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblanor.portal.R;
import com.oblanor.portal.app.SessionEmpPassword;
import com.oblanor.portal.app.SessionEmployee;
import com.oblanor.portal.app.SessionManager;
import com.oblanor.portal.model.MenuModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom bar's "more" entry: the user manual, sign out and close, as a grid like the home
 * screen's.
 */
public class MoreMenuActivity extends ChildScreenActivity {
    private static final String TAG = "MoreMenuActivity";
    /**
     * UserManual is started with this code; no result for it is read in this class.
     */
    public static final int REQUEST_CODE = 3000;

    private final List<MenuModel> itemsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);

        setupToolbar(R.string.title_more);

        // These titles double as the case labels in onMenuClicked, so renaming one here without
        // changing its case leaves that card doing nothing.
        itemsList.add(new MenuModel("User Manual", R.drawable.ic_document_box));
        itemsList.add(new MenuModel("Sign Out", R.drawable.ic_personal));
        itemsList.add(new MenuModel("Close", R.drawable.ic_approval));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new MenuAdapter());
    }

    /**
     * A title that matches no case falls through the switch with no action.
     */
    private void onMenuClicked(String title) {
        switch (title) {
            case "User Manual":
                startActivityForResult(new Intent(this, UserManual.class), REQUEST_CODE);
                break;
            case "Sign Out":
                // Clears all three preference stores (login session, employee details, and saved
                // id and password), so no stored login is left for the next start.
                new SessionManager(getApplicationContext()).logoutUser();
                new SessionEmployee(getApplicationContext()).logoutUser();
                new SessionEmpPassword(getApplicationContext()).logoutUser();
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back
                // from the login screen cannot return to a signed-in screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case "Close":
                // Finishes this activity and the ones below it in the task that share its
                // affinity.
                finishAffinity();
                break;
        }
    }


    /**
     * Adapter over the outer itemsList; as an inner class it calls the activity's onMenuClicked
     * directly.
     */
    class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            ImageView thumbnail;
            CardView cv_menu;

            MyViewHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.title);
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                cv_menu = (CardView) view.findViewById(R.id.cv_menu);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_menu_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final MenuModel menu = itemsList.get(position);
            holder.name.setText(menu.getTitle());
            holder.thumbnail.setImageResource(menu.getImage());
            // The listener captures this position's MenuModel, so a recycled card is re-bound to
            // the entry it now shows.
            holder.cv_menu.setOnClickListener(v -> onMenuClicked(menu.getTitle()));
        }

        @Override
        public int getItemCount() {
            return itemsList.size();
        }
    }
}
