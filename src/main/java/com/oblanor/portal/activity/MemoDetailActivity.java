/*
 * Shows one memo fetched from the server by ID: its HTML body goes in a WebView, its recipients go
 * in a bottom sheet, and its attachments become tappable rows. Reply, reply all and forward open
 * ComposeMemoActivity. onCreate reads the employee and memo ID from the launching intent, builds
 * the views and the bottom sheet, then starts the asynchronous detail request. That request's
 * callback fills messageModel, the TO and CC ID strings and the shared receiver list, then calls
 * setMemoDetailsData, which posts a read log and adds the attachment rows. Tapping a row stores it
 * in clickAttachmentModel, runs the storage permission check, downloads the file as Base64 and
 * writes it to external storage; the snackbar's View action then opens it. A single ProgressDialog
 * field is shared by the show and hide helpers, and both post their work to the UI thread.
 */
package com.oblanor.portal.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.oblanor.portal.R;
import com.oblanor.portal.adapter.MemoRecipentAdapter;
import com.oblanor.portal.helper.DeviceName;
import com.oblanor.portal.helper.PathUtil;
import com.oblanor.portal.internetconnectivity.MyReceiver;
import com.oblanor.portal.model.AttachemntList;
import com.oblanor.portal.model.AttachmentModel;
import com.oblanor.portal.model.EmployeeModel;
import com.oblanor.portal.model.MemoReadLogModel;
import com.oblanor.portal.model.MemoReceiver;
import com.oblanor.portal.model.MessageModel;
import com.oblanor.portal.model.ResponseDownloadAttachment;
import com.oblanor.portal.model.ResponseMemo;
import com.oblanor.portal.model.ResponseMemoReceiver;
import com.oblanor.portal.network.ApiClient;
import com.oblanor.portal.network.ApiInterface;
import com.oblanor.portal.permission.PermissionManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the connectivity listener so that onNetworkConnectionChanged can report network
 * changes with a snackbar on this screen.
 */
public class MemoDetailActivity extends AppCompatActivity implements MyReceiver.ConnectivityReceiverListener{
    private static final String TAG = "MemoDetailActivity";

    private CoordinatorLayout root;
    private WebView webview;
    private TextView txtSubject, txtFrom, txtTo, txtDetail, txtMemoTime, txtMemoType;
    private LinearLayout linAttachment1;
    private ImageView btnToShowAll;
    private TextView txtShowAllRecipent;

    private FloatingActionButton fabHome;
    CircleImageView profile_image;
    private ActionBar toolbar;
    ScrollView scrollview,scrollviewAttachment;
    /**
     * Starts as an empty model and is replaced by the first memo of the detail response. The menu
     * handlers, read log and attachment code all read it, so before the response arrives they see
     * only the empty model.
     */
    MessageModel messageModel= new MessageModel();
    /**
     * Replaced in initParams by the "employeeModel" intent extra. Its employee ID is sent with the
     * detail and read-log requests and is used to drop the current user from the TO list.
     */
    EmployeeModel employeeModel=new EmployeeModel();
    /**
     * Set when an attachment row is tapped. downloadAttachment, saveAttachmentToSDCard and
     * openFile all read this field, so each acts on the most recently tapped attachment.
     */
    AttachmentModel clickAttachmentModel;
    /**
     * Shared by showProgressDialog and hideProgressDialog; it stays null until the first show.
     */
    private ProgressDialog progress;
    private Menu menu;
    /**
     * Read from the "memoID" extra; Bundle.getInt returns 0 when the key is absent, and that 0 is
     * then sent as the memo ID.
     */
    private Integer memoID;
    /**
     * Stays false until the first connectivity callback, so that first report is swallowed. Only
     * later changes show a snackbar.
     */
    private boolean checInternetCounter=false;
    /**
     * Built over mMemoReceivers itself, so code that changes that list must call
     * notifyDataSetChanged afterwards.
     */
    MemoRecipentAdapter adapter;
    MyReceiver myReceiver;
    BottomSheetDialog bottomSheetDialog;
    /**
     * The one list shared by the recipient adapter and by both the detail and CC callbacks; each
     * callback clears it before refilling.
     */
    List<MemoReceiver> mMemoReceivers =new ArrayList<>();

    /* ----------------Start of Storage part------------------- */
    private static int REQUEST_WRITE=100;
    /**
     * Created in initWidget; clickSDCardWritePermission relies on it to pick one of the four
     * permission outcomes.
     */
    private PermissionManager permissionManager;
    /* ----------------End of Storage part------------------- */


