/*
 * Lists the on-duty records waiting at one approval level and sends this user's approve or reject
 * decisions back to the server. onCreate reads the employee and the level string as from the
 * intent, sets up the list, and starts a Retrofit fetch. The fetch callback refills
 * odApproveModels, which the inner adapter shares by reference, and then refreshes the adapter.
 * Each row's button posts one decision, while Save All walks the row views, collects the checked
 * rows that are not Pending into LeaveModelParams, and posts them in a single call. Back and Up
 * both finish with RESULT_OK.
 */
package com.oblanor.portal.activity;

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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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

/**
 * Acts as the connectivity listener so network changes show a snackbar. All list state sits in
 * fields that the button listeners, the Retrofit callbacks and the inner adapter share.
 */
public class OnDutyEarlyDeptApprovalActivity extends AppCompatActivity implements MyReceiver.ConnectivityReceiverListener {

    private static final String TAG = "OnDutyEarlyDeptApproval";
    private ActionBar toolbar;
    private RecyclerView recyclerView;
    private OnDutyEarlyDeptApproveAdapter mAdapter;
    /**
     * One list instance, created in initWidget and handed to the adapter. The fetch callback
     * clears and refills this same object, so notifyDataSetChanged alone updates the screen. Save
     * All reads it by the same index it uses to find row holders.
     */
    private List<ODApproveModel> odApproveModels;
    private ProgressBar progressBar;
    private RelativeLayout rvWithHeader;
    private TextView txtNoDataFound;
    private Button btnSaveAll, btnCheckAll, btnUnCheckAll;

    /**
     * Stays false until the first onNetworkConnectionChanged call, so that first report shows
     * nothing and only later reports show a snackbar.
     */
    private boolean checInternetCounter = false;

    MyReceiver myReceiver;
    private CoordinatorLayout root;
    private List<OnDutySaveResponse> onDutySaveResponses;

    /**
     * readIntentExtras replaces this with the serialized extra. Its employee ID is sent with the
     * fetch and with every saved decision, single or batch.
     */
    EmployeeModel employeeModel = new EmployeeModel();

