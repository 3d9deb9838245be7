/*
 * Decides where the app goes after launch. It shows the installed version. When a network is
 * present, a background task first compares that version with one read from the store listing,
 * then either shows an update dialog or checks the saved login. A logged-in user with a stored
 * employee ID is logged in again with the saved ID and password through Retrofit, and MainActivity
 * then opens with the cached employee data; every other path, including an offline start, ends in
 * goToLogin. Navigation waits three seconds through posts on the shared handler, which onDestroy
 * clears. checkLoginSession must run before goToHome because it creates sessionEmpPassword.
 */
package com.oblanor.portal.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.oblanor.portal.Others.CustomAlertDialog;
import com.oblanor.portal.R;
import com.oblanor.portal.app.SessionEmpPassword;
import com.oblanor.portal.app.SessionEmployee;
import com.oblanor.portal.app.SessionManager;
import com.oblanor.portal.model.EmployeeModel;
import com.oblanor.portal.model.UserDetailsModel;
import com.oblanor.portal.network.ApiClient;
import com.oblanor.portal.network.ApiInterface;

import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenActivity extends AppCompatActivity {
    private static final String TAG = "SplashScreenActivity";

    private ProgressBar progressBar;
    TextView txtVesion;
    /**
     * Holds the handler from the latest goToLogin or goToHome call; onDestroy clears its pending
     * posts.
     */
    Handler handler;
    SessionManager session;
    /**
     * Created in checkLoginSession and read inside the goToHome runnable, so it is null unless
     * checkLoginSession ran first.
     */
    SessionEmpPassword sessionEmpPassword;

    CustomAlertDialog customAlertDialog = new CustomAlertDialog();
    /**
     * Filled on the background thread in doInBackground and read later in onPostExecute; it stays
     * empty if the package info lookup fails.
     */
    String currentVersion = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        getSupportActionBar().hide();

        initWidget();

                // An offline start skips both the version check and the session check, so even a
                // logged-in user is sent to the login screen after the three-second delay.
                if (isNetworkAvailable()) {
                    callForVersionCheck();
                } else {
                    Toast.makeText(SplashScreenActivity.this, "Please check internet connection.", Toast.LENGTH_LONG).show();
                    goToLogin();
                }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and the null check turns
        // that into false rather than a crash.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void initWidget() {
        Log.i(TAG, "initWidget: ");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        txtVesion = (TextView) findViewById(R.id.txtVesion);
        String version;
        // A failed lookup only prints the stack trace and leaves the version label at its layout
        // default.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            txtVesion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void checkLoginSession() {
        Log.i(TAG, "checkLoginSession: ");
        session = new SessionManager(getApplicationContext());
        sessionEmpPassword = new SessionEmpPassword(getApplicationContext());

        // Only reached from onPostExecute, after the version check has chosen not to show the
        // update dialog.
        if (session.isLoggedIn()) {
            goToHome();
        } else {
            goToLogin();
        }
    }

    /**
     * Reads name and email from the SessionManager store after checkLoginStatus and writes them to
     * the log; the only field it changes is session.
     */
    private void printUserInfo() {
        session = new SessionManager(getApplicationContext());
        session.checkLoginStatus();
        Log.i(TAG, "onCreate: login true");
        // get user data from session
        HashMap<String, String> user = session.getUserDetails();
        // name
        String name = user.get("name");
        // email
        String email = user.get("email");

        Log.i(TAG, "onCreate: name --> " + name);
        Log.i(TAG, "onCreate: email --> " + email);
    }

    /**
     * Posts the switch to LoginActivity 3000 ms later. After goToHome's empty-ID check this adds a
     * second wait, so the login screen appears about 6000 ms (3000 + 3000) after the splash began
     * waiting.
     */
    private void goToLogin() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                final Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                // Finishing before startActivity keeps the splash off the back stack, so Back from
                // the next screen does not return here.
                SplashScreenActivity.this.finish();
                progressBar.setVisibility(View.GONE);
                startActivity(intent);
            }
        }, 3000);
    }

    private void goToHome() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The employee record is rebuilt from SessionEmployee; a missing key leaves that
                // field null, and only the employee ID is checked before use.
                EmployeeModel employeeModel = setEmployeeData();
                Log.i(TAG, "getParams: " + employeeModel.getEmpID());
                // Both null and an empty string count as no stored employee, and the session is
                // then treated as expired.
                if (employeeModel.getEmpID() == null || employeeModel.getEmpID().equalsIgnoreCase("")) {
                    Toast.makeText(SplashScreenActivity.this, "Login session timeout. Please login again.", Toast.LENGTH_SHORT).show();
                    goToLogin();
                } else {
                    // The server checks the saved ID and password from SessionEmpPassword, not the
                    // ID held in employeeModel.
                    HashMap<String, String> empPassword = sessionEmpPassword.getEmpPassword();
                    String empId = empPassword.get("empid");
                    String password = empPassword.get("password");
                    Log.i(TAG, "run: EmpID==>>" + empId);
                    fetchLoginData(empId, password, employeeModel);
                }
            }
        }, 3000);
    }

    /**
     * A splash left (Back) or destroyed within its three seconds no longer opens the next screen.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Sends the login call again, asynchronously, and the response picks between MainActivity and
     * the login screen. Every outcome other than a non-empty list shows the timeout toast and
     * calls goToLogin.
     */
    private void fetchLoginData(String empID, String password, final EmployeeModel employeeModel) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<UserDetailsModel>> call = apiInterface.loginApp(empID, password);
        call.enqueue(new Callback<List<UserDetailsModel>>() {
            @Override
            public void onResponse(Call<List<UserDetailsModel>> call, Response<List<UserDetailsModel>> response) {
                if (response.isSuccessful()) {
                    try {
                        Log.i(TAG, "onResponse: " + response.body());
                        List<UserDetailsModel> empModelList = response.body();
                        // A non-empty list counts as accepted credentials. Its entries are not
                        // read, and MainActivity gets the cached employeeModel instead. A null
                        // body makes size() throw, and the catch below then sends the user to
                        // login.
                        if (empModelList.size() > 0) {
                            final Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                            Bundle bundle = new Bundle();
                            // putSerializable requires EmployeeModel to be Serializable;
                            // MainActivity receives it under the key employeeModel.
                            bundle.putSerializable("employeeModel", employeeModel);
                            intent.putExtras(bundle);
                            SplashScreenActivity.this.finish();
                            progressBar.setVisibility(View.GONE);
                            startActivity(intent);
                        } else {
                            Toast.makeText(SplashScreenActivity.this, "Login session timeout. Please login again.", Toast.LENGTH_SHORT).show();
                            goToLogin();
                        }
                        // Runs after either branch above, so the progress bar is hidden whether
                        // the next screen is MainActivity or the delayed login.
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception exception) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(SplashScreenActivity.this, "Login session timeout. Please login again.", Toast.LENGTH_SHORT).show();
                        goToLogin();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(SplashScreenActivity.this, "Login session timeout. Please login again.", Toast.LENGTH_SHORT).show();
                    goToLogin();
                }
            }

            @Override
            public void onFailure(Call<List<UserDetailsModel>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.i(TAG, "onFailure: " + t.getMessage());
                Toast.makeText(SplashScreenActivity.this, "Login session timeout. Please login again.", Toast.LENGTH_SHORT).show();
                goToLogin();
            }
        });
    }


    /**
     * Copies each SessionEmployee entry into a new EmployeeModel by key, for example "empid" into
     * setEmpID and "add" into setPresentAdd; absent keys become null fields.
     */
    private EmployeeModel setEmployeeData() {
        EmployeeModel employeeModel = new EmployeeModel();
        SessionEmployee session;
        session = new SessionEmployee(getApplicationContext());

        // get employee data from session
        HashMap<String, String> employee = session.getUserDetails();

        employeeModel.setFullName(employee.get("name"));
        employeeModel.setEmpID(employee.get("empid"));
        employeeModel.setEMail(employee.get("email"));
        employeeModel.setDeptID(employee.get("deptid"));
        employeeModel.setDeptName(employee.get("deptname"));
        employeeModel.setDesID(employee.get("desid"));
        employeeModel.setDesName(employee.get("desname"));
        employeeModel.setEmpPicture(employee.get("picture"));
        employeeModel.setGender(employee.get("gender"));
        employeeModel.setMobile(employee.get("mobile"));
        employeeModel.setPresentAdd(employee.get("add"));
        employeeModel.setLocID(employee.get("locid"));
        employeeModel.setDivisionID(employee.get("divid"));
        employeeModel.setDivisionName(employee.get("divname"));

        return employeeModel;
    }

    //Start methods for version check
    private void callForVersionCheck() {
        Log.i(TAG, "callForVersionCheck: ");
        new GetVersionCode().execute();
    }

    /**
     * Runs the store lookup off the main thread, then continues the launch flow on the main thread
     * in onPostExecute.
     */
    private class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {
            String newVersion = null;
            try {
                currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            try {
                // Loads the store listing page for this package with a 30000 ms (30 s) timeout and
                // takes the own text of the match at index 7 for the selector. Any failure,
                // including fewer than eight matches, falls into the catch and returns null.
                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName()
                        + "&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select(".hAyfc .htlgb")
                        .get(7)
                        .ownText();

                return newVersion;
            } catch (Exception e) {
                return newVersion;
            }
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            Log.d("update", "Current version " + currentVersion + "playstore version " + onlineVersion);
            try {
                // A null result means the lookup failed, and it does not block the user: the flow
                // goes on to checkLoginSession.
                if (onlineVersion != null) {
                    // Shows the dialog only when Version ranks the store string above the
                    // installed one. This branch makes no navigation call, so the splash does not
                    // move on by itself.
                    if (new Version(onlineVersion).compareTo(new Version(currentVersion)) > 0) {
                        customAlertDialog.showDialog(SplashScreenActivity.this, "Update available.", "appupdate");
                    } else {
                        checkLoginSession();//IF VERSION IS CURRENT GO TO NEXT ACTIVITY
                    }
                } else {
                    checkLoginSession();
                }
            } catch (Exception e) {
                // An exception while parsing or comparing either version string also continues to
                // checkLoginSession instead of leaving the user on the splash.
                Log.i(TAG, "onPostExecute: " + e.getMessage());
                checkLoginSession();
            }
        }


    }


}
