/*
 * Runs an approval dashboard: three menu cards each record an approval type (1 leave and tour, 2
 * on duty, 3 on-duty early departure) and toggle a bottom sheet, and a fourth card only shows a
 * "coming soon" toast. The sheet holds three buttons, N1, N2 and N3. Each collapses the sheet and
 * opens the approval activity chosen by the recorded type, passing along the employeeModel
 * received at launch plus an "as" string naming the button. The actionType field is the only state
 * linking the cards to the sheet buttons: ManageBottomSheet writes it, and the buttons read it
 * when tapped. Up navigation closes the screen with RESULT_OK.
 */
package com.oblanor.portal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.oblanor.portal.R;
import com.oblanor.portal.model.EmployeeModel;

public class ApprovalDashboardActivity extends AppCompatActivity {
    /**
     * The tag is cut to 23 characters, the length limit Log places on tags on older Android
     * versions.
     */
    private static final String TAG = "ApprovalDashboardActivi";
    private ActionBar toolbar;

    /**
     * Holds 0 until a menu card is tapped, then 1, 2 or 3, set only through ManageBottomSheet; the
     * N1 to N3 buttons branch on it.
     */
    private int actionType = 0;

    /**
     * The default instance is replaced in readIntentExtras during onCreate, so listeners forward
     * the model received from the launching intent.
     */
    EmployeeModel employeeModel = new EmployeeModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_dashboard);

        // readIntentExtras runs first so employeeModel is set before any listener can forward it.
        readIntentExtras();
        initWidget();
        initBottomSheet();
    }

    /**
     * Requires the launching intent to carry extras, because getExtras() is dereferenced directly;
     * a missing "employeeModel" key leaves the field null, and that null is forwarded as is.
     */
    private void readIntentExtras(){
        Log.i(TAG, "readIntentExtras: ");

        employeeModel = (EmployeeModel) getIntent().getExtras().getSerializable("employeeModel");
    }

    /**
     * Every listener captures the same sheetBehavior, so the menu cards and the sheet buttons act
     * on one sheet.
     */
    private void initBottomSheet(){
        final LinearLayout layoutBottomSheet = findViewById(R.id.bottom_sheet_approve_dashboard);
        final BottomSheetBehavior<LinearLayout> sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        // listeners
        CardView menuLeaveAndTour = findViewById(R.id.menuLeaveAndTour);
        menuLeaveAndTour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with the sheet collapsed, tapping this card sets actionType to 1
                // and expands it, and a second tap collapses it again with actionType still 1.
                ManageBottomSheet(1, sheetBehavior);
            }
        });
        CardView menuOnDuty = findViewById(R.id.menuOnDuty);
        menuOnDuty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManageBottomSheet(2, sheetBehavior);
            }
        });

        CardView menuOnDutyEarlyDept = findViewById(R.id.menuOnDutyEarlyDept);
        menuOnDutyEarlyDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManageBottomSheet(3, sheetBehavior);
            }
        });

        CardView menuOverTime = findViewById(R.id.menuOverTime);
        menuOverTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overtime changes neither actionType nor the sheet, so it cannot open an approval
                // screen.
                showMessage();
            }
        });


        // The sheet buttons are looked up inside the sheet layout rather than the whole activity
        // view.
        CardView btnAsN1 = layoutBottomSheet.findViewById(R.id.btnAsN1);
        btnAsN1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is collapsed before launching, so it is closed when the user comes
                // back from the approval screen.
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // For example, after tapping menuOnDuty, actionType is 2, so N1 opens
                // OnDutyApprovalActivity with "as" set to "N1".
                if (actionType == 1){
                    Intent intent = new Intent(getApplicationContext(), LeaveAndTourApprovalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("employeeModel", employeeModel);
                    bundle.putString("as", "N1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(actionType == 2){
                    Intent intent = new Intent(getApplicationContext(), OnDutyApprovalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("employeeModel", employeeModel);
                    bundle.putString("as", "N1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(actionType == 3){
                    Intent intent = new Intent(getApplicationContext(), OnDutyEarlyDeptApprovalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("employeeModel", employeeModel);
                    bundle.putString("as", "N1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    // Reached only when actionType is not 1, 2 or 3, that is, when no menu card
                    // has been tapped since the activity was created.
                    Toast.makeText(ApprovalDashboardActivity.this, "Nothing", Toast.LENGTH_SHORT).show();
                }
            }
        });

        CardView btnAsN2 = layoutBottomSheet.findViewById(R.id.btnAsN2);
        btnAsN2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                if (actionType == 1){
                    Intent intent = new Intent(getApplicationContext(), LeaveAndTourApprovalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("employeeModel", employeeModel);
                    // Only the "as" value differs between N1, N2 and N3; each passes the same
                    // employeeModel to the same activity for a given actionType.
                    bundle.putString("as", "N2");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(actionType == 2){
                    Intent intent = new Intent(getApplicationContext(), OnDutyApprovalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("employeeModel", employeeModel);
                    bundle.putString("as", "N2");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(actionType == 3){
                    Intent intent = new Intent(getApplicationContext(), OnDutyEarlyDeptApprovalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("employeeModel", employeeModel);
                    bundle.putString("as", "N2");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Toast.makeText(ApprovalDashboardActivity.this, "This feature is coming soon.", Toast.LENGTH_SHORT).show();
                }

            }
        });


        CardView btnAsN3 = layoutBottomSheet.findViewById(R.id.btnAsN3);
        btnAsN3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                if (actionType == 1){
                    Intent intent = new Intent(getApplicationContext(), LeaveAndTourApprovalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("employeeModel", employeeModel);
                    // Same dispatch as N1 and N2 with "as" set to "N3"; a fourth type would need a
                    // branch added to all three buttons.
                    bundle.putString("as", "N3");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(actionType == 2){
                    Intent intent = new Intent(getApplicationContext(), OnDutyApprovalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("employeeModel", employeeModel);
                    bundle.putString("as", "N3");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(actionType == 3){
                    Intent intent = new Intent(getApplicationContext(), OnDutyEarlyDeptApprovalActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("employeeModel", employeeModel);
                    bundle.putString("as", "N3");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Toast.makeText(ApprovalDashboardActivity.this, "This feature is coming soon.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initWidget(){
        Log.i(TAG, "initWidget: ");
        toolbar = getSupportActionBar();
        // The action bar is given a fixed red background and the approval title, and the Up arrow
        // is enabled; that arrow arrives as android.R.id.home in onOptionsItemSelected.
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ED1C24")));
        toolbar.setTitle(getResources().getString(R.string.title_approval));
        toolbar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up sets RESULT_OK with extra "keyName" = "OK" before finishing, so a caller that
            // started this screen for a result receives OK.
            case android.R.id.home:
                Intent intent=new Intent();
                intent.putExtra("keyName","OK");
                setResult(RESULT_OK,intent);
                finish();
                return true; // return true if you have handled your action
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The type is stored even when the tap collapses the sheet: tapping the leave card (type 1,
     * sheet expands) and then the on-duty card leaves actionType at 2 with the sheet collapsed.
     */
    private void ManageBottomSheet(int actionType, BottomSheetBehavior bottomSheetBehavior){
        this.actionType = actionType;
        // Any state other than expanded, such as collapsed, hidden or mid-drag, leads to
        // expanding, so a tap during a drag opens the sheet rather than closing it.
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    private void showMessage(){
        Toast.makeText(this, "This feature is coming soon.", Toast.LENGTH_SHORT).show();
    }
}
