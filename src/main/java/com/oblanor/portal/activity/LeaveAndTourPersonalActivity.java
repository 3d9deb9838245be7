/*
 * Lets an employee file a leave or tour request and browse their past requests in one screen. The
 * employee model arrives in the launching intent and supplies the IDs for the three network calls:
 * fetching leave types into a spinner, fetching the request list, and saving a request. Two date
 * rows open a shared date picker whose result lands in onDateSet, with pressValue choosing which
 * date it sets. Submitting validates the spinner, reason and dates, posts the request, and on
 * success clears and refetches the list. The list object is shared by reference with the inner
 * adapter, so clearing or refilling it and then calling notifyDataSetChanged is what updates the
 * rows.
 */
package com.oblanor.portal.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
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
import com.oblanor.portal.helper.DateUtils;
import com.oblanor.portal.helper.HideKeyboard;
import com.oblanor.portal.internetconnectivity.MyReceiver;
import com.oblanor.portal.model.EmployeeModel;
import com.oblanor.portal.model.LeaveDetailModel;
import com.oblanor.portal.model.LeaveDetailResponseModel;
import com.oblanor.portal.model.LeaveTypeModel;
import com.oblanor.portal.network.ApiClient;
import com.oblanor.portal.network.ApiInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for date picks, pull-to-refresh, spinner selection and
 * connectivity changes, so each of those callbacks below lands on this instance.
 */
public class LeaveAndTourPersonalActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener,
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemSelectedListener, MyReceiver.ConnectivityReceiverListener {

    private static final String TAG = "LeaveAndTourPersonalAct";
    private ActionBar toolbar;
    private CoordinatorLayout root;
    private TextView txtNoDataFound;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LeaveAndTourPersonalAdapter mAdapter;
    private ProgressBar progressBar;

    /**
     * Order matters: the index of each view here is the number passed to
     * enableDisableButtonLikeTab, with 0 for Tour through 3 for Alternative Holiday.
     */
    private ArrayList<TextView> buttons = new ArrayList<>();

    private TextView btnTour;
    private TextView btnLeaveWithourPay;
    private TextView btnForeignTour;
    private TextView btnAlternativeHoliday;
    private Button btnLeaveSubmit;

    LinearLayout linFromDate, linToDate;

    private TextView txtFrom, txtTo;

    private EditText etReason;

    /**
     * Stays "none" until a date row is tapped; onDateSet treats any value other than "start" as
     * the end date.
     */
    String pressValue="none";

    private List<LeaveDetailModel> leaveDetailModels;

    /**
     * year, month and day are reused: setInitTime stores a 1-based month, while the date row
     * listeners store the 0-based Calendar month that DatePickerDialog expects.
     */
    int year, month, day, hour, minute;
    int yearFinal, monthFinal, dayFinal;
    /**
     * sDate and eDate hold day-month-year strings used only for the date check, while txtFrom and
     * txtTo show year-month-day text, and that displayed text is what gets sent; neither form is
     * zero padded.
     */
    String sDate, eDate;
    ArrayList<LeaveTypeModel> leaveTypeModels = new ArrayList<>();
    /**
     * Replaced by onItemSelected with the entry at the chosen spinner position; position 0 is the
     * placeholder whose leave ID is "-1".
     */
    LeaveTypeModel selectedLeaveType = new LeaveTypeModel();
    ArrayAdapter<LeaveTypeModel> dataAdapter;
    private Spinner spLeaveType;

    /**
     * Lets the first connectivity callback pass silently and shows a snackbar only for later
     * changes.
     */
    private boolean checInternetCounter = false;

    EmployeeModel employeeModel = new EmployeeModel();
    MyReceiver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_and_tour_personal);

        // Must run before initwidget, because initwidget's buildSpinner starts the leave-type
        // request, which reads employeeModel's employee ID.
        readIntentExtras();
        initwidget();
        // Created after initwidget even though initwidget uses it; the use sits inside a posted
        // Runnable, which runs on the main thread only after onCreate returns, by which time this
        // field is set.
        myReceiver = new MyReceiver();
        root = (CoordinatorLayout) findViewById(R.id.root);
    }

    private void initwidget() {
        Log.i(TAG, "initwidget: ");
        toolbar = getSupportActionBar();
        toolbar.setTitle(getResources().getString(R.string.title_leavetour_personal));
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ED1C24")));
        toolbar.setDisplayHomeAsUpEnabled(true);

        btnTour = (TextView) findViewById(R.id.btnTour);
        btnLeaveWithourPay = (TextView) findViewById(R.id.btnLeaveWithourPay);
        btnForeignTour = (TextView) findViewById(R.id.btnForeignTour);
        btnAlternativeHoliday = (TextView) findViewById(R.id.btnAlternativeHoliday);

        buttons.add(this.btnTour);
        buttons.add(this.btnLeaveWithourPay);
        buttons.add(this.btnForeignTour);
        buttons.add(this.btnAlternativeHoliday);
        // Highlights Tour as the initial tab before any click.
        enableDisableButtonLikeTab(0);

        btnTour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableDisableButtonLikeTab(0);
            }
        });

        btnLeaveWithourPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableDisableButtonLikeTab(1);
            }
        });

        btnForeignTour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableDisableButtonLikeTab(2);
            }
        });

        btnAlternativeHoliday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableDisableButtonLikeTab(3);
            }
        });

        txtFrom = (TextView) findViewById(R.id.txtFrom);

        txtTo = (TextView) findViewById(R.id.txtTo);

        etReason = (EditText) findViewById(R.id.etReason);

        buildSpinner();

        linFromDate = (LinearLayout) findViewById(R.id.linFromDate);
        // Fills both From and To with today's date before the user picks anything.
        setInitTime("start");
        linFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressValue = "start";
                // The picker always opens on today, not on the date chosen earlier; month stays
                // 0-based here as DatePickerDialog requires.
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(LeaveAndTourPersonalActivity.this,
                        LeaveAndTourPersonalActivity.this, year, month, day);
                datePickerDialog.show();
            }
        });

        linToDate = (LinearLayout) findViewById(R.id.linToDate);
        setInitTime("end");
        linToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells onDateSet to write the picked date into eDate and txtTo.
                pressValue = "end";
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(LeaveAndTourPersonalActivity.this,
                        LeaveAndTourPersonalActivity.this, year, month, day);
                datePickerDialog.show();
            }
        });

        btnLeaveSubmit = (Button) findViewById(R.id.btnLeaveSubmit);
        btnLeaveSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation and the network call both happen inside saveLeaveDetails; this
                // listener only forwards the click.
                saveLeaveDetails();
            }
        });

        leaveDetailModels = new ArrayList<>();
        leaveDetailModels.clear();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bgBottomNavigation));
        swipeRefreshLayout.setOnRefreshListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // The adapter keeps this same list object, which the fetch, save and refresh paths clear
        // and refill in place.
        mAdapter = new LeaveAndTourPersonalAdapter(this, leaveDetailModels);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // With one span and includeEdge set, every row gets 3dp left, right and bottom, and only
        // the first row gets 3dp on top, so gaps between rows are not doubled.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(3), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        txtNoDataFound = (TextView) findViewById(R.id.txtNoDataFound);
        txtNoDataFound.setVisibility(View.GONE);
        /**
         * Showing Swipe Refresh animation on activity create
         * As animation won't start on onCreate, post runnable is used
         */
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "run: getInbox");
                // When offline, no request is made; the refresh indicator is turned off and a red
                // "not connected" snackbar is shown.
                if (myReceiver.isConnected()) {
                    swipeRefreshLayout.setRefreshing(true);
                    fetchLeaveAndTourData();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    showSnack(false);
                }

            }
        });
    }

    private void buildSpinner() {
        spLeaveType = (Spinner) findViewById(R.id.spLeaveType);
        spLeaveType.setOnItemSelectedListener(this);
        // Placeholder kept at position 0 so the spinner has an entry before the types arrive;
        // saveLeaveDetails rejects its ID "-1".
        leaveTypeModels.add(new LeaveTypeModel("-1", "-Select-", "0"));
        dataAdapter = new ArrayAdapter<LeaveTypeModel>(this,
                android.R.layout.simple_spinner_item, leaveTypeModels);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spLeaveType.setAdapter(dataAdapter);

        fetchLeaveTypeData();

    }

    private void readIntentExtras() {
        Log.i(TAG, "readIntentExtras: ");
        Bundle bundle = getIntent().getExtras();
        // The caller must put the employee model under the key "employeeModel"; its employee ID
        // and location ID feed every request on this screen.
        employeeModel = (EmployeeModel) bundle.getSerializable("employeeModel");
    }

    private void fetchLeaveTypeData() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<LeaveTypeModel>> call = apiService.getLeaveTypeData(
                employeeModel.getEmpID(), "1"
        );

        // Retrofit on Android delivers these callbacks on the main thread, which is why the views
        // and adapters can be updated directly inside them.
        call.enqueue(new Callback<List<LeaveTypeModel>>() {
            @Override
            public void onResponse(Call<List<LeaveTypeModel>> call, Response<List<LeaveTypeModel>> response) {
                if (response.isSuccessful()) {
                    try {
                        Log.i(TAG, "onResponse: " + String.valueOf(response.body()));
                        // Types are appended after the placeholder rather than replacing the list;
                        // this request is started only once, from buildSpinner, so entries are not
                        // duplicated.
                        for (LeaveTypeModel leaveTypeModel : response.body()) {
                            leaveTypeModels.add(leaveTypeModel);
                        }
                        dataAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.i(TAG, "onResponse: Exception: " + e.getMessage());
                    }
                } else {
                    Toast.makeText(LeaveAndTourPersonalActivity.this, "Server not found.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<List<LeaveTypeModel>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Unable to fetch json: " + t.getMessage(), Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
        // pos indexes leaveTypeModels directly because dataAdapter is backed by that same list.
        selectedLeaveType = leaveTypeModels.get(pos);
        // The view is null when the types arrive before the spinner's first layout.
        if (arg1 != null) ((TextView) arg1).setTextColor(Color.BLACK);
    }

    private void saveLeaveDetails() {
        String sStartDate = txtFrom.getText().toString().trim();
        String sEndDate = txtTo.getText().toString().trim();
        String sReason = etReason.getText().toString().trim();
        String sEmpID = employeeModel.getEmpID();
        String sLeaveID = selectedLeaveType.getLeaveID();
        String sLocID = employeeModel.getLocID();
        // Checks run in order: leave type first, then a non-empty trimmed reason, then the date
        // order; only the first failing check shows a toast.
        if (sLeaveID.equalsIgnoreCase("-1")) {
            Toast.makeText(this, "Please select LeaveType", Toast.LENGTH_SHORT).show();
        } else if (sReason.equalsIgnoreCase("")) {
            Toast.makeText(this, "Please add some reason.", Toast.LENGTH_SHORT).show();
        } else if (DateUtils.compareDateFormate(eDate, sDate) >= 0) {
            // The dates sent are the year-month-day strings from the text views, not the sDate and
            // eDate strings used in the check.
            saveLeaveAndTourData(sEmpID, sStartDate, sEndDate, sReason, sLeaveID, sLocID);
        } else {
            Toast.makeText(this, "Start date can't be greater than end date.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The leave type ID arrives in the parameter named cardNo and is forwarded in that position to
     * saveLeaveAndTour.
     */
    private void saveLeaveAndTourData(String empID, String strdatestart, String strdateend, String reason, String cardNo, String locID) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<LeaveDetailResponseModel> call = apiService.saveLeaveAndTour(
                empID, strdatestart, strdateend, reason, cardNo, locID
        );

        call.enqueue(new Callback<LeaveDetailResponseModel>() {
            @Override
            public void onResponse(Call<LeaveDetailResponseModel> call, Response<LeaveDetailResponseModel> response) {
                if (response.isSuccessful()) {
                    try {
                        Log.i(TAG, "onResponse: " + String.valueOf(response.body()));

                        LeaveDetailResponseModel leaveDetailResponseModel = response.body();
                        // A save status of "1", compared case-insensitively, counts as success;
                        // any other status shows the server's message.
                        if (leaveDetailResponseModel.getSaveStatus().equalsIgnoreCase("1")) {
                            Toast.makeText(LeaveAndTourPersonalActivity.this, "Leave Saved successfully. Updating the list...", Toast.LENGTH_SHORT).show();
                            // Empties the visible list at once and then reloads it from the
                            // server, so the new request appears in the refreshed list.
                            leaveDetailModels.clear();
                            mAdapter.notifyDataSetChanged();
                            fetchLeaveAndTourData();
                        } else {
                            Toast.makeText(LeaveAndTourPersonalActivity.this, "Saved Failed. " + leaveDetailResponseModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        // Exceptions, such as a null body or null save status, are only logged, so
                        // the user sees no message in that case.
                        Log.i(TAG, "onResponse: Exception: " + e.getMessage());
                    }
                } else {
                    Log.i(TAG, "Request successfull");
                }

            }

            @Override
            public void onFailure(Call<LeaveDetailResponseModel> call, Throwable t) {
                // Network failures show the throwable's message in a long toast and stop the
                // refresh indicator.
                Toast.makeText(getApplicationContext(), "Unable to fetch json: " + t.getMessage(), Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setInitTime(String status) {
        //setTime for initComponent
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added; day 7 of month index 2 shows as year-3-7 and
        // is stored as 7-3-year.
        month = c.get(Calendar.MONTH)+1;
        day = c.get(Calendar.DAY_OF_MONTH);


        String inital_date = year+ "-" + month + "-" + day;
        sDate = day + "-" + month + "-" + year;
        eDate = day + "-" + month + "-" + year;

        txtFrom.setText(inital_date);
        txtTo.setText(inital_date);
    }

    @SuppressLint("NewApi")
    private void enableDisableButtonLikeTab(int num) {
        // Loop through the arraylist and set all buttons to inactive except the one the user pressed.
        if (this.buttons.size() > 1) {
            for (int i = 0; i < this.buttons.size(); ++i) {
                TextView button = this.buttons.get(i);
                if (i == num) {
                    button.setTextColor(getResources().getColor(R.color.colorWhite));
                    button.setTypeface(null, Typeface.BOLD);
                    // On exactly API 21 the View's own tint setter is used, which the NewApi
                    // suppression above allows; every other level goes through ViewCompat.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                        button.setBackgroundTintList(getResources().getColorStateList(R.color.bgBottomNavigation));
                    } else {
                        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(getResources().getColor(R.color.bgBottomNavigation)));
                    }

                } else {
                    button.setTextColor(getResources().getColor(R.color.colorBlack));
                    button.setTypeface(null, Typeface.NORMAL);
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                        button.setBackgroundTintList(getResources().getColorStateList(R.color.color_button_seperator));
                    } else {
                        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(getResources().getColor(R.color.color_button_seperator)));
                    }
                }
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        yearFinal = year;
        // monthOfYear comes from the picker 0-based, so index 2 becomes month 3.
        monthFinal = monthOfYear + 1;
        dayFinal = dayOfMonth;

        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        // Both stored forms are written from the same pick: sDate or eDate as day-month-year for
        // the check, and the text view as year-month-day for display and sending.
        if (pressValue.equalsIgnoreCase("start")) {
            sDate = dayFinal + "-" + monthFinal + "-" + yearFinal;
            txtFrom.setText(yearFinal + "-" + monthFinal + "-" + dayFinal);
        } else {
            eDate = dayFinal + "-" + monthFinal + "-" + yearFinal;
            txtTo.setText(yearFinal + "-" + monthFinal + "-" + dayFinal);
        }

    }

    /**
     * Fetches the employee's leave and tour list.
     */
    private void fetchLeaveAndTourData() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<List<LeaveDetailModel>> call = apiService.getLeaveDetails(
                employeeModel.getEmpID()
        );

        call.enqueue(new Callback<List<LeaveDetailModel>>() {
            @Override
            public void onResponse(Call<List<LeaveDetailModel>> call, Response<List<LeaveDetailModel>> response) {
                if (response.isSuccessful()) {
                    try {
                        Log.i(TAG, "onResponse: " + String.valueOf(response.body()));
                        // The list is cleared only once a successful response arrives, so a failed
                        // request keeps the rows already shown.
                        leaveDetailModels.clear();
                        // A non-empty body hides the empty message; an empty body leaves the
                        // cleared list empty, so the else-if test holds and the empty message is
                        // shown.
                        if (response.body().size() > 0) {
                            for (LeaveDetailModel leaveDetailModel : response.body()) {
                                leaveDetailModels.add(leaveDetailModel);
                                Log.i(TAG, "onResponse:" + leaveDetailModel.getReason());
                            }
                            txtNoDataFound.setVisibility(View.GONE);
                        } else if (leaveDetailModels.size() <= 0) {
                            txtNoDataFound.setVisibility(View.VISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        // If reading the body throws after the clear above, the adapter is still
                        // notified so the rows match the now-empty list.
                        mAdapter.notifyDataSetChanged();
                        Log.i(TAG, "onResponse: Exception: " + e.getMessage());
                    }
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    // A non-success HTTP response keeps the current list and only shows a toast;
                    // the lines below stop the indicators in both branches.
                    Toast.makeText(LeaveAndTourPersonalActivity.this, "Server not found.", Toast.LENGTH_SHORT).show();
                }
                swipeRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<LeaveDetailModel>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Unable to fetch json: " + t.getMessage(), Toast.LENGTH_LONG).show();
                // Both indicators are stopped on failure so the screen does not stay in a loading
                // state.
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        if (myReceiver.isConnected()) {
            // The list is emptied before the request returns, and its rows with it.
            leaveDetailModels.clear();
            mAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(true);
            fetchLeaveAndTourData();
        } else {
            // Offline refreshes stop the spinner at once and show a red snackbar instead of making
            // a request.
            swipeRefreshLayout.setRefreshing(false);
            showSnack(false);
        }
    }

    /**
     * Binds each LeaveDetailModel to one row, reading from the list reference given at
     * construction, so changes the activity makes to that list show up after notifyDataSetChanged.
     */
    class LeaveAndTourPersonalAdapter extends RecyclerView.Adapter<LeaveAndTourPersonalAdapter.MyViewHolder> {

        private Context context;
        private List<LeaveDetailModel> leaveDetailModels;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtLeaveSL, txtLeaveDate, txtLeaveDays, txtLeaveStartDate, txtLeaveEndDate, txtLeaveType,
                    txtLeaveReason, txtLeaveN1Status, txtLeaveHR1Status;

            public MyViewHolder(View view) {
                super(view);
                txtLeaveSL = (TextView) view.findViewById(R.id.txtLeaveSL);
                txtLeaveDate = (TextView) view.findViewById(R.id.txtLeaveDate);
                txtLeaveDays = (TextView) view.findViewById(R.id.txtLeaveDays);
                txtLeaveStartDate = (TextView) view.findViewById(R.id.txtLeaveStartDate);
                txtLeaveEndDate = (TextView) view.findViewById(R.id.txtLeaveEndDate);
                txtLeaveType = (TextView) view.findViewById(R.id.txtLeaveType);
                txtLeaveReason = (TextView) view.findViewById(R.id.txtLeaveReason);
                txtLeaveReason = (TextView) view.findViewById(R.id.txtLeaveReason);
                txtLeaveN1Status = (TextView) view.findViewById(R.id.txtLeaveN1Status);
                txtLeaveHR1Status = (TextView) view.findViewById(R.id.txtLeaveHR1Status);
            }
        }


        public LeaveAndTourPersonalAdapter(Context context, List<LeaveDetailModel> leaveDetailModels) {
            this.context = context;
            this.leaveDetailModels = leaveDetailModels;
        }

        @Override
        public LeaveAndTourPersonalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_leaveandtour_item_personal, parent, false);

            return new LeaveAndTourPersonalActivity.LeaveAndTourPersonalAdapter.MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final LeaveAndTourPersonalActivity.LeaveAndTourPersonalAdapter.MyViewHolder holder, int position) {
            final LeaveDetailModel leaveDetailModel = leaveDetailModels.get(position);
            // Serial numbers are 1-based, so the first row shows 1.
            int sl = position + 1;
            holder.txtLeaveSL.setText(String.valueOf(sl));
            holder.txtLeaveDate.setText(leaveDetailModel.getEntryDate());
            holder.txtLeaveDays.setText(leaveDetailModel.getNoDays());
            holder.txtLeaveStartDate.setText(leaveDetailModel.getDateFrom());
            holder.txtLeaveEndDate.setText(leaveDetailModel.getDateTo());
            holder.txtLeaveType.setText(leaveDetailModel.getLeaveType());
            holder.txtLeaveReason.setText(leaveDetailModel.getReason());
            // Any value other than "Approved", compared case-insensitively, shows as Pending,
            // whatever else the supervisor field holds.
            if (leaveDetailModel.getAppBySupervisor().equalsIgnoreCase("Approved")) {
                holder.txtLeaveN1Status.setText("Approved");
            } else {
                holder.txtLeaveN1Status.setText("Pending");
            }
            // The HR status follows the same rule as the supervisor status above.
            if (leaveDetailModel.getAppByHr().equalsIgnoreCase("Approved")) {
                holder.txtLeaveHR1Status.setText("Approved");
            } else {
                holder.txtLeaveHR1Status.setText("Pending");
            }
        }

        @Override
        public int getItemCount() {
            // Row count tracks the shared list, so it is zero right after any clear.
            return leaveDetailModels.size();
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
            // Items fill rows left to right, so the remainder of the position by spanCount is the
            // column.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spanCount 3 and spacing 12: columns 0, 1, 2 get left 12, 8, 4 and
                // right 4, 8, 12, so each inner gap is 4 plus 8, or 12; the math is integer
                // division.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; every row gets bottom spacing, so rows are
                // separated by one spacing, not two.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Example with spanCount 3 and spacing 12: left is 0, 4, 8 and right 8, 4, 0, so
                // inner gaps are 12 and the outer edges get none.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                // Every row except the first gets top spacing, which forms the gap between rows.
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
        // Scales dp by the display density and rounds; at density 2.0, 3dp becomes 6px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up button returns the same RESULT_OK with "keyName" set to "OK" as the back
                // key, and also hides the soft keyboard first.
                Intent intent = new Intent();
                intent.putExtra("keyName", "OK");
                setResult(RESULT_OK, intent);
                HideKeyboard.hideSoftKeyboard(this);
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

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        Log.i(TAG, "onNetworkConnectionChanged: " + isConnected);
        // Skips the snackbar on the first callback and shows one for each change after it.
        if (checInternetCounter) {
            showSnack(isConnected);
        }
        checInternetCounter = true;
    }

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

        // The snackbar is attached to the root view and shown for the long duration.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.root), message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        // The message text is white when connected and red when not.
        textView.setTextColor(color);
        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called; the activity sets RESULT_OK with "keyName" set to "OK" and
        // finishes, so the caller gets that result on every back press.
        Intent intent = new Intent();
        intent.putExtra("keyName", "OK");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
