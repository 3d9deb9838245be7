/*
 * Shows the leave and tour requests that wait on one approver, lets that approver set a status for
 * their own level, and sends those decisions to the server. The employee model and the role string
 * come from the launching intent. The onCreate order is readIntentExtras, then initWidget, then
 * setupRecycleView, then the first fetch. Rows live in one list that is shared with the inner
 * adapter; every callback refreshes the screen by clearing or refilling that list and then
 * notifying the adapter. A row's own save button sends one decision and then reloads the whole
 * list, while Save All sends every checked row in one request and does not reload. The role
 * decides which spinner is editable during binding and which spinner each save reads.
 */
package com.oblanor.portal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

import com.google.android.material.snackbar.Snackbar;
import com.oblanor.portal.R;
import com.oblanor.portal.internetconnectivity.MyReceiver;
import com.oblanor.portal.model.EmployeeModel;
import com.oblanor.portal.model.LeaveApproveModel;
import com.oblanor.portal.model.LeaveModelParams;
import com.oblanor.portal.model.ResponseBasic;
import com.oblanor.portal.model.ResponseLeaveApprove;
import com.oblanor.portal.network.ApiClient;
import com.oblanor.portal.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the connectivity listener so that onNetworkConnectionChanged can report network
 * changes in a snackbar; the receiver instance is held in myReceiver.
 */
public class LeaveAndTourApprovalActivity extends AppCompatActivity implements MyReceiver.ConnectivityReceiverListener
{
    private static final String TAG = "LeaveAndTourApprovalAct";

