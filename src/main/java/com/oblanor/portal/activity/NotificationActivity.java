/*
 * Loads the user's notifications in onCreate and again whenever a memo opened from here returns.
 * fetchNotifications refills the notificationList the adapter was given. A tapped row comes back
 * through onNotificationRowClicked, which opens MemoDetailActivity only for memo notifications.
 */
package com.oblanor.portal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblanor.portal.R;
import com.oblanor.portal.adapter.NotificationAdapter;
import com.oblanor.portal.internetconnectivity.MyReceiver;
import com.oblanor.portal.model.EmployeeModel;
import com.oblanor.portal.model.NotificationModel;
import com.oblanor.portal.model.ResponseNotificationModel;
import com.oblanor.portal.network.ApiClient;
import com.oblanor.portal.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's notifications, unread ones in bold; a memo's notification opens the memo.
 */
public class NotificationActivity extends ChildScreenActivity implements NotificationAdapter.NotificationAdapterListener {
    private static final String TAG = "NotificationActivity";
    /**
     * Request code for the memo screen; onActivityResult refetches only for this code.
     */
    public static final int REQUEST_CODE = 5000;

    /**
     * Set from the intent in onCreate; its id goes with the request and is passed on to the memo
     * screen.
     */
    EmployeeModel employeeModel = new EmployeeModel();
    private final List<NotificationModel> notificationList = new ArrayList<>();
    private NotificationAdapter mAdapter;
    private TextView txtNoDataFound;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // The intent must carry extras with an EmployeeModel under employeeModel; otherwise
        // getExtras() returns null and this line throws.
        employeeModel = (EmployeeModel) getIntent().getExtras().getSerializable("employeeModel");

        setupToolbar(R.string.title_notification);

        txtNoDataFound = (TextView) findViewById(R.id.txtNoDataFound);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed notificationList once; each fetch clears and refills that same
        // list object and then notifies the adapter.
        mAdapter = new NotificationAdapter(this, notificationList, this);
        recyclerView.setAdapter(mAdapter);

        fetchNotifications();
    }

    private void fetchNotifications() {
        // With no connection nothing is fetched, and the rows already shown stay.
        if (!MyReceiver.isConnected()) {
            Toast.makeText(this, "Please check internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseNotificationModel> call = apiService.getAllNotificationData(employeeModel.getEmpID(), "0");
        call.enqueue(new Callback<ResponseNotificationModel>() {
            @Override
            public void onResponse(Call<ResponseNotificationModel> call, Response<ResponseNotificationModel> response) {
                progressBar.setVisibility(View.GONE);
                // A reply missing its body or its notification list is treated as a server error,
                // and the old rows are kept.
                if (response.isSuccessful() && response.body() != null && response.body().getNotifications() != null) {
                    notificationList.clear();
                    notificationList.addAll(response.body().getNotifications());
                    mAdapter.notifyDataSetChanged();
                    txtNoDataFound.setVisibility(notificationList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(NotificationActivity.this, "Server error.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseNotificationModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.i(TAG, "onFailure: " + t.getMessage());
                Toast.makeText(getApplicationContext(), "Server error. " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onNotificationRowClicked(NotificationModel notification) {
        // The type is compared ignoring case, so "memo" matches as well; rows of any other type do
        // nothing when tapped.
        if ("Memo".equalsIgnoreCase(notification.getNotificationType())) {
            Intent intent = new Intent(this, MemoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("employeeModel", employeeModel);
            // The memo id arrives as a string. A non-numeric value such as "12a", or null, makes
            // parseInt throw NumberFormatException before the screen opens.
            bundle.putInt("memoID", Integer.parseInt(notification.getMemoLeaveID()));
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Back from a memo: the list is read again, as reading the memo marks its notification read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so returning from the memo by any route fetches the list
        // again.
        if (requestCode == REQUEST_CODE) {
            fetchNotifications();
        }
    }
}
