/*
 * Shows a tab-styled pair of text buttons, two date-picker triggers and a three-column grid of
 * placeholder menu tiles. onCreateView inflates the layout, wires the tabs, date triggers and
 * grid, then fills the grid's list. The click listeners and onDateSet share the fragment's date
 * fields: each trigger sets pressValue and opens a DatePickerDialog that reports back to this
 * fragment. The adapter holds the same list object that fetchSotre refills, so the adapter must
 * exist before fetchSotre runs.
 */
package com.oblanor.portal.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblanor.portal.R;
import com.oblanor.portal.model.MenuModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements OnDateSetListener so that both date dialogs can pass this fragment as their callback
 * instead of each using its own listener object.
 */
public class AttendenceFragment extends Fragment implements DatePickerDialog.OnDateSetListener{
    private static final String TAG = "AttendenceFragment";

    //Date Picker Start
    String startDate, endDate, startTime, endTime, pressValue = "none";
    /**
     * The plain year, month and day fields hold the dialog's starting values with a zero-based
     * month, as Calendar gives it. The Final fields hold the picked date with a one-based month.
     */
    int year, month, day, yearFinal, monthFinal, dayFinal, hourFinal, minuteFinal, hour, minute;
    LinearLayout linFromDate, linToDate;
    //Date Picker End

    private TextView btnMonthly, btnReport;
    /**
     * The position in this list is the tab index that enableDisableButtonLikeTab takes: 0 is
     * btnMonthly and 1 is btnReport.
     */
    private ArrayList<TextView> buttons = new ArrayList<>();

    private RecyclerView recyclerView;
    private List<MenuModel> itemsList;
    private MenuAdapter mAdapter;

    /**
     * Gives the fragment an empty arguments Bundle, so no state is restored from arguments.
     */
    public static AttendenceFragment newInstance(String param1, String param2) {
        AttendenceFragment fragment = new AttendenceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_attendence, container, false);

        btnMonthly = (TextView) v.findViewById(R.id.btnMonthly);
        btnReport = (TextView) v.findViewById(R.id.btnReport);

        // A view made again (back from the back stack) replaces the old view's tabs.
        buttons.clear();
        buttons.add(btnMonthly);
        buttons.add(btnReport);

        // Marks the Monthly tab active at start, which matches the grid being visible by default.
        enableDisableButtonLikeTab(0);

