/*
 * Shows a splash screen and, after a three-second delay, opens either the login screen or the main
 * screen, depending on whether SessionEmployee reports a logged-in user. For the main screen it
 * copies the stored employee fields into an EmployeeModel and passes it in the intent. Both routes
 * post a Runnable on the shared handler field, which onDestroy clears so that a splash that has
 * already closed never navigates. A Retrofit version check can also choose the route: it only
 * leads to the main screen when the server reports the app status as "True".
 */
package com.oblanor.portal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.oblanor.portal.R;
import com.oblanor.portal.app.SessionEmployee;
import com.oblanor.portal.app.SessionManager;
import com.oblanor.portal.model.EmployeeModel;
import com.oblanor.portal.model.ResponseVersionCheckModel;
import com.oblanor.portal.model.VersionCheckModel;
import com.oblanor.portal.network.ApiClient;
import com.oblanor.portal.network.ApiInterface;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreenOldActivity extends AppCompatActivity {

    private static final String TAG = "SplashScreenActivity";

    private ProgressBar progressBar;

    SessionManager session;

    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        getSupportActionBar().hide();

        SessionEmployee employeeSession = new SessionEmployee(getApplicationContext());
        // The route is chosen immediately in onCreate, but the screen switch happens only when the
        // delayed runnable runs.
        if(employeeSession.isLoggedIn()){
            goToHome();
        }else{
            Log.i(TAG, "onCreate: User info not found");
            goToLogin();
        }

    }

    private void printUserInfo(){
        // This reads the SessionManager store, not SessionEmployee, and calls checkLoginStatus
        // before reading the details map.
        session = new SessionManager(getApplicationContext());
        session.checkLoginStatus();
        Log.i(TAG, "onCreate: login true");
        // get user data from session
        HashMap<String, String> user = session.getUserDetails();

        // name
        String name = user.get("name");

        // email
        String email = user.get("email");

        // tokenID
        String tokenID = user.get("token");

        Log.i(TAG, "onCreate: name --> " + name);
        Log.i(TAG, "onCreate: email --> " + email);
        // the token itself is never written to the log
        Log.i(TAG, "onCreate: token --> " + (tokenID != null ? "[redacted]" : null));
    }

    private void goToLogin(){
        // The Handler is kept in a field so onDestroy can remove the pending runnable. It is
        // created on the main thread, so the runnable runs there too.
        handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                Intent intent = new Intent(SplashScreenOldActivity.this, LoginActivity.class);
                // Finishing the splash before starting the next screen keeps it out of the back
                // stack, so Back from the next screen does not return here.
                finish();
                startActivity(intent);
            }
        };
        // 3000 ms is the fixed three-second splash time.
        handler.postDelayed(r, 3000);
    }

    private void goToHome(){

        handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                // The employee data is read when the delay ends, not in onCreate, so the model
                // reflects the session at that moment.
                EmployeeModel employeeModel = setEmployeeData();
                Log.i(TAG, "getParams: "+employeeModel.getEmpID());
                Intent intent = new Intent(SplashScreenOldActivity.this, MainActivity.class);
                Bundle bundle = new Bundle();
                // EmployeeModel must be Serializable to travel this way, and it is stored under
                // the key "employeeModel".
                bundle.putSerializable("employeeModel", employeeModel);
                intent.putExtras(bundle);
                finish();
                startActivity(intent);
            }
        };
        handler.postDelayed(r, 3000);
    }

    /**
     * A splash left (Back) or destroyed within its three seconds no longer opens the next screen.
     */
    @Override
    protected void onDestroy() {
        // The handler is null when no route was posted yet, for example while the version check is
        // still waiting for a reply.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private EmployeeModel setEmployeeData(){
        EmployeeModel employeeModel = new EmployeeModel();

        SessionEmployee session = new SessionEmployee(getApplicationContext());
        // Each setter takes a value by its session key, and a missing key makes HashMap.get return
        // null, so that field stays null.
        HashMap<String, String> user = session.getUserDetails();

        employeeModel.setFullName(user.get("name"));
        employeeModel.setEmpID(user.get("empid"));
        employeeModel.setEMail(user.get("email"));
        employeeModel.setDeptID(user.get("deptid"));
        employeeModel.setDeptName(user.get("deptname"));
        employeeModel.setDesID(user.get("desid"));
        employeeModel.setDesName(user.get("desname"));
        employeeModel.setEmpPicture(user.get("picture"));
        employeeModel.setGender(user.get("gender"));
        employeeModel.setMobile(user.get("mobile"));
        employeeModel.setPresentAdd(user.get("add"));
        employeeModel.setLocID(user.get("locid"));
        employeeModel.setDivisionID(user.get("divid"));
        employeeModel.setDivisionName(user.get("divname"));

        return employeeModel;
    }

    private void fetchVersionData() {
        Log.i(TAG, "fetchContactData: ");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The two arguments are passed exactly as written: "1" and the package name.
        Call<ResponseVersionCheckModel> call = apiInterface.getVersionCode("1", "com.oblanor.portal");
        call.enqueue(new Callback<ResponseVersionCheckModel>() {
            @Override
            public void onResponse(Call<ResponseVersionCheckModel> call, Response<ResponseVersionCheckModel> response) {
                // Only a successful HTTP response can navigate. Any other response shows a toast
                // and leaves the splash in place.
                if (response.isSuccessful()) {

                    ResponseVersionCheckModel info = response.body();
                    List<VersionCheckModel> versionCheckModelList = info.getData();

                    // Only the first list entry is checked. An empty list sends the user to login.
                    if(versionCheckModelList.size() > 0) {
                        VersionCheckModel versionCheckModel = versionCheckModelList.get(0);
                        // The status comparison ignores case, so "true" also matches. Any other
                        // value sends even a logged-in user to login.
                        if (versionCheckModel.getAppStatus().equalsIgnoreCase("True")) {
                            SessionEmployee employeeSession = new SessionEmployee(getApplicationContext());
                            if (employeeSession.isLoggedIn()) {
                                goToHome();
                            } else {
                                Log.i(TAG, "onCreate: User info not found");
                                goToLogin();
                            }
                        } else {
                            Log.i(TAG, "onCreate: User info not found");
                            goToLogin();
                        }
                    } else {
                        Log.i(TAG, "onCreate: User info not found");
                        goToLogin();
                    }

                }else{
                    Toast.makeText(SplashScreenOldActivity.this,"Server not found.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseVersionCheckModel> call, Throwable t) {
                // A network or parsing failure shows the error message and starts no navigation.
                Toast.makeText(getApplicationContext(),"Server not found: "+t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }
}
