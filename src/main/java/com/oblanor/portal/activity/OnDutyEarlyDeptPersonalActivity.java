/*
 * Android screen where an employee files an early-departure on-duty request and sees their earlier
 * requests as a list. onCreate reads the employee from the launching intent, then initWidget wires
 * the date pickers, submit button and RecyclerView, and posts a first list load. Both pickers
 * share one listener; the pressValue field records which one was tapped so onDateSet knows whether
 * to update the from or the to date. Submit sends the shown dates and reason through Retrofit and,
 * if no response item reports failure, reloads the list. Leaving by back or the home arrow returns
 * RESULT_OK with a "keyName" extra of "OK".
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

public class OnDutyEarlyDeptPersonalActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, SwipeRefreshLayout.OnRefreshListener, MyReceiver.ConnectivityReceiverListener {
    private static final String TAG = "OnDutyEarlyDeptPersonal";
    private ActionBar toolbar;

    private TextView txtFrom;
    private TextView txtTo;

    private  EditText etReason;
    private Button btnOnDutySubmit;

    LinearLayout linFromDate, linToDate;
    /**
     * year, month and day are scratch fields shared by setInitTime (1-based month for display) and
     * the click handlers (0-based month for DatePickerDialog), so their values depend on whichever
     * ran last.
     */
    int year;
    int month;
    int day;
    int yearFinal;
    int monthFinal;
    int dayFinal;
    int hour;
    int minute;

    private List<OnDutyDetailModel> onDutyDetailModels;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private OnDutyPersonalAdapter mAdapter;
    private ProgressBar progressBar;
    private CoordinatorLayout root;
    private TextView txtNoDataFound;

    /**
     * Stays false until the first connectivity callback, so that first report is skipped and only
     * later changes show a Snackbar.
     */
    private boolean checInternetCounter = false;

    /**
     * Set to "start" or "end" just before a picker opens; onDateSet treats any value other than
     * "start" as the to date.
     */
    String pressValue = "none";
    MyReceiver myReceiver;
    /**
     * Replaced in readIntentExtras; every API call reads its employee ID from this object.
     */
    EmployeeModel employeeModel = new EmployeeModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_duty_early_dept_personal);
        // Must run before initWidget, whose posted first load and submit handler read
        // employeeModel.getEmpID().
        readIntentExtras();
        initWidget();

        myReceiver = new MyReceiver();
        root = findViewById(R.id.root);
    }

    private void initWidget() {
        Log.i(TAG, "initWidget: ");

        toolbar = getSupportActionBar();
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ED1C24")));
        toolbar.setTitle(getResources().getString(R.string.title_ondutyearlydept));
        toolbar.setDisplayHomeAsUpEnabled(true);

        txtFrom = (TextView)findViewById(R.id.txtFrom);
        txtTo = (TextView)findViewById(R.id.txtTo);

        etReason = (EditText)findViewById(R.id.etReason);

        linFromDate = (LinearLayout)findViewById(R.id.linFromDate);
        // Needs txtFrom to be found first, because setInitTime writes today's date into it as the
        // default from date.
        setInitTime("start");
        linFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pressValue = "start";
                // The picker always opens on today's date, not on the date already shown;
                // DatePickerDialog expects the 0-based Calendar month read here.
                Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dateDialog = new DatePickerDialog(OnDutyEarlyDeptPersonalActivity.this,
                        OnDutyEarlyDeptPersonalActivity.this, year, month, day);
                dateDialog.show();

            }// onClick() End.
        });
        linToDate = (LinearLayout)findViewById(R.id.linToDate);
        setInitTime("end");
        linToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pressValue = "end";
                Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dateDialog = new DatePickerDialog(OnDutyEarlyDeptPersonalActivity.this,
                        OnDutyEarlyDeptPersonalActivity.this, year, month, day);
                dateDialog.show();
            }// onClick() End.
        });

        btnOnDutySubmit = (Button)findViewById(R.id.btnOnDutySubmit);
        btnOnDutySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connectivity check goes through the static MyReceiver.isConnected(). The
                // swipe-refresh spinner serves as the busy indicator. swipeRefreshLayout is
                // assigned further down in this method, which works because a click can only
                // arrive after initWidget has returned.
                if(MyReceiver.isConnected()){
                    swipeRefreshLayout.setRefreshing(true);
                    saveODApply();
                }else{
                    swipeRefreshLayout.setRefreshing(false);
                    showSnack(false);
                }
            }
        });

        onDutyDetailModels = new ArrayList<>();
        onDutyDetailModels.clear();
        recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.bgBottomNavigation));
        swipeRefreshLayout.setOnRefreshListener(this);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // The adapter holds this same list object, so the fetch callbacks fill it in place and
        // then call notifyDataSetChanged rather than passing a new list.
        mAdapter = new OnDutyPersonalAdapter(this, onDutyDetailModels);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // One column with 6dp gaps on every side, because includeEdge is true.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(6), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        txtNoDataFound = (TextView)findViewById(R.id.txtNoDataFound);
        txtNoDataFound.setVisibility(View.GONE);
        // Posting defers the first load until the view is attached, so setRefreshing(true) shows
        // the spinner on screen.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if(MyReceiver.isConnected()){
                    swipeRefreshLayout.setRefreshing(true);
                    fetchOnDutyEarlyDeptDetailsData();
                }else{
                    swipeRefreshLayout.setRefreshing(false);
                    showSnack(false);
                }

            }
        });

    }// initWidget() End.

    private void readIntentExtras(){
        Log.i(TAG, "readIntentExtras: ");
        // Throws if the intent has no extras. The launching intent must carry a serializable
        // EmployeeModel under "employeeModel".
        employeeModel = (EmployeeModel) getIntent().getExtras().getSerializable("employeeModel");

    }// readIntentExtras() End.

    /**
     * Writes today's date into the from or to field. Calendar month index 2 becomes 3, so the
     * fifth day prints as year + "-3-5", with no zero padding.
     */
    private void setInitTime(String startORend){
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        String datetime = year + "-" + month + "-" + day;

        if(startORend.equalsIgnoreCase("start")){
            txtFrom.setText(datetime);

        }else{
            txtTo.setText(datetime);

        }

    }// setInitTime() End.

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        yearFinal = year;
        monthFinal = month + 1;
        dayFinal = day;

        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        if(pressValue.equalsIgnoreCase("start")){
            txtFrom.setText(yearFinal + "-" + monthFinal + "-" + dayFinal);

        }else{
            txtTo.setText(yearFinal + "-" + monthFinal + "-" + dayFinal);

        }

    }// onDateSet() End.

    /**
     * Only an empty reason stops the request. Both dates are sent exactly as the text views
     * display them, in the y-m-d form built by setInitTime and onDateSet.
     */
    private void saveODApply(){
        String strFromDate = txtFrom.getText().toString().trim();
        String strToDate = txtTo.getText().toString().trim();
        String strReason = etReason.getText().toString().trim();
        // The reason is trimmed first, so whitespace-only input also counts as empty; the spinner
        // started by the submit click is stopped before returning.
        if(strReason.equalsIgnoreCase("")){
            Toast.makeText(OnDutyEarlyDeptPersonalActivity.this, "Please enter the reason.", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The employee ID goes in as both the first and fifth argument, followed by the literal
        // codes "2" and "11".
        Call<List<OnDutySaveResponse>> call = apiInterface.saveODApply(employeeModel.getEmpID(),
                strFromDate,
                strToDate,
                strReason,
                employeeModel.getEmpID(),
                "2",
                "11");

        call.enqueue(new Callback<List<OnDutySaveResponse>>() {
            @Override
            public void onResponse(Call<List<OnDutySaveResponse>> call, Response<List<OnDutySaveResponse>> response) {

                // Any item whose success field equals "false" (case-insensitive) shows its own
                // message and ends the callback, so later items are not checked. An empty list
                // counts as success and triggers a reload.
                if(response.isSuccessful()){
                    try{
                        Log.i(TAG, "onResponse: " + String.valueOf(response.body()));
                        for(OnDutySaveResponse item : response.body()){
                            if(item.getSuccess().equalsIgnoreCase("false")){
                                swipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(OnDutyEarlyDeptPersonalActivity.this, item.getMsg(), Toast.LENGTH_LONG).show();
                                return;
                            }

                        }
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(OnDutyEarlyDeptPersonalActivity.this, "OD Early Dept save successfully. Loading list...", Toast.LENGTH_SHORT).show();
                        fetchOnDutyEarlyDeptDetailsData();
                    }catch (Exception e){
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(OnDutyEarlyDeptPersonalActivity.this, "OD Early Dept save failed.", Toast.LENGTH_SHORT).show();
                        Log.i(TAG, "onResponse: Exception: " + e.getMessage());

                    }

                }else{
                    swipeRefreshLayout.setRefreshing(false);
                    // Reached for non-2xx HTTP responses; the body is not read.
                    Toast.makeText(getApplicationContext(), "Server not found.", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<List<OnDutySaveResponse>> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                Log.i(TAG, "onFailure: OD save fail. Reason: " + t.getMessage());

                Toast.makeText(getApplicationContext(), "Unable to save OD: " + t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
    }// saveODApply() End.

    private void fetchOnDutyEarlyDeptDetailsData(){
        Log.i(TAG, "fetchOnDutyEarlyDeptDetailsData: ");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Passes the literals "11" then "2", the reverse of the order saveODApply uses. Keep each
        // call matched to its own method's parameters.
        Call<List<OnDutyDetailModel>> call = apiInterface.getOnDutyDetails(employeeModel.getEmpID(),
                "11",
                "2");

        call.enqueue(new Callback<List<OnDutyDetailModel>>() {
            @Override
            public void onResponse(Call<List<OnDutyDetailModel>> call, Response<List<OnDutyDetailModel>> response) {
                if(response.isSuccessful()){
                    Log.i(TAG, "onResponse: " + String.valueOf(response.body()));

                    // The list is cleared before the new rows are added, so a reload replaces the
                    // rows instead of appending duplicates.
                    onDutyDetailModels.clear();
                    if(response.body().size()>0 ){
                        for(OnDutyDetailModel item : response.body()){
                            onDutyDetailModels.add(item);
                            Log.i(TAG, "onResponse:" + item.getReason());

                        }
                        txtNoDataFound.setVisibility(View.GONE);

                    }else if(onDutyDetailModels.size()<=0){
                        txtNoDataFound.setVisibility(View.VISIBLE);

                    }
                    mAdapter.notifyDataSetChanged();

                }else{
                    Toast.makeText(getApplicationContext(), "Server not found.", Toast.LENGTH_SHORT).show();

                }
                // Runs after both success and HTTP error, so the spinner stops whatever the status
                // code; onFailure below does the same for network errors.
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<List<OnDutyDetailModel>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to fetch data: " + t.getMessage(), Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);

            }
        });
    }// fetchOnDutyEarlyDeptDetailsData() End.

    @Override
    public void onRefresh() {
        if(MyReceiver.isConnected()){
            // Clearing and notifying before the fetch removes stale rows at once while the new
            // data loads.
            onDutyDetailModels.clear();
            mAdapter.notifyDataSetChanged();
            fetchOnDutyEarlyDeptDetailsData();
        }else{
            swipeRefreshLayout.setRefreshing(false);
            showSnack(false);
        }
    }// onRefresh() End.

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * The spacing value is in pixels, as dpToPx returns.
         */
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
            // Items are laid out row by row, so the remainder gives the item's column within its
            // row.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer division splits the gaps evenly. With spanCount 3, spacing 12 and column
                // 1, left = 12 - 12/3 = 8 and right = 2*12/3 = 8. With the single column used
                // here, left and right both equal spacing.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap; every row gets a bottom gap, so stacked items
                // are spaced by exactly one spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the outer columns get no outer margin, and a top gap is added
                // only from the second row on.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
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
        // Scales by the display density and rounds. At density 2.0, 6dp becomes 12px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    class OnDutyPersonalAdapter extends RecyclerView.Adapter<OnDutyPersonalAdapter.MyViewHolder> {

        private Context context;
        /**
         * Same list object as the activity's onDutyDetailModels, so getItemCount reflects changes
         * made there once the adapter is notified.
         */
        private List<OnDutyDetailModel> modelList;

        public  OnDutyPersonalAdapter(Context context, List<OnDutyDetailModel> modelList){
            this.context  = context;
            this.modelList = modelList;
        }

        @Override
        public OnDutyPersonalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.layout_onduty_item, parent, false);

            return new MyViewHolder(view);
        }// onCreateViewHolder() End.

        @Override
        public void onBindViewHolder(OnDutyPersonalAdapter.MyViewHolder holder, int position) {
            final OnDutyDetailModel model = modelList.get(position);

            holder.txtOnDutyDate.setText(model.getLeaveDate());
            holder.txtOnDutyReason.setText(model.getReason());

            // The supervisor flag is compared with "1" but the HR field with the text "Approved".
            // Any other value shows "Pending".
            if(model.getAppBySupervisor().equalsIgnoreCase("1")){
                holder.txtOndutyN1Status.setText("Approved");
            }else{
                holder.txtOndutyN1Status.setText("Pending");
            }

            if(model.getAppByHR().equalsIgnoreCase("Approved")){
                holder.txtOndutyHRStatus.setText("Approved");
            }else{
                holder.txtOndutyHRStatus.setText("Pending");
            }

        }// onBindViewHolder() End.

        @Override
        public int getItemCount() {
            return modelList.size();
        }// getItemCount() End.

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtOnDutyDate;
            public TextView txtOnDutyReason;
            public TextView txtOndutyN1Status, txtOndutyHRStatus;

            public MyViewHolder(View convertView) {
                super(convertView);

                txtOnDutyDate = convertView.findViewById(R.id.txtOnDutyDate);
                txtOnDutyReason  = convertView.findViewById(R.id.txtOnDutyReason);
                txtOndutyN1Status    = convertView.findViewById(R.id.txtOndutyN1Status);
                txtOndutyHRStatus    = convertView.findViewById(R.id.txtOndutyHRStatus);

            }// Constructor end.

        }// MyViewHolder class end.

    }// RecyclerView.Adapter class end.

    /**
     * The toolbar up arrow finishes with the same RESULT_OK and extra as onBackPressed, so the
     * caller sees one result for both ways out.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                Intent intent = new Intent();
                intent.putExtra("keyName","OK");
                setResult(RESULT_OK,intent);

                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }// onOptionsItemSelected() End.

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume:");

        super.onResume();
    }// onResume() End.

    @Override
    protected void onStop() {
        super.onStop();
    }// onStop() End.

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        Log.i(TAG, "onNetworkConnectionChanged: " + isConnected);
        if(checInternetCounter){
            showSnack(isConnected);
        }

        checInternetCounter = true;

    }// onNetworkConnectionChanged() End.

    // Showing the status in Snackbar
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
    }// showSnack() End.

    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        intent.putExtra("keyName","OK");
        setResult(RESULT_OK,intent);

        finish();
    }// onBackPressed() End.

}// OnDutyEarlyDeptPersonalActivity class end.
