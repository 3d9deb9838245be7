/*
 * Lists the user's inbox or outbox memos, searches within the box shown, and deletes the memos the
 * user ticks. memoType and the search field decide what fetchMemos requests; showBox sets the
 * type, clears the field and fetches. Each successful fetch replaces memoList and empties
 * checkedMemos, which the row checkboxes fill and deleteCheckedMemos sends. Swipe-to-refresh, a
 * completed delete and a return from a memo each run fetchMemos again.
 */
package com.oblanor.portal.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.oblanor.portal.R;
import com.oblanor.portal.internetconnectivity.MyReceiver;
import com.oblanor.portal.model.EmployeeModel;
import com.oblanor.portal.model.MessageModel;
import com.oblanor.portal.model.TokenResponseModel;
import com.oblanor.portal.network.ApiClient;
import com.oblanor.portal.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's memos: inbox or outbox, a keyword search in the box shown, and delete of the checked
 * memos; a tap opens the memo.
 */
public class NewMemoActivity extends ChildScreenActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "NewMemoActivity";
    public static final int REQUEST_CODE = 6000;

    /**
     * Replaced in onCreate by the employee from the intent; its id goes with every memo request
     * and is passed on to the memo screen.
     */
    EmployeeModel employeeModel = new EmployeeModel();
    private final List<MessageModel> memoList = new ArrayList<>();
    /**
     * Memos ticked in the list shown. It is emptied whenever memoList is replaced, so ticks do not
     * carry over from an earlier fetch.
     */
    private final List<MessageModel> checkedMemos = new ArrayList<>();
    /**
     * Holds "inbox" or "outbox". It chooses the list endpoint and is passed as is to the search
     * endpoint.
     */
    private String memoType = "inbox";
    private MemoAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText etSearch;
    private Button btnInbox, btnOutbox;
    private TextView txtNoDataFound;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_memo);
        employeeModel = (EmployeeModel) getIntent().getExtras().getSerializable("employeeModel");

        setupToolbar(R.string.title_memo);

        txtNoDataFound = (TextView) findViewById(R.id.txtNoDataFound);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        etSearch = (EditText) findViewById(R.id.etSearch);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MemoAdapter();
        recyclerView.setAdapter(mAdapter);

        btnInbox = (Button) findViewById(R.id.btnInbox);
        btnOutbox = (Button) findViewById(R.id.btnOutbox);
        btnInbox.setOnClickListener(v -> showBox("inbox"));
        btnOutbox.setOnClickListener(v -> showBox("outbox"));
        findViewById(R.id.btnSearch).setOnClickListener(v -> fetchMemos());
        findViewById(R.id.btnDelete).setOnClickListener(v -> deleteCheckedMemos());

        // Opens on the inbox, which also makes the first fetch.
        showBox("inbox");
    }

    /**
     * The shown box's button is disabled and the other enabled; showBox("outbox") leaves only
     * Inbox tappable. The field is emptied before fetching, so a key typed in one box does not
     * narrow the other.
     */
    private void showBox(String type) {
        memoType = type;
        btnInbox.setEnabled(!type.equals("inbox"));
        btnOutbox.setEnabled(!type.equals("outbox"));
        etSearch.setText("");
        fetchMemos();
    }

    @Override
    public void onRefresh() {
        fetchMemos();
    }

    /**
     * The box shown, or the memos of that box that match the search key.
     */
    private void fetchMemos() {
        if (!MyReceiver.isConnected()) {
            // The swipe indicator is stopped here because no callback will run to stop it.
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this, "Please check internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        String key = etSearch.getText().toString().trim();
        String userId = employeeModel.getEmpID();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // A non-empty trimmed key searches within memoType; an empty one loads the whole box. For
        // example, key "budget" in the outbox calls getMemoBySearchKeyWord(userId, "budget",
        // "outbox", "0").
        Call<List<MessageModel>> call = !key.isEmpty() ? apiService.getMemoBySearchKeyWord(userId, key, memoType, "0")
                : memoType.equals("inbox") ? apiService.getInboxLocal(userId, "0")
                : apiService.getMemosOutbox(userId, "0");
        call.enqueue(new Callback<List<MessageModel>>() {
            @Override
            public void onResponse(Call<List<MessageModel>> call, Response<List<MessageModel>> response) {
                progressBar.setVisibility(View.GONE);
                // Both progress indicators stop on any reply, successful or not.
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    memoList.clear();
                    memoList.addAll(response.body());
                    // The ticks point at objects from the old list, so they are dropped along with
                    // it.
                    checkedMemos.clear();
                    mAdapter.notifyDataSetChanged();
                    txtNoDataFound.setVisibility(memoList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(NewMemoActivity.this, "Server error.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<MessageModel>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                Log.i(TAG, "onFailure: " + t.getMessage());
                Toast.makeText(getApplicationContext(), "Server error. " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void deleteCheckedMemos() {
        // With nothing ticked, no request is made.
        if (checkedMemos.isEmpty()) {
            Toast.makeText(this, "Select the memos to delete.", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // A copy of the ticked list is sent, so ticking or unticking while the call runs does not
        // change what is deleted.
        apiService.deleteMemo(employeeModel.getEmpID(), new ArrayList<>(checkedMemos)).enqueue(new Callback<TokenResponseModel>() {
            @Override
            public void onResponse(Call<TokenResponseModel> call, Response<TokenResponseModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(NewMemoActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    // After the server's message is shown, the box is fetched again, which also
                    // clears the ticks.
                    fetchMemos();
                } else {
                    Toast.makeText(NewMemoActivity.this, "Server error.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TokenResponseModel> call, Throwable t) {
                Log.i(TAG, "onFailure: " + t.getMessage());
                Toast.makeText(getApplicationContext(), "Server error. " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void openMemo(MessageModel memo) {
        Intent intent = new Intent(this, MemoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("employeeModel", employeeModel);
        // Only the memo's id and the employee are passed, under memoID and employeeModel.
        bundle.putInt("memoID", memo.getId());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Back from a memo: the box is read again (read marks, a deleted memo).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so coming back from the memo by any route fetches the
        // box again.
        if (requestCode == REQUEST_CODE) {
            fetchMemos();
        }
    }


    /**
     * A memo row: sender (inbox) or receivers (outbox), subject, time; an unread inbox memo is
     * bold, and an outbox memo says whether its receivers have read it.
     */
    class MemoAdapter extends RecyclerView.Adapter<MemoAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout memoContainer;
            CheckBox checkbox;
            CircleImageView profile_image;
            TextView txtFrom, txtSubject, txtTime, txtStatus;

            MyViewHolder(View view) {
                super(view);
                memoContainer = (LinearLayout) view.findViewById(R.id.memoContainer);
                checkbox = (CheckBox) view.findViewById(R.id.checkbox);
                profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
                txtFrom = (TextView) view.findViewById(R.id.txtFrom);
                txtSubject = (TextView) view.findViewById(R.id.txtSubject);
                txtTime = (TextView) view.findViewById(R.id.txtTime);
                txtStatus = (TextView) view.findViewById(R.id.txtStatus);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_memo_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final MessageModel memo = memoList.get(position);
            // The row's layout follows the memo's own type field, compared ignoring case, not the
            // box the screen is showing.
            boolean inbox = "inbox".equalsIgnoreCase(memo.getMsgType());
            holder.txtFrom.setText(inbox ? memo.getFromName() : "To: " + memo.getTo());
            holder.txtSubject.setText(memo.getSubject());
            holder.txtTime.setText(memo.getTimestamp());
            // Bold only for an inbox memo that is unread; outbox rows always use normal weight.
            int style = inbox && !memo.isRead() ? Typeface.BOLD : Typeface.NORMAL;
            holder.txtFrom.setTypeface(Typeface.DEFAULT, style);
            holder.txtSubject.setTypeface(Typeface.DEFAULT, style);
            holder.txtStatus.setVisibility(inbox ? View.GONE : View.VISIBLE);
            // The status text is set on every row but is visible only on outbox rows.
            holder.txtStatus.setText(memo.isRead() ? "Read" : "Not read yet");
            // The default picture is set first, so a recycled row does not keep the previous
            // memo's photo while Glide loads this one.
            holder.profile_image.setImageResource(R.drawable.profile);
            Glide.with(NewMemoActivity.this).load(memo.getPicture()).into(holder.profile_image);
            // The old listener is removed before setChecked. Otherwise, restoring a recycled row's
            // state would fire the previous memo's listener and add or remove the wrong memo.
            holder.checkbox.setOnCheckedChangeListener(null);
            // The checked state comes from checkedMemos rather than the recycled view, so ticks
            // survive scrolling.
            holder.checkbox.setChecked(checkedMemos.contains(memo));
            holder.checkbox.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    checkedMemos.add(memo);
                } else {
                    checkedMemos.remove(memo);
                }
            });
            holder.memoContainer.setOnClickListener(v -> openMemo(memo));
        }

        @Override
        public int getItemCount() {
            return memoList.size();
        }
    }
}
