/*
 * Shows a set of help cards and opens UserManualDetail for each tap, passing an "option" string
 * that UserManualDetail turns into the name of the image it loads. initWidget must run before any
 * click, since it looks up every card and registers this activity as their shared click listener.
 * onClick then maps the tapped view ID to the option key. The up arrow closes the screen with an
 * OK result.
 */
package com.oblanor.portal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.oblanor.portal.R;

public class UserManual extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "UserManual";
    private ActionBar toolbar;
    /**
     * Each card must exist in activity_user_manual under the matching ID; otherwise findViewById
     * returns null and the setOnClickListener call below throws.
     */
    private CardView cvWelcome, cvLogin, cvDashboard, cvMemo, cvMemoCompose, cvAttendence, cvleaveAndTour, cvOnDuty, cvOnDutyEarlyDept, cvProfile,
            cvSalaryInfo, cvNotification, cvClose, cvSignout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manual);

        initWidget();
    }

    /**
     * Called once from onCreate after setContentView, because findViewById needs the inflated
     * layout. It sets the action bar title and up arrow, then binds and wires the cards.
     */
    private void initWidget() {
        Log.i(TAG, "initWidget: ");
        // getSupportActionBar returns null when the theme has no action bar, so this screen relies
        // on one being present.
        toolbar = getSupportActionBar();
        toolbar.setTitle(getResources().getString(R.string.title_manual));
        toolbar.setDisplayHomeAsUpEnabled(true);//enable the up button

        cvWelcome = (CardView) findViewById(R.id.cvWelcome);
        cvLogin = (CardView) findViewById(R.id.cvLogin);
        cvDashboard = (CardView) findViewById(R.id.cvDashboard);
        cvMemo = (CardView) findViewById(R.id.cvMemo);
        cvMemoCompose = (CardView) findViewById(R.id.cvMemoCompose);
        cvAttendence = (CardView) findViewById(R.id.cvAttendence);
        cvleaveAndTour = (CardView) findViewById(R.id.cvleaveAndTour);
        cvOnDuty = (CardView) findViewById(R.id.cvOnDuty);
        cvOnDutyEarlyDept = (CardView) findViewById(R.id.cvOnDutyEarlyDept);
        cvProfile = (CardView) findViewById(R.id.cvProfile);
        cvSalaryInfo = (CardView) findViewById(R.id.cvSalaryInfo);
        cvNotification = (CardView) findViewById(R.id.cvNotification);
        cvClose = (CardView) findViewById(R.id.cvClose);
        cvSignout = (CardView) findViewById(R.id.cvSignout);

        // One listener serves all fourteen cards, and onClick tells them apart by view ID, so a
        // card left out here never responds to taps.
        cvWelcome.setOnClickListener(this);
        cvLogin.setOnClickListener(this);
        cvDashboard.setOnClickListener(this);
        cvMemo.setOnClickListener(this);
        cvMemoCompose.setOnClickListener(this);
        cvAttendence.setOnClickListener(this);
        cvleaveAndTour.setOnClickListener(this);
        cvOnDuty.setOnClickListener(this);
        cvOnDutyEarlyDept.setOnClickListener(this);
        cvProfile.setOnClickListener(this);
        cvSalaryInfo.setOnClickListener(this);
        cvNotification.setOnClickListener(this);
        cvClose.setOnClickListener(this);
        cvSignout.setOnClickListener(this);
    }

    /**
     * The up arrow finishes with RESULT_OK and a "keyName" extra set to "OK", for a caller that
     * started this screen for a result; other items get the default handling.
     */
    @Override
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

    /**
     * Each case builds the same kind of intent and differs only in the option string, which
     * becomes the image name on the server. For example, cvOnDuty sends "od", and UserManualDetail
     * then loads od.png. A view ID with no case launches nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.cvWelcome:
                intent = new Intent(UserManual.this, UserManualDetail.class);
                bundle = new Bundle();
                bundle.putString("option", "welcome");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.cvLogin:
                intent = new Intent(UserManual.this, UserManualDetail.class);
                bundle = new Bundle();
                bundle.putString("option", "login");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.cvDashboard:
                intent = new Intent(UserManual.this, UserManualDetail.class);
                bundle = new Bundle();
                bundle.putString("option", "dashboard");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.cvMemo:
                intent = new Intent(UserManual.this, UserManualDetail.class);
                bundle = new Bundle();
                bundle.putString("option", "memo");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.cvMemoCompose:
                intent = new Intent(UserManual.this, UserManualDetail.class);
                bundle = new Bundle();
                bundle.putString("option", "memocompose");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.cvAttendence:
                intent = new Intent(UserManual.this, UserManualDetail.class);
                bundle = new Bundle();
                bundle.putString("option", "attendence");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            // The leave-and-tour card sends "leave", so its page is leave.png.
            case R.id.cvleaveAndTour:
                intent = new Intent(UserManual.this, UserManualDetail.class);
                bundle = new Bundle();
                bundle.putString("option", "leave");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.cvOnDuty:
                intent = new Intent(UserManual.this, UserManualDetail.class);
                bundle = new Bundle();
                bundle.putString("option", "od");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            // The early-departure card sends "odep", giving odep.png.
            case R.id.cvOnDutyEarlyDept:
                intent = new Intent(UserManual.this, UserManualDetail.class);
                bundle = new Bundle();
                bundle.putString("option", "odep");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            // This card and cvNotification, cvClose and cvSignout below send "welcome", the same
            // key as cvWelcome, so all five open welcome.png.
            case R.id.cvProfile:
                intent = new Intent(UserManual.this, UserManualDetail.class);
                bundle = new Bundle();
                bundle.putString("option", "welcome");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            // Sends "salary", which loads salary.png.
            case R.id.cvSalaryInfo:
                intent = new Intent(UserManual.this, UserManualDetail.class);
                bundle = new Bundle();
                bundle.putString("option", "salary");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.cvNotification:
                intent = new Intent(UserManual.this, UserManualDetail.class);
                bundle = new Bundle();
                bundle.putString("option", "welcome");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.cvClose:
                intent = new Intent(UserManual.this, UserManualDetail.class);
                bundle = new Bundle();
                bundle.putString("option", "welcome");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.cvSignout:
                intent = new Intent(UserManual.this, UserManualDetail.class);
                bundle = new Bundle();
                bundle.putString("option", "welcome");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
}