    private ActionBar toolbar;
    private CoordinatorLayout root;
    private ProgressBar progressBar;
    private TextView txtNoDataFound;
    private RecyclerView recyclerView;
    /**
     * Wraps the list and its header; the fetch callback shows or hides it as the opposite of
     * txtNoDataFound.
     */
    RelativeLayout rvWithHeader;
    /**
     * Backing list for mAdapter; the same object is handed to the adapter. The callbacks change
     * the rows only by clearing and refilling this list and then calling notifyDataSetChanged, and
     * never by assigning a new list to this field.
     */
    private List<LeaveApproveModel> leaveApproveModels;
    private LeaveApprovalAdapter mAdapter;
    private Button btnSaveAll,btnCheckAll,btnUnCheckAll;
    /**
     * False until the first onNetworkConnectionChanged call; that first call only sets it, so the
     * snackbar appears from the second notification on.
     */
    private boolean checInternetCounter = false;
    /**
     * Replaced in readIntentExtras by the serialized model from the intent; its getEmpID supplies
     * the approver ID for the fetch and the acting employee ID for every save.
     */
    EmployeeModel employeeModel = new EmployeeModel();
    /**
     * Approver role from the intent extra "as", compared with N1, N2 and N3 ignoring case. It
     * picks which status spinner can be edited, which spinner the saves read, and it is sent with
     * the fetch request.
     */
    private String as = "";
    MyReceiver myReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_and_tour_approval);
        // Must run first, because employeeModel and as feed the request in fetchLeaveApprovalData
        // and the role checks during binding.
        readIntentExtras();
        initWidget();

        myReceiver = new MyReceiver();

        setupRecycleView();
        // Runs last, because its callback writes to views set up in initWidget and to the list and
        // adapter built in setupRecycleView.
        fetchLeaveApprovalData();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow enabled in initWidget arrives as android.R.id.home; it finishes the screen
        // with RESULT_OK and the extra keyName set to OK for the caller.
        if (item.getItemId() == android.R.id.home)
        {
            Intent intent = new Intent();
            intent.putExtra("keyName", "OK");
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void setupRecycleView()
    {
        Log.i(TAG, "setupRecycleView: ");
        // Created before the adapter so that both hold the same instance.
        leaveApproveModels = new ArrayList<>();
        leaveApproveModels.clear();
        mAdapter = new LeaveApprovalAdapter(getApplicationContext(), leaveApproveModels);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // A span count of 1 makes the grid a single-column list; the decoration gets the same span
        // count, so every item falls in column 0.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // With span 1 and includeEdge true, each row gets dpToPx(6) on its left, right and bottom,
        // and the first row also on top; at density 3.0 that is 18 px per side.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(6), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
    }


    private void readIntentExtras()
    {
        Log.i(TAG, "readIntentExtras: ");
        // getExtras returns null when the intent carries no extras, so the caller must always pass
        // the Serializable employeeModel and the as string.
        Bundle bundle = getIntent().getExtras();

        this.employeeModel = (EmployeeModel) bundle.getSerializable("employeeModel");
        this.as = bundle.getString("as");
    }


    private void initWidget()
    {
        Log.i(TAG, "initWidget: ");
        toolbar = getSupportActionBar();
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ED1C24")));
        toolbar.setTitle(getResources().getString(R.string.title_leavetour_approval));
        // Shows the up arrow that onOptionsItemSelected handles.
        toolbar.setDisplayHomeAsUpEnabled(true);

        root = (CoordinatorLayout) findViewById(R.id.root);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Hidden until a fetch returns an empty list.
        txtNoDataFound = (TextView) findViewById(R.id.txtNoDataFound); txtNoDataFound.setVisibility(View.GONE);
        rvWithHeader = (RelativeLayout) findViewById(R.id.rvWithHeader);

        btnSaveAll = (Button) findViewById(R.id.btnSaveAll);
        // Save All builds one LeaveModelParams for each checked row whose role spinner has moved
        // off Pending and sends them together through the list overload of
        // insertLeaveApprovalStatus. A checked row still on Pending only raises a toast and is
        // left out of the batch.
        btnSaveAll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    String status="";
                    String approveAs="";
                    List<LeaveModelParams> leaveModelParams = new ArrayList<>();
                    // Loops over the RecyclerView's attached child count and looks each index up
                    // as an adapter position from 0, so index i also selects row i in
                    // leaveApproveModels.
                    for (int i = 0; i < recyclerView.getChildCount(); i++)
                    {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);  //holder is different for different adapter position
                        CheckBox checkBox = (CheckBox) holder.itemView.findViewById(R.id.checkbox);
                        Spinner spinnerN1Status = (Spinner) holder.itemView.findViewById(R.id.spinnerN1Status);
                        Spinner spinnerN2Status = (Spinner) holder.itemView.findViewById(R.id.spinnerN2Status);
                        Spinner spinnerN3Status = (Spinner) holder.itemView.findViewById(R.id.spinnerN3Status);
                        Spinner spinnerHRStatus = (Spinner) holder.itemView.findViewById(R.id.spinnerHRStatus);

                        // Unchecked rows are skipped whatever their spinners show.
                        if (checkBox.isChecked())
                        {
                            LeaveApproveModel approveModel = leaveApproveModels.get(i);

                            // Only the spinner for the current role is read here; the row's other
                            // spinners are looked up but not used.
                            if (as.equalsIgnoreCase("N1"))
                            {
                                // Pending means no decision, so the row is not added.
                                if (!spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Pending"))
                                {
                                    approveAs = "N1";

                                    // Maps the label to the server's status code: Approve gives 1
                                    // and Reject gives 2. For example, a row set to Reject under
                                    // role N1 adds status 2 with approveAs N1.
                                    if (spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Pending"))
                                    {
                                        status = "0";
                                    }
                                    else if (spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Approve"))
                                    {
                                        status = "1";
                                    }
                                    else if (spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Reject"))
                                    {
                                        status = "2";
                                    }
                                    else status = "";

                                    // The arguments are the leave record ID, the status code, the
                                    // leave's reason as remarks (as a single-row save sends), the
                                    // role and the acting employee's ID.
                                    LeaveModelParams leaveModelParam = new LeaveModelParams(
                                            approveModel.getID(),
                                            status,
                                            approveModel.getReason(),
                                            approveAs,
                                            employeeModel.getEmpID()
                                    );
                                    leaveModelParams.add(leaveModelParam);
                                }
                                else
                                {
                                    Toast.makeText(LeaveAndTourApprovalActivity.this, "Please select row for approval", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else if (as.equalsIgnoreCase("N2"))
                            {
                                // Same steps as the N1 branch, but reading spinnerN2Status and
                                // sending role N2.
                                if (!spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Pending"))
                                {
                                    approveAs = "N2";

                                    if (spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Pending"))
                                    {
                                        status = "0";
                                    }
                                    else if (spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Approve"))
                                    {
                                        status = "1";
                                    }
                                    else if (spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Reject"))
                                    {
                                        status = "2";
                                    }
                                    else status = "";

                                    LeaveModelParams leaveModelParam = new LeaveModelParams(
                                            approveModel.getID(),
                                            status,
                                            approveModel.getReason(),
                                            approveAs,
                                            employeeModel.getEmpID()
                                    );
                                    leaveModelParams.add(leaveModelParam);
                                }
                                else
                                {
                                    Toast.makeText(LeaveAndTourApprovalActivity.this, "Please select row for approval", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else if (as.equalsIgnoreCase("N3"))
                            {
                                // Same steps as the N1 branch, but reading spinnerN3Status and
                                // sending role N3.
                                if (!spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Pending"))
                                {
                                    approveAs = "N3";

                                    if (spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Pending"))
                                    {
                                        status = "0";
                                    }
                                    else if (spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Approve"))
                                    {
                                        status = "1";
                                    }
                                    else if (spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Reject"))
                                    {
                                        status = "2";
                                    }
                                    else status = "";

                                    LeaveModelParams leaveModelParam = new LeaveModelParams(
                                            approveModel.getID(),
                                            status,
                                            approveModel.getReason(),
                                            approveAs,
                                            employeeModel.getEmpID()
                                    );
                                    leaveModelParams.add(leaveModelParam);
                                }
                                else
                                {
                                    Toast.makeText(LeaveAndTourApprovalActivity.this, "Please select row for approval", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else
                            {
                                // An unrecognised role adds nothing for this row; approveAs is
                                // only used by the log line after the loop.
                                Log.i(TAG, "onClick: dont found As value");
                                approveAs = "Not Found";
                            }

                        }
                    }

                    Log.i(TAG, "onClick: leaveModelParams===>>"+leaveModelParams);
                    Log.i(TAG, "onClick: approveAs===>>"+approveAs);

                    // Hides the bar before sending; the list overload of insertLeaveApprovalStatus
                    // shows it again while its request runs.
                    progressBar.setVisibility(View.GONE);

                    // The list is empty when no row was checked, when every checked row was still
                    // Pending, or when the role was unrecognised; in each case nothing is sent.
                    if (leaveModelParams.size()<1)
                    {
                        Toast.makeText(LeaveAndTourApprovalActivity.this, "Please select row or change the leave state for approval.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    insertLeaveApprovalStatus(leaveModelParams);

                }
                catch (Exception e)
                {
                    // An exception while reading the rows is logged, and the batch is not sent.
                    Log.i(TAG, "onClick: "+e.getMessage());
                    progressBar.setVisibility(View.GONE);
                }

            }
        });

        btnCheckAll = (Button) findViewById(R.id.btnCheckAll);
        // Ticks the checkbox of each attached row, indexed the same way as Save All; a row bound
        // later gets the unchecked state that onBindViewHolder sets.
        btnCheckAll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                for (int i = 0; i < recyclerView.getChildCount(); i++)
                {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);  //holder is different for different adapter position
                    CheckBox checkBox = (CheckBox) holder.itemView.findViewById(R.id.checkbox);
                    checkBox.setChecked(true);

                }

            }
        });

        btnUnCheckAll = (Button) findViewById(R.id.btnUnCheckAll);
        // Clears the same checkboxes that Check All sets.
        btnUnCheckAll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                for (int i = 0; i < recyclerView.getChildCount(); i++)
                {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);  //holder is different for different adapter position
                    CheckBox checkBox = (CheckBox) holder.itemView.findViewById(R.id.checkbox);
                    checkBox.setChecked(false);
                }

            }
        });

    }

    private void fetchLeaveApprovalData()
    {
        Log.i(TAG, "fetchOnDutyDetailsData: ");

        // Builds a Retrofit service from ApiClient's client on each call; enqueue runs the request
        // in the background and delivers the callbacks on the main thread, so they can change
        // views.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Sends the employee ID and the role, with the literal "0" as the middle argument.
        Call<ResponseLeaveApprove> call = apiInterface.getLeaveDetailsBySupervisor(employeeModel.getEmpID(),"0",as);

        call.enqueue(new Callback<ResponseLeaveApprove>()
        {
            @Override
            public void onResponse(Call<ResponseLeaveApprove> call, Response<ResponseLeaveApprove> response)
            {
                if (response.isSuccessful())
                {
                    Log.i(TAG, "onResponse: " + response.body());
                    // Clearing before the add loop stops a repeated fetch, such as the one after a
                    // single-row save, from duplicating rows.
                    leaveApproveModels.clear();

                    ResponseLeaveApprove result = response.body();
                    // A non-empty reply shows the table and hides the empty notice, and an empty
                    // reply does the reverse. For example, 3 returned rows leave txtNoDataFound
                    // gone and rvWithHeader visible.
                    if (result.getData().size() > 0)
                    {
                        for (LeaveApproveModel item :
                                result.getData())
                        {
                            leaveApproveModels.add(item);

                            Log.i(TAG, "onResponse:" + item.getReason());
                        }

                        txtNoDataFound.setVisibility(View.GONE);
                        rvWithHeader.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        if (result.getData().size() <= 0)
                        {
                            txtNoDataFound.setVisibility(View.VISIBLE);
                            rvWithHeader.setVisibility(View.GONE);
                        }
                    }

                    // Notifies for both outcomes, so an empty reply also removes any rows shown
                    // earlier.
                    mAdapter.notifyDataSetChanged();
                }

                else Toast.makeText(getApplicationContext(), "Server not found.", Toast.LENGTH_SHORT).show();

                // Hidden whatever the outcome, including an HTTP error reply.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseLeaveApprove> call, Throwable t)
            {
                // A network or parsing failure keeps the current rows and only reports the
                // throwable's message.
                Toast.makeText(getApplicationContext(), "Unable to fetch data: " + t.getMessage(), Toast.LENGTH_LONG).show();

                progressBar.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Binds leaveApproveModels to row views. It reads the activity's as field and calls the
     * activity's buildSpinner and single-row insertLeaveApprovalStatus, so it depends on being an
     * inner class of this activity.
     */
    class LeaveApprovalAdapter extends RecyclerView.Adapter<LeaveApprovalAdapter.MyViewHolder>
    {
        private Context context;
        /**
         * The same list object as leaveApproveModels, so getItemCount follows the activity's
         * clears and refills.
         */
        private List<LeaveApproveModel> approveModels;


        public LeaveApprovalAdapter(Context context, List<LeaveApproveModel> leaveModels)
        {
            this.context = context;
            this.approveModels = leaveModels;
        }

        @Override
        public LeaveApprovalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflates with attachToRoot set to false, because RecyclerView attaches the row view
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_leaveandtour_item_approval_new, parent, false);

            return new LeaveApprovalAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final LeaveApprovalAdapter.MyViewHolder holder, final int position)
        {
            final LeaveApproveModel leaveDetailModel = approveModels.get(position);

            // Serial numbers start at 1, so position 0 shows 1.
            String serial = String.valueOf(position + 1);

            // Even positions, which show serials 1, 3 and 5, take color_row_odd, and odd positions
            // take color_row_even; the color names follow the serial shown, not the zero-based
            // position.
            if (position % 2 == 0)
            {
                // Only API 21 itself sets the tint through the View method with a ColorStateList
                // resource; every other level resolves a single color and applies it through
                // ViewCompat.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP)
                {
                    //API Level == 21(ANDROID 5.0)
                    holder.lin_leave_approve.setBackgroundTintList(getResources().getColorStateList(R.color.color_row_odd));
                }
                else
                {
                    //API Level != 21
                    int backColor = getResources().getColor(R.color.color_row_odd);
                    ViewCompat.setBackgroundTintList( holder.lin_leave_approve, ColorStateList.valueOf(backColor) );
                }
            }
            else
            {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP)
                {
                    //API Level == 21(ANDROID 5.0)
                    holder.lin_leave_approve.setBackgroundTintList(getResources().getColorStateList(R.color.color_row_even));
                }
                else
                {
                    //API Level != 21
                    int backColor = getResources().getColor(R.color.color_row_even);
                    ViewCompat.setBackgroundTintList( holder.lin_leave_approve, ColorStateList.valueOf(backColor) );
                }

            }


            holder.txtLeaveSL.setText(serial);
            holder.txtLeaveApplicant.setText(leaveDetailModel.getApplicant());
            holder.txtLeaveDate.setText(leaveDetailModel.getEntryDate());
            holder.txtLeaveDays.setText(leaveDetailModel.getNODays());
            holder.txtLeaveStartDate.setText(leaveDetailModel.getDateFrom());
            holder.txtLeaveEndDate.setText(leaveDetailModel.getDateTo());
            holder.txtLeaveType.setText(leaveDetailModel.getLeaveType());
            holder.txtLeaveReason.setText(leaveDetailModel.getReason());

            // Every bind installs a fresh adapter on each spinner. A rebound row therefore shows
            // the first entry, Pending, not an earlier pick, and its check is cleared likewise.
            buildSpinner(holder.spinnerN1Status);
            buildSpinner(holder.spinnerN2Status);
            buildSpinner(holder.spinnerN3Status);
            buildSpinner(holder.spinnerHRStatus);
            ((CheckBox) holder.itemView.findViewById(R.id.checkbox)).setChecked(false);

            // Enables only the spinner for the current role, so an approver can change only their
            // own level; any other role value leaves all three locked.
            if (as.equalsIgnoreCase("N1"))
            {
                holder.spinnerN1Status.setEnabled(true);
                holder.spinnerN1Status.setClickable(true);

                holder.spinnerN2Status.setEnabled(false);
                holder.spinnerN2Status.setClickable(false);

                holder.spinnerN3Status.setEnabled(false);
                holder.spinnerN3Status.setClickable(false);
            }
            else if (as.equalsIgnoreCase("N2"))
            {
                holder.spinnerN2Status.setEnabled(true);
                holder.spinnerN2Status.setClickable(true);

                holder.spinnerN1Status.setEnabled(false);
                holder.spinnerN1Status.setClickable(false);

                holder.spinnerN3Status.setEnabled(false);
                holder.spinnerN3Status.setClickable(false);
            }
            else if (as.equalsIgnoreCase("N3"))
            {
                holder.spinnerN3Status.setEnabled(true);
                holder.spinnerN3Status.setClickable(true);

                holder.spinnerN1Status.setEnabled(false);
                holder.spinnerN1Status.setClickable(false);

                holder.spinnerN2Status.setEnabled(false);
                holder.spinnerN2Status.setClickable(false);
            }
            else
            {
                holder.spinnerN1Status.setEnabled(false);
                holder.spinnerN1Status.setClickable(false);

                holder.spinnerN2Status.setEnabled(false);
                holder.spinnerN2Status.setClickable(false);

                holder.spinnerN3Status.setEnabled(false);
                holder.spinnerN3Status.setClickable(false);
            }
            // The HR spinner is display-only for every role.
            holder.spinnerHRStatus.setEnabled(false);
            holder.spinnerHRStatus.setClickable(false);


            // A new listener is set on each bind and captures this holder and this row's model, so
            // the save acts on the row currently shown.
            holder.btnLeaveSave.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String status="",reason="";

                    if (as.equalsIgnoreCase("N1"))
                    {
                        // A spinner left on Pending is refused with a toast; otherwise its label
                        // becomes 1 for Approve or 2 for Reject.
                        if (!holder.spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Pending"))
                        {
                            if (holder.spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Pending"))
                            {
                                status = "0";
                            }
                            else if (holder.spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Approve"))
                            {
                                status = "1";
                            }
                            else if (holder.spinnerN1Status.getSelectedItem().toString().equalsIgnoreCase("Reject"))
                            {
                                status = "2";
                            }
                            else status = "";

                            // The row's own reason is sent as the remarks argument.
                            reason = leaveDetailModel.getReason();

                            // Calls the single-row overload, which on success clears the list and
                            // fetches it again; the toast repeats the label that was chosen.
                            insertLeaveApprovalStatus(leaveDetailModel.getID(), status, reason, "N1");
                            Toast.makeText(context, holder.spinnerN1Status.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(context, "Please change the status of your action", Toast.LENGTH_SHORT).show();
                        }
                    }

                    else if (as.equalsIgnoreCase("N2"))
                    {
                        // Same flow as N1, but for spinnerN2Status and role N2.
                        if (!holder.spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Pending"))
                        {
                            if (holder.spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Pending"))
                            {
                                status = "0";
                            }
                            else if (holder.spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Approve"))
                            {
                                status = "1";
                            }
                            else if (holder.spinnerN2Status.getSelectedItem().toString().equalsIgnoreCase("Reject"))
                            {
                                status = "2";
                            }
                            else status = "";

                            reason = leaveDetailModel.getReason();

                            insertLeaveApprovalStatus(leaveDetailModel.getID(), status, reason, "N2");
                            Toast.makeText(context, holder.spinnerN2Status.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(context, "Please change the status of your action", Toast.LENGTH_SHORT).show();
                        }
                    }

                    else if (as.equalsIgnoreCase("N3"))
                    {
                        // Same flow as N1, but for spinnerN3Status and role N3.
                        if (!holder.spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Pending"))
                        {
                            if (holder.spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Pending"))
                            {
                                status = "0";
                            }
                            else if (holder.spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Approve"))
                            {
                                status = "1";
                            }
                            else if (holder.spinnerN3Status.getSelectedItem().toString().equalsIgnoreCase("Reject"))
                            {
                                status = "2";
                            }
                            else status = "";

                            reason = leaveDetailModel.getReason();

                            insertLeaveApprovalStatus(leaveDetailModel.getID(), status, reason, "N3");
                            Toast.makeText(context, holder.spinnerN3Status.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(context, "Please change the status of your action", Toast.LENGTH_SHORT).show();
                        }
                    }

                    else
                    {
                        Toast.makeText(context, "Not found the User roll", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        @Override
        public int getItemCount()
        {
            // The count follows the shared list, so it drops to 0 once a single-row save clears
            // the list and stays there until the fetch that follows refills it.
            return approveModels.size();
        }

        /**
         * Looks up each row's views once, when the row is inflated, so that binding only has to
         * set values.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            public TextView    txtLeaveSL, txtLeaveApplicant, txtLeaveDate, txtLeaveDays, txtLeaveStartDate, txtLeaveEndDate, txtLeaveType, txtLeaveReason;
            public Spinner spinnerN1Status, spinnerN2Status, spinnerN3Status, spinnerHRStatus;
            public Button btnLeaveSave;
            public LinearLayout lin_leave_approve;

            public MyViewHolder(View view)
            {
                super(view);
                lin_leave_approve = (LinearLayout) view.findViewById(R.id.lin_leave_approve);

                txtLeaveSL = (TextView) view.findViewById(R.id.txtLeaveSL);
                txtLeaveApplicant = (TextView) view.findViewById(R.id.txtLeaveApplicant);
                txtLeaveDate = (TextView) view.findViewById(R.id.txtLeaveDate);
                txtLeaveDays = (TextView) view.findViewById(R.id.txtLeaveDays);
                txtLeaveStartDate = (TextView) view.findViewById(R.id.txtLeaveStartDate);
                txtLeaveEndDate = (TextView) view.findViewById(R.id.txtLeaveEndDate);
                txtLeaveType = (TextView) view.findViewById(R.id.txtLeaveType);
                txtLeaveReason = (TextView) view.findViewById(R.id.txtLeaveReason);

                txtLeaveReason = (TextView) view.findViewById(R.id.txtLeaveReason);
                spinnerN1Status = (Spinner) view.findViewById(R.id.spinnerN1Status);
                spinnerN2Status = (Spinner) view.findViewById(R.id.spinnerN2Status);
                spinnerN3Status = (Spinner) view.findViewById(R.id.spinnerN3Status);
                spinnerHRStatus = (Spinner) view.findViewById(R.id.spinnerHRStatus);

                btnLeaveSave = (Button) view.findViewById(R.id.btnLeaveSave);
            }
        }
    }




    private void buildSpinner(Spinner spinner)
    {
        // The order matters: index 0, Pending, is the selection after each call, and the save code
        // compares these exact labels, ignoring case.
        String[] strings = {"Pending","Approve","Reject"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item, strings);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration
    {

        /**
         * Number of columns; position % spanCount gives an item's column.
         */
        private int spanCount;
        /**
         * Gap size in pixels, converted with dpToPx where the decoration is created.
         */
        private int spacing;
        /**
         * When true, the outer edges get the full spacing as well; when false, only the gaps
         * between items do.
         */
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge)
        {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge)
            {
                // Splits the spacing so that every gap adds up to the full amount. With spanCount
                // 3 and spacing 30, columns 0, 1 and 2 get left 30, 20 and 10 and right 10, 20 and
                // 30, so neighbouring items are 10 plus 20 apart.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap here, and every item gets a bottom gap, so
                // rows end up exactly spacing apart.
                if (position < spanCount)
                { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            }
            else
            {
                // No outer margins in this mode. With spanCount 3 and spacing 30, columns 0, 1 and
                // 2 get left 0, 10 and 20 and right 20, 10 and 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Here every row except the first gets a top gap, and no bottom gap is set.
                if (position >= spanCount)
                {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp)
    {
        // applyDimension multiplies dp by the display density and Math.round gives whole pixels: 6
        // dp is 12 px at density 2.0, and 15.75 rounds to 16 at 2.625.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));

    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected)
    {
        Log.i(TAG, "onNetworkConnectionChanged: "+isConnected);

        if(checInternetCounter)
        {
            showSnack(isConnected);
        }

        checInternetCounter = true;
    }


    //Showing the status in Snackbar
    private void showSnack(boolean isConnected)
    {
        String message;
        int color;
        // Connected shows a white message and disconnected a red one; both use
        // Snackbar.LENGTH_LONG.
        if (isConnected)
        {
            message = "Bingo! Connected to Internet";
            color = Color.WHITE;
        }
        else
        {
            message = "Opps! Not connected to internet";
            color = Color.RED;
        }

        // Anchors the snackbar to the root CoordinatorLayout.
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.root), message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        // snackbar_text is the Material Snackbar's message TextView; coloring it changes only the
        // text, not the snackbar's background.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }



    @Override
    protected void onResume()
    {
        Log.i(TAG, "onResume:");
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }


    /**
     * Sends one row's decision: the leave ID, the status code, the remarks and the role, plus the
     * acting employee's ID taken from employeeModel.
     */
    private void insertLeaveApprovalStatus(String lvID, String status, String remarks, String as)
    {
        Log.i(TAG, "insertLeaveApprovalStatus: ");

        // Shown while the request runs; both callbacks hide it.
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBasic> apiCall = apiInterface.insertLeaveApprovalStatus(lvID,status,remarks,as,employeeModel.getEmpID());// for single item

        apiCall.enqueue(new Callback<ResponseBasic>()
        {
            @Override
            public void onResponse(Call<ResponseBasic> call, Response<ResponseBasic> response)
            {
                if (response.isSuccessful())
                {
                    Log.i(TAG, "onResponse: " + response.body());
                    // Empties the list and notifies the adapter before the new fetch, so no rows
                    // show until fetchLeaveApprovalData's callback refills the list.
                    leaveApproveModels.clear();
                    mAdapter.notifyDataSetChanged();

                    ResponseBasic result = response.body();
                    Log.i(TAG, "onResponse: getMessage==>> " + result.getMsg());

                    // Only queues the new fetch, which returns at once; its own callback refills
                    // the list and hides the bar when it answers.
                    fetchLeaveApprovalData();
                }

                else Toast.makeText(getApplicationContext(), "Server not found.", Toast.LENGTH_SHORT).show();

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBasic> call, Throwable t)
            {
                Toast.makeText(getApplicationContext(), "Unable to fetch data: " + t.getMessage(), Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Sends all collected rows in one request. Unlike the single-row overload, it does not clear
     * or fetch the list again, so the rows and their spinner choices stay on screen after the
     * server replies.
     */
    private void insertLeaveApprovalStatus(List<LeaveModelParams> leaveModelParams)
    {
        Log.i(TAG, "insertLeaveApprovalStatus: ");

        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBasic> apiCall = apiInterface.insertLeaveApprovalAll(leaveModelParams);

        apiCall.enqueue(new Callback<ResponseBasic>()
        {
            @Override
            public void onResponse(Call<ResponseBasic> call, Response<ResponseBasic> response)
            {
                if (response.isSuccessful())
                {
                    Log.i(TAG, "onResponse: " + response.body());

                    ResponseBasic result = response.body();
                    // Shows the message text from the server's reply body.
                    Toast.makeText(LeaveAndTourApprovalActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }

                else Toast.makeText(getApplicationContext(), "Server not found.", Toast.LENGTH_SHORT).show();

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBasic> call, Throwable t)
            {
                Toast.makeText(getApplicationContext(), "Unable to fetch data: " + t.getMessage(), Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        });

    }
}
