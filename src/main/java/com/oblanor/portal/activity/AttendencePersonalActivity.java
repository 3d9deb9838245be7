/*
 * Shows one employee's attendance over a date range, either as a three-column grid or as a
 * single-column list with a header, along with summary totals. On start the employee comes from
 * the launching intent and the from and to fields get local defaults. A posted runnable then asks
 * the server for the latest salary date range when the device is connected, and that range
 * overwrites the two fields. The report request sends whatever text the two fields hold, so the
 * button, both pull-to-refresh layouts and the date pickers all meet through those fields. The two
 * adapters hold the same list object, so filling it once and notifying both keeps the grid and the
 * list in step.
 */
package com.oblanor.portal.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.oblanor.portal.R;
import com.oblanor.portal.internetconnectivity.MyReceiver;
import com.oblanor.portal.model.AttendenceModel;
import com.oblanor.portal.model.AttendenceResponseModel;
import com.oblanor.portal.model.EmployeeModel;
import com.oblanor.portal.model.SalaryDateModel;
import com.oblanor.portal.network.ApiClient;
import com.oblanor.portal.network.ApiInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity itself is the date-set listener for both pickers, the refresh listener for both
 * swipe layouts and the network-change listener.
 */
public class AttendencePersonalActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, MyReceiver.ConnectivityReceiverListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "AttendencePersonalActiv";
    private ActionBar toolbar;

    private CoordinatorLayout rootAttendence;
    private RecyclerView recyclerView,recycler_view_SingleRow;
    private ProgressBar progressBar;
    private AttendenceAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout,swipe_refresh_layout_singlerow;
    private TextView txtFrom, txtTo;
    private LinearLayout linFromDate, linToDate, linHeaderSection;
    private TextView txtNoDataFound;
    private TextView txtDays;
    private TextView txtHolidays;
    private TextView txtLeave;
    private TextView txtAbsent;
    private TextView txtSalaryDeductForLate;
    private TextView txtPenalty;
    private TextView txtSalaryDays;
    private ImageView btnGrid;
    private ImageView btnSingleRow;

    /**
     * Scratch fields that setInitTime and both picker click handlers overwrite. onDateSet writes
     * hour and minute.
     */
    int year, month, day, hour, minute;
    int yearFinal, monthFinal, dayFinal;
    /**
     * Records which date field the shared onDateSet callback should write into. It stays "none"
     * until a picker has been opened.
     */
    String pressValue = "none";
    private List<AttendenceModel> attendenceModels = new ArrayList<>();
    private Button btnShowAttendence;
    /**
     * False until the first connectivity callback has arrived. onNetworkConnectionChanged uses it
     * to skip showing a snackbar for that first report.
     */
    private boolean checInternetCounter = false;
    MyReceiver myReceiver;
    private AttendenceSingleRowAdapter mAdapterSingleRow;
    /**
     * Replaced in readIntentExtras by the object passed in the intent. Every request reads the
     * employee ID from it.
     */
    EmployeeModel employeeModel = new EmployeeModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendence_personal);

        // Must run before initWidget, because the runnable posted there builds a request from
        // employeeModel.getEmpID().
        readIntentExtras();

        initWidget();

        myReceiver = new MyReceiver();

    }

    private void readIntentExtras() {
        Log.i(TAG, "readIntentExtras: ");
        // The launching intent is expected to carry a Serializable EmployeeModel under the key
        // "employeeModel".
        Bundle bundle = getIntent().getExtras();
        employeeModel = (EmployeeModel) bundle.getSerializable("employeeModel");
    }

    private void initWidget() {
        Log.i(TAG, "initWidget: ");
        toolbar = getSupportActionBar();
        String title = getResources().getString(R.string.title_attendence);
        toolbar.setTitle(title);
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ED1C24")));
        toolbar.setDisplayHomeAsUpEnabled(true);

        // showSnack looks this root up again by the same id when it builds a snackbar.
        rootAttendence = findViewById(R.id.rootAttendence);

        txtFrom = findViewById(R.id.txtFrom);
        txtTo = findViewById(R.id.txtTo);

        linFromDate = findViewById(R.id.linFromDate);
        // txtFrom and txtTo must already be found, because setInitTime writes its default straight
        // into one of them.
        setInitTime("start");
        linFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the dialog is shown, because onDateSet has no other way to tell which
                // field the picked date belongs to.
                pressValue = "start";
                // The picker always opens on today's date, not on the date the field currently
                // shows.
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(AttendencePersonalActivity.this,
                        AttendencePersonalActivity.this,
                        year, month, day);
                datePickerDialog.show();
            }
        });

        linToDate = findViewById(R.id.linToDate);
        setInitTime("end");
        linToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pressValue = "end";
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(AttendencePersonalActivity.this,
                        AttendencePersonalActivity.this,
                        year, month, day);
                datePickerDialog.show();
            }
        });

        btnShowAttendence = findViewById(R.id.btnShowAttendence);
        btnShowAttendence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "btnShowAttendence: fetchAttendenceReportData");
                // Both spinners start even though only one layout is visible. Each callback of
                // fetchAttendenceReportData stops both.
                swipeRefreshLayout.setRefreshing(true);
                swipe_refresh_layout_singlerow.setRefreshing(true);
                fetchAttendenceReportData();
            }
        });

        attendenceModels.clear();
        recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bgBottomNavigation));
        swipeRefreshLayout.setOnRefreshListener(AttendencePersonalActivity.this);

        recycler_view_SingleRow = findViewById(R.id.recycler_view_SingleRow);
        swipe_refresh_layout_singlerow = findViewById(R.id.swipe_refresh_layout_singlerow);
        swipe_refresh_layout_singlerow.setColorSchemeColors(getResources().getColor(R.color.bgBottomNavigation));
        swipe_refresh_layout_singlerow.setOnRefreshListener(AttendencePersonalActivity.this);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // Both adapters keep a reference to the same attendenceModels list, not a copy. A change
        // to this list appears in both views once each adapter is notified.
        mAdapter = new AttendenceAdapter(getApplicationContext(), attendenceModels);
        mAdapterSingleRow = new AttendenceSingleRowAdapter(getApplicationContext(), attendenceModels);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        // With a span count of 1 the decoration's column is always 0. Every item therefore gets
        // the full 6 dp (in pixels) on its left, right and bottom, and position 0 also gets it on
        // top.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(6), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        // The single-row view is a one-column grid with 1 dp spacing.
        RecyclerView.LayoutManager mLayoutManager2 = new GridLayoutManager(getApplicationContext(), 1);
        recycler_view_SingleRow.setLayoutManager(mLayoutManager2);
        recycler_view_SingleRow.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(1), true));
        recycler_view_SingleRow.setItemAnimator(new DefaultItemAnimator());
        recycler_view_SingleRow.setAdapter(mAdapterSingleRow);
        recycler_view_SingleRow.setNestedScrollingEnabled(false);

        txtNoDataFound = findViewById(R.id.txtNoDataFound);
        txtNoDataFound.setVisibility(View.GONE);

        txtDays = findViewById(R.id.txtDays);
        txtHolidays = findViewById(R.id.txtHolidays);
        txtLeave = findViewById(R.id.txtLeave);
        txtAbsent = findViewById(R.id.txtAbsent);
        txtSalaryDeductForLate = findViewById(R.id.txtSalaryDeductForLate);
        txtPenalty = findViewById(R.id.txtPenalty);
        txtSalaryDays = findViewById(R.id.txtSalaryDays);

        btnGrid = findViewById(R.id.btnGrid);
        // This listener refers to btnSingleRow and linHeaderSection, which are only assigned
        // further down. That works because it runs only on a click, after initWidget has returned.
        btnGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnSingleRow.setVisibility(View.VISIBLE);
                btnGrid.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipe_refresh_layout_singlerow.setVisibility(View.GONE);
                // The header section appears only with the single-row list and is hidden in grid
                // mode.
                linHeaderSection.setVisibility(View.GONE);
            }
        });
        // At start the grid toggle is shown and the single-row toggle is hidden. Each click hides
        // the pressed toggle and shows the other one, so one toggle is visible at a time.
        btnGrid.setVisibility(View.VISIBLE);

        btnSingleRow = findViewById(R.id.btnSingleRow);
        btnSingleRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "onClick: single row");
                btnGrid.setVisibility(View.VISIBLE);
                btnSingleRow.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
                swipe_refresh_layout_singlerow.setVisibility(View.VISIBLE);
                linHeaderSection.setVisibility(View.VISIBLE);
            }
        });
        btnSingleRow.setVisibility(View.GONE);

        linHeaderSection = findViewById(R.id.linHeaderSection);

        // The connection check and the salary-date request are deferred to a runnable posted on
        // the swipe layout. They run after onCreate has returned, not inside it.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "run: fetchAttendenceReportData");
                // When offline, the red snackbar is shown here directly, so this case does not
                // depend on the first-callback skip in onNetworkConnectionChanged.
                if (MyReceiver.isConnected()) {
                    getGetLatestSalaryDate();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    swipe_refresh_layout_singlerow.setRefreshing(false);
                    showSnack(false);
                }

            }
        });
    }

    private void setInitTime(String timeValue) {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so the month is shifted to 1..12 before it is formatted.
        month = month + 1;

        day = c.get(Calendar.DAY_OF_MONTH);

        // start date is the 25th of the previous month, wrapping into the previous year in January
        int startYear = year;
        // Worked example: in month 3 of year Y the start becomes Y-2-25. In month 1, startMonth
        // drops to 0 and wraps to 12, giving (Y-1)-12-25.
        int startMonth = month - 1;
        if (startMonth < 1) {
            startMonth = 12;
            startYear = year - 1;
        }

        // Parts are not zero-padded, so month 3, day 5 gives "Y-3-5". Both strings are built on
        // every call, but only one of them is written.
        String strEndDate = (year) + "-" + (month) + "-" + (day);
        String strStartDate = (startYear) + "-" + (startMonth) + "-25";

        // Only "start" selects txtFrom. Any other value, not just "end", writes txtTo.
        if (timeValue.equalsIgnoreCase("start")) {
            txtFrom.setText(strStartDate);
        } else {
            txtTo.setText(strEndDate);
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth,
                          int selectedDay) {
        yearFinal = selectedYear;
        // The picker reports a zero-based month, so choosing the fourth month passes 3 and the
        // field shows 4. The format matches setInitTime, with no zero padding.
        monthFinal = selectedMonth + 1;
        dayFinal = selectedDay;

        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        // Any pressValue other than "start", including the initial "none", writes into txtTo.
        if (pressValue.equalsIgnoreCase("start")) {
            txtFrom.setText(yearFinal + "-" + monthFinal + "-" + dayFinal);
        } else {
            txtTo.setText(yearFinal + "-" + monthFinal + "-" + dayFinal);
        }
    }

    /**
     * Asks the server for a from and to date by employee ID and overwrites both fields with them.
     * The report itself is fetched only by the button or a pull to refresh, using whatever the
     * fields then hold.
     */
    private void getGetLatestSalaryDate() {
        Log.i(TAG, "getGetLatestSalaryDate: ");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<SalaryDateModel> call = apiInterface.getGetLatestSalaryDate(employeeModel.getEmpID());
        call.enqueue(new Callback<SalaryDateModel>() {
            @Override
            public void onResponse(Call<SalaryDateModel> call, Response<SalaryDateModel> response) {
                Log.i(TAG, "onResponse: ");
                // On a non-success code the fields keep the defaults set by setInitTime or by the
                // user's picks.
                if (response.isSuccessful()) {
                    Log.i(TAG, "onResponse: Request successfull.");

                    final SalaryDateModel salaryDateModel = response.body();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            txtFrom.setText(salaryDateModel.getFromDate());
                            txtTo.setText(salaryDateModel.getToDate());
                        }
                    });


                } else {
                    Log.i(TAG, "onResponse: Request is not successfull.");
                }
            }

            @Override
            public void onFailure(Call<SalaryDateModel> call, Throwable t) {
                Log.i(TAG, "onFailure: " + t.getMessage());
                // A failed salary-date request stops both spinners and leaves the fields as they
                // were.
                swipeRefreshLayout.setRefreshing(false);
                swipe_refresh_layout_singlerow.setRefreshing(false);
            }
        });
    }

    /**
     * Sends the two displayed date strings exactly as shown, trimmed, together with the employee
     * ID. A successful reply replaces the shared list, renumbers the rows and fills the summary.
     * Every path ends with the progress bar hidden and both spinners stopped.
     */
    private void fetchAttendenceReportData() {
        String fromDate = txtFrom.getText().toString().trim();
        String toDate = txtTo.getText().toString().trim();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<AttendenceResponseModel> call = apiInterface.getAttendenceReportNew(employeeModel.getEmpID(), fromDate, toDate);

        call.enqueue(new Callback<AttendenceResponseModel>() {

            @Override
            public void onResponse(Call<AttendenceResponseModel> call, Response<AttendenceResponseModel> response) {
                if (response.isSuccessful()) {
                    // The list is cleared here only on a successful response. After a failure or a
                    // non-success code, the previous rows stay on screen unless a pull to refresh
                    // emptied them.
                    attendenceModels.clear();
                    try {
                        // If the body is null, the first getter call throws. The catch below then
                        // still notifies both adapters and shows a toast.
                        final AttendenceResponseModel attendenceResponseModel = response.body();
                        final String days = attendenceResponseModel.getDays();
                        final String holidays = attendenceResponseModel.getHolidays();
                        final String leave = attendenceResponseModel.getLeave();
                        final String absent = attendenceResponseModel.getAbsent();
                        final String salaryDeductForLate = attendenceResponseModel.getSalaryDeductForLate();
                        final String penalty = attendenceResponseModel.getPenalty();
                        final String salaryDays = attendenceResponseModel.getSalaryDays();
                        List<AttendenceModel> attendenceModelList = attendenceResponseModel.getAttendenceReports();
                        // runOnUiThread runs the action at once when called on the main thread and
                        // posts it otherwise. In either case the summary views are only touched on
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setSummaryValue(days, holidays, leave, absent, salaryDeductForLate, penalty, salaryDays);
                            }
                        });

                        // A null report list runs neither branch. The views then show the
                        // just-cleared, empty list, and txtNoDataFound keeps whatever visibility
                        // it already had.
                        if(attendenceModelList != null) {
                            if (attendenceModelList.size() > 0) {
                                // Serial numbers restart at 1 on every response. For example,
                                // three returned rows become 1, 2 and 3. Only the single-row
                                // adapter displays them.
                                int serialNo = 1;
                                for (AttendenceModel attendence : attendenceModelList) {
                                    attendence.setSerialNo(serialNo);
                                    serialNo++;
                                    attendenceModels.add(attendence);
                                }
                                txtNoDataFound.setVisibility(View.GONE);
                            } else {
                                // The list was cleared just above, so this check holds whenever
                                // the server returns an empty report list.
                                if (attendenceModels.size() <= 0) {
                                    txtNoDataFound.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // Both adapters must be notified because both read the same list.
                        mAdapter.notifyDataSetChanged();
                        mAdapterSingleRow.notifyDataSetChanged();
                    } catch (Exception e) {
                        mAdapter.notifyDataSetChanged();
                        mAdapterSingleRow.notifyDataSetChanged();
                        Toast.makeText(AttendencePersonalActivity.this, "Unable to read the attendance report.", Toast.LENGTH_SHORT).show();
                        Log.i(TAG, "onResponse: Exception: " + e.getMessage());
                    }
                } else {
                    Toast.makeText(AttendencePersonalActivity.this, "Server not found.", Toast.LENGTH_SHORT).show();
                }
                // Reached after success, after a non-success code and after a caught exception
                // alike.
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                swipe_refresh_layout_singlerow.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<AttendenceResponseModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to fetch json: " + t.getMessage(), Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);
                swipe_refresh_layout_singlerow.setRefreshing(false);
            }
        });
    }

    private void setSummaryValue(String days, String holidays, String leave, String absent, String salaryDeductForLate, String penalty, String salaryDays) {
        Log.i(TAG, "setSummaryValue: ");
        txtDays.setText(days);
        txtHolidays.setText(holidays);
        txtLeave.setText(leave);
        txtAbsent.setText(absent);
        txtSalaryDeductForLate.setText(salaryDeductForLate);
        txtPenalty.setText(penalty);
        txtSalaryDays.setText(salaryDays);
    }

    /**
     * Serves both swipe layouts. The rows are cleared and both views redrawn before the request is
     * sent, so if that request fails the views stay empty.
     */
    @Override
    public void onRefresh() {
        attendenceModels.clear();
        mAdapter.notifyDataSetChanged();
        mAdapterSingleRow.notifyDataSetChanged();
        fetchAttendenceReportData();
    }

    /**
     * Converts density-independent pixels to pixels and rounds to the nearest whole number. For
     * example, 6 dp at a density of 2.0 gives 12 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow takes the same exit as the back key.
        if (id == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("keyName", "OK");
            // The result is the same as in onBackPressed: RESULT_OK with "keyName" set to "OK".
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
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


    /**
     * Callback will be triggered when there is change in
     * network connectivity
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        Log.i(TAG, "onNetworkConnectionChanged: " + isConnected);
        // The first callback only sets the flag. For example, a first report of true shows
        // nothing, while a later report of false shows the red snackbar.
        if (checInternetCounter) {
            showSnack(isConnected);
        }
        checInternetCounter = true;
    }

    // Showing the status in Snackbar
    private void showSnack(boolean isConnected) {
        String message;
        int color;
        // White text signals connected, red text signals not connected.
        if (isConnected) {
            message = "Bingo! Connected to Internet";
            color = Color.WHITE;
        } else {
            message = "Opps! Not connected to internet";
            color = Color.RED;
        }

        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.rootAttendence), message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        // snackbar_text is the text view inside the Snackbar's own layout. It is recoloured here
        // before the snackbar is shown.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. The activity sets the same result as the up arrow and
        // then finishes itself.
        Intent intent = new Intent();
        intent.putExtra("keyName", "OK");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Binds each attendance row in the three-column grid. The tile's background tint is chosen
     * from the row's leave ID.
     */
    class AttendenceAdapter extends RecyclerView.Adapter<AttendenceAdapter.MyViewHolder> {

        private Context context;
        /**
         * This is the activity's own list, so its contents change whenever the activity clears or
         * fills that list.
         */
        private List<AttendenceModel> attendenceModels;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout linAttendence;
            public TextView txtAttendenceStatus, txtAttendenceTime, txtAttendenceDate;

            public MyViewHolder(View view) {
                super(view);
                linAttendence = view.findViewById(R.id.linAttendence);
                txtAttendenceStatus = view.findViewById(R.id.txtAttendenceStatus);
                txtAttendenceTime = view.findViewById(R.id.txtAttendenceTime);
                txtAttendenceDate = view.findViewById(R.id.txtAttendenceDate);
            }

        }

        public AttendenceAdapter(Context context, List<AttendenceModel> attendenceModels) {
            this.context = context;
            this.attendenceModels = attendenceModels;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_attendence_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            AttendenceModel attendenceModel = attendenceModels.get(position);

            String strLeaveID = attendenceModel.getLeaveID();

            // Leave IDs are compared as strings against three fixed sets: the first set gets
            // color_absent, the second color_holiday and the third color_leave. Every other ID
            // falls through to color_present. For example, "12" is tinted with color_holiday and
            // "1" with color_present.
            if (strLeaveID.equalsIgnoreCase("10") ||
                    strLeaveID.equalsIgnoreCase("18") ||
                    strLeaveID.equalsIgnoreCase("19") ||
                    strLeaveID.equalsIgnoreCase("20") ||
                    strLeaveID.equalsIgnoreCase("23")
            ) {
                Log.i(TAG, "onBindViewHolder: " + strLeaveID + " : Absent: Red");

                // This is an equality test, so only API level 21 calls the view's own method.
                // Every other level, higher or lower, goes through ViewCompat.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    holder.linAttendence.setBackgroundTintList(getResources().getColorStateList(R.color.color_absent));
                } else {
                    int color = getResources().getColor(R.color.color_absent);
                    ViewCompat.setBackgroundTintList(holder.linAttendence, ColorStateList.valueOf(color));
                }

            } else if (strLeaveID.equalsIgnoreCase("6") ||
                    strLeaveID.equalsIgnoreCase("7") ||
                    strLeaveID.equalsIgnoreCase("8") ||
                    strLeaveID.equalsIgnoreCase("9") ||
                    strLeaveID.equalsIgnoreCase("12") ||
                    strLeaveID.equalsIgnoreCase("25") ||
                    strLeaveID.equalsIgnoreCase("28") ||
                    strLeaveID.equalsIgnoreCase("29")
            ) {
                Log.i(TAG, "onBindViewHolder: " + strLeaveID + ": holiday: Gray");

                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    holder.linAttendence.setBackgroundTintList(getResources().getColorStateList(R.color.color_holiday));
                } else {
                    int color = getResources().getColor(R.color.color_holiday);
                    ViewCompat.setBackgroundTintList(holder.linAttendence, ColorStateList.valueOf(color));
                }
            } else if (strLeaveID.equalsIgnoreCase("2") ||
                    strLeaveID.equalsIgnoreCase("3") ||
                    strLeaveID.equalsIgnoreCase("4") ||
                    strLeaveID.equalsIgnoreCase("5") ||
                    strLeaveID.equalsIgnoreCase("14") ||
                    strLeaveID.equalsIgnoreCase("17") ||
                    strLeaveID.equalsIgnoreCase("21") ||
                    strLeaveID.equalsIgnoreCase("22") ||
                    strLeaveID.equalsIgnoreCase("24") ||
                    strLeaveID.equalsIgnoreCase("26") ||
                    strLeaveID.equalsIgnoreCase("27")
            ) {
                Log.i(TAG, "onBindViewHolder: " + strLeaveID + " : Leave: yellow");

                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    holder.linAttendence.setBackgroundTintList(getResources().getColorStateList(R.color.color_leave));
                } else {
                    int color = getResources().getColor(R.color.color_leave);
                    ViewCompat.setBackgroundTintList(holder.linAttendence, ColorStateList.valueOf(color));
                }
            } else {
                Log.i(TAG, "onBindViewHolder: " + strLeaveID + " : present: green");

                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    holder.linAttendence.setBackgroundTintList(getResources().getColorStateList(R.color.color_present));
                } else {
                    int color = getResources().getColor(R.color.color_present);
                    ViewCompat.setBackgroundTintList(holder.linAttendence, ColorStateList.valueOf(color));
                }
            }


            String strInTime = attendenceModel.getInTime();
            String strOutTime = attendenceModel.getOutTime();

            // In-time and out-time are joined with a hyphen into a single label.
            holder.txtAttendenceTime.setText(strInTime + "-" + strOutTime);
            holder.txtAttendenceDate.setText(attendenceModel.getDate());
            holder.txtAttendenceStatus.setText(attendenceModel.getRemarks());
        }

        @Override
        public int getItemCount() {
            return attendenceModels.size();
        }
    }

    /**
     * Binds the same rows as AttendenceAdapter, using a single-row layout. It applies the same
     * leave-ID tint rules and also shows each row's serial number.
     */
    class AttendenceSingleRowAdapter extends RecyclerView.Adapter<AttendenceSingleRowAdapter.MyViewHolder> {

        private Context context;
        private List<AttendenceModel> attendenceModels;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtAttendenceSl_single_row,txtAttendenceStatus, txtAttendenceTime, txtAttendenceDate;
            public LinearLayout linAttendence;

            public MyViewHolder(View view) {
                super(view);
                txtAttendenceSl_single_row = view.findViewById(R.id.txtAttendenceSl_single_row);
                linAttendence = view.findViewById(R.id.linAttendence_single_row);
                txtAttendenceStatus = view.findViewById(R.id.txtAttendenceStatus_single_row);
                txtAttendenceTime = view.findViewById(R.id.txtAttendenceTime_single_row);
                txtAttendenceDate = view.findViewById(R.id.txtAttendenceDate_single_row);
            }

        }

        public AttendenceSingleRowAdapter(Context context, List<AttendenceModel> attendenceModels) {
            this.context = context;
            this.attendenceModels = attendenceModels;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_attendence_item_single_row, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            AttendenceModel attendenceModel = attendenceModels.get(position);

            String strLeaveID = attendenceModel.getLeaveID();

            if (strLeaveID.equalsIgnoreCase("10") ||
                    strLeaveID.equalsIgnoreCase("18") ||
                    strLeaveID.equalsIgnoreCase("19") ||
                    strLeaveID.equalsIgnoreCase("20") ||
                    strLeaveID.equalsIgnoreCase("23")
            ) {
                Log.i(TAG, "onBindViewHolder: " + strLeaveID + " : Absent: Red");

                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    holder.linAttendence.setBackgroundTintList(getResources().getColorStateList(R.color.color_absent));
                } else {
                    int color = getResources().getColor(R.color.color_absent);
                    ViewCompat.setBackgroundTintList(holder.linAttendence, ColorStateList.valueOf(color));
                }

            } else if (strLeaveID.equalsIgnoreCase("6") ||
                    strLeaveID.equalsIgnoreCase("7") ||
                    strLeaveID.equalsIgnoreCase("8") ||
                    strLeaveID.equalsIgnoreCase("9") ||
                    strLeaveID.equalsIgnoreCase("12") ||
                    strLeaveID.equalsIgnoreCase("25") ||
                    strLeaveID.equalsIgnoreCase("28") ||
                    strLeaveID.equalsIgnoreCase("29")
            ) {
                Log.i(TAG, "onBindViewHolder: " + strLeaveID + ": holiday: Gray");

                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    holder.linAttendence.setBackgroundTintList(getResources().getColorStateList(R.color.color_holiday));
                } else {
                    int color = getResources().getColor(R.color.color_holiday);
                    ViewCompat.setBackgroundTintList(holder.linAttendence, ColorStateList.valueOf(color));
                }
            } else if (strLeaveID.equalsIgnoreCase("2") ||
                    strLeaveID.equalsIgnoreCase("3") ||
                    strLeaveID.equalsIgnoreCase("4") ||
                    strLeaveID.equalsIgnoreCase("5") ||
                    strLeaveID.equalsIgnoreCase("14") ||
                    strLeaveID.equalsIgnoreCase("17") ||
                    strLeaveID.equalsIgnoreCase("21") ||
                    strLeaveID.equalsIgnoreCase("22") ||
                    strLeaveID.equalsIgnoreCase("24") ||
                    strLeaveID.equalsIgnoreCase("26") ||
                    strLeaveID.equalsIgnoreCase("27")
            ) {
                Log.i(TAG, "onBindViewHolder: " + strLeaveID + " : Leave: yellow");

                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    holder.linAttendence.setBackgroundTintList(getResources().getColorStateList(R.color.color_leave));
                } else {
                    int color = getResources().getColor(R.color.color_leave);
                    ViewCompat.setBackgroundTintList(holder.linAttendence, ColorStateList.valueOf(color));
                }
            } else {
                Log.i(TAG, "onBindViewHolder: " + strLeaveID + " : present: green");

                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    holder.linAttendence.setBackgroundTintList(getResources().getColorStateList(R.color.color_present));
                } else {
                    int color = getResources().getColor(R.color.color_present);
                    ViewCompat.setBackgroundTintList(holder.linAttendence, ColorStateList.valueOf(color));
                }
            }


            String strInTime = attendenceModel.getInTime();
            String strOutTime = attendenceModel.getOutTime();

            // String.valueOf is needed because setText with an int would treat the number as a
            // resource id.
            holder.txtAttendenceSl_single_row.setText(String.valueOf(attendenceModel.getSerialNo()));
            holder.txtAttendenceTime.setText(strInTime + "-" + strOutTime);
            holder.txtAttendenceDate.setText(attendenceModel.getDate());
            holder.txtAttendenceStatus.setText(attendenceModel.getRemarks());
        }

        @Override
        public int getItemCount() {
            return attendenceModels.size();
        }
    }

    /**
     * Adds spacing around items in a grid with spanCount columns. With includeEdge the outer edges
     * get spacing too; without it only the gaps between items do.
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
            // The column is the adapter position modulo spanCount, so items are assumed to fill
            // columns left to right in order.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Worked example with spanCount 3 and spacing 12: columns 0, 1 and 2 get
                // left/right of 12/4, 8/8 and 4/12. Every gap between columns then totals 12, the
                // same as each outer edge.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing. Every item gets bottom spacing, so rows are
                // separated by exactly one spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Worked example with spanCount 3 and spacing 12: columns 0, 1 and 2 get
                // left/right of 0/8, 4/4 and 8/0. The outer edges stay flush and every inner gap
                // totals 8.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // Here every row except the first gets top spacing, so the spacing falls only
                // between rows.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