    String toList="";
    /**
     * Comma-led receiver ID strings rebuilt on each detail response, such as ",5,12"; reply all
     * sends toList.
     */
    String ccList="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters. initParams must fill employeeModel and memoID
        // before the request is built, and the bottom sheet must create adapter before the
        // response callback calls notifyDataSetChanged on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memo_detail);
        initParams();
        initWidget();
        initBottomSheet();
        getMemoDetailByMemoID();

        // The receiver is only constructed here. The offline snackbar below appears at once when
        // there is no network; with a network the code only logs.
        myReceiver = new MyReceiver();
        root = (CoordinatorLayout) findViewById(R.id.root);
        if (MyReceiver.isConnected()) {
            Log.i(TAG, "onCreate: Network found");
        } else {
            showSnackForNetwork(false);
        }
    }

    @SuppressLint("LongLogTag")
    private void initBottomSheet() {
        Log.i(TAG, "initBottomSheet: ");
        // Built once with the recipient adapter; the TO/CC text tap and getMemoCC later only call
        // show on it.
        bottomSheetDialog = new BottomSheetDialog(this, R.style.Theme_Design_BottomSheetDialog);
        View bsView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_bottom_sheet_recipents,
                (LinearLayout)findViewById(R.id.bottom_sheet_recipents));

        /* Initialize the recycleview in this context */
        RecyclerView recyclerView = bsView.findViewById(R.id.recycleview_recipents);
        recyclerView.setLayoutManager((new LinearLayoutManager(this)));
        // The adapter gets the mMemoReceivers instance itself, so later clear and addAll calls on
        // that list change what the sheet shows.
        adapter=new MemoRecipentAdapter(MemoDetailActivity.this,mMemoReceivers);
        recyclerView.setAdapter(adapter);
        bottomSheetDialog.setContentView(bsView);
    }

    @SuppressLint("LongLogTag")
    private void insertReadLog() {
        Log.i(TAG, "insertReadLog: ");
        // Sends the memo ID, the employee ID and the flag "1". On success the response is only
        // logged; a non-2xx status or a network failure shows a toast. setMemoDetailsData calls
        // this, so each successful load posts one read log.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<MemoReadLogModel> callObjectMemoReadLog = apiService.insertReadLog(String.valueOf(messageModel.getId()),employeeModel.getEmpID(),"1");
        callObjectMemoReadLog.enqueue(new Callback<MemoReadLogModel>() {
            @Override
            public void onResponse(Call<MemoReadLogModel> call, Response<MemoReadLogModel> response) {
                if(response.isSuccessful()){
                    try {
                        Log.i(TAG, "onResponse: "+String.valueOf(response.body()));
                        MemoReadLogModel memoReadLogModel= response.body();
                        Log.i(TAG, "onResponse:getMemoID "+memoReadLogModel.getMemoID());
                        Log.i(TAG, "onResponse:getIsRead "+memoReadLogModel.getIsRead());
                        Log.i(TAG, "onResponse:getLogTime "+memoReadLogModel.getLogTime());
                    } catch (Exception e) {
                        Log.i(TAG, "onResponse: Exception: "+e.getMessage());
                    }
                }else {
                    Log.i(TAG, "onResponse: Server error.");
                    Toast.makeText(MemoDetailActivity.this, "Server error.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MemoReadLogModel> call, Throwable t) {
                Log.i(TAG, "onFailure: "+t.getMessage());
                Toast.makeText(getApplicationContext(), "Server error. "+t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @SuppressLint("LongLogTag")
    private void initParams() {
        Log.i(TAG, "initParams: calling");
        // The launching intent must carry extras; without them getExtras returns null and the next
        // line throws. The employee arrives as a Serializable under "employeeModel".
        Bundle extras = getIntent().getExtras();
        employeeModel = (EmployeeModel) extras.getSerializable("employeeModel");
        this.memoID = extras.getInt("memoID");
    }
    @SuppressLint("LongLogTag")
    private void initWidget() {
        Log.i(TAG, "initWidget: calling");
        permissionManager = new PermissionManager(this);

        // Requires a theme that supplies an action bar, because the calls below use it without a
        // null check.
        toolbar = getSupportActionBar();
        toolbar.setBackgroundDrawable(new ColorDrawable(
                Color.parseColor("#ED1C24")));
        toolbar.setTitle("Memo Detail");
        toolbar.setDisplayHomeAsUpEnabled(true);

        scrollview = findViewById(R.id.scrollview);
        scrollviewAttachment = findViewById(R.id.scrollviewAttachment);
        profile_image= findViewById(R.id.profile_image);
        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar only shows the sender ID from the loaded memo.
                Toast.makeText(MemoDetailActivity.this, "ID "+messageModel.getFromID(), Toast.LENGTH_SHORT).show();
            }
        });
        txtSubject = findViewById(R.id.txtSubject);
        txtFrom = findViewById(R.id.txtFrom);
        txtTo = findViewById(R.id.txtTo);
        txtDetail = findViewById(R.id.txtDetail);
        txtMemoTime = findViewById(R.id.txtMemoTime);
        linAttachment1 = findViewById(R.id.linAttachment1);
        webview=findViewById(R.id.webview);
        txtShowAllRecipent = findViewById(R.id.txtShowAllRecipent);
        txtShowAllRecipent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows whatever mMemoReceivers holds at that moment, which after a detail load is
                // every TO and CC receiver, including the current user.
                bottomSheetDialog.show();

            }
        });

        fabHome=findViewById(R.id.fabHome);
        fabHome.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                // Returns to MainActivity with the same employee. finish only schedules this
                // activity's removal, so the startActivity after it still runs, and this screen is
                // not left on the back stack.
                Intent intent = new Intent(MemoDetailActivity.this, MainActivity.class);
                Bundle empBundle=new Bundle();
                empBundle.putSerializable("employeeModel", employeeModel);
                intent.putExtras(empBundle);
                finish();
                MemoDetailActivity.this.startActivity(intent);
            }
        });

    }

    @SuppressLint("LongLogTag")
    private void addAttachmentLayout(final List<AttachmentModel> attList) {
        Log.i(TAG, "addAttachmentLayout: ");
        // i becomes the row's tag as a string; the click handler parses it back to an index into
        // messageModel's attachment list. setMemoDetailsData passes that same list in, so row and
        // list positions match.
        int i=0;
        for (final AttachmentModel attachmentModel: attList){
            View myView = getLayoutInflater().inflate(R.layout.layout_attachment, null);
            myView.setTag(Integer.toString(i));
            TextView txtAttachmentName = myView.findViewById(R.id.txtAttachmentName);
            txtAttachmentName.setText(attachmentModel.getFileName());
            txtAttachmentName.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

            TextView txtAttachmentSize = myView.findViewById(R.id.txtAttachmentSize);
            // The size arrives as a byte-count string. For example, "2048" is formatted as "Size:
            // 2.0 KB". A non-numeric value makes parseLong throw; the exception leaves this method
            // and is caught by the detail callback, so the rows after it are not added.
            txtAttachmentSize.setText("Size: "+humanReadableByteCountBin(Long.parseLong(messageModel.getAttchmentList().get(i).getFilesizeInB())));
            linAttachment1.addView(myView);
            i++;
            myView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onClick(View v) {
                    // The index comes from the view's tag rather than the loop variable. The
                    // chosen model is stored before the permission check because the download that
                    // follows reads clickAttachmentModel.
                    int id = Integer.parseInt(v.getTag().toString());
                    clickAttachmentModel=messageModel.getAttchmentList().get(id);
                    Log.i(TAG, "onClick: "+attachmentModel.getFileName());
                    clickSDCardWritePermission();

                }
            });
        }
        // The attachment scroll area is shown only when the list is non-empty; otherwise it is
        // removed from the layout.
        if (attList.size()>0){
            scrollviewAttachment.setVisibility(View.VISIBLE);
        }else {
            scrollviewAttachment.setVisibility(View.GONE);
        }

    }

    /**
     * Formats a byte count with binary units and one decimal place. Long.MIN_VALUE is mapped to
     * Long.MAX_VALUE because Math.abs cannot negate it. Values under 1024 in absolute size are
     * returned as a plain count, such as "-500 B".
     */
    public static String humanReadableByteCountBin(long bytes) {
        long absB = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
        if (absB < 1024) {
            return bytes + " B";
        }
        long value = absB;
        CharacterIterator ci = new StringCharacterIterator("KMGTPE");
        // Runs at most five times, for i = 40, 30, 20, 10 and 0. Each pass divides value by 1024
        // and moves the unit letter on from K. Trace for 1536: the first test already fails, so
        // value stays 1536 and the unit stays K, and the method returns "1.5 KB".
        for (int i = 40; i >= 0 && absB > 0xfffccccccccccccL >> i; i -= 10) {
            value >>= 10;
            ci.next();
        }
        // Restores the original sign after all the shifts on the absolute value, then the final
        // divide by 1024.0 gives the one-decimal figure.
        value *= Long.signum(bytes);
        return String.format("%.1f %cB", value / 1024.0, ci.current());
    }
    @SuppressLint("LongLogTag")
    @Override
    protected void onResume() {
        Log.i(TAG, "onResume:");
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        Log.i(TAG, "onNetworkConnectionChanged: "+isConnected);
        // The first callback only sets the flag below, so the state at registration is not shown
        // as a change.
        if (checInternetCounter){
            showSnackForNetwork(isConnected);
        }

        checInternetCounter=true;
    }

    /**
     * Connected shows white text and disconnected shows red. Both use the LENGTH_LONG duration and
     * are anchored to the root coordinator layout.
     */
    private void showSnackForNetwork(boolean isConnected) {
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

        // snackbar_text is the Material library's message TextView inside the snackbar view;
        // recolouring it is the only styling applied.
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();

    }

    @SuppressLint("LongLogTag")
    private void showSnackForDownloadFile(String message, final boolean success) {
        Snackbar snackbar;
        snackbar = Snackbar
                .make(findViewById(R.id.root), message, Snackbar.LENGTH_LONG);
        if (success){
            snackbar.setAction("View", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFile();
                }
            });
        }
        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    @SuppressLint("LongLogTag")
    private void showSnackForDataFetch(String message,final boolean success) {
        Snackbar snackbar;
        snackbar = Snackbar
                .make(findViewById(R.id.root), message, Snackbar.LENGTH_LONG);
        if (success){
            snackbar.setAction("View", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFile();
                }
            });
        }
        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    @SuppressLint("LongLogTag")
    private void openNNGPortalFolder() {
        Uri selectedUri = Uri.parse(Environment.getExternalStorageDirectory() + "/NNGPortal/");
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(selectedUri, "*/*");
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource supplies the reply, reply all, forward and delete items handled below.
        getMenuInflater().inflate(R.menu.menu_memo_details, menu);
        return true;
    }


    @SuppressLint("LongLogTag")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The attachment wrapper and device name are built before the switch, so this work runs
        // for every item, including home. An empty or null device name falls back to "Android".
        AttachemntList listAttmModel=new AttachemntList();
        listAttmModel.setAttachmentModelList(messageModel.getAttchmentList());
        DeviceName deviceNameModel = new DeviceName();
        String devicename =deviceNameModel.getDeviceName();
        if (devicename == null || devicename.equalsIgnoreCase("")) {
            devicename = "Android";
        }
        switch (item.getItemId()) {
            case R.id.action_memodetail_reply_all:
                // Header quoted into the reply. For a sender named X with ID 7 on a device named
                // Android, it reads "--On <timestamp> X[7] --- Replied by Android Mobile".
                String addedMsgReplyAll = "--On "+ messageModel.getTimestamp() + " "+messageModel.getFromName() +"["+messageModel.getFromID()+"] --- " +
                        "Replied by " + devicename
                        + " Mobile";
                Intent replyAllIntent = new Intent(getApplicationContext(), ComposeMemoActivity.class);
                Bundle replyAllBundle = new Bundle();
                replyAllBundle.putSerializable("employeeModel", employeeModel);
                replyAllBundle.putString("subject", "Re: " + messageModel.getSubject());
                replyAllBundle.putString("addedMsg", addedMsgReplyAll);
                replyAllBundle.putString("detail", messageModel.getMessage());
                // The reply-all recipients are the other TO receivers plus the sender. For
                // example, toList ",12,15" and sender 7 give ",12,15,7". ccList is passed through
                // as it was built.
                replyAllBundle.putString("fromID", toList+","+messageModel.getFromID());
                replyAllBundle.putString("ccList", ccList);
                replyAllBundle.putSerializable("attachmentModel", listAttmModel);
                replyAllBundle.putString("comefrom","replyall");
                replyAllIntent.putExtras(replyAllBundle);
                startActivity(replyAllIntent);
                return true;
            case R.id.action_memodetail_reply:
                String addedMsg = "--On "+ messageModel.getTimestamp() + " "+messageModel.getFromName() +"["+messageModel.getFromID()+"] --- " +
                        "Replied by " + devicename
                        + " Mobile";
                Intent replyIntent = new Intent(getApplicationContext(), ComposeMemoActivity.class);
                Bundle replyBundle = new Bundle();
                replyBundle.putSerializable("employeeModel", employeeModel);
                replyBundle.putString("subject", "Re: " + messageModel.getSubject());
                replyBundle.putString("addedMsg", addedMsg);
                replyBundle.putString("detail", messageModel.getMessage());
                // A plain reply addresses only the sender. The "comefrom" value tells
                // ComposeMemoActivity which of the three modes it was opened for.
                replyBundle.putString("fromID", messageModel.getFromID());
                replyBundle.putSerializable("attachmentModel", listAttmModel);
                replyBundle.putString("comefrom","reply");
                replyIntent.putExtras(replyBundle);
                startActivity(replyIntent);
                return true;
            case R.id.action_memodetail_forward:
                // The forward header records the original sender, the timestamp, the subject and
                // the current employee as recipient, then the device name.
                String addedMsgFwd = "---------- Forwarded message----------"+
                        "From:"+messageModel.getFromName()+"["+messageModel.getFromID()+"]"+
                        " Date:"+messageModel.getTimestamp()+" Subject: "+messageModel.getSubject()+
                        " To:"+employeeModel.getFullName()+"["+employeeModel.getEmpID()+"]"+" --- " +
                        "Forwarded by " + devicename
                        + " Phone";
                Intent fwdIntent = new Intent(getApplicationContext(), ComposeMemoActivity.class);
                Bundle fwdBundle = new Bundle();
                fwdBundle.putSerializable("employeeModel", employeeModel);
                fwdBundle.putString("subject", "Fwd: " + messageModel.getSubject());
                fwdBundle.putString("addedMsg", addedMsgFwd);
                fwdBundle.putString("detail", messageModel.getMessage());
                fwdBundle.putString("", messageModel.getFromID());
                fwdBundle.putSerializable("attachmentModel", listAttmModel);
                fwdBundle.putString("comefrom","fwd");
                fwdIntent.putExtras(fwdBundle);
                startActivity(fwdIntent);
                return true;
            case R.id.action_memodetail_delete:
                // Delete only shows a toast and returns true, so the item is consumed without any
                // request.
                Toast.makeText(MemoDetailActivity.this, "This feature is not available now.", Toast.LENGTH_SHORT).show();
                return true;

            case android.R.id.home:
                // app icon in action bar clicked; go home
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @SuppressLint("LongLogTag")
    private void downloadAttachment() {
        // Requests the tapped attachment by folder and file name. The server returns the content
        // as a Base64 string in data, and it is saved only when msg equals "success", ignoring
        // case. A null body throws inside the try and shows "Downloading failed.".
        Log.i(TAG, "downloadAttachment: ");
        Toast.makeText(getApplicationContext(), "Downloading...", Toast.LENGTH_SHORT).show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseDownloadAttachment> callObjectDownloadFile = apiService.downloadFile(clickAttachmentModel.getFolderName(),
                clickAttachmentModel.getFileName());
        callObjectDownloadFile.enqueue(new Callback<ResponseDownloadAttachment>() {
            @Override
            public void onResponse(Call<ResponseDownloadAttachment> call, Response<ResponseDownloadAttachment> response) {
                if(response.isSuccessful()){
                    Log.i(TAG, "onResponse: successfull.");
                    try {
                        ResponseDownloadAttachment responseDownload = response.body();
                        String downloadedFile = responseDownload.getData();
                        if (responseDownload.getMsg().equalsIgnoreCase("success")){

                            saveAttachmentToSDCard(downloadedFile);

                        } else{
                            Toast.makeText(getApplicationContext(), "Download failed.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "onResponse: Exception: "+e.getMessage());
                        Toast.makeText(getApplicationContext(), "Downloading failed.", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getApplicationContext(), "Downloading failed.", Toast.LENGTH_SHORT).show();
                    Log.i(TAG, "onResponse: Not successfull.");
                }
            }

            @Override
            public void onFailure(Call<ResponseDownloadAttachment> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Downloading failed.", Toast.LENGTH_SHORT).show();
                Log.i(TAG, "onFailure: Error");
            }
        });
    }

    @SuppressLint("LongLogTag")
    private void saveAttachmentToSDCard(String base64File) {
        Log.i(TAG, "saveAttachmentToSDCard: ");
        try {
            // Creates the same external-storage subfolder that rootPath points to below, so the
            // FileOutputStream has a parent directory. A false return is ignored here; a missing
            // folder makes the write throw.
            createDirIfNotExists("Android/data/com.oblanor.portal/files/Pictures");
            // Malformed input or a null payload throws here and ends in
            // the "Download Failed" snackbar.
            byte[] pdfAsBytes = Base64.decode(base64File, Base64.DEFAULT);
            File newFile = null;
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.oblanor.portal/files/Pictures/";
            File baseDir = new File(rootPath);
            newFile = new File(baseDir,clickAttachmentModel.getFileName());
            // Resolves both paths and requires the file to sit directly inside baseDir. A name
            // such as "../x.pdf" resolves outside and throws. Adding File.separator stops a
            // sibling folder whose name merely starts with "Pictures" from passing.
            if (!newFile.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid attachment name: " + clickAttachmentModel.getFileName());
            }

            // overwrite so that a repeated download does not append to an existing copy
            try (FileOutputStream os = new FileOutputStream(newFile)) {
                os.write(pdfAsBytes);
                os.flush();
            }
            // The success snackbar's View action calls openFile, which rebuilds this same path
            // from clickAttachmentModel.
            showSnackForDownloadFile("Download Success",true);
        } catch (Exception e) {
            showSnackForDownloadFile("Download Failed",false);
            e.printStackTrace();
        }
    }

    /**
     * Saves a bitmap as "<name>.jpg" at JPEG quality 100. On Android Q and later it inserts a
     * MediaStore row under the Pictures relative path and writes through the resolver. Earlier
     * versions write straight into the public Pictures directory. A null insert Uri throws
     * NullPointerException from requireNonNull.
     */
    private void saveImageSDCard(Bitmap bitmap, @NonNull String name) throws IOException {
        OutputStream fos = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".jpg");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
        } else {
            String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            File image = new File(imagesDir, name + ".jpg");
            fos = new FileOutputStream(image);
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        Objects.requireNonNull(fos).close();
    }

    @SuppressLint("LongLogTag")
    public static boolean createDirIfNotExists(String path) {
        boolean ret = true;
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("TravellerLog :: ", "Problem creating Image folder");
                ret = false;
            }
        }
        Log.i(TAG, "createDirIfNotExists: "+ret);
        return ret;
    }

    @SuppressLint("LongLogTag")
    private void clickSDCardWritePermission() {
        // The manager picks one of four outcomes. First request or previously denied leads to a
        // system prompt or a rationale dialog; never-ask-again leads to a settings dialog; already
        // granted goes straight to the download. A grant from a prompt arrives later in
        // onRequestPermissionsResult.
        permissionManager.checkPermission(MemoDetailActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionManager.PermissionAskListener() {
                    @Override
                    public void onNeedPermission() {
                        // REQUEST_WRITE identifies this request when its result comes back in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(MemoDetailActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_WRITE);
                    }

                    @Override
                    public void onPermissionPreviouslyDenied() {
                        showRational("Without this permission app is unable to save attachment "+
                                "in your SD Card. Are you sure you want to deny this permission.");
                    }

                    @Override
                    public void onPermissionPreviouslyDeniedWithNeverAskAgain() {
                        dialogForSettings("Permission Denied","Now you must allow Storage access from settings.");
                    }

                    @Override
                    public void onPermissionGranted() {
                        // Before downloading, the granted path requires the list's first
                        // attachment to have a non-empty name; otherwise it shows "No attachment
                        // found".
                        if (messageModel.getAttchmentList().get(0).getFileName()==null
                                || messageModel.getAttchmentList().get(0).getFileName().equalsIgnoreCase("")) {
                            Toast.makeText(MemoDetailActivity.this, "No attachment found", Toast.LENGTH_SHORT).show();
                        } else {
                            downloadAttachment();
                        }

                    }
                });
    }

    @SuppressLint("LongLogTag")
    private void showRational(String msg) {
        Log.i(TAG, "showGalleryRational: ");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permission Denied")
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("I'M SURE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int i) {
                        d.dismiss();
                    }
                })
                .setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onClick(DialogInterface d, int i) {
                        ActivityCompat.requestPermissions(MemoDetailActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_WRITE);
                        d.dismiss();
                    }
                })
                .show();
    }

    @SuppressLint("LongLogTag")
    private void dialogForSettings(String title,String msg){
        Log.i(TAG, "dialogForSettings: Open settings and to allow the permission manually");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("NOT NOW", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int i) {
                        d.dismiss();
                    }
                })
                .setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onClick(DialogInterface d, int i) {
                        goToSettings();
                        d.dismiss();
                    }
                })
                .show();

    }

    private void goToSettings() {
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme plus this app's package name makes the settings action open this
        // app's own details page.
        myAppSettings.setData(Uri.parse("package:" + getPackageName()));
        startActivity(myAppSettings);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored. The code checks the current permission
        // state rather than grantResults; when granted, it downloads the attachment stored at the
        // last tap.
        if (requestCode==REQUEST_WRITE){
            Log.i(TAG, "onRequestPermissionsResult: "+requestCode);
            if (checkWriteExternalPermission()) {
                downloadAttachment();
            } else {
                Toast.makeText(MemoDetailActivity.this, "Permission deny", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean checkWriteExternalPermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // checkCallingOrSelfPermission here reports this app's own grant state for
        // external-storage writes.
        int res = getApplicationContext().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    @SuppressLint("LongLogTag")
    private void openFile() {
        try {
            // This path is the rootPath used in saveAttachmentToSDCard. It uses whichever
            // attachment was tapped last, so tapping another one before "View" opens that file
            // instead.
            String fileURL="file://"+Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.oblanor.portal/files/Pictures/"+clickAttachmentModel.getFileName();
            Log.i(TAG, "openFile: File Name: "+fileURL);
            String dataDir= PathUtil.getPath(this, Uri.parse(fileURL));
            File file = new File(dataDir);
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));

            if (type == null)
                type = "*/*";

            Intent intent = new Intent(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri data = FileProvider.getUriForFile(this, "com.oblanor.portal.fileprovider", file);
                intent.setDataAndType(data, type);

            } else {
                intent.setDataAndType(Uri.fromFile(file), type);
            }

            startActivity(intent);
        }catch (Exception e){
            Toast.makeText(this, "Unable to Open File", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @SuppressLint("LongLogTag")
    /* Fetches the CC receivers of the memo and shows them in the bottom sheet */
    public void getMemoCC(){
        Log.i(TAG, "getMemoCC: ");
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseMemoReceiver> call = apiService.getMemoCC(String.valueOf(messageModel.getId()));

        call.enqueue(new Callback<ResponseMemoReceiver>() {
            @Override
            public void onResponse(Call<ResponseMemoReceiver>call, Response<ResponseMemoReceiver> response) {
                Log.i(TAG, "onResponse: "+String.valueOf(response.body()));
                if(response.isSuccessful()){
                    Log.i(TAG, "onResponse: successfull.");
                    // Clearing before parsing means a failed or non-success response leaves the
                    // sheet empty rather than showing the previous list.
                    mMemoReceivers.clear();
                    try {
                        Log.i(TAG, "onResponse: "+String.valueOf(response.body()));
                        ResponseMemoReceiver responseMemoReceiver = response.body();
                        if (responseMemoReceiver.getMsg().equalsIgnoreCase("success")){
                            List<MemoReceiver> ccReceivers = responseMemoReceiver.getMemoReceiverList();
                            if (ccReceivers.size()>0){
                                mMemoReceivers.addAll(ccReceivers);
                            }

                        } else{
                            Toast.makeText(MemoDetailActivity.this, "No data found.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "onResponse: Exception: "+e.getMessage());
                        Toast.makeText(getApplicationContext(), "Downloading failed.", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getApplicationContext(), "Downloading failed.", Toast.LENGTH_SHORT).show();
                    Log.i(TAG, "onResponse: Not successfull.");
                }
                // After any HTTP response, including error statuses, the adapter is refreshed, the
                // sheet is shown and the progress dialog is hidden. A network failure hides the
                // dialog without showing the sheet.
                adapter.notifyDataSetChanged();
                bottomSheetDialog.show();
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<ResponseMemoReceiver> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Downloading failed.", Toast.LENGTH_SHORT).show();
                hideProgressDialog();
                Log.i(TAG, "onFailure: Error");
            }
        });

    }

    @SuppressLint("LongLogTag")
    public void showProgressDialog(String message) {
        // Posting a local Runnable lets this be called from any thread. A new dialog is created
        // only when none is showing, so the repeated calls from WebView progress do not stack
        // dialogs.
        class MyRunnable implements Runnable {
            MyRunnable(String message) {
                this.message = message;
            }
            private String message;
            public void run() {
                if (progress == null || !progress.isShowing()) {
                    progress = ProgressDialog.show(MemoDetailActivity.this, "",message);
                }
            }
        }
        this.runOnUiThread(new MyRunnable(message));
    }

    @SuppressLint("LongLogTag")
    public void hideProgressDialog() {
        // Posts the dismiss to the UI thread. Anything it throws is caught and ignored, so calling
        // it when no dialog exists has no visible effect.
        class MyRunnable implements Runnable {
            public void run() {
                try {
                    if (progress != null || progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Throwable t) {
                }
            }
        }
        this.runOnUiThread(new MyRunnable());
    }

    @SuppressLint("LongLogTag")
    private void getMemoDetailByMemoID() {
        Log.i(TAG, "getMemoDetailByMemoID: ");
        try {
            // The dialog shown here is hidden on every failure path. On success it stays up until
            // the WebView's progress callback reaches 100 in setMemoDetailsData.
            showProgressDialog("Please wait...");
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Call<ResponseMemo> callObjectMemoDetailByMemoID = apiService.getMemoDetailByMemoID(employeeModel.getEmpID(),
                    String.valueOf(memoID));
            callObjectMemoDetailByMemoID.enqueue(new Callback<ResponseMemo>() {
                @Override
                public void onResponse(Call<ResponseMemo> call, Response<ResponseMemo> response) {
                    if(response.isSuccessful()){
                        Log.i(TAG, "onResponse: "+String.valueOf(response.body()));
                        try {
                            ResponseMemo responseMemo = response.body();
                            mMemoReceivers.clear();
                            // Only the first memo of a "success" response is used. An empty memo
                            // list throws, and the catch below logs it and hides the dialog.
                            if (responseMemo.getMsg().equalsIgnoreCase("success")){
                                Log.i(TAG, "onResponse: "+messageModel.getSubject());
                                Log.i(TAG, "onResponse: "+messageModel.getMessage());
                                messageModel = responseMemo.getMemoList().get(0);

                                List<MemoReceiver> memoReceiverList = messageModel.getMemoReceiverList();

                                /* Set the TO and CC list separate */
                                toList="";
                                ccList="";

                                // Each receiver is sorted by its trimmed, case-insensitive "to"
                                // marker; anything else counts as CC. The current employee is left
                                // out of TO only. For example, with employee 9 and receivers (to,
                                // 5), (to, 9) and (cc, 11), toList becomes ",5" and ccList becomes
                                // ",11".
                                for (MemoReceiver memoReceiver : memoReceiverList) {
                                    if (memoReceiver.getToCC().trim().equalsIgnoreCase("to")) {
                                        if(!memoReceiver.getReceiverID().trim().equalsIgnoreCase(employeeModel.getEmpID())){
                                            toList+=","+memoReceiver.getReceiverID();
                                        }
                                    }else{
                                        ccList+=","+memoReceiver.getReceiverID();
                                    }
                                }

                                Log.i(TAG, "toList: "+toList);
                                Log.i(TAG, "ccList: "+ccList);

                                // The sheet gets the full receiver list, including the current
                                // user and both TO and CC entries, unlike the reply strings built
                                // above.
                                mMemoReceivers.addAll(memoReceiverList);
                                adapter.notifyDataSetChanged();

                                setMemoDetailsData();

                            } else {
                                Toast.makeText(MemoDetailActivity.this, "No data found.", Toast.LENGTH_SHORT).show();
                                hideProgressDialog();
                            }
                        } catch (Exception e) {
                            Log.i(TAG, "onResponse: Exception: "+e.getMessage());
                            hideProgressDialog();
                        }
                    }else {
                        Toast.makeText(getApplicationContext(), "Server not found.", Toast.LENGTH_SHORT).show();
                        hideProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResponseMemo> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Unable to fetch data: " + t.getMessage(), Toast.LENGTH_LONG).show();
                    hideProgressDialog();
                }
            });
        } catch (Exception e) {
            Log.i(TAG, "getMemoDetailByMemoID: "+e.getMessage());
            hideProgressDialog();
        }
    }

    @SuppressLint("LongLogTag")
    private void setMemoDetailsData() {
        Log.i(TAG, "setMemoDetailsData: ");
        // Every successful load posts a read log before the views are filled.
        if (messageModel != null) {
            insertReadLog();
            txtSubject.setText(messageModel.getSubject());
            // Only inbox memos show the From line. For other types only To is set, and txtFrom
            // keeps its layout text.
            if (messageModel.getMsgType().equalsIgnoreCase("inbox")){
                txtFrom.setText("From: "+messageModel.getFromName()+"-"+messageModel.getFromID());
                txtTo.setText("To: "+messageModel.getTo());
            } else {
                txtTo.setText("To: "+messageModel.getTo());
            }

            txtMemoTime.setText(messageModel.getTimestamp());
            // Glide loads the sender picture from the memo into the circular avatar.
            Glide.with(this)
                    .load(messageModel.getPicture())
                    .into(profile_image);

            // The memo body is rendered as UTF-8 HTML with no base URL.
            webview.loadDataWithBaseURL(null, messageModel.getMessage(), "text/html", "UTF-8", null);
            // Any progress above 0 asks for the dialog, which showProgressDialog creates only when
            // none is showing, and reaching 100 hides it. This is how the dialog from the detail
            // request is finally closed.
            webview.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress)
                {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress>0){
                        showProgressDialog("Please wait...");
                    }
                    if(newProgress >= 100)
                    {
                        hideProgressDialog();
                    }
                }

            });
            // With no attachments the message scroll view gets a 10-pixel bottom margin instead of
            // attachment rows. The cast requires that view's parent to be a RelativeLayout.
            if (messageModel.getAttchmentList().size()>0) addAttachmentLayout(messageModel.getAttchmentList());
            else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)scrollview.getLayoutParams();
                params.setMargins(0,0,0,10);
                scrollview.setLayoutParams(params);
            }

        }
    }
}