    /**
     * Approval level taken from the intent. Only "N1", "N2" and "N3", compared ignoring case,
     * enable a spinner or produce a saved decision; any other value leaves every spinner disabled
     * and nothing can be saved.
     */
    private String  as = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_duty_early_dept_approval);

        // readIntentExtras must run first, because the adapter's binding reads as and the fetch needs
        // employeeModel's employee ID and as.
        readIntentExtras();
        initWidget();
        fetchOnDutyEarlyDeptDetailsData();

        myReceiver = new MyReceiver();
        root = findViewById(R.id.root);
    }

    private void readIntentExtras() {
        Log.i(TAG, "readIntentExtras: ");
        // getExtras() is used directly, so the activity has to be started with both the
        // "employeeModel" serializable extra and the "as" string extra.
        employeeModel = (EmployeeModel) getIntent().getExtras().getSerializable("employeeModel");
        as = getIntent().getExtras().getString("as");
    }

    private void initWidget() {
        Log.i(TAG, "initWidget: ");
        toolbar = getSupportActionBar();
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ED1C24")));
        toolbar.setTitle(getResources().getString(R.string.title_ondutyearlydept_approval));
        toolbar.setDisplayHomeAsUpEnabled(true);

        // The adapter keeps this reference, so the list has to exist before the adapter is built
        // below.
        odApproveModels = new ArrayList<>();
        odApproveModels.clear();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rvWithHeader = (RelativeLayout) findViewById(R.id.rvWithHeader);

        mAdapter = new OnDutyEarlyDeptApproveAdapter(this, odApproveModels);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // One column with 6 dp of spacing on every side. GridSpacingItemDecoration shows how the
        // pixel offsets are derived.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(6), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        txtNoDataFound = (TextView) findViewById(R.id.txtNoDataFound);
        txtNoDataFound.setVisibility(View.GONE);

        btnSaveAll = (Button)findViewById(R.id.btnSaveAll);
        btnSaveAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Built fresh on each click. It gets one LeaveModelParams for each checked row
                    // whose active spinner is not Pending.
                    List<LeaveModelParams> ckOdApproveModels = new ArrayList<>();
                    // Holds the level of the last matched checked row, or "Not Found". It is only
                    // logged and is not sent.
                    String approveAs = "";
                    // Walks i from 0 up to the number of attached child views. The same i finds
                    // the row holder by adapter position and indexes odApproveModels, which keeps
                    // each row view paired with its model.
                    for ( int i = 0; i < recyclerView.getChildCount(); i++) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                        CheckBox checkBox = holder.itemView.findViewById(R.id.checkbox);
                        Spinner spinnerN1Status = holder.itemView.findViewById(R.id.spinnerN1Status);
                        Spinner spinnerN2Status = holder.itemView.findViewById(R.id.spinnerN2Status);
                        Spinner spinnerN3Status = holder.itemView.findViewById(R.id.spinnerN3Status);
                        Spinner spinnerHRStatus = holder.itemView.findViewById(R.id.spinnerHRStatus);
                        EditText etRemarks = holder.itemView.findViewById(R.id.etRemarks);

                        // Unchecked rows are skipped. A checked row still on Pending gets a toast
                        // and adds nothing to the batch.
                        if(checkBox.isChecked()){
                            ODApproveModel odApproveModel = odApproveModels.get(i);
                            if (as.equalsIgnoreCase("N1")) {
                                if(!spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Pending")) {
                                    approveAs = "N1";
                                    // Pending is already excluded here, so this gives "1" for
                                    // Approve, "2" for Reject, and "" for any other label. For
                                    // example, a checked row set to Reject becomes (row ID, "2",
                                    // that row's remarks, "N1", this employee's ID).
                                    String statusCode = spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Pending") ? "0"
                                            : spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Approve") ? "1"
                                            : spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Reject") ? "2"
                                            : "";
                                    ckOdApproveModels.add(new LeaveModelParams(odApproveModel.getID(), statusCode, etRemarks.getText().toString(), "N1", employeeModel.getEmpID()));
                                }else{
                                    Toast.makeText(OnDutyEarlyDeptApprovalActivity.this, "Please select row for approval", Toast.LENGTH_SHORT).show();
                                }
                            } else if (as.equalsIgnoreCase("N2")) {
                                // Same steps as the N1 branch, but with the N2 spinner and level
                                // "N2".
                                if(!spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Pending")) {

                                    approveAs = "N2";
                                    String statusCode = spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Pending") ? "0"
                                            : spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Approve") ? "1"
                                            : spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Reject") ? "2"
                                            : "";
                                    ckOdApproveModels.add(new LeaveModelParams(odApproveModel.getID(), statusCode, etRemarks.getText().toString(), "N2", employeeModel.getEmpID()));

                                }else{
                                    Toast.makeText(OnDutyEarlyDeptApprovalActivity.this, "Please select row for approval", Toast.LENGTH_SHORT).show();
                                }
                            } else if (as.equalsIgnoreCase("N3")) {
                                // Same steps again, with the N3 spinner and level "N3".
                                if(!spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Pending")) {
                                    approveAs = "N3";
                                    String statusCode = spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Pending") ? "0"
                                            : spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Approve") ? "1"
                                            : spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Reject") ? "2"
                                            : "";
                                    ckOdApproveModels.add(new LeaveModelParams(odApproveModel.getID(), statusCode, etRemarks.getText().toString(), "N3", employeeModel.getEmpID()));
                                }else{
                                    Toast.makeText(OnDutyEarlyDeptApprovalActivity.this, "Please select row for approval", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // The level matches none of N1 to N3, so no row is collected and
                                // the empty-list check below stops the save.
                                Log.i(TAG, "onClick: dont found As value");
                                approveAs = "Not Found";
                            }
                        }

                    }


                    Log.i(TAG, "onClick: ckOdApproveModels ===>>> "+ ckOdApproveModels);
                    Log.i(TAG, "onClick: approveAs ===>>>>  "+ approveAs);
                    // Hides any bar left from an earlier save. insertODEarlyDeptApprovalAll shows
                    // it again when a request goes out.
                    progressBar.setVisibility(View.GONE);

                    // With zero collected rows, whether none were checked or every checked row was
                    // Pending, the method stops here and makes no network call.
                    if(ckOdApproveModels.size() < 1){
                        Toast.makeText(OnDutyEarlyDeptApprovalActivity.this, "Please select row for approval.", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        insertODEarlyDeptApprovalAll(ckOdApproveModels);
                    }

                }catch (Exception ex){
                    // Any exception while reading the rows, such as a missing holder or view,
                    // abandons the whole batch. Nothing is sent, and only the log records the
                    // message.
                    Log.i(TAG, "onClick: "+ ex.getMessage());
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        btnCheckAll = (Button)findViewById(R.id.btnCheckAll);
        btnCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same position-indexed walk as Save All. It changes the checkboxes of
                // the holders found for positions below the attached child count.
                for ( int i = 0; i < recyclerView.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                    CheckBox checkBox = holder.itemView.findViewById(R.id.checkbox);
                    checkBox.setChecked(true);
                }
            }
        });

        btnUnCheckAll = (Button)findViewById(R.id.btnUnCheckAll);
        btnUnCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of Check All. It clears the same set of checkboxes.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                    CheckBox checkBox = holder.itemView.findViewById(R.id.checkbox);
                    checkBox.setChecked(false);
                }
            }
        });
    }


    private void fetchOnDutyEarlyDeptDetailsData(){
        Log.i(TAG, "fetchOnDutyDetailsData: ");
        // The service is built per call from ApiClient's client. Each request method in this
        // activity repeats this step.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // Fixed status sent with the request. It is the same code that both save paths map the
        // "Pending" label to.
        final String odStatus = "0";

        Call<ResponseODApprove> call = apiService.getODEarlyDeptDetailsBySupervisor(employeeModel.getEmpID(), odStatus, as);
        call.enqueue(new Callback<ResponseODApprove>() {
            @Override
            public void onResponse(Call<ResponseODApprove> call, Response<ResponseODApprove> response) {
                if (response.isSuccessful()) {
                    Log.i(TAG, "onResponse: " + response.body());
                    // Clearing before copying makes a repeated fetch replace the rows instead of
                    // appending to them.
                    odApproveModels.clear();
                    ResponseODApprove responseODApprove = response.body();
                    if(responseODApprove.getData().size() > 0){
                        for ( ODApproveModel item: responseODApprove.getData() ) {
                            odApproveModels.add(item);
                            Log.i(TAG, "onResponse:"+item.getReason());
                        }
                        rvWithHeader.setVisibility(View.VISIBLE);
                        txtNoDataFound.setVisibility(View.GONE);
                    }
                    else {
                        // The list was just cleared, so this test is always true here. The header
                        // block is hidden whenever the server returns no rows.
                        if(odApproveModels.size() <= 0){
                            rvWithHeader.setVisibility(View.GONE);
                        }
                        txtNoDataFound.setVisibility(View.VISIBLE);
                    }
                    // Called in both branches so the adapter sees either the emptied list or the
                    // refilled one.
                    mAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(getApplicationContext(), "Server not found.", Toast.LENGTH_SHORT).show();
                }

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseODApprove> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Unable to fetch data: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }



    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // Scales by the screen density and rounds to the nearest pixel. For example, 6 dp becomes
        // 12 px at density 2.0 and 9 px at density 1.5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    private void buildSpinner(Spinner spinner){
        // The order and exact labels matter. Both save paths map these strings, compared ignoring
        // case, to status codes, and index 0 is Pending.
        String[] status = {"Pending", "Approve", "Reject"};
        // Each call installs a new adapter, which puts the spinner on its first label, Pending.
        // Bind calls this for every row, so a reused row starts on Pending rather than on the
        // previous record's choice.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, status);
        // Drop down layout style - list view with radio button
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow returns the same RESULT_OK with "keyName" set to "OK" as
                // onBackPressed. The caller gets one result whichever way the user leaves.
                Intent intent = new Intent();
                intent.putExtra("keyName", "OK");
                setResult(RESULT_OK, intent);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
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
        // The first report after start-up is skipped. For example, true and then false shows only
        // the red "not connected" snackbar.
        if(checInternetCounter)
            showSnack(isConnected);
        checInternetCounter = true;
    }

    private void showSnack(boolean isConnected) {
        String message;
        int color;
        if (isConnected) {
            color = Color.WHITE;
            message = "Bingo! Connected to Internet";
        } else {
            color = Color.RED;
            message = "Opps! Not connected to internet";
        }
        // Anchored to the root CoordinatorLayout. The snackbar's own text view is recoloured white
        // when connected and red when not.
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.root), message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        // Back gives the same result as the Up arrow before finishing.
        Intent intent = new Intent();
        intent.putExtra("keyName", "OK");
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Posts one row's decision with this employee's ID. It never shows the progress bar itself,
     * but it hides the bar on success, on a server error and on failure. The success toast carries
     * the server's message.
     */
    private void insertODEarlyApprovalStatusRepository(String id, String status, String reason,String level){
        Log.i(TAG, "insertODEarlyApprovalStatusRepository: ");

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseBasic> call = apiService.insertODEarlyApprovalStatus(id,status,reason, level, employeeModel.getEmpID());
        call.enqueue(new Callback<ResponseBasic>() {
            @Override
            public void onResponse(Call<ResponseBasic> call, Response<ResponseBasic> response) {
                if (response.isSuccessful()) {
                    Log.i(TAG, "onResponse: " + response.body());

                    ResponseBasic basic = response.body();
                    Log.i(TAG, "onResponse: getMessage==>> "+basic.getMsg());
                    Toast.makeText(OnDutyEarlyDeptApprovalActivity.this, basic.getMsg(), Toast.LENGTH_SHORT).show();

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
     * Sends every collected row in a single request. The progress bar stays visible from here
     * until the callback hides it, whatever the outcome.
     */
    private void insertODEarlyDeptApprovalAll(List<LeaveModelParams> ckOdApproveModels){
        Log.i(TAG, "insertODApprovalAll: ");
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBasic> call = apiService.insertODEarlyDeptApprovalAll(ckOdApproveModels);
        call.enqueue(new Callback<ResponseBasic>() {
            @Override
            public void onResponse(Call<ResponseBasic> call, Response<ResponseBasic> response) {
                if (response.isSuccessful()) {
                    Log.i(TAG, "onResponse: " + response.body());

                    ResponseBasic basic = response.body();
                    // Shows the message text that the server returned for the batch.
                    Toast.makeText(OnDutyEarlyDeptApprovalActivity.this, basic.getMsg(), Toast.LENGTH_SHORT).show();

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
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        /**
         * spacing is in pixels. includeEdge also puts spacing on the outer edges, not only between
         * items.
         */
        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column comes from the adapter position. With this screen's spanCount of 1, every
            // item is in column 0.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Integer division splits the spacing so neighbouring gaps add up to exactly the
                // spacing. With spanCount 3 and spacing 12, columns 0, 1 and 2 get left offsets
                // 12, 8, 4 and right offsets 4, 8, 12. With spanCount 1, both sides get the full
                // spacing.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing, while every row gets bottom spacing. That
                // keeps the gap between rows equal to the spacing instead of doubling it.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, column 0 has no left offset and the last column has no right
                // offset. With spanCount 3 and spacing 12, left offsets are 0, 4, 8 and right
                // offsets are 8, 4, 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Top spacing goes on every row except the first, and no bottom offset is set in
                // this mode.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


    /**
     * Adapter of RecyclerView
     */
    class OnDutyEarlyDeptApproveAdapter extends RecyclerView.Adapter<OnDutyEarlyDeptApproveAdapter.MyViewHolder> {

        private Context context;
        private List<ODApproveModel> approveModels;

        /**
         * Keeps the activity's list reference as given, so changes made by the fetch callback
         * reach the adapter.
         */
        public OnDutyEarlyDeptApproveAdapter(Context context, List<ODApproveModel> approveModels) {
            this.context = context;
            this.approveModels = approveModels;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent to get layout params but not attached to it; the
            // RecyclerView attaches the view itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_onduty_item_approval, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final ODApproveModel ondutyModel = approveModels.get(position);
            // The serial number is one-based: position 0 shows "1".
            String number = String.valueOf(position+1);
            holder.txtSL.setText(number);
            holder.txtOfcID.setText(ondutyModel.getEmpID());
            holder.txtEmpName.setText(ondutyModel.getName());
            holder.txtDate.setText(ondutyModel.getLeaveDate());
            holder.txtOfficeIn.setText(ondutyModel.getOfficeInTime());
            holder.txtOfficeOut.setText(ondutyModel.getOfficeOutTime());
            holder.txtReason.setText(ondutyModel.getReason());

            buildSpinner(holder.spinnerN1Status);
            buildSpinner(holder.spinnerN2Status);
            buildSpinner(holder.spinnerN3Status);
            // The check starts cleared as well, so it never passes to the record a reused row shows.
            ((CheckBox) holder.itemView.findViewById(R.id.checkbox)).setChecked(false);

            // Only the spinner for the current level can be changed; the other two stay disabled.
            // An unknown level disables all three.
            if(as.equalsIgnoreCase("N1")){
                holder.spinnerN1Status.setEnabled(true);
                holder.spinnerN1Status.setClickable(true);

                holder.spinnerN2Status.setEnabled(false);
                holder.spinnerN2Status.setClickable(false);

                holder.spinnerN3Status.setEnabled(false);
                holder.spinnerN3Status.setClickable(false);

            }else if(as.equalsIgnoreCase("N2")){
                holder.spinnerN2Status.setEnabled(true);
                holder.spinnerN2Status.setClickable(true);

                holder.spinnerN1Status.setEnabled(false);
                holder.spinnerN1Status.setClickable(false);

                holder.spinnerN3Status.setEnabled(false);
                holder.spinnerN3Status.setClickable(false);

            }else if(as.equalsIgnoreCase("N3")){
                holder.spinnerN3Status.setEnabled(true);
                holder.spinnerN3Status.setClickable(true);

                holder.spinnerN1Status.setEnabled(false);
                holder.spinnerN1Status.setClickable(false);

                holder.spinnerN2Status.setEnabled(false);
                holder.spinnerN2Status.setClickable(false);
            }
            else{
                holder.spinnerN1Status.setEnabled(false);
                holder.spinnerN1Status.setClickable(false);

                holder.spinnerN2Status.setEnabled(false);
                holder.spinnerN2Status.setClickable(false);

                holder.spinnerN3Status.setEnabled(false);
                holder.spinnerN3Status.setClickable(false);
            }

            // A new listener is set on every bind so that it captures this position's model and
            // holder.
            holder.btnODSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (as.equalsIgnoreCase("N1")) {
                        // Pending is rejected here just as in Save All, so a decision goes out
                        // only after the spinner has been moved off Pending.
                        if(!holder.spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Pending")) {
                            // Same label-to-code mapping as the batch save: "Approve" gives "1"
                            // and "Reject" gives "2". The code is sent with this row's ID, its own
                            // remarks typed in the row and the level "N1".
                            String statusCode = holder.spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Pending") ? "0"
                                    : holder.spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Approve") ? "1"
                                    : holder.spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Reject") ? "2"
                                    : "";
                            insertODEarlyApprovalStatusRepository(ondutyModel.getID(), statusCode, holder.etRemarks.getText().toString(), "N1");
                            // This toast echoes the chosen label at once. The toast with the
                            // server's reply comes later from the callback.
                            Toast.makeText(context, holder.spinnerN1Status.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(context, "Please change the status of your action", Toast.LENGTH_SHORT).show();
                        }
                    } else if (as.equalsIgnoreCase("N2")) {
                        // Same as the N1 branch, using the N2 spinner and level "N2".
                        if(!holder.spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Pending")) {
                            String statusCode = holder.spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Pending") ? "0"
                                    : holder.spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Approve") ? "1"
                                    : holder.spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Reject") ? "2"
                                    : "";
                            insertODEarlyApprovalStatusRepository(ondutyModel.getID(), statusCode, holder.etRemarks.getText().toString(), "N2");
                            Toast.makeText(context, holder.spinnerN2Status.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(context, "Please change the status of your action", Toast.LENGTH_SHORT).show();
                        }
                    } else if (as.equalsIgnoreCase("N3")) {
                        // Same as the N1 branch, using the N3 spinner and level "N3".
                        if(!holder.spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Pending")) {
                            String statusCode = holder.spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Pending") ? "0"
                                    : holder.spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Approve") ? "1"
                                    : holder.spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Reject") ? "2"
                                    : "";
                            insertODEarlyApprovalStatusRepository(ondutyModel.getID(), statusCode, holder.etRemarks.getText().toString(), "N3");
                            Toast.makeText(context, holder.spinnerN3Status.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(context, "Please change the status of your action", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Not found the User roll", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so after notifyDataSetChanged it reflects the latest fetch.
            return approveModels.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView txtSL, txtOfcID, txtEmpName, txtDate, txtOfficeIn, txtOfficeOut, txtReason;
            public Spinner spinnerN1Status, spinnerN2Status, spinnerN3Status;
            public EditText etRemarks;
            public Button btnODSave;

            /**
             * Looks up the row's views once for each created holder. The checkbox is not cached,
             * so bind and the activity's buttons find it by its ID each time.
             */
            public MyViewHolder(View view) {
                super(view);
                txtSL = (TextView) view.findViewById(R.id.txtSL);
                txtOfcID = (TextView) view.findViewById(R.id.txtOfcID);
                txtEmpName = (TextView) view.findViewById(R.id.txtEmpName);
                txtDate = (TextView) view.findViewById(R.id.txtDate);
                txtOfficeIn = (TextView) view.findViewById(R.id.txtOfficeIn);
                txtOfficeOut = (TextView) view.findViewById(R.id.txtOfficeOut);
                txtReason = (TextView) view.findViewById(R.id.txtReason);

                spinnerN1Status = (Spinner)view.findViewById(R.id.spinnerN1Status);
                spinnerN2Status = (Spinner)view.findViewById(R.id.spinnerN2Status);
                spinnerN3Status = (Spinner)view.findViewById(R.id.spinnerN3Status);
                etRemarks = (EditText) view.findViewById(R.id.etRemarks);

                btnODSave = (Button)view.findViewById(R.id.btnODSave);

            }
        }
    }
}
