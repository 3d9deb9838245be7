/*
 * Shows the on-duty requests waiting for the signed-in supervisor and lets them approve or reject
 * each one, either row by row or in bulk. onCreate reads the employee and the approval level from
 * the intent, builds the list, then fetches pending requests from the server into the shared
 * odApproveModels list, which the inner adapter displays. Each row has three status spinners, and
 * only the one matching the level in as is enabled. A row's save button posts one decision, while
 * the bulk save gathers the checked rows into LeaveModelParams and posts them together. Leaving by
 * back or by the home arrow returns RESULT_OK to the caller.
 */
package com.oblanor.portal.activity;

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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.oblanor.portal.R;
import com.oblanor.portal.internetconnectivity.MyReceiver;
import com.oblanor.portal.model.EmployeeModel;
import com.oblanor.portal.model.LeaveModelParams;
import com.oblanor.portal.model.ODApproveModel;
import com.oblanor.portal.model.OnDutySaveResponse;
import com.oblanor.portal.model.ResponseBasic;
import com.oblanor.portal.model.ResponseODApprove;
import com.oblanor.portal.network.ApiClient;
import com.oblanor.portal.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnDutyApprovalActivity extends AppCompatActivity implements MyReceiver.ConnectivityReceiverListener {

    /**
     * Log tag used by every Log.i call in this activity.
     */
    private static final String TAG = "OnDutyApprovalActivity";
    private ActionBar toolbar;
    private Button btnSaveAll, btnCheckAll, btnUnCheckAll;
    private ProgressBar progressBar;
    private RelativeLayout rvWithHeader;
    private CoordinatorLayout root;

    /**
     * Stays false until the first connectivity callback, so the report delivered right after start
     * shows no snackbar and only later changes do.
     */
    private boolean checInternetCounter = false;
    /**
     * The signed-in supervisor, replaced by the one passed in the intent; its employee ID is sent
     * with the fetch and with every save.
     */
    EmployeeModel employeeModel = new EmployeeModel();
    /**
     * Approval level the supervisor acts at, compared case-insensitively with N1, N2 and N3. It
     * picks the enabled spinner and the approveAs value sent to the server, and any other value
     * leaves all three spinners disabled.
     */
    private String as = "";
    private RecyclerView recyclerView;
    MyReceiver myReceiver;
    private OnDutyApproveAdapter mAdapter;
    private List<OnDutySaveResponse> onDutySaveResponses;
    /**
     * Rows shown by the adapter. The adapter holds this same list object, so the fetch refills it
     * in place and then notifies the adapter instead of replacing the list.
     */
    private List<ODApproveModel> odApproveModels;

    private TextView txtNoDataFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_duty_approval);
        // readIntentExtras must run before the fetch, because getODDetailsBySupervisor sends
        // employeeModel's ID and as.
        readIntentExtras();
        // initWidget must also run before the fetch, because the response callback writes into
        // odApproveModels, mAdapter and the row views created here.
        initWidget();
        getODDetailsBySupervisor();
        myReceiver = new MyReceiver();
        root = findViewById(R.id.root);
    }

    /**
     * The launching intent must carry an extra named employeeModel holding a Serializable
     * EmployeeModel, and a string extra named as.
     */
    private void readIntentExtras() {
        Log.i(TAG, "readIntentExtras: ");
        Bundle bundle = getIntent().getExtras();
        employeeModel = (EmployeeModel) bundle.getSerializable("employeeModel");
        as = bundle.getString("as");
    }

    private void initWidget() {
        Log.i(TAG, "initWidget: ");
        toolbar = getSupportActionBar();
        // Gives the action bar a red background parsed from a #RRGGBB string.
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ED1C24")));
        toolbar.setTitle(getResources().getString(R.string.title_onduty_approval));
        toolbar.setDisplayHomeAsUpEnabled(true);

        // The list is created once here and handed to the adapter below, and every later fetch
        // reuses it.
        odApproveModels = new ArrayList<>();
        odApproveModels.clear();

        rvWithHeader = findViewById(R.id.rvWithHeader);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        mAdapter = new OnDutyApproveAdapter(this, odApproveModels);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A single span, so the grid lays the rows out as a plain vertical list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // Adds 6dp of spacing with outer edges included; GridSpacingItemDecoration turns this into
        // pixel offsets.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(6), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        txtNoDataFound = (TextView) findViewById(R.id.txtNoDataFound);
        txtNoDataFound.setVisibility(View.GONE);

        btnSaveAll = (Button) findViewById(R.id.btnSaveAll);
        // Bulk save walks the row views and turns each checked row whose level spinner is not
        // Pending into one LeaveModelParams entry, then posts them all in one request.
        btnSaveAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    List<LeaveModelParams> leaveModelParams = new ArrayList<>();

                    // approveAs and status are shared across loop passes, and each entry takes its
                    // own copy when it is built. Only the last row's approveAs reaches the log
                    // below.
                    String approveAs = "";
                    String status = "";
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);

                        // Decisions are read from the row widgets, not from the model, because
                        // spinner choices and remarks are never written back to ODApproveModel.
                        CheckBox cb = (CheckBox) holder.itemView.findViewById(R.id.checkbox);
                        Spinner spinnerN1Status = (Spinner) holder.itemView.findViewById(R.id.spinnerN1Status);
                        Spinner spinnerN2Status = (Spinner) holder.itemView.findViewById(R.id.spinnerN2Status);
                        Spinner spinnerN3Status = (Spinner) holder.itemView.findViewById(R.id.spinnerN3Status);
                        Spinner spinnerHRStatus = (Spinner) holder.itemView.findViewById(R.id.spinnerHRStatus);
                        EditText etRemarks = (EditText) holder.itemView.findViewById(R.id.etRemarks);

                        if (cb.isChecked()) {
                            // The model at the same index supplies the request ID that is sent to
                            // the server.
                            ODApproveModel odApproveModel = odApproveModels.get(i);

                            // Only the spinner for the supervisor's own level is read. For
                            // example, with as = N2 a checked row whose N2 spinner shows Reject
                            // yields status 2 and approveAs N2.
                            if (as.equalsIgnoreCase("N1")) {

                                // A checked row still at Pending is skipped with a toast, so it
                                // adds nothing to the batch.
                                if (!spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Pending")) {
                                    approveAs = "N1";
                                    // Status codes sent to the server are Pending 0, Approve 1 and
                                    // Reject 2.
                                    status = "";
                                    if (spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Pending")) {
                                        status = "0";
                                    } else if (spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Approve")) {
                                        status = "1";
                                    } else if (spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Reject")) {
                                        status = "2";
                                    }
                                    // Like a single-row save, a bulk save sends the row's typed
                                    // remarks as the reason.
                                    leaveModelParams.add(new LeaveModelParams(
                                            odApproveModel.getID(),
                                            status,
                                            etRemarks.getText().toString(),
                                            approveAs,
                                            employeeModel.getEmpID()
                                    ));
                                } else {
                                    // This toast fires once for each skipped row, so several can
                                    // queue up in a single click.
                                    Toast.makeText(OnDutyApprovalActivity.this, "Please select row for approval", Toast.LENGTH_SHORT).show();
                                }

                            } else if (as.equalsIgnoreCase("N2")) {

                                // Same rule as N1, but it reads the N2 spinner and tags the entry
                                // N2.
                                if (!spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Pending")) {
                                    approveAs = "N2";
                                    status = "";
                                    if (spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Pending")) {
                                        status = "0";
                                    } else if (spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Approve")) {
                                        status = "1";
                                    } else if (spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Reject")) {
                                        status = "2";
                                    }

                                    leaveModelParams.add(new LeaveModelParams(
                                            odApproveModel.getID(),
                                            status,
                                            etRemarks.getText().toString(),
                                            approveAs,
                                            employeeModel.getEmpID()
                                    ));

                                } else {
                                    Toast.makeText(OnDutyApprovalActivity.this, "Please select row for approval", Toast.LENGTH_SHORT).show();
                                }
                            } else if (as.equalsIgnoreCase("N3")) {
                                // Same rule again, reading the N3 spinner and tagging the entry
                                // N3.
                                if (!spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Pending")) {
                                    approveAs = "N3";
                                    status = "";
                                    if (spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Pending")) {
                                        status = "0";
                                    } else if (spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Approve")) {
                                        status = "1";
                                    } else if (spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Reject")) {
                                        status = "2";
                                    }

                                    leaveModelParams.add(new LeaveModelParams(
                                            odApproveModel.getID(),
                                            status,
                                            etRemarks.getText().toString(),
                                            approveAs,
                                            employeeModel.getEmpID()
                                    ));

                                } else {
                                    Toast.makeText(OnDutyApprovalActivity.this, "Please select row for approval", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // An unrecognised level adds no entries, so the batch stays empty
                                // and the size check below reports it.
                                Log.i(TAG, "onClick: dont found As value");
                                approveAs = "Not Found";
                            }
                        }
                    }

                    Log.i(TAG, "onClick: ckOdApproveModels ===>>> " + leaveModelParams);
                    Log.i(TAG, "onClick: approveAs ===>>>>  " + approveAs);
                    // Hides the progress bar before any request; insertODApprovalAll shows it
                    // again once a batch is posted.
                    progressBar.setVisibility(View.GONE);

                    // Nothing checked, or every checked row still at Pending: no request is made.
                    if (leaveModelParams.size() < 1) {
                        Toast.makeText(OnDutyApprovalActivity.this, "Please select row for approval.", Toast.LENGTH_SHORT).show();
                    } else {
                        insertODApprovalAll(leaveModelParams);
                    }

                } catch (Exception e) {
                    // Any exception while reading the rows abandons the whole batch, and it is
                    // only logged, so nothing is sent.
                    Log.i(TAG, "onClick: " + e.getMessage());
                    progressBar.setVisibility(View.GONE);
                }

            }
        });

        btnCheckAll = (Button) findViewById(R.id.btnCheckAll);
        btnCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking and unchecking touch only the rows the loop reaches by the same index
                // rule as the bulk save; a row bound later starts unchecked.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                    CheckBox cb = (CheckBox) holder.itemView.findViewById(R.id.checkbox);
                    cb.setChecked(true);
                }
            }
        });

        btnUnCheckAll = (Button) findViewById(R.id.btnUnCheckAll);
        btnUnCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the check-all loop and clears each reached check box.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                    CheckBox cb = (CheckBox) holder.itemView.findViewById(R.id.checkbox);
                    cb.setChecked(false);

                }
            }
        });

    }

    /**
     * Fetches the requests pending for this supervisor at level as, sending the fixed string 0 as
     * the middle argument. The call is asynchronous, and Retrofit delivers the callback on the
     * main thread, so the views can be updated directly.
     */
    private void getODDetailsBySupervisor() {
        Log.i(TAG, "fetchOnDutyDetailsData: ");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseODApprove> call = apiInterface.getODDetailsBySupervisor(employeeModel.getEmpID(), "0", as);
        call.enqueue(new Callback<ResponseODApprove>() {
            @Override
            public void onResponse(Call<ResponseODApprove> call, Response<ResponseODApprove> response) {
                if (response.isSuccessful()) {
                    Log.i(TAG, "onResponse: " + response.body());
                    // Clears the list before refilling it, so a repeated fetch does not duplicate
                    // rows.
                    odApproveModels.clear();
                    ResponseODApprove responseODApprove = response.body();
                    // A non-empty result shows the list container and hides the no-data text.
                    if (responseODApprove.getData().size() > 0) {
                        for (ODApproveModel odApproveModel : responseODApprove.getData()) {
                            odApproveModels.add(odApproveModel);
                            Log.i(TAG, "onResponse:" + odApproveModel.getReason());
                        }
                        txtNoDataFound.setVisibility(View.GONE);
                        rvWithHeader.setVisibility(View.VISIBLE);
                    } else if (odApproveModels.size() <= 0) {
                        txtNoDataFound.setVisibility(View.VISIBLE);
                        rvWithHeader.setVisibility(View.GONE);
                    }

                    // Redraws every row. Rebinding resets each row's spinners and check box, so
                    // any unsaved choices are dropped.
                    mAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(getApplicationContext(), "Server not found.", Toast.LENGTH_SHORT).show();
                }

                // Hides the progress bar after any HTTP response, successful or not.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseODApprove> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Unable to fetch data: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Converts density-independent pixels to whole pixels for the current screen. For example, 6dp
     * is 12px at density 2.0 and 9px at density 1.5.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Gives the spinner a fresh three-item adapter, which resets its selection to the first item,
     * Pending. It is called on every bind, so a reused row never keeps a choice made for another
     * record.
     */
    private void buildSpinner(Spinner spinner) {
        String[] dataset = new String[]{"Pending", "Approve", "Reject"};

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                android.R.layout.simple_spinner_item, dataset);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow closes the screen the same way as a back press.
            case android.R.id.home:
                Intent returnIntent = new Intent();
                // The caller receives RESULT_OK with keyName set to OK on every normal exit from
                // this screen.
                returnIntent.putExtra("keyName", "OK");
                setResult(RESULT_OK, returnIntent);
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
     * Adds equal gaps around the items of a grid RecyclerView. Here it is used with one column, so
     * it only pads the rows of a list.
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
            // The adapter position decides both the column and whether the item sits on the top
            // edge.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With edges included, a column's left and right shares always add up to one full
                // spacing. For example, with spanCount 3 and spacing 12, column 1 gets left 12 -
                // 12/3 = 8 and right 2*12/3 = 8. With spanCount 1, every row gets 12 on both
                // sides.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row of the grid gets a top gap; every row gets a bottom gap, so
                // row spacing is not doubled.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get no padding. For example, with spanCount 3 and
                // spacing 12, column 0 gets left 0 and right 8, and column 2 gets left 8 and right
                // 0.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Every row except the first gets a top gap, which separates it from the row
                // above.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        Log.i(TAG, "onNetworkConnectionChanged: " + isConnected);
        // Skips the first callback, so the snackbar appears only for changes reported after it.
        if (checInternetCounter) {
            showSnack(isConnected);
        }
        checInternetCounter = true;
    }

    /**
     * Shows a long snackbar on the root view, with white text when connected and red text when
     * not.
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
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.root), message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        // snackbar_text is the message TextView inside the Material Snackbar's own layout, which
        // is how the text colour is changed.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        // Back returns the same RESULT_OK result as the up arrow before finishing.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("keyName", "OK");
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Saves one row's decision at once. The user sees the chosen label as a toast from the caller,
     * then the server's reply message, which tells a refused decision.
     */
    private void insertODApprovalStatus(String id, String status, String reason, String approveAs) {
        Log.i(TAG, "insertODApprovalStatus: ");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Sends the supervisor's own employee ID along with the request ID, status code, remarks
        // and level.
        Call<ResponseBasic> call = apiInterface.insertODApprovalStatus(id, status, reason, approveAs, employeeModel.getEmpID());
        call.enqueue(new Callback<ResponseBasic>() {
            @Override
            public void onResponse(Call<ResponseBasic> call, Response<ResponseBasic> response) {
                if (response.isSuccessful()) {
                    Log.i(TAG, "onResponse: " + response.body());
                    ResponseBasic responseModel = response.body();
                    Log.i(TAG, "onResponse: getMessage==>> " + responseModel.getMsg());
                    Toast.makeText(OnDutyApprovalActivity.this, responseModel.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Server not found.", Toast.LENGTH_SHORT).show();
                }
                // Hides the progress bar on every outcome of this request.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBasic> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Unable to fetch data: " + t.getMessage(), Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the progress bar, posts the whole batch in one request and shows the server's message.
     * The list on screen is not fetched again afterwards.
     */
    private void insertODApprovalAll(List<LeaveModelParams> leaveModelParams) {
        Log.i(TAG, "insertODApprovalAll: ");
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBasic> call = apiInterface.insertODApprovalAll(leaveModelParams);
        call.enqueue(new Callback<ResponseBasic>() {
            @Override
            public void onResponse(Call<ResponseBasic> call, Response<ResponseBasic> response) {
                if (response.isSuccessful()) {
                    Log.i(TAG, "onResponse: " + response.body());
                    ResponseBasic responseModel = response.body();
                    Toast.makeText(OnDutyApprovalActivity.this, responseModel.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Server not found.", Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBasic> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Unable to fetch data: " + t.getMessage(), Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Binds each ODApproveModel to a row with three level spinners, a remarks field, a check box
     * and a save button. It relies on the enclosing activity's as, buildSpinner and
     * insertODApprovalStatus.
     */
    class OnDutyApproveAdapter extends RecyclerView.Adapter<OnDutyApproveAdapter.MyViewHolder> {
        private Context context;
        private List<ODApproveModel> modelList;

        public OnDutyApproveAdapter(Context context, List<ODApproveModel> modelList) {
            this.context = context;
            this.modelList = modelList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_onduty_item_approval, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            ODApproveModel ondutyModel = modelList.get(position);
            // The serial number is 1-based, so position 0 shows 1.
            String slValue = String.valueOf(position + 1);

            // Even positions (serials 1, 3, ...) get color_row_odd and odd positions get
            // color_row_even, so the tint follows the 1-based serial.
            if (position % 2 == 0) {
                // On API level 21 exactly, the framework setter is used with a ColorStateList
                // resource; every other level goes through ViewCompat with a single colour.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    holder.lin_onduty_approve.setBackgroundTintList(getResources().getColorStateList(R.color.color_row_odd));
                } else {
                    ViewCompat.setBackgroundTintList(holder.lin_onduty_approve, ColorStateList.valueOf(getResources().getColor(R.color.color_row_odd)));
                }
            } else {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    holder.lin_onduty_approve.setBackgroundTintList(getResources().getColorStateList(R.color.color_row_even));
                } else {
                    ViewCompat.setBackgroundTintList(holder.lin_onduty_approve, ColorStateList.valueOf(getResources().getColor(R.color.color_row_even)));
                }
            }

            holder.txtSL.setText(slValue);
            holder.txtOfcID.setText(ondutyModel.getEmpID());
            holder.txtEmpName.setText(ondutyModel.getName());
            holder.txtDate.setText(ondutyModel.getLeaveDate());
            holder.txtOfficeIn.setText(ondutyModel.getOfficeInTime());
            holder.txtOfficeOut.setText(ondutyModel.getOfficeOutTime());
            holder.txtReason.setText(ondutyModel.getReason());

            // Rebuilding all three spinners on each bind puts them back to Pending for the record
            // now shown.
            buildSpinner(holder.spinnerN1Status);
            buildSpinner(holder.spinnerN2Status);
            buildSpinner(holder.spinnerN3Status);
            // The check starts cleared as well, so it never passes to the record a reused row shows.
            ((CheckBox) holder.itemView.findViewById(R.id.checkbox)).setChecked(false);

            // Only the spinner for the supervisor's level stays usable; the other two remain
            // visible but disabled.
            if (as.equalsIgnoreCase("N1")) {
                holder.spinnerN1Status.setEnabled(true);
                holder.spinnerN1Status.setClickable(true);
                holder.spinnerN2Status.setEnabled(false);
                holder.spinnerN2Status.setClickable(false);
                holder.spinnerN3Status.setEnabled(false);
                holder.spinnerN3Status.setClickable(false);
            } else if (as.equalsIgnoreCase("N2")) {
                holder.spinnerN2Status.setEnabled(true);
                holder.spinnerN2Status.setClickable(true);
                holder.spinnerN1Status.setEnabled(false);
                holder.spinnerN1Status.setClickable(false);
                holder.spinnerN3Status.setEnabled(false);
                holder.spinnerN3Status.setClickable(false);
            } else if (as.equalsIgnoreCase("N3")) {
                holder.spinnerN3Status.setEnabled(true);
                holder.spinnerN3Status.setClickable(true);
                holder.spinnerN1Status.setEnabled(false);
                holder.spinnerN1Status.setClickable(false);
                holder.spinnerN2Status.setEnabled(false);
                holder.spinnerN2Status.setClickable(false);
            } else {
                // An unrecognised level disables all three spinners, and the save button then only
                // reports the missing role.
                holder.spinnerN1Status.setEnabled(false);
                holder.spinnerN1Status.setClickable(false);
                holder.spinnerN2Status.setEnabled(false);
                holder.spinnerN2Status.setClickable(false);
                holder.spinnerN3Status.setEnabled(false);
                holder.spinnerN3Status.setClickable(false);
            }


            // The listener captures this holder and this position's model. It is replaced on every
            // bind, so a reused row saves the record it currently shows.
            holder.btnODSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (as.equalsIgnoreCase("N1")) {

                        // Pending cannot be saved, so the user is asked to pick Approve or Reject
                        // first.
                        if (!holder.spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Pending")) {

                            String status = "";
                            if (holder.spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Pending")) {
                                status = "0";
                            } else if (holder.spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Approve")) {
                                status = "1";
                            } else if (holder.spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Reject")) {
                                status = "2";
                            }
                            // The request starts first. The toast with the chosen label appears at
                            // once, before the server's reply message.
                            insertODApprovalStatus(ondutyModel.getID(), status, holder.etRemarks.getText().toString(), "N1");
                            Toast.makeText(context, holder.spinnerN1Status.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Please change the status of your action", Toast.LENGTH_SHORT).show();
                        }

                    } else if (as.equalsIgnoreCase("N2")) {

                        // Same flow as N1, reading the N2 spinner and sending level N2.
                        if (!holder.spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Pending")) {
                            String status = "";
                            if (holder.spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Pending")) {
                                status = "0";
                            } else if (holder.spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Approve")) {
                                status = "1";
                            } else if (holder.spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Reject")) {
                                status = "2";
                            }
                            insertODApprovalStatus(ondutyModel.getID(), status, holder.etRemarks.getText().toString(), "N2");
                            Toast.makeText(context, holder.spinnerN2Status.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Please change the status of your action", Toast.LENGTH_SHORT).show();
                        }

                    } else if (as.equalsIgnoreCase("N3")) {

                        // Same flow again, reading the N3 spinner and sending level N3.
                        if (!holder.spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Pending")) {
                            String status = "";
                            if (holder.spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Pending")) {
                                status = "0";
                            } else if (holder.spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Approve")) {
                                status = "1";
                            } else if (holder.spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Reject")) {
                                status = "2";
                            }
                            insertODApprovalStatus(ondutyModel.getID(), status, holder.etRemarks.getText().toString(), "N3");
                            Toast.makeText(context, holder.spinnerN3Status.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Please change the status of your action", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // Reached when as matches none of the three levels; nothing is sent.
                        Toast.makeText(context, "Not found the User roll", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the shared list, which the fetch fills, so the count follows the latest
            // response.
            return modelList.size();
        }

        /**
         * Caches the row's views so that binding does not search the layout again, except for the
         * check box, which onBindViewHolder looks up by id.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout lin_onduty_approve;
            public TextView txtSL, txtOfcID, txtEmpName, txtDate, txtOfficeIn, txtOfficeOut, txtReason;
            public Spinner spinnerN1Status, spinnerN2Status, spinnerN3Status;
            public EditText etRemarks;
            public Button btnODSave;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);


                lin_onduty_approve = (LinearLayout) itemView.findViewById(R.id.lin_onduty_approve);
                txtSL = (TextView) itemView.findViewById(R.id.txtSL);
                txtOfcID = (TextView) itemView.findViewById(R.id.txtOfcID);
                txtEmpName = (TextView) itemView.findViewById(R.id.txtEmpName);
                txtDate = (TextView) itemView.findViewById(R.id.txtDate);
                txtOfficeIn = (TextView) itemView.findViewById(R.id.txtOfficeIn);
                txtOfficeOut = (TextView) itemView.findViewById(R.id.txtOfficeOut);
                txtReason = (TextView) itemView.findViewById(R.id.txtReason);

                spinnerN1Status = (Spinner) itemView.findViewById(R.id.spinnerN1Status);
                spinnerN2Status = (Spinner) itemView.findViewById(R.id.spinnerN2Status);
                spinnerN3Status = (Spinner) itemView.findViewById(R.id.spinnerN3Status);

                etRemarks = (EditText) itemView.findViewById(R.id.etRemarks);
                btnODSave = (Button) itemView.findViewById(R.id.btnODSave);

            }
        }
    }


}
