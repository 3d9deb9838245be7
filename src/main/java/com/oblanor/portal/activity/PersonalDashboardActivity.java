/*
 * Shows the personal dashboard, with six cards that each open a detail screen for the employee
 * received in the launching intent, and a snackbar for connectivity changes. onCreate reads the
 * EmployeeModel extra before wiring the cards, so every click forwards that same object. Five
 * screens get it under "employeeModel", while the profile card repacks its fields into a
 * ContactModel. Every child is started with REQUEST_CODE, and a child returning RESULT_OK with
 * keyName "OK" clears checkPageStatus, which makes onNetworkConnectionChanged skip its next
 * snackbar. Leaving by back or up hands that same OK result to this screen's own caller.
 */
package com.oblanor.portal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.oblanor.portal.R;
import com.oblanor.portal.internetconnectivity.MyReceiver;
import com.oblanor.portal.model.ContactModel;
import com.oblanor.portal.model.EmployeeModel;

public class PersonalDashboardActivity extends AppCompatActivity implements View.OnClickListener,MyReceiver.ConnectivityReceiverListener{
    private static final String TAG = "PersonalDashboardActivi";

    private ActionBar toolbar;
    private CardView btnAttendence;
    private CardView btnLeaveAndTour;
    private CardView btnOnDuty;
    private CardView btnOnDutyEarlyDept;
    private CardView btnPayrollDetails;
    private CardView btnProfileBrief;

    /**
     * Starts false, so the first connectivity callback only flips it and shows nothing; each later
     * callback may show a snackbar.
     */
    private boolean checInternetCounter = false;
    /**
     * Cleared when a child screen returns OK; while false, the next connectivity callback is
     * swallowed and sets it back to true, so exactly one snackbar is skipped.
     */
    private boolean checkPageStatus = true;
    private CoordinatorLayout root;
    MyReceiver myReceiver;
    /**
     * Shared by every child launch, so onActivityResult handles a result from any of the six
     * screens the same way.
     */
    public static final int REQUEST_CODE = 2000;

