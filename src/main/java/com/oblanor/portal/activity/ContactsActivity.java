/*
 * Loads the directory for the employee whose EmployeeModel comes in the starting intent, and shows
 * it in a list. onCreate wires the views and calls fetchContacts with an empty key. Each
 * successful reply refills contactList and builds a new adapter over it, while the search field's
 * text watcher filters whichever adapter is current at the time. The search button sends the
 * trimmed field text to the server instead. A tapped row reaches onMessageRowClicked, which opens
 * the profile screen for a result.
 */
package com.oblanor.portal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblanor.portal.R;
import com.oblanor.portal.adapter.ContactAdapter;
import com.oblanor.portal.internetconnectivity.MyReceiver;
import com.oblanor.portal.model.ConactNewModel;
import com.oblanor.portal.model.ContactModel;
import com.oblanor.portal.model.EmployeeModel;
import com.oblanor.portal.network.ApiClient;
import com.oblanor.portal.network.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The employees' directory: the whole list, narrowed as the user types (the adapter's own filter)
 * or searched on the server; a tap opens the person's profile.
 */
public class ContactsActivity extends ChildScreenActivity implements ContactAdapter.ContactAdapterListener {
    private static final String TAG = "ContactsActivity";
    /**
     * ProfileActivity is started with this code; this class overrides no onActivityResult, so the
     * returned result is not read here.
     */
    public static final int REQUEST_CODE = 4000;

    /**
     * Replaced in onCreate by the employee from the intent; its id is sent with every request.
     */
    EmployeeModel employeeModel = new EmployeeModel();
    private final ArrayList<ContactModel> contactList = new ArrayList<>();
    private ContactAdapter mAdapter;
    private RecyclerView recyclerView;
    private EditText etSearch;
    private TextView txtNoDataFound;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        // The intent must carry an extras bundle with an EmployeeModel under employeeModel; with
        // no extras, getExtras() returns null and this line throws.
        employeeModel = (EmployeeModel) getIntent().getExtras().getSerializable("employeeModel");

        setupToolbar(R.string.title_contacts);

        txtNoDataFound = (TextView) findViewById(R.id.txtNoDataFound);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setAdapter();

        etSearch = (EditText) findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke against the adapter current at that moment, which
                // setAdapter replaces after each successful fetch.
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Button btnSearch = (Button) findViewById(R.id.btnSearch);
        // The text is trimmed first, so a field holding only spaces becomes empty and reloads the
        // whole list rather than searching.
        btnSearch.setOnClickListener(v -> fetchContacts(etSearch.getText().toString().trim()));

        fetchContacts("");
    }

    /**
     * Builds a fresh adapter over the shared contactList, with this activity as the row-click
     * listener.
     */
    private void setAdapter() {
        mAdapter = new ContactAdapter(this, contactList, this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * The whole list for an empty key, else the server's search.
     */
    private void fetchContacts(String searchKey) {
        if (!MyReceiver.isConnected()) {
            Toast.makeText(this, "Please check internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // An empty key picks getAllEmployeesList; any other key, e.g. "ali", goes to
        // getEmployeeBySearchKeyWord. Both calls take the user's id and the same trailing "0".
        Call<ConactNewModel> call = searchKey.isEmpty()
                ? apiService.getAllEmployeesList(employeeModel.getEmpID(), "0")
                : apiService.getEmployeeBySearchKeyWord(employeeModel.getEmpID(), searchKey, "0");
        call.enqueue(new Callback<ConactNewModel>() {
            @Override
            public void onResponse(Call<ConactNewModel> call, Response<ConactNewModel> response) {
                progressBar.setVisibility(View.GONE);
                // The list is replaced only for a successful reply with a body and a non-null
                // employee list; otherwise the rows already shown stay and a toast appears.
                if (response.isSuccessful() && response.body() != null && response.body().getEmployee() != null) {
                    contactList.clear();
                    // Each EmployeeModel is copied field by field into a ContactModel, the type
                    // the adapter shows and the profile screen receives.
                    for (EmployeeModel e : response.body().getEmployee()) {
                        contactList.add(new ContactModel(e.getEmpID(), e.getFullName(), e.getDesName(), e.getDeptName(),
                                e.getDivisionName(), e.getEmpPicture(), e.getMobile(), e.getExtensionNo(), e.getEMail()));
                    }
                    setAdapter();
                    // An empty reply list shows the no-data text; a failed reply leaves that
                    // text's visibility as it was.
                    txtNoDataFound.setVisibility(contactList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(ContactsActivity.this, "Server error.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ConactNewModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // On a network or conversion failure the spinner is hidden, the list is left
                // untouched and the error text is shown to the user.
                Log.i(TAG, "onFailure: " + t.getMessage());
                Toast.makeText(getApplicationContext(), "Server error. " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onMessageRowClicked(ContactModel contact) {
        Intent intent = new Intent(this, ProfileActivity.class);
        Bundle bundle = new Bundle();
        // The tapped ContactModel is passed serialized under contactModel for the profile screen.
        bundle.putSerializable("contactModel", contact);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE);
    }
}