        //Date Picker Initialized start
        linFromDate = (LinearLayout) v.findViewById(R.id.linFromDate);
        linFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity().getApplicationContext(), "From date",
                        Toast.LENGTH_SHORT).show();
                // Records which side was pressed before the dialog opens, because onDateSet is
                // shared by both triggers and gets no other hint.
                pressValue = "start";
                // Opens the dialog on today's date. Calendar.MONTH is zero-based, which is the
                // form DatePickerDialog expects.
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(getContext(), AttendenceFragment.this, year, month,
                        day);
                dpd.show();
            }
        });
        linToDate = (LinearLayout) v.findViewById(R.id.linToDate);
        linToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity().getApplicationContext(), "To date",
                        Toast.LENGTH_SHORT).show();
                pressValue = "end";
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                c.get(Calendar.AM_PM);
                DatePickerDialog dpd = new DatePickerDialog(getContext(), AttendenceFragment.this, year, month,
                        day);
                dpd.show();
            }
        });
        //Date Picker Init End

        btnMonthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // recyclerView is assigned further down in onCreateView, but listeners only fire
                // after the view is returned, so it is set by then.
                recyclerView.setVisibility(View.VISIBLE);
                enableDisableButtonLikeTab(0);
            }
        });

        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GONE also removes the grid from layout, not just hides it, so the Report tab's
                // content can take its space.
                recyclerView.setVisibility(View.GONE);
                enableDisableButtonLikeTab(1);
            }
        });

        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

        // The adapter keeps this same list by reference, so later clear and add calls in
        // fetchSotre are what it shows once notified.
        itemsList = new ArrayList<>();
        mAdapter = new MenuAdapter(getActivity(), itemsList);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        // The span count matches the manager's 3 columns, so the offsets fall in the right columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(6), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        // Must follow creating mAdapter, because fetchSotre ends with
        // mAdapter.notifyDataSetChanged().
        fetchSotre();

        return  v;
    }

    /**
     * Styles the button at index i as selected (white bold text, bgBottomNavigation tint) and
     * every other button as unselected (black normal text, separator tint), all at 15sp. An index
     * outside the list leaves all buttons unselected, and a list with fewer than two buttons is
     * left untouched. API 21 exactly uses the view's own tint setter with a resource
     * ColorStateList, and other versions go through ViewCompat.
     */
    private void enableDisableButtonLikeTab(int i) {
        if (buttons.size() > 1) {
            for (int j = 0; j < buttons.size(); j++) {
                TextView btn = buttons.get(j);
                if (j == i) {
                    btn.setTextColor(getResources().getColor(R.color.colorWhite));
                    btn.setTypeface(null, Typeface.BOLD);
                    btn.setTextSize(15);

                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                        btn.setBackgroundTintList(getContext().getResources().getColorStateList(R.color.bgBottomNavigation));
                    }
                    else {
                        ViewCompat.setBackgroundTintList(btn,
                                ColorStateList.valueOf(getResources().getColor(R.color.bgBottomNavigation)));
                    }
                }
                else {
                    btn.setTextColor(getResources().getColor(R.color.colorBlack));
                    btn.setTypeface(null, Typeface.NORMAL);
                    btn.setTextSize(15);

                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                        btn.setBackgroundTintList(getContext().getResources().getColorStateList(R.color.color_button_seperator));
                    }
                    else {
                        ViewCompat.setBackgroundTintList(btn,
                                ColorStateList.valueOf(getResources().getColor(R.color.color_button_seperator)));
                    }
                }
            }
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        yearFinal = year;
        monthFinal = month+1;
        dayFinal = day;

        Calendar currentTime = Calendar.getInstance();
        hour = currentTime.get(Calendar.HOUR_OF_DAY);
        minute = currentTime.get(Calendar.MINUTE);
    }


    /**
     * Rebuilds the tile list from two parallel arrays, pairing name[i] with image[i]. The loop is
     * bounded by name.length, so both arrays must keep the same length. Five repeats of six
     * entries give 30 tiles, which is ten rows of three.
     */
    private void fetchSotre() {
        itemsList.clear();
        String[] name = new String[]{"Memo","On Duty","Attendance","Salary Info","Contact","Leave And Tour",
                "Memo","On Duty","Attendance","Salary Info","Contact","Leave And Tour",
                "Memo","On Duty","Attendance","Salary Info","Contact","Leave And Tour",
                "Memo","On Duty","Attendance","Salary Info","Contact","Leave And Tour",
                "Memo","On Duty","Attendance","Salary Info","Contact","Leave And Tour"};
        int[] image = new int[]{R.drawable.ic_memo,
                R.drawable.ic_on_duty,
                R.drawable.ic_star_black_24dp,
                R.drawable.ic_notifications_white_24dp,
                R.drawable.ic_dashboard_black,
                R.drawable.ic_leave_and_tour,
                R.drawable.ic_memo,
                R.drawable.ic_on_duty,
                R.drawable.ic_star_black_24dp,
                R.drawable.ic_notifications_white_24dp,
                R.drawable.ic_dashboard_black,
                R.drawable.ic_leave_and_tour,
                R.drawable.ic_memo,
                R.drawable.ic_on_duty,
                R.drawable.ic_star_black_24dp,
                R.drawable.ic_notifications_white_24dp,
                R.drawable.ic_dashboard_black,
                R.drawable.ic_leave_and_tour,
                R.drawable.ic_memo,
                R.drawable.ic_on_duty,
                R.drawable.ic_star_black_24dp,
                R.drawable.ic_notifications_white_24dp,
                R.drawable.ic_dashboard_black,
                R.drawable.ic_leave_and_tour,
                R.drawable.ic_memo,
                R.drawable.ic_on_duty,
                R.drawable.ic_star_black_24dp,
                R.drawable.ic_notifications_white_24dp,
                R.drawable.ic_dashboard_black,
                R.drawable.ic_leave_and_tour};
        for (int i = 0; i < name.length; i++) {
            MenuModel b = new MenuModel(name[i], image[i]);
            itemsList.add(b);
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Inner, not static, so binding can call the fragment's getContext() and getResources(). The
     * item count is read live from the shared list.
     */
    class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {
        private List<MenuModel> MenuList;
        private Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout linAttendence;

            public MyViewHolder(View view) {
                super(view);

                linAttendence = (LinearLayout) view.findViewById(R.id.linAttendence);
            }
        }

        public MenuAdapter(Context mcontext, List<MenuModel> menuList) {
            this.context = mcontext;
            this.MenuList = menuList;
        }

        @Override
        public MenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_attendence_item, parent, false);

            return new MenuAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MenuAdapter.MyViewHolder holder, int position) {

            // Tints by position parity. In three columns the colours alternate along rows and
            // shift by one from row to row: row 0 (positions 0, 1, 2) is even, odd, even; row 1
            // (positions 3, 4, 5) is odd, even, odd.
            if (position % 2 == 0) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    holder.linAttendence.setBackgroundTintList(getContext().getResources().getColorStateList(R.color.bgBottomNavigation));
                } else {
                    ViewCompat.setBackgroundTintList(holder.linAttendence,
                            ColorStateList.valueOf(getResources().getColor(R.color.bgBottomNavigation)));
                }
            } else {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    holder.linAttendence.setBackgroundTintList(getContext().getResources().getColorStateList(R.color.timestamp));
                } else {
                    ViewCompat.setBackgroundTintList(holder.linAttendence,
                            ColorStateList.valueOf(getResources().getColor(R.color.timestamp)));
                }
            }
        }

        @Override
        public int getItemCount() {
            return MenuList.size();
        }
    }

    /**
     * Converts density-independent pixels to pixels and rounds. For example, 6dp on a screen with
     * density 2.0 gives 12px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Spaces grid cells evenly. Each cell's left and right offsets are sized so that two
     * neighbours' facing offsets add up to one full spacing.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Column comes from the adapter position alone, so spanCount must equal the layout
            // manager's span count and every item must take one span.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spacing 12 and spanCount 3, integer division gives left/right of 12/4, 8/8
                // and 4/12 for columns 0 to 2. That makes gaps of 4+8 and 8+4, both 12, with 12 at
                // each outer edge.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets a top offset. Every item gets a bottom offset, so rows
                // end up one spacing apart, with one spacing above the first row and below the
                // last.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the same spacing of 12 and spanCount of 3 give left/right of 0/8,
                // 4/4 and 8/0. Inner gaps still sum to 12, and the outer edges get nothing.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Spacing goes above every row after the first, so no gap appears above the first
                // row or below the last.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
