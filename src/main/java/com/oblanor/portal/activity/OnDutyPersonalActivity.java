/*
 * Lets an employee apply for on-duty time and see their earlier on-duty entries. The employee
 * arrives as a serialized intent extra. Two date rows open a shared DatePickerDialog, and its
 * single callback writes to the from or to field depending on pressValue. Submitting sends the
 * dates, reason and employee ID through Retrofit; if no response element carries a "false" success
 * flag, the list reloads. The same load also runs on start and on swipe-to-refresh. Fetched
 * records are copied into onDutyDetailModels, the same list object the inner adapter renders, and
 * the swipe spinner serves as the busy indicator for both calls.
 */
package com.oblanor.portal.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.oblanor.portal.R;
import com.oblanor.portal.internetconnectivity.MyReceiver;
import com.oblanor.portal.model.EmployeeModel;
import com.oblanor.portal.model.OnDutyDetailModel;
import com.oblanor.portal.model.OnDutySaveResponse;
import com.oblanor.portal.network.ApiClient;
import com.oblanor.portal.network.ApiInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnDutyPersonalActivity extends AppCompatActivity implements
        DatePickerDialog.OnDateSetListener, SwipeRefreshLayout.OnRefreshListener,
        MyReceiver.ConnectivityReceiverListener {
    private static final String TAG = "OnDutyPersonalActivity";
    /**
     * Scratch date parts: setInitTime stores a 1-based month here, while the row click listeners
     * store Calendar's 0-based month to seed the picker.
     */
    int year;
    int month;
    int day;
    /**
     * Last date picked in the dialog, with the month already converted to 1-based in onDateSet.
     */
    int yearFinal;
    int monthFinal;
    int dayFinal;
    int hour;
    int minute;
    private CoordinatorLayout root;
    private ActionBar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Shared by reference with mAdapter, so it must be cleared and refilled in place; assigning a
     * new list would leave the adapter drawing the old one.
     */
    private List<OnDutyDetailModel> onDutyDetailModels;
    private RecyclerView recyclerView;
    private OnDutyPersonalAdapter mAdapter;
    private ProgressBar progressBar;

    private TextView txtFrom;
    private TextView txtTo;
    private EditText etReason;
    private Button btnOnDutySubmit;
    LinearLayout linFromDate;
    LinearLayout linToDate;
    private TextView txtNoDataFound;

    /**
     * Each network action first asks this object's isConnected and shows the offline snackbar
     * instead when it returns false.
     */
    MyReceiver myReceiver;
    private boolean checInternetCounter = false;

    /**
     * Records which date row opened the picker. "start" sends the picked date to txtFrom; any
     * other value, including the initial "none", sends it to txtTo.
     */
    String pressValue = "none";
    /**
     * Supplies the employee ID for both the save and the fetch requests; it is replaced by the
     * intent extra in onCreate.
     */
    EmployeeModel employeeModel = new EmployeeModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_duty_personal);

        // Must run before initWidget, because the fetch that initWidget queues reads the employee
        // ID from employeeModel.
        readIntentExtras();
        initWidget();

        // Created after initWidget, but every use of myReceiver there sits in a listener or a
        // posted runnable that runs after onCreate returns, so the field is set by then.
        myReceiver = new MyReceiver();
        root = (CoordinatorLayout) findViewById(R.id.root);
    }

    private void readIntentExtras() {
        Log.i(TAG, "readIntentExtras: ");
        // Precondition: the launching intent must carry an "employeeModel" Serializable extra.
        // getExtras() returns null when an intent has no extras, and this line would then throw.
        employeeModel = (EmployeeModel) getIntent().getExtras().getSerializable("employeeModel");
    }

    private void initWidget() {
        Log.i(TAG, "initWidget: ");
        toolbar = getSupportActionBar();
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ED1C24")));

        toolbar.setTitle(getResources().getString(R.string.title_onduty));
        toolbar.setDisplayHomeAsUpEnabled(true);

        txtFrom = (TextView) findViewById(R.id.txtFrom);
        txtTo = (TextView) findViewById(R.id.txtTo);
        etReason = (EditText) findViewById(R.id.etReason);

        linFromDate = (LinearLayout) findViewById(R.id.linFromDate);
        // Prefills both rows with today, so a submission has dates even if the user never opens a
        // picker.
        setInitTime("start");

        linFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pressValue = "start";
                // The picker always opens on today, not on the date the row currently shows.
                Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                // The activity is both the context and the OnDateSetListener, so both rows end in
                // the same onDateSet; pressValue is set first so that callback knows which row to
                // update.
                DatePickerDialog datePickerDialog = new DatePickerDialog(OnDutyPersonalActivity.this,
                        OnDutyPersonalActivity.this, year, month, day);
                datePickerDialog.show();
            }
        });

        linToDate = (LinearLayout) findViewById(R.id.linToDate);
        setInitTime("end");
        linToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pressValue = "end";
                Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(OnDutyPersonalActivity.this,
                        OnDutyPersonalActivity.this, year, month, day);
                datePickerDialog.show();
            }
        });

        btnOnDutySubmit = (Button) findViewById(R.id.btnOnDutySubmit);
        btnOnDutySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // swipeRefreshLayout is assigned further down this method, but this listener only
                // runs on a click, by which time the field is set.
                if (myReceiver.isConnected()) {
                    swipeRefreshLayout.setRefreshing(true);
                    saveODApply();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    showSnack(false);
                }
            }
        });

        onDutyDetailModels = new ArrayList<>();

        onDutyDetailModels.clear();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bgBottomNavigation));
        swipeRefreshLayout.setOnRefreshListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        mAdapter = new OnDutyPersonalAdapter(this, onDutyDetailModels);
        // A span count of 1 gives a single column. The spacing decoration below is given the same
        // span count so its column maths matches.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // With spanCount 1 and edges included, every item gets 6dp of margin on the left, right
        // and bottom, and the first item also gets 6dp on top.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(6), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        txtNoDataFound = (TextView) findViewById(R.id.txtNoDataFound);
        txtNoDataFound.setVisibility(View.GONE);

        // Posting defers the first load until the layout has been attached, so the refresh spinner
        // set here can actually show.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i(TAG, "run: fetchOnDutyDetailsData"
                                        );
                                        if (myReceiver.isConnected()) {
                                            swipeRefreshLayout.setRefreshing(true);
                                            fetchOnDutyDetailsData();
                                        } else {
                                            swipeRefreshLayout.setRefreshing(false);
                                            showSnack(false);
                                        }

                                    }
                                }
        );
    }

    /**
     * Builds an unpadded year-month-day string. Calendar.MONTH is 0-based, hence the +1, so the
     * third month's fifth day gives "year-3-5".
     */
    private void setInitTime(String value) {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        String timeStr = String.valueOf(year) + "-" + String.valueOf(month)
                + "-" + String.valueOf(day);
        // Any value other than "start", compared without case, targets txtTo.
        if (value.equalsIgnoreCase("start")) {
            txtFrom.setText(timeStr);
        } else {
            txtTo.setText(timeStr);
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int yearFinal, int monthFinal, int dayFinal) {
        this.yearFinal = yearFinal;
        this.monthFinal = monthFinal + 1;
        this.dayFinal = dayFinal;

        Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        if (pressValue.equalsIgnoreCase("start")) {
            txtFrom.setText(String.valueOf(this.yearFinal) + "-" + String.valueOf(this.monthFinal) + "-"
                    + String.valueOf(this.dayFinal));
        } else {
            txtTo.setText(String.valueOf(this.yearFinal) + "-" + String.valueOf(this.monthFinal) + "-"
                    + String.valueOf(this.dayFinal));
        }
    }

    /**
     * Sends whatever text the date fields currently show. Only the reason is checked before the
     * request goes out.
     */
    private void saveODApply() {
        String fromDate = txtFrom.getText().toString().trim();
        String toDate = txtTo.getText().toString().trim();
        String reason = etReason.getText().toString().trim();

        // A reason that is empty after trimming blocks the request. The else branch also stops the
        // spinner that the submit click turned on.
        if (!reason.equalsIgnoreCase("")) {
            // fetchOnDutyDetailsData sends the same fixed values with its query.
            String odType = "1";
            String leaveId = "11";

            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            // The employee ID fills both the first and the fifth parameter of the request.
            Call<List<OnDutySaveResponse>> call = apiService.saveODApply(employeeModel.getEmpID(),
                    fromDate, toDate, reason, employeeModel.getEmpID(), odType, leaveId);
            // enqueue runs the request off the main thread. Retrofit on Android delivers these
            // callbacks on the main thread, which is why they can touch views directly.
            call.enqueue(new Callback<List<OnDutySaveResponse>>() {
                @Override
                public void onResponse(Call<List<OnDutySaveResponse>> call, Response<List<OnDutySaveResponse>> response) {
                    if (response.isSuccessful()) {
                        try {
                            Log.i(TAG, "onResponse: " + response.body());

                            // Any element whose success equals "false" ends the handling and shows
                            // that element's msg. An empty list counts as success. A null body or
                            // a null success value throws, and the catch below reports that as a
                            // failed save.
                            for (OnDutySaveResponse onDutySaveResponse : response.body()) {
                                if (onDutySaveResponse.getSuccess().equalsIgnoreCase("false")) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    Toast.makeText(OnDutyPersonalActivity.this,
                                            onDutySaveResponse.getMsg(), Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(OnDutyPersonalActivity.this, "OD save successfully." +
                                    " Loading list...", Toast.LENGTH_SHORT).show();
                            // Reloads the list so the new entry appears. The fetch stops the
                            // spinner again when it completes.
                            fetchOnDutyDetailsData();
                        } catch (Exception e) {
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(OnDutyPersonalActivity.this, "OD save failed.",
                                    Toast.LENGTH_SHORT).show();
                            Log.i(TAG, "onResponse: Exception: " + e.getMessage());
                        }
                    } else {
                        // Every non-2xx HTTP status shows the same "Server not found." text,
                        // whatever the code.
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getApplicationContext(), "Server not found.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<OnDutySaveResponse>> call, Throwable t) {
                    swipeRefreshLayout.setRefreshing(false);
                    Log.i(TAG, "onFailure: OD save fail. Reason: " + t.getMessage());
                    Toast.makeText(getApplicationContext(),
                            "Unable to save OD: " + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "Please enter the reason.", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Replaces the list contents with the server's records for this employee, then redraws the
     * list and updates the empty-state label.
     */
    private void fetchOnDutyDetailsData() {
        Log.i(TAG, "fetchOnDutyDetailsData: ");
        String leaveId = "11";
        String odType = "1";

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<List<OnDutyDetailModel>> call = apiService.getOnDutyDetails(employeeModel.getEmpID(),
                leaveId, odType);
        call.enqueue(new Callback<List<OnDutyDetailModel>>() {
            @Override
            public void onResponse(Call<List<OnDutyDetailModel>> call, Response<List<OnDutyDetailModel>> response) {
                if (response.isSuccessful()) {
                    Log.i(TAG, "onResponse: " + response.body());
                    // Cleared before refilling, so repeated loads do not append duplicates.
                    onDutyDetailModels.clear();
                    if (response.body().size() > 0) {
                        for (OnDutyDetailModel odDetailModel : response.body()) {
                            onDutyDetailModels.add(odDetailModel);
                            Log.i(TAG, "onResponse:" + odDetailModel.getReason());
                        }
                        txtNoDataFound.setVisibility(View.GONE);
                    } else if (onDutyDetailModels.size() <= 0) {
                        txtNoDataFound.setVisibility(View.VISIBLE);
                    }
                    // Notifies after either branch, so an emptied list is redrawn too.
                    mAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(), "Server not found.", Toast.LENGTH_SHORT).show();
                }

                // Stops the spinner whether or not the response was successful.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<OnDutyDetailModel>> call, Throwable t) {
                // Leaves the list and label as they were. After a swipe refresh the list is
                // already empty, because onRefresh cleared it.
                Toast.makeText(getApplicationContext(), "Unable to fetch data: " + t.getMessage(),
                        Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        Log.i(TAG, "onRefresh: ");
        if (myReceiver.isConnected()) {
            onDutyDetailModels.clear();
            mAdapter.notifyDataSetChanged();
            fetchOnDutyDetailsData();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            showSnack(false);
        }
    }

    /**
     * Renders the activity's list directly by reference, with one row layout per record showing
     * its date, reason and two approval statuses.
     */
    class OnDutyPersonalAdapter extends RecyclerView.Adapter<OnDutyPersonalAdapter.MyViewHolder> {
        private Context context;
        private List<OnDutyDetailModel> modelList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtOnDutyDate;
            public TextView txtOnDutyReason;
            public TextView txtOndutyN1Status;
            public TextView txtOndutyHRStatus;


            public MyViewHolder(View view) {
                super(view);
                txtOnDutyDate = (TextView) view.findViewById(R.id.txtOnDutyDate);
                txtOnDutyReason = (TextView) view.findViewById(R.id.txtOnDutyReason);
                txtOndutyN1Status = (TextView) view.findViewById(R.id.txtOndutyN1Status);
                txtOndutyHRStatus = (TextView) view.findViewById(R.id.txtOndutyHRStatus);
            }
        }


        public OnDutyPersonalAdapter(Context context, List<OnDutyDetailModel> modelList) {
            this.context = context;
            this.modelList = modelList;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_onduty_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Reads the record at this position straight from the shared list, so it reflects the
            // latest clear or refill.
            final OnDutyDetailModel model = modelList.get(position);

            holder.txtOnDutyDate.setText(model.getLeaveDate());
            holder.txtOnDutyReason.setText(model.getReason());
            // The supervisor status shows "Approved" only when the field equals "1", ignoring
            // case; any other value shows "Pending". A null field would throw here.
            if (model.getAppBySupervisor().equalsIgnoreCase("1")) {
                holder.txtOndutyN1Status.setText("Approved");
            } else {
                holder.txtOndutyN1Status.setText("Pending");
            }

            // The HR status instead compares with the word "Approved", so a value of "1" here
            // still shows "Pending".
            if (model.getAppByHR().equalsIgnoreCase("Approved")) {
                holder.txtOndutyHRStatus.setText("Approved");
            } else {
                holder.txtOndutyHRStatus.setText("Pending");
            }
        }

        @Override
        public int getItemCount() {
            return modelList.size();
        }
    }

    /**
     * Splits a fixed pixel spacing across grid columns so every gap between items comes out the
     * same width.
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
                // Example with spanCount 3 and spacing 12: column 0 gets left 12 and right 4,
                // column 1 gets 8 and 8, column 2 gets 4 and 12. Each inner gap adds up to 12 and
                // each outer edge is 12. Integer division truncates when the product is not
                // divisible.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only items in the first row get top spacing; every row gets bottom spacing, so
                // vertical gaps equal the spacing too.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Same example without edges: column 0 gets left 0 and right 8, column 1 gets 4
                // and 4, column 2 gets 8 and 0. Inner gaps are 12 and outer edges 0, and rows
                // after the first get top spacing instead.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Scales dp by the display density and rounds to whole pixels, so 6dp at density 2.0 gives 12
     * px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                Intent data = new Intent();
                String text = "OK";
                data.putExtra("keyName", text);

                setResult(RESULT_OK, data);
                finish();

                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume:");
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        Log.i(TAG, "onNetworkConnectionChanged: " + isConnected);
        // the first notification is skipped
        if (checInternetCounter) {
            showSnack(isConnected);
        }
        checInternetCounter = true;
    }

    /**
     * Also called with false whenever an action is blocked because the device is offline. It
     * recolors the text by looking up the Material library's snackbar_text view.
     */
    private void showSnack(boolean isConnected) {
        String message;
        int color;
        if (isConnected) {
            message = "Bingo! Connected to Internet";
            color = Color.WHITE;
        } else {
            message = "Opps! Not connected to internet";
            color = Color.RED;
        }
        Snackbar snackbar = Snackbar.make(findViewById(R.id.root), message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        String text = "OK";
        data.putExtra("keyName", text);

        setResult(RESULT_OK, data);
        finish();
    }
}