    /**
     * Placeholder until readIntentExtras replaces it with the object from the launching intent.
     */
    EmployeeModel employeeModel = new EmployeeModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_dashboard);
        // Must run before any card can be clicked, since onClick forwards employeeModel as read
        // here.
        readIntentExtras();
        initWidget();
        myReceiver = new MyReceiver();
        root = (CoordinatorLayout) findViewById(R.id.root);
    }

    private void readIntentExtras()
    {
        Log.i(TAG, "readIntentExtras: ");
        // Requires the launching intent to carry an extras bundle, because getExtras returns null
        // otherwise; the cast also needs the stored object to be an EmployeeModel.
        employeeModel = (EmployeeModel) getIntent().getExtras().getSerializable("employeeModel");
    }
    private void initWidget()
    {
        Log.i(TAG, "initWidget: ");
        // getSupportActionBar returns the bar supplied by the activity theme, and the calls below
        // need that theme to provide one.
        toolbar = getSupportActionBar();
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ED1C24")));
        toolbar.setTitle(getResources().getString(R.string.title_personal));
        toolbar.setDisplayHomeAsUpEnabled(true);

        btnAttendence = (CardView)findViewById(R.id.btnAttendence);
        btnLeaveAndTour = (CardView)findViewById(R.id.btnLeaveAndTour);
        btnOnDuty = (CardView)findViewById(R.id.btnOnDuty);
        btnOnDutyEarlyDept = (CardView)findViewById(R.id.btnOnDutyEarlyDept);
        btnPayrollDetails = (CardView)findViewById(R.id.btnPayrollDetails);
        btnProfileBrief = (CardView)findViewById(R.id.btnProfileBrief);


        // All six cards share this activity as listener, and onClick tells them apart by view id.
        btnAttendence.setOnClickListener(this);
        btnLeaveAndTour.setOnClickListener(this);
        btnOnDuty.setOnClickListener(this);
        btnOnDutyEarlyDept.setOnClickListener(this);
        btnPayrollDetails.setOnClickListener(this);
        btnProfileBrief.setOnClickListener(this);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            // The up arrow enabled in initWidget finishes with the same OK result as
            // onBackPressed, so the caller's onActivityResult sees keyName "OK".
            case android.R.id.home:
                Intent intent=new Intent();
                intent.putExtra("keyName","OK");
                setResult(RESULT_OK,intent);
                finish();//finishing activity
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onClick(View v) {
        // Each case uses startActivityForResult so that the return path through onActivityResult
        // can update checkPageStatus.
        switch (v.getId())
        {
            case R.id.btnAttendence:
                Intent i = new Intent(this,AttendencePersonalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("employeeModel", employeeModel);
                i.putExtras(bundle);
                startActivityForResult(i,REQUEST_CODE);

                break;
            case R.id.btnLeaveAndTour:

                i = new Intent(this,LeaveAndTourPersonalActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("employeeModel", employeeModel);
                i.putExtras(bundle);
                startActivityForResult(i,REQUEST_CODE);
                break;
            case R.id.btnOnDuty:
                i = new Intent(this,OnDutyPersonalActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("employeeModel", employeeModel);
                i.putExtras(bundle);
                startActivityForResult(i,REQUEST_CODE);
                break;
            case R.id.btnOnDutyEarlyDept:
                i = new Intent(this,OnDutyEarlyDeptPersonalActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("employeeModel", employeeModel);
                i.putExtras(bundle);
                startActivityForResult(i,REQUEST_CODE);
                break;
            case R.id.btnPayrollDetails:
                i = new Intent(this,SalaryInfoActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("employeeModel", employeeModel);
                i.putExtras(bundle);
                startActivityForResult(i,REQUEST_CODE);
                break;
            case R.id.btnProfileBrief:
                // ProfileActivity reads a ContactModel under "contactModel", so the employee
                // fields are copied in constructor order: id, name, designation, department,
                // division, picture, mobile, extension, email.
                ContactModel contactModel = new ContactModel(
                        employeeModel.getEmpID(),
                        employeeModel.getFullName(),
                        employeeModel.getDesName(),
                        employeeModel.getDeptName(),
                        employeeModel.getDivisionName(),
                        employeeModel.getEmpPicture(),
                        employeeModel.getMobile(),
                        employeeModel.getExtensionNo(),
                        employeeModel.getEMail()
                );
                i = new Intent(this,ProfileActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("contactModel", contactModel);
                i.putExtras(bundle);
                startActivityForResult(i,REQUEST_CODE);
                break;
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
        Log.i(TAG, "onNetworkConnectionChanged: "+isConnected);
        if (checInternetCounter) {
            if(checkPageStatus)
            {
                showSnack(isConnected);
            }
            else
            {
                checkPageStatus = true;
            }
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
        // The message view is found by the Material library's id so its text color can follow the
        // state: white when connected, red when not.
        TextView textView = (TextView) sbView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE is handled; results with any other code change nothing.
        switch(requestCode) {
            case (REQUEST_CODE) : {
                if (resultCode == RESULT_OK) {
                    // An OK result is expected to carry an Intent with keyName, as ProfileActivity
                    // and this class set on back and up; getStringExtra returns null when the key
                    // is absent.
                    String name = data.getStringExtra("keyName");
                    if(name.equalsIgnoreCase("OK"))
                    {
                        checkPageStatus = false;
                    }

                }
                break;
            }
        }
    }
    @Override
    public void onBackPressed() {

        // Replaces the default back behaviour so the caller always gets RESULT_OK with keyName
        // "OK", matching the up-arrow path.
        Intent intent=new Intent();
        intent.putExtra("keyName","OK");
        setResult(RESULT_OK,intent);
        finish();//finishing activity
    }

}
