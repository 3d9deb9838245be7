/*
 * Runs the portal's home dashboard. It hides the stock action bar and uses a custom toolbar
 * instead. It loads the current employee from the launching intent or from the stored session,
 * then fills a two-column grid with six fixed menu tiles. When a connection is available at
 * creation, it registers the device token with the server. The bottom bar, the grid tiles, the
 * toolbar buttons and the compose button all open other screens and pass along the shared
 * employeeModel. Two boolean flags decide which connectivity changes produce a snackbar, and a
 * result from a launched screen can suppress the next one.
 */
package com.oblanor.portal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.oblanor.portal.R;
import com.oblanor.portal.app.SessionEmployee;
import com.oblanor.portal.app.SessionManager;
import com.oblanor.portal.helper.BottomNavigationBehavior;
import com.oblanor.portal.helper.DeviceName;
import com.oblanor.portal.helper.Global;
import com.oblanor.portal.helper.ScreenSize;
import com.oblanor.portal.internetconnectivity.MyReceiver;
import com.oblanor.portal.model.ContactModel;
import com.oblanor.portal.model.EmployeeModel;
import com.oblanor.portal.model.MenuModel;
import com.oblanor.portal.model.TokenResponseModel;
import com.oblanor.portal.network.ApiClient;
import com.oblanor.portal.network.ApiInterface;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements MyReceiver.ConnectivityReceiverListener {
    private static final String TAG = "MainActivity";
    /**
     * Every startActivityForResult call here uses this one code, so onActivityResult cannot tell
     * which screen returned; any of them can affect checkPageStatus.
     */
    public static final int REQUEST_CODE = 1000;
    MyReceiver myReceiver;
    SessionManager session;

    /**
     * Stays false until the first onNetworkConnectionChanged call, so that first report only arms
     * the flag and shows no snackbar.
     */
    private boolean checInternetCounter = false;
    /**
     * When false, the next connectivity change is consumed without a snackbar and this flag is set
     * back to true.
     */
    private boolean checkPageStatus = true;
    private ActionBar toolbar;
    private Toolbar toolbarCustome;
    private TextView toolbarTitle;
    private CircleImageView toolbarProfileIcon;
    private ImageButton toolbarNotificationButton;
    CoordinatorLayout container;
    private FloatingActionButton fabComposeMemo;
    /**
     * Starts as an empty instance and is replaced only in readIntentExtras; when the session is
     * not logged in, this default object is what SaveToken and every launched screen receive.
     */
    public EmployeeModel employeeModel = new EmployeeModel();



    //New Menu
    private List<MenuModel> itemsList;
    private RecyclerView recyclerView;
    private MenuAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        myReceiver = new MyReceiver();
        // Must run before readIntentExtras, because that method writes into toolbarTitle and
        // toolbarProfileIcon, which are assigned here.
        setupToolbar();
        container = (CoordinatorLayout) findViewById(R.id.container);
        session = new SessionManager(getApplicationContext());
        boolean loginStatus = session.isLoggedIn();
        Log.i(TAG, "onCreate:loginStatus ==>> " + loginStatus);
        // Only a logged-in session loads employee data, so from this call site readIntentExtras
        // always receives true.
        if (loginStatus) {
            Log.i(TAG, "onCreate: login true");
            readIntentExtras(loginStatus);
        }else{
            Log.i(TAG, "onCreate: login false");
        }
        BottomNavigationView nav = (BottomNavigationView) findViewById(R.id.navigation);
        nav.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        BottomNavigationView bottomNavigationView = findViewById(R.id.navigation);
        // The bar's layout params must be CoordinatorLayout params for this cast; the helper
        // behaviour is attached there so the coordinator applies it to the bar.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomNavigationView.getLayoutParams();
        layoutParams.setBehavior(new BottomNavigationBehavior());

        // Creates mAdapter before fetchDashboardMenu notifies it of the six tiles.
        buildRecycleView();

        // Token registration is tried only if connected at creation; otherwise the red offline
        // snackbar is shown directly, bypassing the checInternetCounter gate.
        if (MyReceiver.isConnected()) {
            SaveToken();
        } else {
            showSnack(false);
        }

    }

    private void buildRecycleView() {
        Log.i(TAG, "buildRecycleView: ");
        fabComposeMemo = (FloatingActionButton) findViewById(R.id.fabComposeMemo);
        // The compose screen gets the current employee, an empty subject and detail, and comefrom
        // "new_memo" to mark a fresh memo.
        fabComposeMemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(getApplicationContext(), ComposeMemoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("employeeModel", employeeModel);
                bundle.putString("subject","");
                bundle.putString("detail","");
                bundle.putString("comefrom","new_memo");
                mainIntent.putExtras(bundle);
                startActivity(mainIntent);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        itemsList = new ArrayList<>();
        mAdapter = new MenuAdapter(getApplicationContext(), itemsList);

        // Two columns; the same span count of 2 must be given to the spacing decoration, or its
        // column arithmetic will not match the layout.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(8), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // The grid does not dispatch nested scroll events, so an enclosing scrolling parent
        // handles the scrolling.
        recyclerView.setNestedScrollingEnabled(false);


        fetchDashboardMenu();
    }


    private void setupToolbar() {
        Log.i(TAG, "setupToolbar: ");
        toolbar = getSupportActionBar();
        // The support action bar stays hidden; the toolbarMain view from the layout serves as the
        // visible toolbar.
        toolbar.hide();
        toolbarCustome = findViewById(R.id.toolbarMain);
        toolbarProfileIcon = (CircleImageView) toolbarCustome.findViewById(R.id.profile_image_toolbar);
        toolbarProfileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Copies nine employee fields into a ContactModel for the profile screen, which is
                // started for a result so that its return reaches onActivityResult.
                ContactModel data = new ContactModel(
                        employeeModel.getEmpID()
                        , employeeModel.getFullName()
                        , employeeModel.getDesName()
                        , employeeModel.getDeptName()
                        , employeeModel.getDivisionName()
                        , employeeModel.getEmpPicture()
                        , employeeModel.getMobile()
                        , employeeModel.getExtensionNo()
                        , employeeModel.getEMail());
                Intent mainIntent = new Intent(getApplicationContext(), ProfileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("contactModel", data);
                mainIntent.putExtras(bundle);
                startActivityForResult(mainIntent, REQUEST_CODE);
            }
        });
        toolbarTitle = (TextView) toolbarCustome.findViewById(R.id.txtTitle);
        toolbarTitle.setText(getString(R.string.title_dashboard));
        toolbarNotificationButton = (ImageButton) toolbarCustome.findViewById(R.id.btn_notification_main);
        toolbarNotificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(getApplicationContext(), NotificationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("employeeModel", employeeModel);
                mainIntent.putExtras(bundle);
                startActivity(mainIntent);
            }
        });

    }

    /**
     * Sends the employee id, the ANDROID_ID, the device name and the token stored in the session
     * through Retrofit's asynchronous enqueue. The request never blocks the UI, and its callbacks
     * run on the main thread, so they can show toasts.
     */
    private void SaveToken() {
        Log.i(TAG, "SaveToken: ");
        DeviceName deviceName = new DeviceName();
        String name = deviceName.getDeviceName();
        String DeviceId = Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String instanceId = session.getDeviceToken();
        String EmpId = employeeModel.getEmpID();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<TokenResponseModel> call = apiInterface.SaveToken(EmpId, DeviceId, name, instanceId);
        call.enqueue(new Callback<TokenResponseModel>() {
            @Override
            public void onResponse(Call<TokenResponseModel> call, Response<TokenResponseModel> response) {
                // On a 2xx status the body is only logged. Any other status shows the same "Server
                // not found." toast, whatever its code.
                if (response.isSuccessful()) {
                    try {
                        Log.i(TAG, "onResponse: success");
                        TokenResponseModel jsonResponse = response.body();
                        Log.i(TAG, "onResponse: " + jsonResponse);
                    } catch (Exception e) {
                        Log.i(TAG, "onResponse: Exception: " + e.getMessage());
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Server not found.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TokenResponseModel> call, Throwable t) {
                // Network or conversion failures end here; the throwable's message is shown to the
                // user in a long toast.
                Log.i(TAG, "onFailure: faield");
                Toast.makeText(getApplicationContext(), "Unable to fetch json: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Employee data from the launching intent takes precedence. Session-stored data is used only
     * when the intent carries no employee and the user is logged in.
     */
    private void readIntentExtras(boolean status) {
        Log.i(TAG, "readIntentExtras: ");
        Bundle mainBundle = getIntent().getExtras();
        // The serializable extra is read twice, once for the null test and once for the
        // assignment; only a non-null employee extra takes the intent branch.
        if (mainBundle != null && mainBundle.getSerializable("employeeModel") != null) {
            employeeModel = (EmployeeModel) mainBundle.getSerializable("employeeModel");
            Log.i(TAG, "readIntentExtras: " + employeeModel.getEmpID());
            if (employeeModel != null) {
                // Replaces the dashboard title set in setupToolbar with the employee's name, and
                // Glide loads the picture into the circular toolbar icon.
                toolbarTitle.setText(employeeModel.getFullName());
                Glide.with(getApplicationContext()).load(employeeModel.getEmpPicture()).into(toolbarProfileIcon);
            }
        }else{
            // Falls back to the session store only when the intent has no employee; this method is
            // only called with status true here.
            if (status){
                employeeModel = setEmployeeData();
                if (employeeModel!=null){
                    toolbarTitle.setText(employeeModel.getFullName());
                    Glide.with(getApplicationContext()).load(employeeModel.getEmpPicture()).into(toolbarProfileIcon);
                }
            }
        }
    }

    /**
     * Builds an EmployeeModel from SessionEmployee's map. Any key that is absent yields null for
     * that field, because HashMap.get returns null. The extension number is not among the copied
     * keys, so it keeps the model's default. Always returns a new non-null object.
     */
    private EmployeeModel setEmployeeData() {
        EmployeeModel model = new EmployeeModel();
        SessionEmployee session = new SessionEmployee(getApplicationContext());
        HashMap<String, String> userDetails = session.getUserDetails();
        model.setFullName(userDetails.get("name"));
        model.setEmpID(userDetails.get("empid"));
        model.setEMail(userDetails.get("email"));
        model.setDeptID(userDetails.get("deptid"));
        model.setDeptName(userDetails.get("deptname"));
        model.setDesID(userDetails.get("desid"));
        model.setDesName(userDetails.get("desname"));
        model.setEmpPicture(userDetails.get("picture"));
        model.setGender(userDetails.get("gender"));
        model.setMobile(userDetails.get("mobile"));
        model.setPresentAdd(userDetails.get("add"));
        model.setLocID(userDetails.get("locid"));
        model.setDivisionID(userDetails.get("divid"));
        model.setDivisionName(userDetails.get("divname"));
        return model;
    }

    /**
     * Set by the first back press and cleared 2000 ms later; only a second press while it is true
     * leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s shows the toast, and a press at 1.5 s exits. If the second press
        // comes at 2.5 s instead, the flag has been reset, so the toast appears again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Again back will exit app", Toast.LENGTH_SHORT).show();
        // Handler() binds to the calling thread's looper, here the main thread, so the reset runs
        // on the UI thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Returning true marks the tapped item as selected. The dashboard item does nothing else
     * because this is the dashboard, and unknown ids return false so the selection does not move.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_attendence:
                    // The instance is created only so loadActivity can read its class; the object
                    // itself is never shown.
                    AttendencePersonalActivity a = new AttendencePersonalActivity();
                    loadActivity(a);
                    return true;
                case R.id.navigation_dashboard:
                    return true;
                case R.id.navigation_memo:
                    Log.i(TAG, "onNavigationItemSelected: New Memo");
                    NewMemoActivity m = new NewMemoActivity();
                    loadActivity(m);
                    return true;
                case R.id.navigation_onduty:
                    OnDutyPersonalActivity o = new OnDutyPersonalActivity();
                    loadActivity(o);
                    return true;
                case R.id.navigation_more:
                    MoreMenuActivity n = new MoreMenuActivity();
                    loadActivity(n);
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onResume() {

        Log.i(TAG, "onResume: MainActivity on resume");
        BottomNavigationView nav = (BottomNavigationView) findViewById(R.id.navigation);

        // Each time the screen comes back, the highlight returns to the first menu item, replacing
        // the one left by the tap that launched another screen.
        nav.getMenu().getItem(0).setChecked(true);

        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Example sequence: the first call only sets the counter. After that, each call shows a
     * snackbar, unless onActivityResult has cleared checkPageStatus. In that case one call is
     * swallowed and the flag is restored, so the following change shows again.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        Log.i(TAG, "onNetworkConnectionChanged: " + isConnected);
        if (checInternetCounter) {
            if (checkPageStatus) {
                showSnack(isConnected);
            } else {
                checkPageStatus = true;
            }

        }
        checInternetCounter = true;
    }

    /**
     * Connected uses white text and disconnected uses red. The snackbar anchors to the coordinator
     * container, and its text view is found by the Material snackbar_text id.
     */
    private void showSnack(boolean isConnected) {
        String message;
        int color;

        if (isConnected) {

            message = "Connected to Internet";
            color = Color.WHITE;
        } else {

            message = "Not connected to internet";
            color = Color.RED;
        }

        Snackbar snackbar = Snackbar.make(container, message, Snackbar.LENGTH_SHORT);

        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK return from any screen started with REQUEST_CODE is expected to carry a
        // keyName extra; "OK" in any letter case suppresses the next connectivity snackbar.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                String name = data.getStringExtra("keyName");
                if (name.equalsIgnoreCase("OK")) {
                    checkPageStatus = false;
                }
            }

        }
    }


    //New Menu
    private void fetchDashboardMenu() {
        // Clearing first keeps repeated calls from duplicating tiles. The two arrays are paired by
        // index and the loop runs over menu.length, so icon must have at least as many entries.
        itemsList.clear();
        // These titles also select the target screen in onBindViewHolder's switch, so renaming one
        // needs the matching case label changed too.
        String[] menu = {
                "Memo"
                , "Attendance"
                , "Leave And Tour"
                , "Contact"
                , "Personal"
                , "Approval"};
        int[] icon = new int[]{
                R.drawable.ic_memo
                , R.drawable.ic_attendence
                , R.drawable.ic_leave_tour_black_24dp
                , R.drawable.ic_contact
                , R.drawable.ic_personal
                , R.drawable.ic_approval};
        for (int i = 0; i < menu.length; i++) itemsList.add(new MenuModel(menu[i], icon[i]));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so tile clicks can call the activity's loadActivity and use
     * MainActivity.this.
     */
    class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {
        private List<MenuModel> MenuList;
        private Context context;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView name;
            public ImageView thumbnail;
            public CardView cv_menu;

            public MyViewHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.title);
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                cv_menu = (CardView) view.findViewById(R.id.cv_menu);

            }
        }

        public MenuAdapter(Context context, List<MenuModel> MenuList) {
            this.context = context;
            this.MenuList = MenuList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Chosen per view holder: a ScreenSize value above 4.6 gets the regular tile layout,
            // and 4.6 or less gets the small one.
            double screenSize = ScreenSize.getScreenDimension(MainActivity.this);
            Log.i(TAG, "onCreateViewHolder: ScreenSize: " + screenSize);
            if (screenSize > 4.6) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_menu_item, parent, false);

                return new MyViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_menu_item_small, parent, false);

                return new MyViewHolder(itemView);
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Declared final so the click listener can capture it. The listener is replaced on
            // every bind, so a recycled view always opens the screen for its current tile.
            final MenuModel Menu = MenuList.get(position);
            holder.name.setText(Menu.getTitle());
            holder.thumbnail.setImageResource(Menu.getImage());

            holder.cv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String subject = Menu.getTitle();
                    // Dispatches on the displayed title string. A title with no matching case does
                    // nothing; Approval is the last case, so it needs no break.
                    switch (subject) {
                        case "Memo":
                            NewMemoActivity n = new NewMemoActivity();
                            loadActivity(n);
                            break;
                        case "Attendance":
                            AttendencePersonalActivity a = new AttendencePersonalActivity();
                            loadActivity(a);
                            break;
                        case "Leave And Tour":
                            LeaveAndTourPersonalActivity l = new LeaveAndTourPersonalActivity();
                            loadActivity(l);
                            break;
                        case "Contact":
                            ContactsActivity c = new ContactsActivity();
                            loadActivity(c);
                            break;
                        case "Personal":
                            PersonalDashboardActivity p = new PersonalDashboardActivity();
                            loadActivity(p);
                            break;
                        case "Approval":
                            ApprovalDashboardActivity ah = new ApprovalDashboardActivity();
                            loadActivity(ah);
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
     * RecyclerView item decoration - give equal margin around grid item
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
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer division truncates, so spacing that is not a multiple of spanCount can
                // leave gaps up to a pixel off.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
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
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    private void loadFragment(Fragment fragment, String toolbarTitle, int menuOdrder) {
        getSupportFragmentManager().beginTransaction().hide(Global.active).show(fragment).commit();
        Global.active = fragment;
        getSupportActionBar().setTitle(toolbarTitle);
        BottomNavigationView nav = findViewById(R.id.navigation);
        nav.getMenu().getItem(menuOdrder).setChecked(true);
    }


    /**
     * Only the class of the given instance is used to build the intent. The target always gets the
     * current employeeModel under "employeeModel" and is started with REQUEST_CODE, so its result
     * flows to onActivityResult.
     */
    private void loadActivity(Activity activity) {
        Intent intent = new Intent(getApplicationContext(), activity.getClass());
        Bundle bundle = new Bundle();
        bundle.putSerializable("employeeModel", employeeModel);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The notification item opens the notification screen through loadActivity; the method
        // still returns the superclass result, for this item as for every other.
        if (id == R.id.action_notification) {
            NotificationActivity notificationActivity = new NotificationActivity();
            loadActivity(notificationActivity);
        }

        return super.onOptionsItemSelected(item);
    }


}
