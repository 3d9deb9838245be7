/*
 * Login screen that checks the employee ID and password fields, checks connectivity through
 * MyReceiver, and then sends the trimmed credentials to the login endpoint with an asynchronous
 * Retrofit call. When the response is a non-empty list, each returned user record is saved to the
 * session preference stores, copied into an EmployeeModel and passed in a bundle to MainActivity,
 * and this activity is finished. The progress bar is shown just before the request and hidden on
 * every response and failure path. Connectivity changes reported through the listener show a
 * snackbar, except for the first report.
 */
package com.oblanor.portal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.oblanor.portal.R;
import com.oblanor.portal.app.SessionEmpPassword;
import com.oblanor.portal.app.SessionEmployee;
import com.oblanor.portal.app.SessionManager;
import com.oblanor.portal.helper.HideKeyboard;
import com.oblanor.portal.internetconnectivity.MyReceiver;
import com.oblanor.portal.model.EmployeeModel;
import com.oblanor.portal.model.UserDetailsModel;
import com.oblanor.portal.network.ApiClient;
import com.oblanor.portal.network.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements MyReceiver.ConnectivityReceiverListener {
    private Button btn_login;

    SessionManager session;
    SessionEmpPassword sessionEmpPassword;

    private TextInputLayout text_input_email, text_input_password;

    RelativeLayout containerLogin;
    private LinearLayout loginContainer;

    /**
     * Stays false until the first onNetworkConnectionChanged call. That call only sets it, so the
     * first connectivity report shows no snackbar.
     */
    private boolean checInternetCounter = false;
    MyReceiver myReceiver;
    private static final String TAG = "LoginActivity";

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();

        myReceiver=new MyReceiver();

        // Must run before the click listener is set up, because the listener reads the input
        // layouts and progressBar. It also starts the progress bar hidden.
        initWidget();

        session = new SessionManager(getApplicationContext());

        sessionEmpPassword = new SessionEmpPassword(getApplicationContext());

        loginContainer = findViewById(R.id.loginContainer);
        // Hides the keyboard only when a view has focus. Returning false leaves the touch
        // unconsumed, so normal handling still runs.
        loginContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (getCurrentFocus() != null) {
                    HideKeyboard.hideSoftKeyboard(LoginActivity.this);
                }
                return false;
            }
        });

        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HideKeyboard.hideSoftKeyboard(LoginActivity.this);
                // Checks run in order: empty ID, then empty password, then connectivity, and only
                // the first failing check gives feedback. Because of trim, an input of only spaces
                // counts as empty.
                if (text_input_email.getEditText().getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(LoginActivity.this, "Enter Employee ID", Toast.LENGTH_SHORT).show();
                } else if (text_input_password.getEditText().getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(LoginActivity.this, "Enter Password", Toast.LENGTH_SHORT).show();
                }
                else if(MyReceiver.isConnected()){
                    progressBar.setVisibility(View.VISIBLE);
                    fetchLoginData(text_input_email.getEditText().getText().toString().trim(), text_input_password.getEditText().getText().toString().trim());
                }else{
                    // Offline case: a red "not connected" snackbar, and the progress bar stays
                    // hidden.
                    showSnack(false);
                }

            }
        });
    }


    private void initWidget() {
        Log.i(TAG, "initWidget: ");
        containerLogin = findViewById(R.id.containerLogin);

        text_input_email = findViewById(R.id.text_input_email);
        text_input_password = findViewById(R.id.text_input_password);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Builds the service from ApiClient's client on each call. enqueue runs the request in the
     * background, and Retrofit on Android delivers the callbacks on the main thread, so the views
     * can be touched directly.
     */
    private void fetchLoginData(final String empId, final String password) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);


        Call<List<UserDetailsModel>> call = apiService.loginApp(empId, password);
        call.enqueue(new Callback<List<UserDetailsModel>>() {
            @Override
            public void onResponse(Call<List<UserDetailsModel>> call, Response<List<UserDetailsModel>> response) {
                if (response.isSuccessful()) {
                    try {
                        Log.i(TAG, "onResponse: " + response.body());
                        // An empty list is treated as rejected credentials, not a service error. A
                        // null body would throw here, and the catch below reports that as a
                        // service error.
                        if (response.body().size() > 0) {
                            // goToHomePage runs once for every record in the list. For a list of
                            // one, it saves the session and opens MainActivity once.
                            for (UserDetailsModel model : response.body()) {
                                goToHomePage(model, password);
                            }

                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(LoginActivity.this, "Login Failed. Please check id or password.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "onResponse: Exception: " + e.getMessage());
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(LoginActivity.this, "Login failed: Service Error.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(LoginActivity.this, "Login failed: Service Error.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<UserDetailsModel>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.i(TAG, "onFailure: " + t.getMessage());
                Toast.makeText(getApplicationContext(), "Service Error." + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Saves the typed password and the session data before building the model, so both are stored
     * by the time MainActivity starts.
     */
    private void goToHomePage(UserDetailsModel model, String password) {
        Log.i(TAG, "goToHomePage: ");
        saveEmpPassToSharePreference(model.getEmpID(), password);
        saveInSharedPreferece(model);

        EmployeeModel employeeModel = setEmployeeData(model);
        Log.i(TAG, "getParams: " + employeeModel.getEmpID());
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        // The model travels as a Serializable under the key "employeeModel", so the receiving
        // screen must read that same key.
        bundle.putSerializable("employeeModel", employeeModel);
        intent.putExtras(bundle);
        // finish() drops this screen from the back stack, so Back from MainActivity does not
        // return to the login form.
        finish();
        startActivity(intent);
    }

    private void saveEmpPassToSharePreference(String empId, String password) {
        sessionEmpPassword.saveEmpPassword(empId, password);
    }


    private void saveInSharedPreferece(UserDetailsModel model) {
        Log.i(TAG, "saveInSharedPreferece: ");
        // Stores the name, email and a fixed token string "Test_token".
        session.createLoginSession(model.getFullName(), model.getEmailAddress(), "Test_token");
        // Stores the profile in SessionEmployee in the order of its parameters. Two positions are
        // passed as empty strings, so those saved fields are always blank.
        new SessionEmployee(getApplicationContext()).createLoginSession(model.getEmpID(), model.getFullName(), model.getEmailAddress(), model.getDeptID(), model.getDeptName(), model.getDesigID(), model.getDesName(), model.getEmpPicture(), "", model.getMobile(), "", model.getLocID(), model.getDivID(), model.getDivName());
    }

    /**
     * Copies fields one by one from the API model into the Serializable EmployeeModel. Gender and
     * present address are not in the response and are set to empty strings.
     */
    private EmployeeModel setEmployeeData(UserDetailsModel model) {
        EmployeeModel employeeModel = new EmployeeModel();
        employeeModel.setEmpID(model.getEmpID());
        employeeModel.setFullName(model.getFullName());
        employeeModel.setEMail(model.getEmailAddress());
        employeeModel.setDeptID(model.getDeptID());
        employeeModel.setDeptName(model.getDeptName());
        employeeModel.setDesID(model.getDesigID());
        employeeModel.setDesName(model.getDesName());

        employeeModel.setDivisionID(model.getDivID());
        employeeModel.setDivisionName(model.getDivName());

        employeeModel.setEmpPicture(model.getEmpPicture());
        employeeModel.setGender("");
        employeeModel.setMobile(model.getMobile());
        employeeModel.setPresentAdd("");
        employeeModel.setLocID(model.getLocID());

        return employeeModel;
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume: MainActivity on resume");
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
            showSnack(isConnected);
        }
        checInternetCounter = true;
    }


    /**
     * Connected shows white text and disconnected shows red. The snackbar is anchored to
     * containerLogin.
     */
    private void showSnack(boolean isConnected) {
        String message;
        int color;
        if (isConnected) {
            message = "Good! Connected to Internet";
            color = Color.WHITE;
        } else {
            message = "Sorry! Not connected to internet";
            color = Color.RED;
        }

        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.containerLogin), message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        // The message view is looked up by the Material library's snackbar_text id so its color
        // can be changed.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }


}
