/*
 * Shows one employee's salary rows for a chosen year-month range, with that employee read from the
 * launching Intent. On create, the two date texts get a default range, and if the device is
 * connected the server's latest salary period replaces them. Submit opens a password dialog. Its
 * applyTexts result is checked against the login endpoint, and each returned user whose ID matches
 * the employee triggers prepareFetchLoginData, which parses the two texts and requests salary
 * rows. Those rows fill the shared salaryInfoModels list that the inner adapter draws in a
 * one-column list. Back and home both finish with RESULT_OK.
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
import android.widget.LinearLayout;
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
import com.oblanor.portal.Others.CustomAlertDialogPasswordCheck;
import com.oblanor.portal.R;
import com.oblanor.portal.helper.HideKeyboard;
import com.oblanor.portal.internetconnectivity.MyReceiver;
import com.oblanor.portal.model.EmployeeModel;
import com.oblanor.portal.model.SalaryDateModel;
import com.oblanor.portal.model.SalaryInfoModel;
import com.oblanor.portal.model.UserDetailsModel;
import com.oblanor.portal.network.ApiClient;
import com.oblanor.portal.network.ApiInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalaryInfoActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener,
        SwipeRefreshLayout.OnRefreshListener, MyReceiver.ConnectivityReceiverListener,
        CustomAlertDialogPasswordCheck.ExampleDialogListener {

    private static final String TAG = "SalaryInfoActivity";
    private ActionBar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private TextView txtFrom, txtTo;
    private SalaryInfoAdapter mAdapter;

    private TextView txtNoDataFound;

    private Button btnSalayInfoSubmit;

    LinearLayout linFromDate, linToDate;

    int year;
    int month;
    int day;

    int yearFinal, monthFinal, dayFinal;
    int hour, minute;
    /**
     * Records which date row opened the picker, so onDateSet knows which text to fill; any value
     * other than "start" writes to txtTo.
     */
    String pressValue = "none";

    /**
     * Stays false until the first onNetworkConnectionChanged call, so that first report is silent
     * and only later changes show a snackbar.
     */
    private boolean checInternetCounter = false;

    List<SalaryInfoModel> salaryInfoModels;
    MyReceiver myReceiver;
    private CoordinatorLayout root;

    /**
     * "0" means not yet parsed; prepareFetchLoginData refuses to send a request while any of the
     * four is still "0".
     */
    String fromYear = "0", fromMonth = "0", toYear = "0", toMonth = "0";

    CustomAlertDialogPasswordCheck passwordCheck = new CustomAlertDialogPasswordCheck();
    /**
     * Replaced in readIntentExtras by the employee passed in the launching Intent; every request
     * uses its getEmpID().
     */
    EmployeeModel employeeModel = new EmployeeModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_info);

        // The employee is read before initWidget, so employeeModel holds the launched employee
        // before any request can use its ID.
        readIntentExtras();
        initWidget();

        // initWidget posts a runnable that calls myReceiver.isConnected(); it runs after onCreate
        // returns, so the receiver created here exists by then.
        myReceiver = new MyReceiver();

        root = (CoordinatorLayout) findViewById(R.id.root);

    }

    private void readIntentExtras() {
        Log.i(TAG, "readIntentExtras: ");
        Bundle extras = getIntent().getExtras();
        // Expects a Serializable extra under the key "employeeModel".
        employeeModel = (EmployeeModel) extras.getSerializable("employeeModel");

    }

    public EmployeeModel getEmployeeModel() {
        return employeeModel;
    }

    /**
     * txtFrom and txtTo must be found before setInitTime writes the default range into them; the
     * list and spinner are set up before the posted load runs.
     */
    private void initWidget() {

        toolbar = getSupportActionBar();

        toolbar.setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#ED1C24"))
        );

        String barTitle = getResources().getString(R.string.title_salaryinfo);

        toolbar.setTitle(barTitle);
        toolbar.setDisplayHomeAsUpEnabled(true);


        txtFrom = findViewById(R.id.txtFrom);
        txtTo = findViewById(R.id.txtTo);

        txtNoDataFound = findViewById(R.id.txtNoDataFound);
        txtNoDataFound.setVisibility(View.GONE);
        linFromDate = findViewById(R.id.linFromDate);
        setInitTime("start");
        linFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set before the dialog opens, because the shared onDateSet callback reads it to
                // choose the target text.
                pressValue = "start";
                // The picker always opens on today, whatever date the text currently shows.
                Calendar cal = Calendar.getInstance();
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(SalaryInfoActivity.this, SalaryInfoActivity.this, year, month, day);
                dialog.show();

            }
        });

        linToDate = findViewById(R.id.linToDate);
        setInitTime("end");
        linToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressValue = "end";

                Calendar cal = Calendar.getInstance();
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(SalaryInfoActivity.this, SalaryInfoActivity.this, year, month, day);
                dialog.show();
            }
        });

        btnSalayInfoSubmit = findViewById(R.id.btnSalayInfoSubmit);
        btnSalayInfoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "btnSalayInfoSubmit: fetchSalaryInfoData");
                // Submit never sends the salary request directly; the password dialog reports back
                // through applyTexts, which checks the password first.
                openDialog();
            }
        });


        recyclerView = findViewById(R.id.recycler_view);

        // This same list object is handed to the adapter, so the callbacks clear and refill it in
        // place and then notify the adapter.
        salaryInfoModels = new ArrayList<>();

        mAdapter = new SalaryInfoAdapter(this, salaryInfoModels);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bgBottomNavigation));

        swipeRefreshLayout.setOnRefreshListener(this);

        // Pull-to-refresh is off, so the spinner only moves through the setRefreshing calls in
        // this class.
        swipeRefreshLayout.setEnabled(false);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // With span count 1 the column is always 0, so each row gets 6dp on left, right and
        // bottom, and the first row also gets 6dp on top.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(6), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);


        // Load the latest salary period once the layout is ready
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i(TAG, "run: fetchAttendenceReportData");
                                        if (myReceiver.isConnected()) {
                                            getGetLatestSalaryDate();
                                        } else {
                                            swipeRefreshLayout.setRefreshing(false);
                                            showSnack(false);
                                        }
                                    }
                                }
        );

    }

    /**
     * Turns the displayed texts back into year and month. A text like "yyyy-3-25" splits on "-"
     * into three parts: part 0 is the year, part 1 is the month "3", and the day is dropped.
     * Months are sent as written, without zero padding.
     */
    public void prepareFetchLoginData() {
        Log.i(TAG, "prepareFetchLoginData: ");
        String fromCalender = txtFrom.getText().toString().trim();
        String toCalender = txtTo.getText().toString().trim();

        String[] fromCalenderData = fromCalender.split("-");
        // At least three parts are required, so a text that is missing its day is treated as a
        // format error.
        if (fromCalenderData.length > 2) {
            fromYear = fromCalenderData[0];
            fromMonth = fromCalenderData[1];
        } else {
            Log.i(TAG, "getGetLatestSalaryDate: Format error");
        }

        String[] toCalenderData = toCalender.split("-");
        if (toCalenderData.length > 2) {
            toYear = toCalenderData[0];
            toMonth = toCalenderData[1];
        } else {
            Log.i(TAG, "getGetLatestSalaryDate: Format error");
        }

        // The four fields start as "0" and are not reset here, so a text that fails to split keeps
        // the last parsed value. The request is refused only while some part is still "0".
        if (fromYear.equalsIgnoreCase("0") || fromMonth.equalsIgnoreCase("0") || toYear.equalsIgnoreCase("0") || toMonth.equalsIgnoreCase("0")) {
            Toast.makeText(this, "Please check from and to date.", Toast.LENGTH_SHORT).show();
        } else {
            // The spinner is turned on here, and every callback of fetchSalaryInfoData turns it
            // off.
            swipeRefreshLayout.setRefreshing(true);
            fetchSalaryInfoData(fromYear, fromMonth, toYear, toMonth);
        }
    }

    /**
     * A new dialog is created on each press; the activity implements the dialog's listener
     * interface, and its applyTexts continues the flow.
     */
    public void openDialog() {
        CustomAlertDialogPasswordCheck exampleDialog = new CustomAlertDialogPasswordCheck();
        exampleDialog.show(getSupportFragmentManager(), "salayinfo");
    }


    /**
     * Asks for the employee's latest salary period and overwrites both date texts with it. On a
     * non-success response the texts keep the setInitTime defaults; on failure only the spinner is
     * stopped.
     */
    private void getGetLatestSalaryDate() {
        Log.i(TAG, "getGetLatestSalaryDate: ");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<SalaryDateModel> call = apiInterface.getGetLatestSalaryDate(employeeModel.getEmpID());
        call.enqueue(new Callback<SalaryDateModel>() {
            @Override
            public void onResponse(Call<SalaryDateModel> call, Response<SalaryDateModel> response) {
                Log.i(TAG, "onResponse: ");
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
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    /**
     * currDate uses the 1-12 month and no zero padding. "start" fills txtFrom, and any other
     * status fills txtTo.
     */
    private void setInitTime(String status) {

        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH) + 1;
        day = cal.get(Calendar.DAY_OF_MONTH);

        String currDate = year + "-" + month + "-" + day;
        // Month is 1-12 at this point, so the default start is the 25th of the previous month. For
        // month 3 this gives "year-2-25"; in January it gives December of the year before.
        String prevDate = month == 1 ? (year - 1) + "-12-25" : year + "-" + (month - 1) + "-25";

        if (status.equalsIgnoreCase("start")) {
            txtFrom.setText(prevDate);
        } else {
            txtTo.setText(currDate);
        }
    }


    /**
     * Home ends the screen the same way as back: RESULT_OK with "keyName" set to "OK".
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent();
                intent.putExtra("keyName", "OK");
                setResult(RESULT_OK, intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void fetchSalaryInfoData(String fromYear, String fromMonth,
                                     String toYear, String toMonth
    ) {

        Log.i(TAG, "fetchSalaryInfoData: ");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The endpoint takes month before year for each bound, so the arguments are passed in the
        // order empID, fromMonth, fromYear, toMonth, toYear.
        Call<List<SalaryInfoModel>> call = apiInterface.GetSalaryByEmployeeID(
                employeeModel.getEmpID(),
                fromMonth,
                fromYear,
                toMonth,
                toYear
        );

        call.enqueue(new Callback<List<SalaryInfoModel>>() {
            @Override
            public void onResponse(Call<List<SalaryInfoModel>> call, Response<List<SalaryInfoModel>> response) {
                if (response.isSuccessful()) {
                    try {
                        Log.i(TAG, "onResponse: " + String.valueOf(response.body()));

                        // The list is cleared before refilling, so rows from an earlier range
                        // never mix with the new result.
                        salaryInfoModels.clear();

                        // A null body throws inside this try block; the exception is only logged,
                        // and the spinner is still stopped below.
                        if(response.body().size()>0){
                            for (SalaryInfoModel salaryInfoModel : response.body()) {
                                salaryInfoModels.add(salaryInfoModel);
                            }

                            Log.i(TAG, "onResponse: " + salaryInfoModels.size());
                            mAdapter.notifyDataSetChanged();
                            txtNoDataFound.setVisibility(View.GONE);
                        }else{

                            Log.i(TAG, "No data found.");
                            if (salaryInfoModels.size() <= 0) {
                                txtNoDataFound.setText("No data found");
                                txtNoDataFound.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "onResponse: Exception: " + e.getMessage());
                    }

                } else {
                    Log.i(TAG, "onFailure: No data found. Refresh the page again.");
                    // Shows whatever text txtNoDataFound last held, either "No data found" or the
                    // loading error.
                    txtNoDataFound.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "Server error.", Toast.LENGTH_SHORT).show();
                }

                // Reached after both success branches and after the non-success branch, so the
                // spinner never stays on after a response.
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<List<SalaryInfoModel>> call, Throwable t) {
                Log.i(TAG, "onFailure: Loading error. Refresh the page again.");

                // This replaces the "no data" text until a later empty result puts it back.
                txtNoDataFound.setText("Loading error. Refresh the page again.");
                txtNoDataFound.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);

                Toast.makeText(getApplicationContext(), "Unable to fetch data: " + t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onDateSet(DatePicker view, int syear, int smonth, int sday) {
        yearFinal = syear;
        monthFinal = smonth;
        dayFinal = sday;
        Calendar cal = Calendar.getInstance();
        hour = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);

        // The picker month is zero-based; the displayed date uses 1-12
        if (pressValue.equalsIgnoreCase("start")) {
            txtFrom.setText(yearFinal + "-" + (monthFinal + 1) + "-" + dayFinal);
        } else {
            txtTo.setText(yearFinal + "-" + (monthFinal + 1) + "-" + dayFinal);
        }
    }


    @Override
    public void applyTexts(String password) {
        Log.i(TAG, "applyTexts: ");
        HideKeyboard.hideSoftKeyboard(SalaryInfoActivity.this);
        fetchLoginData(employeeModel.getEmpID(), password);
    }


    /**
     * Reads the activity's salaryInfoModels by reference, so getItemCount always reflects the
     * list's current size after a clear or refill.
     */
    class SalaryInfoAdapter extends RecyclerView.Adapter<SalaryInfoAdapter.MyViewHolder> {

        private Context context;
        private List<SalaryInfoModel> SalaryList;

        public SalaryInfoAdapter(Context context, List<SalaryInfoModel> SalaryList) {
            this.context = context;
            this.SalaryList = SalaryList;

        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtDate, txtGross, txtAllowance, txtDeduct, txtNetPay;

            public MyViewHolder(View view) {
                super(view);
                txtDate = (TextView) view.findViewById(R.id.txtDate);
                txtGross = (TextView) view.findViewById(R.id.txtGross);
                txtAllowance = (TextView) view.findViewById(R.id.txtAllowance);
                txtDeduct = (TextView) view.findViewById(R.id.txtDeduct);
                txtNetPay = (TextView) view.findViewById(R.id.txtNetPay);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_salaryinfo_row, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final SalaryInfoModel salaryInfoModel = SalaryList.get(position);
            // Every column is bound as text straight from the model; the date column shows
            // getSalaryYear.
            holder.txtDate.setText(salaryInfoModel.getSalaryYear());
            holder.txtGross.setText(salaryInfoModel.getGrossSal());
            holder.txtAllowance.setText(salaryInfoModel.getTotalAllowance());
            holder.txtDeduct.setText(salaryInfoModel.getTotalDeduct());
            holder.txtNetPay.setText(salaryInfoModel.getNetPay());

        }

        @Override
        public int getItemCount() {
            return SalaryList.size();
        }
    }

    /**
     * Converts density-independent pixels to pixels and rounds the result: 6dp at density 2.0
     * gives 12px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Spreads the gaps between columns so that every gap equals spacing. With spanCount 3, spacing
     * 30 and edges included, column 0 gets left 30 and right 10, column 1 gets 20 and 20, and
     * column 2 gets 10 and 30.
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
            int column = position % spanCount;

            if (includeEdge) {
                // Each column's left offset plus the previous column's right offset adds up to
                // spacing, which keeps the columns the same width.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Without edges, the first row gets no top offset and every later row gets spacing
                // above it.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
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

        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.root), message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        // Looks up the Snackbar's own text view by the material library's id, so the text can be
        // drawn white when connected and red when not.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        intent.putExtra("keyName", "OK");
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Checks the password by calling the login endpoint. An empty user list clears the shown rows
     * and reports an authentication failure. A non-empty list with no matching ID does nothing.
     */
    private void fetchLoginData(String empID, String pass) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<List<UserDetailsModel>> call = apiInterface.loginApp(
                empID,
                pass
        );
        call.enqueue(new Callback<List<UserDetailsModel>>() {
            @Override
            public void onResponse(Call<List<UserDetailsModel>> call, Response<List<UserDetailsModel>> response) {
                if (response.isSuccessful()) {
                    try {
                        Log.i(TAG, "onResponse: " + String.valueOf(response.body()));

                        if (response.body().size() > 0) {
                            for (UserDetailsModel userDetails : response.body()) {
                                // The returned ID is trimmed and compared without case. Each match
                                // calls prepareFetchLoginData, so two matching entries send two
                                // salary requests.
                                if (userDetails.getEmpID().trim().equalsIgnoreCase(employeeModel.getEmpID())) {
                                    prepareFetchLoginData();
                                }
                            }
                        } else {
                            salaryInfoModels.clear();
                            mAdapter.notifyDataSetChanged();
                            Toast.makeText(SalaryInfoActivity.this, "Authentication Failed. Please check password.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "onResponse: Exception: " + e.getMessage());
                    }

                } else {
                    Toast.makeText(SalaryInfoActivity.this, "Authentication Failed: Server not found.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<List<UserDetailsModel>> call, Throwable t) {
                Log.i(TAG, "onFailure: " + t.getMessage());

                Toast.makeText(getApplicationContext(), "Server not found." + t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }

}
