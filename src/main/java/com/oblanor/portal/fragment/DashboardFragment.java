/*
 * Shows the portal's home dashboard. It has a header with the signed-in employee's ID, name and
 * picture, a two-column grid of six fixed menu tiles, a compose-memo button and a notification
 * action in the options menu. onCreateView gives the adapter an empty list, wires the header and
 * button, then fills the list through fetchDashboardMenu. A tile tap turns the tile's title into a
 * choice and hands loadActivity an activity instance, which starts that screen through the host
 * with the employee as a serializable extra. The code casts getActivity() to MainActivity, so the
 * fragment must be hosted by one.
 */
package com.oblanor.portal.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.oblanor.portal.R;
import com.oblanor.portal.activity.ApprovalDashboardActivity;
import com.oblanor.portal.activity.AttendencePersonalActivity;
import com.oblanor.portal.activity.ComposeMemoActivity;
import com.oblanor.portal.activity.ContactsActivity;
import com.oblanor.portal.activity.LeaveAndTourPersonalActivity;
import com.oblanor.portal.activity.MainActivity;
import com.oblanor.portal.activity.NewMemoActivity;
import com.oblanor.portal.activity.NotificationActivity;
import com.oblanor.portal.activity.PersonalDashboardActivity;
import com.oblanor.portal.activity.ProfileActivity;
import com.oblanor.portal.helper.Global;
import com.oblanor.portal.helper.ScreenSize;
import com.oblanor.portal.model.ContactModel;
import com.oblanor.portal.model.EmployeeModel;
import com.oblanor.portal.model.MenuModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends Fragment {

    private static final String TAG = "DashboardFragment";
    private Menu menu;
    private TextView txtName, txtEmpID;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so fetchDashboardMenu changes the adapter's data in
     * place and then only has to notify it.
     */
    private List<MenuModel> itemsList;
    private MenuAdapter mAdapter;
    private CircleImageView profile_image;
    private FloatingActionButton fabComposeMemo;
    /**
     * Read by the compose button, the profile tap and loadActivity for employeeModel. It is
     * assigned in onCreateView and again in loadActivity.
     */
    private MainActivity mainActivity;

    public DashboardFragment() { }

    /**
     * Both parameters are ignored; the fragment always gets an empty argument bundle.
     */
    public static DashboardFragment newInstance(String param1, String param2) {
        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(new Bundle());
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);

        itemsList = new ArrayList<>();
        // Starts empty; fetchDashboardMenu fills it at the end of this method, after the adapter
        // is attached.
        mAdapter = new MenuAdapter(getActivity(), itemsList);

        txtName = view.findViewById(R.id.txtName);
        txtEmpID = view.findViewById(R.id.txtEmpID);
        profile_image = view.findViewById(R.id.profile_image);
        // The bundled placeholder stays if there is no employee, and is replaced when Glide loads
        // the employee picture below.
        profile_image.setImageResource(R.drawable.profile);
        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadProfileActivity();
            }
        });

        fabComposeMemo = view.findViewById(R.id.fabComposeMemo);
        fabComposeMemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a blank memo: empty subject and detail, comefrom set to new_memo.
                // mainActivity is assigned further down in onCreateView, which has finished before
                // any tap can run this.
                Intent composeMemoIntent = new Intent(getActivity().getApplicationContext(), ComposeMemoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("employeeModel", mainActivity.employeeModel);
                bundle.putString("subject", "");
                bundle.putString("detail", "");
                bundle.putString("comefrom", "new_memo");
                composeMemoIntent.putExtras(bundle);
                startActivity(composeMemoIntent);
            }
        });


        // Assigned after the listeners above are created; their bodies read it only when tapped,
        // after this line has run.
        mainActivity = (MainActivity) getActivity();
        // With no employee the header keeps the layout's own texts and the placeholder picture.
        if(mainActivity.employeeModel !=null){
            txtEmpID.setText(mainActivity.employeeModel.getEmpID());
            txtName.setText(mainActivity.employeeModel.getFullName());
            Glide.with(getActivity().getApplicationContext()).load(mainActivity.employeeModel.getEmpPicture()).into(profile_image);
        }

        // Set the GridLayoutManager with how many columns you want. Here i've set 2 columns
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        // The span count 2 must match the GridLayoutManager's columns, or the decoration's column
        // math gives uneven gaps. Spacing is 8 dp turned into pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(8), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        // Runs after setAdapter, so the notifyDataSetChanged inside it reaches an attached
        // adapter.
        fetchDashboardMenu();
        return view;

    }

    /**
     * Opens the employee's profile; without an employee the tap does nothing, as the header then
     * keeps its layout defaults.
     */
    private void loadProfileActivity() {
        EmployeeModel employeeModel = mainActivity.employeeModel;
        if (employeeModel == null) {
            return;
        }
        // Copies the employee's fields into a ContactModel, the type ProfileActivity receives
        // under the key contactModel.
        ContactModel contactModel = new ContactModel(employeeModel.getEmpID(), employeeModel.getFullName(), employeeModel.getDesName(), employeeModel.getDeptName(), employeeModel.getDivisionName(), employeeModel.getEmpPicture(), employeeModel.getMobile(), employeeModel.getExtensionNo(), employeeModel.getEMail());
        Intent profileIntent = new Intent(getActivity().getApplicationContext(), ProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("contactModel", contactModel);
        profileIntent.putExtras(bundle);
        startActivity(profileIntent);
    }

    /**
     * Fills the dashboard menu with the fixed list of entries.
     */
    private void fetchDashboardMenu() {

        // Clearing first keeps a repeated call from adding the six tiles twice.
        itemsList.clear();

        // Titles and icons are parallel arrays matched by index and must stay the same length. The
        // titles also drive the switch in MenuAdapter's click handler, so a renamed title falls to
        // the default branch and the tile does nothing.
        String[] menu_titles = {"Memo", "Attendance", "Leave And Tour", "Contact", "Personal", "Approval"};
        int[] menu_icons = {R.drawable.ic_memo, R.drawable.ic_attendence, R.drawable.ic_leave_tour_black_24dp, R.drawable.ic_contact, R.drawable.ic_personal, R.drawable.ic_approval};
         MenuModel item;
        for(int i=0;i<menu_titles.length;i++){
             item = new MenuModel(menu_titles[i], menu_icons[i]);
            itemsList.add(item);
        }
        // refreshing recycler view
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Returns the screen diagonal in inches: width and height in pixels are each divided by
     * densityDpi, then combined by Pythagoras. For example, 1080x1920 at 480 dpi gives 2.25 and
     * 4.0 inches, and sqrt(5.0625 + 16) is about 4.59.
     */
    private double getScreenDimension() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Device screen dimensions
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int dens = dm.densityDpi;
        double wi = (double) screenWidth / (double) dens;
        double hi = (double) screenHeight / (double) dens;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        return Math.sqrt(x + y);
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        /**
         * spacing is in pixels. includeEdge chooses whether the outer edges of the grid also get
         * spacing.
         */
        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer math splits the spacing across columns. With 2 columns and 16 px, column
                // 0 gets left 16 and right 8, and column 1 gets left 8 and right 16. Outer edges
                // and the middle gap (8 + 8) are then all 16 px.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top offset and every row gets a bottom offset, so each
                // vertical gap is one spacing as well.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get 0 and only inner gaps are spaced. With 2
                // columns and 16 px, column 0 gets left 0 and right 8, and column 1 gets left 8
                // and right 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // From the second row on each item gets top spacing, so the first row sits flush
                // with the top.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // applyDimension multiplies by the display density and the result is rounded; at density
        // 2.0, 8 dp becomes 16 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    /**
     * An inner class, so it can call the fragment's getActivity and loadActivity. Its list is the
     * fragment's itemsList, not a copy.
     */
    class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {

        private Context context;
        private List<MenuModel> MenuList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView name;
            public ImageView thumbnail;
            public CardView cv_menu;
            public MyViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.title);
                thumbnail = view.findViewById(R.id.thumbnail);
                cv_menu = view.findViewById(R.id.cv_menu);
            }
        }

        public MenuAdapter(Context context, List<MenuModel> MenuList) {
            this.context = context;
            this.MenuList = MenuList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Picks the tile layout from the diagonal that ScreenSize computes: above 4.6 inches
            // the normal layout, otherwise the small one. Both layouts need the title, thumbnail
            // and cv_menu ids that MyViewHolder looks up.
            double inches = ScreenSize.getScreenDimension(getActivity());
            Log.i(TAG, "onCreateViewHolder: ScreenSize: " + inches);

            // Screen Size > 4.6 inches
            if (inches > 4.6) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_menu_item, parent, false);

                return new MyViewHolder(itemView);
            }

            // Screen Size <= 4.6 inches
            else {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_menu_item_small, parent, false);

                return new MyViewHolder(itemView);
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // A new listener is set on every bind and captures this position's item, so a recycled
            // card acts on the item it currently shows.
            final MenuModel menuItem = MenuList.get(position);
            holder.name.setText(menuItem.getTitle());
            holder.thumbnail.setImageResource(menuItem.getImage());

            holder.cv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int choice;
                    // The title text is first mapped to a number. A title not listed gives -1 and
                    // the tap does nothing.
                    switch (menuItem.getTitle()){
                        case "Memo" : choice = 0; break;
                        case "Attendance": choice = 1; break;
                        case "Leave And Tour": choice = 2; break;
                        case "Contact":  choice = 3; break;
                        case "Personal":  choice = 4; break;
                        case "Approval":  choice = 5; break;
                        default: choice = -1; break;
                    }

                    switch (choice){
                        case 0:
                            // These instances are only passed to loadActivity for their class;
                            // they are never attached or shown.
                            NewMemoActivity memoActivity = new NewMemoActivity();
                            loadActivity(memoActivity);
                            break;
                        case 1:
                            AttendencePersonalActivity attendenceActivity = new AttendencePersonalActivity();
                            loadActivity(attendenceActivity);
                            break;
                        case 2:
                            LeaveAndTourPersonalActivity leaveAndTourActivity = new LeaveAndTourPersonalActivity();
                            loadActivity(leaveAndTourActivity);
                            break;
                        case 3:
                            ContactsActivity contactsActivity = new ContactsActivity();
                            loadActivity(contactsActivity);
                            break;
                        case 4: PersonalDashboardActivity  personalActivity = new PersonalDashboardActivity();
                            loadActivity(personalActivity);
                            break;
                        case 5: ApprovalDashboardActivity approvalActivity = new ApprovalDashboardActivity();
                            loadActivity(approvalActivity);
                            break;

                        default:
                            // Do nothing
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return MenuList.size();
        }
    }



    /**
     * Only the class of the argument is used. The request goes through the host activity with code
     * MainActivity.REQUEST_CODE, so the result reaches the activity's onActivityResult, not this fragment's.
     */
    private void loadActivity(Activity activity){
        mainActivity = (MainActivity) getActivity();
        Intent intent = new Intent(getContext(), activity.getClass());
        Bundle bundle = new Bundle();
        // If the host has no employee, the extra is stored as null.
        bundle.putSerializable("employeeModel", mainActivity.employeeModel);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, MainActivity.REQUEST_CODE);
    }

    /**
     * Swaps the visible fragment: it hides the one in Global.active, shows the given one and
     * records it as active. It then sets the action-bar title and checks the bottom-navigation
     * item at the given index.
     */
    private void loadFragment(Fragment fragment, String strActionTitle, int selectedNavigationItem) {
        getActivity().getSupportFragmentManager().beginTransaction().hide(Global.active).show(fragment).commit();
        Global.active = fragment;
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(strActionTitle);
        // Set BottomBar Menu Selected Item..
        BottomNavigationView bottomNavigation = ((BottomNavigationView) getActivity().findViewById(R.id.navigation));
        bottomNavigation.getMenu().getItem(selectedNavigationItem).setChecked(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_notification, menu);
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the notification action is handled. Every item is still passed to the superclass,
        // whose result is returned.
        if (id == R.id.action_notification) {
            NotificationActivity notificationActivity = new NotificationActivity();
            loadActivity(notificationActivity);
        }

        return super.onOptionsItemSelected(item);
    }
}
