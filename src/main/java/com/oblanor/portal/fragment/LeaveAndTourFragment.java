/*
 * Shows the leave and tour screen, where four text views act as a tab strip. onCreateView gathers
 * them into buttons in a fixed order and selects tab 0. Each click listener passes its own index
 * to enableDisableButtonLikeTab. The chosen tab becomes white, bold and tinted with the
 * bottom-navigation colour, and the rest become black, normal and tinted with the separator
 * colour. Only styling changes; the fragment keeps no other selection state.
 */
package com.oblanor.portal.fragment;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.oblanor.portal.R;

import java.util.ArrayList;

public class LeaveAndTourFragment extends Fragment {
    private static final String TAG = "LeaveAndTourFragment";
    private TextView btnTour, btnLeaveWithourPay, btnForeignTour, btnAlternativeHoliday;
    /**
     * Created once per fragment instance, so it outlives each view; onCreateView clears it before
     * refilling.
     */
    private ArrayList<TextView> buttons = new ArrayList<>();

    public LeaveAndTourFragment() { }

    /**
     * Both parameters are ignored; the fragment gets an empty argument bundle.
     */
    public static LeaveAndTourFragment newInstance(String param1, String param2) {
        LeaveAndTourFragment fragment = new LeaveAndTourFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave_tour, container, false);
        btnTour = view.findViewById(R.id.btnTour);
        btnLeaveWithourPay = view.findViewById(R.id.btnLeaveWithourPay);
        btnForeignTour = view.findViewById(R.id.btnForeignTour);
        btnAlternativeHoliday = view.findViewById(R.id.btnAlternativeHoliday);
        // Add order fixes the tab indices: 0 tour, 1 leave without pay, 2 foreign tour, 3
        // alternative holiday. The click listeners below rely on these numbers. A view made again
        // (back from the back stack) replaces the old view's tabs.
        buttons.clear();
        buttons.add(btnTour);
        buttons.add(btnLeaveWithourPay);
        buttons.add(btnForeignTour);
        buttons.add(btnAlternativeHoliday);

        enableDisableButtonLikeTab(0);

        btnTour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableDisableButtonLikeTab(0);
            }
        });

        btnLeaveWithourPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableDisableButtonLikeTab(1);
            }
        });

        btnForeignTour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableDisableButtonLikeTab(2);
            }
        });

        btnAlternativeHoliday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableDisableButtonLikeTab(3);
            }
        });
        return view;
    }

    private void enableDisableButtonLikeTab(int index) {
        // With one button or none, nothing is styled. An index outside 0 to 3 styles all four as
        // unselected.
        if(buttons.size()>1){
            for(int i=0; i<buttons.size();i++){
                TextView button = buttons.get(i);
                if(i==index){
                    button.setTextColor(getResources().getColor(R.color.colorWhite));
                    button.setTypeface(null, Typeface.BOLD);
                    // Condition for API Level 21
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                        button.setBackgroundTintList(getContext().getResources().getColorStateList(R.color.bgBottomNavigation));
                    } else { // Other API levels
                        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(getResources().getColor(R.color.bgBottomNavigation)));
                    }
                }else {
                    button.setTextColor(getResources().getColor(R.color.colorBlack));
                    button.setTypeface(null, Typeface.NORMAL);
                    // Condition for API Level 21
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                        button.setBackgroundTintList(getContext().getResources().getColorStateList(R.color.color_button_seperator));
                    } else { // Other API levels
                        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(getResources().getColor(R.color.color_button_seperator)));
                    }
                }
            }
        }
    }
}
