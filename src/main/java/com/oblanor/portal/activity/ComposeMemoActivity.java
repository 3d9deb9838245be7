/*
 * Lets the employee passed in the launching intent write a memo and send it to the server through
 * Retrofit. The memo can also start prefilled as a reply, reply-all or forward from the intent
 * extras. onCreate reads the extras, binds the widgets and fetches the employee list. When that
 * list arrives it fills the To and CC suggestion adapters and any reply receivers. Each picked
 * suggestion appends its employee id and a comma, so each receiver field holds a comma-separated
 * id list. An attachment, taken by the camera or chosen by file after a permission check, leaves
 * its path in currentPhotoPath, and Send then uses a multipart upload when that path is set and a
 * plain save otherwise.
 */
package com.oblanor.portal.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.loader.content.CursorLoader;

import com.google.android.material.snackbar.Snackbar;
import com.oblanor.portal.Others.CustomAlertDialog;
import com.oblanor.portal.R;
import com.oblanor.portal.adapter.AutoCompleteEmpMemoAdapter;
import com.oblanor.portal.helper.HideKeyboard;
import com.oblanor.portal.internetconnectivity.MyReceiver;
import com.oblanor.portal.model.AttachemntList;
import com.oblanor.portal.model.EmployeeModel;
import com.oblanor.portal.model.MemoSaveModel;
import com.oblanor.portal.model.MessageModel;
import com.oblanor.portal.model.ResponseContactComposeMemo;
import com.oblanor.portal.model.SearchEmpModel;
import com.oblanor.portal.network.ApiClient;
import com.oblanor.portal.network.ApiInterface;
import com.oblanor.portal.permission.PermissionManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComposeMemoActivity extends AppCompatActivity implements
        MyReceiver.ConnectivityReceiverListener{

    private static final String TAG = "ComposeMemoActivity";
    private static final String IMAGE_DIRECTORY_NAME = "MemoPortal";
    private static final long AUTO_COMPLETE_DELAY = 300;
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    private Handler handler;
    private ActionBar toolbar;
    LinearLayout composeMemoLayout;
    private Menu menu;
    private EditText txtFrom, txtSubject,txtDetail;
    AppCompatAutoCompleteTextView autoCompleteTextView,  auto_complete_edit_text_cc;
    private RichEditor richEditor;
    /**
     * Shows the full path of the chosen attachment, or No Attachment after the first remove button
     * is tapped.
     */
    private TextView txtUploadFileName;
    private Button btnUpload1, btnUpload2, btnUpload3;
    private ImageButton imgBtnRemove1, imgBtnRemove2, imgBtnRemove3;
    private ImageView uploadImg1;
    private ImageView uploadImg2;
    private ImageView uploadImg3;

    /**
     * Absolute path of the attachment, where empty means none. onOptionsItemSelected uses it to
     * choose between saveMemoWithAttachment and sendNewMemo, and the first remove button resets it
     * to empty.
     */
    String currentPhotoPath = "";
    /**
     * Upload slot from 1 to 3 that was tapped last; each upload button sets it before it starts a
     * pick.
     */
    int image_click_num = 1;
    CustomAlertDialog customAlertDialog = new CustomAlertDialog();

    //value for reply memo
    String comeFrom = "";
    /**
     * Reply and forward values copied from the extras by readIntentExtras; Bundle.getString leaves
     * a field null when its extra is absent.
     */
    String subject = "";
    String addedMsg = "";
    String detail = "";
    /**
     * Comma-separated receiver ids that buildAutoSuggestTextview puts into To for reply and
     * replyall, after dropping one leading comma.
     */
    String fromID = "";

    /**
     * Asked for the connection state when Send is tapped; this activity implements its listener
     * interface for connectivity changes.
     */
    MyReceiver myReceiver ;
    /**
     * Set true after the first onNetworkConnectionChanged call, so only later calls show a
     * connectivity snackbar.
     */
    private boolean checInternetCounter = false;

    public static final int PERMISSIONS_MULTIPLE_REQUEST = 123;
    /**
     * Created in initWidget. It decides which of the four PermissionAskListener callbacks runs for
     * a requested permission.
     */
    private PermissionManager permissionManager;

    /**
     * MIME type of the attachment, looked up from its extension in onActivityResult; MimeTypeMap
     * returns null for an extension it does not know.
     */
    String mineType = "";

    /**
     * Each request code is shared by a permission request and an activity result.
     * onRequestPermissionsResult and onActivityResult both branch on it: 100 links the camera
     * permission to the capture result, and 200 links the storage permission to the file chooser.
     */
    private final int REQUEST_CAMERA = 100;
    private final int REQUEST_STORAGE = 200;


    /**
     * Replaced by the intent extra in readIntentExtras. Its id fills From and is sent as the key
     * of the employee list query.
     */
    EmployeeModel employeeModel = new EmployeeModel();;
    AttachemntList attachmentModel = new AttachemntList();;
    /**
     * File handed to the camera app as its output; onActivityResult reads its path once the
     * capture returns.
     */
    File photoFile = null;

    /**
     * Set by createImageFile to the absolute path of the temp file it creates.
     */
    String mCurrentPhotoPath;
    /**
     * CC ids for reply-all, put into the CC field by buildAutoSuggestTextview after dropping one
     * leading comma.
     */
    String ccList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_memo);

        // Created first so the Send action can query connectivity whenever the menu is used.
        myReceiver = new MyReceiver();

        // Must run before initWidget, which reads employeeModel, comeFrom, subject, addedMsg and
        // detail to prefill the form.
        readIntentExtras();

        initWidget();

        // The To and CC fields get their suggestions (and a reply its prefilled receivers) only
        // when this response arrives, inside buildAutoSuggestTextview.
        getSearchKeyEmpList("");
    }

    /**
     * Runs once the employee list has arrived. For reply and replyall it seeds To from fromID, and
     * for replyall it also seeds CC from ccList. Each seeded list ends with a comma so the next
     * pick appends cleanly. Example: a fromID of ",E12,E7" becomes "E12,E7," in both the field and
     * selectedText.
     */
    private void buildAutoSuggestTextview(List<SearchEmpModel> empList) {
        // selectedText keeps the running list of chosen ids, and the field text is reset from it
        // after each pick.
        TextView selectedText = findViewById(R.id.selectedText);


        // Only reply and reply-all seed To; a new memo or a forward leaves To empty for the user.
        if(comeFrom.equalsIgnoreCase("reply") || comeFrom.trim().equalsIgnoreCase("replyall")) {


            if(!fromID.equalsIgnoreCase("")) {
                if(fromID != null) {
                    // One leading comma is dropped before the trailing one is added, so ",E5"
                    // becomes "E5," and "E5" also becomes "E5,".
                    if (fromID.substring(0,1).matches("\\,")) {
                        autoCompleteTextView.setText(fromID.substring(1) + ",");
                        selectedText.setText(fromID.substring(1) + ",");
                    }else {
                        autoCompleteTextView.setText(fromID + ",");
                        selectedText.setText(fromID + ",");
                    }
                } else {
                    autoCompleteTextView.setText("");
                    selectedText.setText("");
                }
            } else {
                autoCompleteTextView.setText("");
                selectedText.setText("");
            }
        }



        // One adapter instance, built over the fetched list, backs both the To and CC fields.
        AutoCompleteEmpMemoAdapter adapter = new AutoCompleteEmpMemoAdapter(ComposeMemoActivity.this, empList);
        autoCompleteTextView.setAdapter(adapter);
        // Looks up the picked employee in empList by the clicked position.
        autoCompleteTextView.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {

            SearchEmpModel searchEmpModel = empList.get(i);
            // Appends the id and a comma, so "E12," followed by a pick of E7 gives "E12,E7,".
            selectedText.setText(selectedText.getText() + searchEmpModel.getEmpid() +",");

            // Replaces the field with the whole id list, which drops the search text the user
            // typed to find this employee.
            autoCompleteTextView.setText(selectedText.getText());
            autoCompleteTextView.setSelection(autoCompleteTextView.getText().length());
        });

        autoCompleteTextView.setSelection(autoCompleteTextView.getText().length()); //move cursor at last position

        TextView selectedTextCC = findViewById(R.id.selectedTextCC);

        // Only reply-all prefills CC; a plain reply leaves CC as typed.
        if(comeFrom.equalsIgnoreCase("replyall")) {
            if(!ccList.equalsIgnoreCase("")) {
                if(ccList != null) {
                    if (ccList.substring(0,1).matches("\\,")) {
                        auto_complete_edit_text_cc.setText(ccList.substring(1) + ",");
                        selectedTextCC.setText(ccList.substring(1) + ",");

                    } else {
                        auto_complete_edit_text_cc.setText(ccList + ",");
                        selectedTextCC.setText(ccList + ",");
                    }
                } else {
                    auto_complete_edit_text_cc.setText("");
                    selectedTextCC.setText("");
                }
            } else {
                auto_complete_edit_text_cc.setText("");
                selectedTextCC.setText("");
            }
        }

        auto_complete_edit_text_cc.setAdapter(adapter);
        // CC follows the same append-and-rewrite rule as To, with its ids kept in selectedTextCC.
        auto_complete_edit_text_cc.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
            SearchEmpModel searchEmpModel = empList.get(i);
            selectedTextCC.setText(selectedTextCC.getText() + searchEmpModel.getEmpid() +",");

            auto_complete_edit_text_cc.setText(selectedTextCC.getText());
            auto_complete_edit_text_cc.setSelection(auto_complete_edit_text_cc.getText().length());
        });

    }

    /**
     * Asks the server for the employee list, keyed by employeeModel's id, without blocking. On a
     * 2xx response whose msg equals "success" in any case, each entry is copied into a new
     * SearchEmpModel and the list goes to buildAutoSuggestTextview. A non-2xx status shows a
     * toast, any other msg does nothing, and a network failure is only logged.
     */
    private void getSearchKeyEmpList(String s) {
        Log.i(TAG, "getSearchKeyEmpList: ");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // employeeModel is already set at this point because readIntentExtras runs first in
        // onCreate.
        Call<ResponseContactComposeMemo> call = apiInterface.getEmployeeBySearchKeyWordComposeMemo(employeeModel.getEmpID());
        call.enqueue(new Callback<ResponseContactComposeMemo>() {
            @Override
            public void onResponse(Call<ResponseContactComposeMemo> call, Response<ResponseContactComposeMemo> response) {
                if (response.isSuccessful()) {
                    ResponseContactComposeMemo responseViewAllContact = response.body();
                    String message = responseViewAllContact.getMsg();

                    if (message.equalsIgnoreCase("success")) {
                        List<SearchEmpModel> searchEmpModels = new ArrayList<>();

                        List<SearchEmpModel> emp = responseViewAllContact.getData();

                        // Copies the entries field by field into new models. An empty list skips
                        // the loop, yet still builds the adapters and the reply prefill.
                        if (emp.size()>0) {
                            for(int i=0; i<emp.size(); i++){
                                searchEmpModels.add(
                                        new SearchEmpModel(emp.get(i).getEmpid(),
                                                emp.get(i).getName(),
                                                emp.get(i).getDeptName(),
                                                emp.get(i).getDesignationName(),
                                                emp.get(i).getImageUrl(),
                                                emp.get(i).getMobile(),
                                                emp.get(i).getEmpLocation(),
                                                emp.get(i).getPabx())
                                );
                            }
                        }

                        buildAutoSuggestTextview(searchEmpModels);

                    }
                } else {
                    Toast.makeText(ComposeMemoActivity.this, "Server not found.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseContactComposeMemo> call, Throwable t) {
                // After a network failure the To and CC fields get neither suggestions nor the
                // reply prefill.
                Log.i(TAG, "onResponse: Exception: " + t.getMessage());
            }
        });
    }


    /**
     * Copies the launching intent's extras into fields. The intent is expected to carry extras,
     * with employeeModel among them. The reply type is read from the key comefrom, spelled with a
     * lower-case f.
     */
    private void readIntentExtras() {
        Log.i(TAG, "readIntentExtras: ");
        Bundle bundle = getIntent().getExtras();
        employeeModel = (EmployeeModel) bundle.getSerializable("employeeModel");
        subject = bundle.getString("subject");
        addedMsg = bundle.getString("addedMsg");
        detail = bundle.getString("detail");
        fromID = bundle.getString("fromID");
        ccList = bundle.getString("ccList");
        comeFrom = bundle.getString("comefrom");

        attachmentModel = (AttachemntList) bundle.getSerializable("attachmentModel");
    }

    /**
     * Sets up the action bar, binds the views and prefills the form. From gets the employee id and
     * is locked against editing. For reply, replyall and fwd, the subject is copied and the body
     * becomes two line breaks followed by addedMsg and detail, so the user types above the quoted
     * text. Also wires the three upload buttons and their remove buttons.
     */
    private void initWidget() {
        Log.i(TAG, "initWidget: ");
        permissionManager = new PermissionManager(ComposeMemoActivity.this);

        toolbar = getSupportActionBar();
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ED1C24")));
        toolbar.setTitle(getResources().getString(R.string.title_memo_compose));
        toolbar.setDisplayHomeAsUpEnabled(true);

        composeMemoLayout = findViewById(R.id.composeMemoLayout);

        txtFrom = findViewById(R.id.txtFrom);
        txtSubject = findViewById(R.id.txtSubject);
        txtDetail = findViewById(R.id.txtDetail);
        autoCompleteTextView = findViewById(R.id.auto_complete_edit_text);
        auto_complete_edit_text_cc = findViewById(R.id.auto_complete_edit_text_cc);
        richEditor = findViewById(R.id.richEditor);
        richEditor.setBackgroundColor(getResources().getColor(R.color.color_editor));
        richEditor.setEditorHeight(200);
        richEditor.setPlaceholder(getResources().getString(R.string.title_memo_compose));
        // getHtml() stays null until the editor's page reports typing; an untouched body is "".
        richEditor.setHtml("");

        if(employeeModel != null) {
            txtFrom.setText(employeeModel.getEmpID());
            txtFrom.setEnabled(false);
            // The reply types and forward fill subject and body the same way; they differ only in
            // the receivers that buildAutoSuggestTextview sets later.
            if(comeFrom.equalsIgnoreCase("reply") || comeFrom.equalsIgnoreCase("replyall")){
                txtSubject.setText(subject);
                // addedMsg and detail are joined as HTML with no separator, and the leading breaks
                // leave empty lines for the reply.
                richEditor.setHtml( "<br></br><br></br>" + addedMsg + detail );
            }
            else if(comeFrom.equalsIgnoreCase("fwd")){
                txtSubject.setText(subject);
                richEditor.setHtml( "<br></br><br></br>" + addedMsg + detail );
            }
        }

        txtUploadFileName = findViewById(R.id.txtUploadFileName);
        uploadImg1 = findViewById(R.id.uploadImg1);
        uploadImg2 = findViewById(R.id.uploadImg2);
        uploadImg3 = findViewById(R.id.uploadImg3);

        btnUpload1 = findViewById(R.id.btnUpload);
        btnUpload1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 1 offers the camera or a file; slots 2 and 3 go straight to the storage
                // permission and file chooser.
                image_click_num = 1;
                selectAttachment();
            }
        });

        btnUpload2 = findViewById(R.id.btnUpload2);
        btnUpload2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                image_click_num = 2;
                clickGalleryPermission();
            }
        });

        btnUpload3 = findViewById(R.id.btnUpload3);
        btnUpload3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                image_click_num = 3;
                clickGalleryPermission();
            }
        });

        imgBtnRemove1 = findViewById(R.id.imgBtnRemove);
        imgBtnRemove1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once currentPhotoPath is empty, the next Send takes the sendNewMemo path with no
                // file.
                txtUploadFileName.setText("No Attachment");
                currentPhotoPath = "";
                uploadImg1.setImageDrawable(null);
            }
        });

        imgBtnRemove2 = findViewById(R.id.imgBtnRemove2);
        imgBtnRemove2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only this preview image; the attachment path that Send reads is held in
                // currentPhotoPath.
                uploadImg2.setImageDrawable(null);
            }
        });

        imgBtnRemove3 = findViewById(R.id.imgBtnRemove3);
        imgBtnRemove3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImg3.setImageDrawable(null);
            }
        });
    }

    /**
     * Inflates the menu that holds the send action and keeps the Menu in a field.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        super.onCreateOptionsMenu(menu);
        this.menu = menu;

        return true;
    }

    /**
     * Up closes the screen. Send hides the keyboard, checks connectivity, and then chooses the
     * multipart or plain route by whether currentPhotoPath is non-empty. An exception thrown while
     * starting either send shows the failure snackbar.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // finish only schedules teardown, so the keyboard is still hidden by the next
                // line.
                finish();

                HideKeyboard.hideSoftKeyboard(ComposeMemoActivity.this);

                break;
            case R.id.action_sent:

                HideKeyboard.hideSoftKeyboard(this);

                // When offline, the red not-connected snackbar is shown and nothing is sent.
                boolean isConnected = myReceiver.isConnected();
                if(isConnected) {
                    try {
                        if (currentPhotoPath != null && !currentPhotoPath.equalsIgnoreCase("")) {
                            saveMemoWithAttachment();
                        } else {
                            sendNewMemo();
                        }
                    } catch (Exception ex) {
                        Log.i(TAG, "onOptionsItemSelected: " + ex.getMessage());
                        showSnackBar(false, "Memmo Sent fail.");
                    }
                } else {
                    showSnack(false);
                }

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
        // Reached after the home case breaks out of the switch.
        return true;
    }

    /**
     * Sends the memo as a multipart request. The parts are To, CC, From, subject, a plain and an
     * HTML body, the extension, the byte size and the file under the part name photo. Required
     * fields and a size cap are checked first. A 2xx response toasts, finishes and clears the
     * form. An HTTP error or a network failure shows the failure snackbar and leaves the form for
     * another try.
     */
    private void saveMemoWithAttachment() {

        try {
            Toast.makeText(ComposeMemoActivity.this, "Sending Memo. Please wait...",
                    Toast.LENGTH_SHORT).show();

            // The same fields as sendNewMemo are required: To, From and Subject.
            if (removeExtraComma(autoCompleteTextView.getText().toString().trim()).equalsIgnoreCase("")
                    || removeExtraComma(txtFrom.getText().toString().trim()).equalsIgnoreCase("")
                    || txtSubject.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(ComposeMemoActivity.this, "Please fill required fields",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            File file = new File(currentPhotoPath);

            // Size in whole KB by integer division, with more than 5000 KB rejected. 5,121,024
            // bytes gives 5001 and is refused, while 5,120,000 bytes gives exactly 5000 and
            // passes. File.length returns 0 for a missing file, so such a file passes this check.
            long fileSize = file.length()/1024L;
            if(fileSize>5000) {
                Toast.makeText(ComposeMemoActivity.this, "File size too big",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // The body is sent twice: as the editor's HTML and as the text Html.fromHtml renders
            // from it.
            String detailsHTML = richEditor.getHtml();

            String detailsPlainText = richEditor.getHtml();
            // Html.fromHtml drops the tags, so "<b>Hi</b><br>There" becomes Hi, a line break, then
            // There.
            Spanned spanned = Html.fromHtml(detailsPlainText);
            detailsPlainText = spanned.toString();

            // The systemFileName part carries only the extension that MimeTypeMap finds in the
            // path, such as jpg for a path ending in IMG_1.jpg.
            String fileExtension= MimeTypeMap.getFileExtensionFromUrl(file.toString());

            // OkHttp reads the file from disk when it writes the request, so the file must still
            // exist when the call runs.
            RequestBody requestBody_file =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);

            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData(
                    "photo", file.getName(), requestBody_file);

            RequestBody memoTo = RequestBody.create(MediaType.parse("text/plain"),
                    removeExtraComma(autoCompleteTextView.getText().toString().trim()));

            RequestBody memoCC = RequestBody.create(MediaType.parse("text/plain"),
                    removeExtraComma(auto_complete_edit_text_cc.getText().toString().trim()));

            RequestBody memoFrom = RequestBody.create(MediaType.parse("text/plain"),
                    removeExtraComma(txtFrom.getText().toString().trim()));

            RequestBody memoSubject = RequestBody.create(MediaType.parse("text/plain"),
                    txtSubject.getText().toString().trim());

            RequestBody systemFileName = RequestBody.create(MediaType.parse("text/plain"), fileExtension);

            // Exact byte count as text, unlike the rounded KB used for the size limit above.
            RequestBody fileSizeRB = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(file.length()));

            RequestBody memoDetailsPlainTxt = RequestBody.create(MediaType.parse("text/plain"), detailsPlainText);

            RequestBody memoDetailsHTML = RequestBody.create(MediaType.parse("text/plain"), detailsHTML);

            //Creating an object of our api interface
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

            // Arguments are passed by position, so their order must match the
            // saveMemoWithAttachment declaration in ApiInterface.
            Call<List<MessageModel>> callAttachmentMemo = api.saveMemoWithAttachment(memoFrom, memoTo, memoCC,
                    memoSubject, memoDetailsPlainTxt, memoDetailsHTML, systemFileName, fileSizeRB, fileToUpload);

            callAttachmentMemo.enqueue(new Callback<List<MessageModel>>() {
                @Override
                public void onResponse(Call<List<MessageModel>> call, Response<List<MessageModel>> response) {

                    if (response.isSuccessful()) {
                        try {
                            Log.i(TAG, "onResponse: " + response.body());
                            // The ids are only logged. A null body throws here and lands in the
                            // catch, which still reports success because the status was 2xx.
                            for (MessageModel msg : response.body()) {
                                Log.i(TAG, "onResponse: " + msg.getId());
                            }
                            Toast.makeText(ComposeMemoActivity.this, "Memmo Sent successfull.",
                                    Toast.LENGTH_LONG).show();
                            finish();
                        } catch (Exception ex) {
                            Log.i(TAG, "onResponse: Exception: " + ex.getMessage());
                            Toast.makeText(ComposeMemoActivity.this, "Memmo Sent successfull.", Toast.LENGTH_LONG).show();
                            finish();
                        }

                        // finish does not stop this callback, so the fields are still cleared as
                        // the screen closes.
                        clearAllField();
                    } else {
                        showSnackBar(false, "Memmo Sent fail.");
                    }
                }

                @Override
                public void onFailure(Call<List<MessageModel>> call, Throwable t) {
                    showSnackBar(false, "Memmo Sent fail.");
                    Log.i(TAG, "onFailure: " + t.getMessage());
                }
            });
        } catch (Exception ex) {
            // Covers exceptions thrown while building the request, before anything is sent.
            Toast.makeText(ComposeMemoActivity.this, "Failed Exception found.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends a memo with no file as one MemoSaveModel body. To, CC and From get the same comma trim
     * as in the multipart route. To, From and subject must be non-empty, or a toast is shown and
     * nothing is sent. The response is handled as in saveMemoWithAttachment.
     */
    private void sendNewMemo() {
        Log.i(TAG, "sendNewMemo: ");
        Toast.makeText(ComposeMemoActivity.this, "Sending Memo. Please wait...", Toast.LENGTH_SHORT).show();

        // removeExtraComma drops a trailing comma, so "E12,E7," is sent as "E12,E7".
        String memoTo = removeExtraComma(autoCompleteTextView.getText().toString().trim());
        String memoCC = removeExtraComma(auto_complete_edit_text_cc.getText().toString().trim());
        String empFrom = removeExtraComma(txtFrom.getText().toString().trim());
        String emailSubject = txtSubject.getText().toString().trim();

        String htmlDetails = richEditor.getHtml();

        String plainTextDetails = richEditor.getHtml();
        Spanned spanned = Html.fromHtml(plainTextDetails);
        plainTextDetails = spanned.toString();

        // CC is optional and may be sent empty.
        if (!memoTo.equalsIgnoreCase("")
                && !empFrom.equalsIgnoreCase("")
                && !emailSubject.equalsIgnoreCase("")) {
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

            Call<List<MessageModel>> call = api.saveNewMemoWithModelWithCC(
                    new MemoSaveModel(empFrom, memoTo, memoCC, emailSubject,
                            plainTextDetails, htmlDetails));

            call.enqueue(new Callback<List<MessageModel>>() {
                @Override
                public void onResponse(Call<List<MessageModel>> call, Response<List<MessageModel>> response) {
                    if (response.isSuccessful()) {
                        try {
                            Log.i(TAG, "onResponse: " + response.body());
                            for (MessageModel msg : response.body()) {
                                Log.i(TAG, "onResponse: " + msg.getId());
                            }
                            Toast.makeText(ComposeMemoActivity.this, "Memmo Sent successfull.",
                                    Toast.LENGTH_LONG).show();
                            finish();
                        } catch (Exception ex) {
                            Log.i(TAG, "onResponse: Exception: " + ex.getMessage());
                            Toast.makeText(ComposeMemoActivity.this, "Memmo Sent successfull.", Toast.LENGTH_LONG).show();
                            finish();
                        }
                        // Runs after finish, which the callback does not wait on, so the form is
                        // emptied as the screen closes.
                        clearAllField();
                    } else {
                        showSnackBar(false, "Memmo Sent fail.");
                    }
                }

                @Override
                public void onFailure(Call<List<MessageModel>> call, Throwable t) {
                    showSnackBar(false, "Memmo Sent fail.");
                    Log.i(TAG, "onFailure: " + t.getMessage());
                }
            });

        } else {
            Toast.makeText(ComposeMemoActivity.this, "Please fill required fields",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called after a 2xx send response; it empties the receivers, subject, txtDetail and the rich
     * editor.
     */
    private void clearAllField() {
        Log.i(TAG, "clearAllField: ");
        autoCompleteTextView.setText("");
        auto_complete_edit_text_cc.setText("");
        txtSubject.setText("");
        txtDetail.setText("");
        richEditor.setHtml("");
    }

    /**
     * Shows a long snackbar with white text on composeMemoLayout. On success it uses the present
     * color and closes the screen right after showing it. On failure it uses the bottom-navigation
     * color and keeps the screen open. The DISMISS handler is empty because Snackbar dismisses
     * itself when its action is tapped.
     */
    private void showSnackBar(boolean isSuccess, String msgText) {
        Log.i(TAG, "showSnackBar: ");
        final Snackbar snackbar = Snackbar.make(composeMemoLayout, msgText, Snackbar.LENGTH_LONG)
                .setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

        TextView sText = snackbar.getView().findViewById(R.id.snackbar_text);
        sText.setTextColor(Color.WHITE);
        View sView = snackbar.getView();

        if(isSuccess) {
            sView.setBackgroundResource(R.color.color_present);
            snackbar.show();
            finish();
        } else {
            sView.setBackgroundResource(R.color.bgBottomNavigation);
            snackbar.show();
        }
    }

    /**
     * Reached only from a permission grant. With the permission now held, the Take Photo path
     * runs again, so the camera writes into photoFile, which onActivityResult reads.
     */
    private void openCamera() {
        clickCameraButton();
    }

    /**
     * Opens a chooser for any content, narrowed by EXTRA_MIME_TYPES to application and image
     * types. The result returns to onActivityResult under REQUEST_STORAGE.
     */
    private void browseFile() {
        Log.i(TAG, "browseFile: ");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/*", "image/*"});
        startActivityForResult(Intent.createChooser(intent, "Choose File"),
                REQUEST_STORAGE);
    }

    /**
     * Handles both pickers. For the camera, it reads the photo written to photoFile, previews it
     * in uploadImg1 when the path ends in jpg, jpeg or png, and records the path and MIME type.
     * For a file, it resolves the content Uri to a path, previews images the same way and records
     * the same two values. A cancelled result changes nothing, and any exception is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;

        try {
            // photoFile must still point at the file given to the camera, because it is the only
            // record of where the photo was written.
            if (requestCode == REQUEST_CAMERA ) {
                if (resultCode == RESULT_OK) {
                    Log.i(TAG, "onActivityResult:getAbsolutePath " + photoFile.getAbsolutePath());
                    bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                    txtUploadFileName.setText(photoFile.getAbsolutePath());
                    Log.i(TAG, "onActivityResult: mineType =>> " + mineType);
                    currentPhotoPath = photoFile.getAbsolutePath();
                    // Lower-cased with Locale.ROOT, so IMG.JPG matches without locale-specific
                    // case rules.
                    String lowerPath = currentPhotoPath.toLowerCase(Locale.ROOT);
                    if ((lowerPath.endsWith(".jpg")
                            || lowerPath.endsWith(".jpeg")
                            || lowerPath.endsWith(".png"))) {
                        uploadImg1.setImageBitmap(bitmap);
                    }
                    txtUploadFileName.setText(currentPhotoPath);
                    mineType = getMimeType(currentPhotoPath);
                }
            }
            else if (requestCode == REQUEST_STORAGE) {
                if (resultCode == RESULT_OK) {
                    Uri fileUri = data.getData();
                    // The path comes from the MediaStore DATA column, so it exists only when the
                    // provider answers that query.
                    currentPhotoPath = getPathFromUri(fileUri);
                    String lowerPath = currentPhotoPath.toLowerCase(Locale.ROOT);
                    if ((lowerPath.endsWith(".jpg")
                            || lowerPath.endsWith(".jpeg")
                            || lowerPath.endsWith(".png"))) {
                        uploadImg1.setImageURI(fileUri);
                    }
                    txtUploadFileName.setText(currentPhotoPath);
                    mineType = getMimeType(currentPhotoPath);
                    Log.i(TAG, "onActivityResult: mineType =>> " + mineType);
                }
            }
        } catch (Exception ex) {
            Log.i(TAG, "onActivityResult: " + ex.getMessage());
        }
    }

    /**
     * Maps the extension of a path to a MIME type, so "/a/b.pdf" gives application/pdf; an unknown
     * extension gives null.
     */
    private String getMimeType(String filePath) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * Runs the query for MediaStore's DATA column on the calling thread, because loadInBackground
     * is called directly, and returns the value in the first row. The cursor is closed in finally.
     * A null cursor or an empty result throws, which onActivityResult catches.
     */
    public String getPathFromUri(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(getApplicationContext(), uri, projection, null, null, null);
        Cursor cursor = loader.loadInBackground();
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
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

            Log.i(TAG, "onNetworkConnectionChanged: " + isConnected);
        // the first callback only reports the initial state, so it is not shown
        if(checInternetCounter)
            showSnack(isConnected);
        checInternetCounter = true;

    }

    /**
     * Connectivity snackbar with white text when connected and red text when not; Send also uses
     * it when offline.
     */
    private void showSnack( boolean isConnected) {
        String message;
        int color;
        if (isConnected) {
            message = "Bingo! Connected to Internet";
            color = Color.WHITE;
        } else {
            message = "Opps! Not connected to internet";
            color = Color.RED;
        }

        Snackbar snackbar = Snackbar.make(findViewById(R.id.composeMemoLayout), message, Snackbar.LENGTH_LONG);

        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    /**
     * Dialog for slot 1 that starts either the camera or the file chooser. Options are matched by
     * their label text, so renaming an entry needs the matching equals check changed as well.
     */
    private void selectAttachment() {
        Log.i(TAG, "selectImage: calling");
        final CharSequence[] options = { "Take Photo", "Select File", "Cancel" };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Please select photo.");

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    clickCameraButton();
                } else if (options[item].equals("Select File")) {
                    clickGalleryPermission();
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Routes the CAMERA permission through PermissionManager's four outcomes. A first ask requests
     * it under REQUEST_CAMERA, an earlier denial shows a retry dialog, a permanent denial offers
     * app settings, and a grant starts the capture. A grant that arrives later comes back through
     * onRequestPermissionsResult and openCamera, which re-enter here.
     */
    private void clickCameraButton() {
        permissionManager.checkPermission(ComposeMemoActivity.this, Manifest.permission.CAMERA,
                new PermissionManager.PermissionAskListener() {
                    @Override
                    public void onNeedPermission() {
                        ActivityCompat.requestPermissions(
                                ComposeMemoActivity.this,
                                new String[]{Manifest.permission.CAMERA},
                                REQUEST_CAMERA);
                    }

                    @Override
                    public void onPermissionPreviouslyDenied() {
                        ComposeMemoActivity.this.showRational("camera",
                                "Without this permission this app is unable to open camera to take your photo. Are you sure you want to deny this permission.");
                    }

                    @Override
                    public void onPermissionPreviouslyDeniedWithNeverAskAgain() {
                        ComposeMemoActivity.this.dialogForSettings(
                                "Permission Denied",
                                "Now you must allow camera access from settings.");
                    }

                    @Override
                    public void onPermissionGranted() {
                        // Lollipop and later pass a FileProvider content Uri into app-specific
                        // storage; older versions pass a file Uri into public Pictures.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ComposeMemoActivity.this.captureImage();
                        } else {
                            ComposeMemoActivity.this.captureImageBelowLollipop();
                        }
                    }
                });
    }

    /**
     * Same four-way flow for READ_EXTERNAL_STORAGE under REQUEST_STORAGE, ending in browseFile.
     */
    private void clickGalleryPermission() {

        permissionManager.checkPermission(ComposeMemoActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                new PermissionManager.PermissionAskListener() {
                    @Override
                    public void onNeedPermission() {
                        ActivityCompat.requestPermissions(
                                ComposeMemoActivity.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                REQUEST_STORAGE);
                    }

                    @Override
                    public void onPermissionPreviouslyDenied() {
                        ComposeMemoActivity.this.showRational("gallery",
                                "Without this permission this app is unable to open Gallery to select your photo. Are you sure you want to deny this permission.");
                    }

                    @Override
                    public void onPermissionPreviouslyDeniedWithNeverAskAgain() {
                        ComposeMemoActivity.this.dialogForSettings(
                                "Permission Denied",
                                "Now you must allow Storage access from settings.");
                    }

                    @Override
                    public void onPermissionGranted() {
                        ComposeMemoActivity.this.browseFile();
                    }
                });
    }

    /**
     * Retry dialog shown after a denial. permissionType "camera" or "gallery" picks which
     * permission is asked for again, using the request code that onRequestPermissionsResult maps
     * back to the right picker. Any other type only logs, and setCancelable(false) makes the user
     * choose a button.
     */
    private void showRational(final String permissionType, String message) {
        Log.i(TAG, "showGalleryRational: ");
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Permission Denied")
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("I'M SURE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (permissionType.equalsIgnoreCase("camera")) {
                            ActivityCompat.requestPermissions(ComposeMemoActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                            dialog.dismiss();
                        } else if (permissionType.equalsIgnoreCase("gallery")) {
                            ActivityCompat.requestPermissions(ComposeMemoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
                            dialog.dismiss();
                        } else {
                            Log.i(TAG, "onClick: ");
                        }
                    }
                })
                .show();
    }

    /**
     * Offers the system settings page when the app can no longer request the permission itself;
     * NOT NOW only closes the dialog.
     */
    private void dialogForSettings(String title, String message) {
        Log.i(TAG, "dialogForSettings: Open settings and to allow the permission manually");
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("NOT NOW", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ComposeMemoActivity.this.goToSettings();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Opens this app's details page in system settings; the package: Uri selects the app.
     */
    private void goToSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Capture path for versions before Lollipop. It names a file in the public Pictures/MemoPortal
     * folder and passes it to the camera as a file Uri. A null file means the folder could not be
     * made, so the camera is not started.
     */
    private void captureImageBelowLollipop() {
        try {
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            photoFile = createPublicImageFile();
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Log.i(TAG, "captureImageBelowLollipop: " + photoFile.getAbsolutePath());
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(cameraIntent, REQUEST_CAMERA);
            }
        } catch (Exception ex) {
            Log.i(TAG, "captureImageBelowLollipop: Camera is not available.");
        }
    }

    /**
     * Checks CAMERA again first. If it is missing, it asks for CAMERA and WRITE_EXTERNAL_STORAGE
     * with code 0, which onRequestPermissionsResult sends to its default case, so the user has to
     * tap again. Otherwise it creates a temp file in app storage, wraps it in a FileProvider Uri
     * and starts the camera under REQUEST_CAMERA.
     */
    private void captureImage() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no app can handle the capture intent, and then
            // nothing is started.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                try {

                    photoFile = createImageFile();
                    Log.i(TAG, "captureImage: " + photoFile.getAbsolutePath());

                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The authority string must match a FileProvider declared for this app, or
                        // getUriForFile throws and the catch below logs it.
                        Uri photoURI = FileProvider.getUriForFile(this,
                                "com.oblanor.portal.fileprovider",
                                photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                    }
                }catch(Exception ex) {
                    Log.i(TAG, "captureImage: "+ ex.getMessage().toString());
                }
            }
            else Log.i(TAG, "captureImage: Null");
        }
    }

    /**
     * Returns a file that is named but not yet created, in public Pictures/MemoPortal: IMG_ plus a
     * yyyyMMdd_HHmmss stamp and .jpg. Two captures in the same second get the same name. It
     * returns null if the folder cannot be made or an exception occurs.
     */
    private File createPublicImageFile() {
        try {
            // External sdcard location
            File mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    IMAGE_DIRECTORY_NAME);

            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Log.i(TAG, "createPublicImageFile: Unable to create directory.");
                    return null;
                }
            }

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                    Locale.getDefault()).format(new Date());

            File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");

            return mediaFile;
        } catch (Exception ex) {
            return null;
        }

    }

    /**
     * Creates an empty temp file named JPEG_, a timestamp, an underscore and a random part, ending
     * in .jpg, in the app's external Pictures folder, so the names do not clash. If
     * getExternalFilesDir returns null, File.createTempFile uses the default temp directory. Any
     * exception is caught and returns null.
     */
    private File createImageFile() throws IOException {
        try {
            // Create an image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );

            mCurrentPhotoPath = image.getAbsolutePath();
            return image;

        }catch (Exception ex) {
            return null;
        }

    }

    /**
     * Maps the two request codes back to their pickers. A grant under 100 reruns the camera path,
     * and a grant under 200 opens the file chooser. An empty or denied result shows a toast. Code
     * 0 from captureImage falls to the default case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(ComposeMemoActivity.this, "Permission Denied",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case REQUEST_STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    browseFile();
                } else {
                    Toast.makeText(ComposeMemoActivity.this, "Permission Denied",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Cleans a comma-separated id list before it is sent. Null or empty input becomes "". A string
     * with no comma, or one that begins with a comma, is returned unchanged. Otherwise one
     * trailing comma is removed, so "E12,E7," becomes "E12,E7", while "E5" and ",E5" are returned
     * as they are.
     */
    private String removeExtraComma(String sendThis) {
        try {
            if (sendThis != null && !sendThis.equalsIgnoreCase("")) {
                if (sendThis.indexOf(",") < 1) {
                    return sendThis;
                } else {

                    if (sendThis.substring(0,1).matches("\\,")) {
                        sendThis = sendThis.substring(1);
                    }

                    // Only one trailing comma is removed, so "E5,," gives "E5,".
                    String last = sendThis.substring(sendThis.length() - 1);
                    if (last.matches("\\,")) {
                        sendThis = sendThis.substring(0, sendThis.length() - 1);
                    }
                }
            } else {
                sendThis = "";
            }
        } catch (Exception ex){}

        return sendThis;
    }
}
