/*
 * Lets an employee compose and send a memo: recipients come from a debounced server search, the
 * body is edited as HTML, and a file or photo can be attached through one of three upload slots.
 * onCreate reads the intent extras before building the widgets, because the sender field and the
 * reply prefill depend on them. Each slot button stores its number in image_click_num before the
 * permission, chooser or camera flow starts. onActivityResult then records the picked file's path
 * and marks that slot as attached. Sending checks connectivity first. It then posts either a JSON
 * memo or, when a slot is attached, a multipart request carrying the most recently picked file.
 * Camera photos are turned upright from EXIF and scaled on a worker thread into a Base64 string
 * for their slot.
 */
package com.oblanor.portal.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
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
import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.oblanor.portal.Others.CustomAlertDialog;
import com.oblanor.portal.R;
import com.oblanor.portal.adapter.AutoSuggestAdapter;
import com.oblanor.portal.helper.HideKeyboard;
import com.oblanor.portal.internetconnectivity.MyReceiver;
import com.oblanor.portal.model.EmployeeModel;
import com.oblanor.portal.model.MemoSaveModel;
import com.oblanor.portal.model.MessageModel;
import com.oblanor.portal.model.ResponseSearchEmpModel;
import com.oblanor.portal.model.SearchEmpModel;
import com.oblanor.portal.network.ApiClient;
import com.oblanor.portal.network.ApiInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own connectivity listener: MyReceiver reports changes to
 * onNetworkConnectionChanged, and the send action asks myReceiver.isConnected() before any request
 * is made.
 */
public class ComposeMemoOldActivity extends AppCompatActivity implements MyReceiver.ConnectivityReceiverListener {

    private static final String TAG = "ComposeMemoActivity";
    private int CAMERA_PERMISSION_CODE = 1324;
    /**
     * Request codes let onActivityResult tell apart which chooser, picker or camera produced a
     * result; only CAMERA_REQUEST and PERMISSIONS_MULTIPLE_REQUEST have a branch there.
     */
    private int PICK_PDF_REQUEST = 2;
    private int GALARY_IMAGE_REQUEST = 1;
    private RichEditor richEditor;

    private static final int PICK_WORD_REQUEST = 2000;
    private static final int PICK_EXCEL_REQUEST = 1000;
    private static final int PICK_TEXT_REQUEST = 3000;

    LinearLayout composeMemoLayout;

    private ImageView uploadImg1, uploadImg2, uploadImg3;
    private Button btnUpload1, btnUpload2, btnUpload3;
    private ImageButton imgBtnRemove1, imgBtnRemove2, imgBtnRemove3;
    AppCompatAutoCompleteTextView autoCompleteTextView;
    private ActionBar toolbar;
    private Handler handler;
    private AutoSuggestAdapter autoSuggestAdapter;
    /**
     * The "what" value of the delayed message that starts an employee search.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Milliseconds the user must pause typing before a search is sent.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;
    private EditText txtFrom,txtSubject,txtDetail;
    private Menu menu;

    private final int CODE_IMG_GALLERY = 1;
    private final int CODE_MULTIPLE_IMG_GALLERY = 2;
    private Bitmap bitmap;
    /**
     * Slot (1 to 3) whose upload button was tapped last. It is set before a picker opens and read
     * again when the result arrives, so its value at result time decides which preview and which
     * encoded string are filled. Any value other than 1 or 2 is treated as slot 3.
     */
    int image_click_num = 1;
    /**
     * Slot that holds the latest attachment, 0 meaning none; sendNewMemo switches to the multipart
     * request whenever it is above 0.
     */
    int image_attach_num = 0;
    /**
     * Base64 JPEG text per slot, written by BackgroundImageResize on its worker thread and set to
     * "" by the slot's remove button.
     */
    private String encodedImage1,encodedImage2,encodedImage3;
    /**
     * Paths of the most recent pick, shared by all three slots; saveMemoWithAttachment uploads the
     * file at imagePath.
     */
    String imagePath, docPath;

    private static final int CAMERA_REQUEST = 10;
    /**
     * Filled by getImageFile just before the camera starts and read in onActivityResult after it
     * returns; the empty default means no photo file was made.
     */
    String currentPhotoPath = "";
    /**
     * Used both as the permission request code and as the request code of the file chooser; the
     * two arrive in different callbacks, so they do not clash.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 123;


    CustomAlertDialog customAlertDialog = new CustomAlertDialog();

    MyReceiver myReceiver;
    String comeFrom="", subject="", detail="", fromID="";
    /**
     * False until the first connectivity callback has arrived, so that callback shows no snackbar.
     */
    private boolean checInternetCounter = false;
    /**
     * Replaced by the serialized "employeeModel" extra in readIntentExtras; its ID is the sender
     * and the search owner.
     */
    EmployeeModel employeeModel = new EmployeeModel();
    /**
     * Upper bound in pixels for the longer side of an image after scaleBitmap.
     */
    int maxHeight = 1500;
    int maxWidth = 1500;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_memo);


        // Created here so that the send action can query isConnected().
        myReceiver = new MyReceiver();

        // Must run first: initWidget and buildAutoSuggestTextview read employeeModel, comeFrom,
        // subject, detail and fromID from these extras.
        readIntentExtras();
        initWidget();
        buildAutoSuggestTextview();
    }

    private void buildAutoSuggestTextview() {
        autoCompleteTextView = findViewById(R.id.auto_complete_edit_text);

        // The reply prefill is set before the TextWatcher is attached, so it does not start a
        // search.
        if(comeFrom.equalsIgnoreCase("reply")){
            autoCompleteTextView.setText(fromID);
        }

        final TextView selectedText = findViewById(R.id.selectedText);

        autoSuggestAdapter = new AutoSuggestAdapter(this,
                android.R.layout.simple_dropdown_item_1line);
        // The dropdown only opens once at least two characters are typed.
        autoCompleteTextView.setThreshold(2);
        autoCompleteTextView.setAdapter(autoSuggestAdapter);
        autoCompleteTextView.setOnItemClickListener(
                new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SearchEmpModel selected = autoSuggestAdapter.getObject(position);
                        // selectedText is a hidden running list of picked IDs. Each pick appends
                        // "ID," and the whole list is copied back into the field, so whatever was
                        // typed after the last comma is replaced. For example, with selectedText
                        // "E1," and "jo" typed, picking E2 leaves the field as "E1,E2,".
                        selectedText.setText(selectedText.getText()+selected.getEmpid()+",");
                        autoCompleteTextView.setText(selectedText.getText());
                        // Puts the cursor at the end so typing continues after the last comma.
                        autoCompleteTextView.setSelection(autoCompleteTextView.getText().length());
                    }
                });

        autoCompleteTextView.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Debounce: each keystroke cancels the pending search and schedules a new
                        // one, so typing "abc" quickly sends a single search 300 ms after the last
                        // key.
                        handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                        handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }
                });
        // The callback runs on the main thread when the delayed message fires, and reads the
        // field's text at that moment rather than the text at keystroke time.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    if (!TextUtils.isEmpty(autoCompleteTextView.getText())) {
                        String fullText = autoCompleteTextView.getText().toString();
                        // Only the part after the last comma is searched: "E1,E2,jo" searches
                        // "jo". Text ending in a comma searches the empty string, and text without
                        // a comma is searched whole.
                        int index = fullText.lastIndexOf(",");
                        if(index<0){
                            getSearchKeyEmpList(autoCompleteTextView.getText().toString());
                        } else {
                            getSearchKeyEmpList(fullText.substring(index + 1));
                        }
                    }
                }
                // Returning false leaves the message to Handler's own handleMessage, which does
                // nothing by default.
                return false;
            }
        });
    }

    private void getSearchKeyEmpList(String keyword) {
        Log.i(TAG, "getSearchKeyEmpList: ");
        ApiInterface apiService =ApiClient.getClient().create(ApiInterface.class);
        // The search is scoped by the logged-in employee's ID along with the keyword.
        Call<ResponseSearchEmpModel> call = apiService.getEmployeeBySearchKeyWord(employeeModel.getEmpID(), keyword);
        call.enqueue(new Callback<ResponseSearchEmpModel>() {
            @Override
            public void onResponse(Call<ResponseSearchEmpModel> call, Response<ResponseSearchEmpModel> response) {
                if(response.isSuccessful()){
                    ResponseSearchEmpModel responseSearchEmpModel = response.body();
                    // Suggestions change only when the server's msg is "success"; any other msg
                    // keeps the previous list.
                    if(responseSearchEmpModel.getMsg().equalsIgnoreCase("success")){
                        List<SearchEmpModel> searchEmpModels = new ArrayList<>();
                        List<SearchEmpModel> responseData = responseSearchEmpModel.getData();
                        if(responseData.size()>0){
                            for(int i=0; i<responseData.size(); i++){
                                // Each result is copied field by field into a new SearchEmpModel
                                // before it is handed to the adapter.
                                searchEmpModels.add(new SearchEmpModel(responseData.get(i).getEmpid(),responseData.get(i).getName(),responseData.get(i).getDeptName(),responseData.get(i).getDesignationName(), responseData.get(i).getImageUrl(),responseData.get(i).getMobile(),responseData.get(i).getEmpLocation(),responseData.get(i).getPabx()));
                            }
                        }
                        // A "success" reply with no entries gives the adapter an empty list, which
                        // clears the suggestions.
                        autoSuggestAdapter.setData(searchEmpModels);
                        autoSuggestAdapter.notifyDataSetChanged();
                    }

                } else {
                    Toast.makeText(ComposeMemoOldActivity.this, "Server not found.", Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure(Call<ResponseSearchEmpModel> call, Throwable t) {
                // Network failures are only logged; the user sees no message.
                Log.i(TAG, "onResponse: Exception: "+t.getMessage());
            }
        });
    }

    private void readIntentExtras() {
        Log.i(TAG, "readIntentExtras: ");
        // The launching intent must carry these extras. comeFrom is later compared with "reply" to
        // decide whether to prefill the subject, body and recipient.
        Bundle bundle = this.getIntent().getExtras();
        employeeModel = (EmployeeModel) bundle.getSerializable("employeeModel");
        subject = bundle.getString("subject");
        detail = bundle.getString("detail");
        fromID = bundle.getString("fromID");
        comeFrom = bundle.getString("comefrom");
    }

    private void initWidget() {
        Log.i(TAG, "initWidget: ");

        // Uses the support action bar of the activity's theme.
        toolbar = getSupportActionBar();

        toolbar.setTitle(getResources().getString(R.string.title_memo_compose));
        toolbar.setDisplayHomeAsUpEnabled(true);
        composeMemoLayout = findViewById(R.id.composeMemoLayout);

        txtFrom = findViewById(R.id.txtFrom);
        txtSubject = findViewById(R.id.txtSubject);
        txtDetail = findViewById(R.id.txtDetail);

        richEditor = (RichEditor) findViewById(R.id.richEditor);
        // The editor is the memo body sent on submit; txtDetail is only cleared.
        richEditor.setBackgroundColor(getResources().getColor(R.color.color_editor));
        richEditor.setEditorHeight(200);
        richEditor.setPlaceholder(getResources().getString(R.string.title_memo_compose));

        if(employeeModel!=null){
            txtFrom.setText(employeeModel.getEmpID());
            // The sender is always the logged-in employee and cannot be edited.
            txtFrom.setEnabled(false);
            if(comeFrom.equalsIgnoreCase("reply")){
                txtSubject.setText(subject);
                // Two blank lines go above the quoted message so the reply starts on an empty
                // line.
                richEditor.setHtml("<br></br><br></br>"+detail);
            }
        }

        uploadImg1 = findViewById(R.id.uploadImg1);
        uploadImg2 = findViewById(R.id.uploadImg2);
        uploadImg3 = findViewById(R.id.uploadImg3);

        btnUpload1 = findViewById(R.id.btnUpload);
        btnUpload1.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The slot number must be stored before checkAndroidVersion, because the picker's
                // result reads image_click_num to know which preview to fill.
                image_click_num = 1;
                checkAndroidVersion();
            }
        });

        btnUpload2 = findViewById(R.id.btnUpload2);
        btnUpload2.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                image_click_num = 2;
                checkAndroidVersion();
            }
        });

        btnUpload3 = findViewById(R.id.btnUpload3);
        btnUpload3.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                image_click_num = 3;

                checkAndroidVersion();
            }
        });

        imgBtnRemove1 = findViewById(R.id.imgBtnRemove);
        imgBtnRemove1.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                encodedImage1 = "";
                // image_attach_num is reset only when the removed slot was the last one attached.
                // Removing slot 1 after attaching slot 2 leaves it at 2, and a memo is still sent
                // with the file at imagePath.
                if (image_attach_num == 1) image_attach_num = 0;
                uploadImg1.setImageDrawable(null);
            }
        });
        imgBtnRemove2 = findViewById(R.id.imgBtnRemove2);
        imgBtnRemove2.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                encodedImage2 = "";
                if (image_attach_num == 2) image_attach_num = 0;
                uploadImg2.setImageDrawable(null);
            }
        });
        imgBtnRemove3 = findViewById(R.id.imgBtnRemove3);
        imgBtnRemove3.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                encodedImage3 = "";
                if (image_attach_num == 3) image_attach_num = 0;
                uploadImg3.setImageDrawable(null);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        super.onCreateOptionsMenu(menu);
        // Keeps the inflated menu for later access to its items.
        this.menu = menu;
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id==android.R.id.home) {
            // Finishes first, then hides the soft keyboard, so the keyboard does not stay open
            // over the previous screen.
            finish();
            HideKeyboard.hideSoftKeyboard(this);
            return true;
        } if(id == R.id.action_sent){
            HideKeyboard.hideSoftKeyboard(this);
            // Without a connection nothing is sent; only the offline snackbar is shown.
            if(myReceiver.isConnected()){
                sendNewMemo();
            } else {
                showSnack(false);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void saveMemoWithAttachment() {

        try {

            // A null docPath or imagePath makes the File constructor throw; the outer catch then
            // shows the failure toast instead of sending.
            File file1 = new File(docPath);
            File orgImageFile = new File(imagePath);
            // Integer division rounds down: 5,120,000 bytes is exactly 5000 KB and is accepted,
            // while 5,200,000 bytes is 5078 KB and is rejected without contacting the server.
            long fileSizeInKB = orgImageFile.length() / 1024;

            if (fileSizeInKB > 5000) {
                Toast.makeText(ComposeMemoOldActivity.this, "File size too big", Toast.LENGTH_SHORT).show();
                return;
            }

            String newfilePath = orgImageFile.toString();
            // The extension is taken from the path text, e.g. "jpg" for ".../JPEG_x_123.jpg", and
            // is sent as the photo extension field.
            String type = MimeTypeMap.getFileExtensionFromUrl(newfilePath);

            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), orgImageFile);

            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("photo", orgImageFile.getName(), requestFile);

            RequestBody receivers = RequestBody.create(MediaType.parse("text/plain"), autoCompleteTextView.getText().toString().trim());
            RequestBody from = RequestBody.create(MediaType.parse("text/plain"), txtFrom.getText().toString().trim());
            RequestBody subject = RequestBody.create(MediaType.parse("text/plain"), txtSubject.getText().toString().trim());
            RequestBody photoExt = RequestBody.create(MediaType.parse("text/plain"), type);
            // The size field is in bytes, unlike the KB limit checked above.
            RequestBody photoSize = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(orgImageFile.length()));
            // The body is sent twice: as plain text stripped from the HTML for previews, and as
            // the raw editor HTML.
            RequestBody message = RequestBody.create(MediaType.parse("text/plain"), Html.fromHtml(richEditor.getHtml()).toString());
            RequestBody messageHtml = RequestBody.create(MediaType.parse("text/plain"), richEditor.getHtml());

            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);

            // Argument order must match the saveMemoWithAttachment declaration in ApiInterface;
            // the third field is always an empty string.
            Call<List<MessageModel>> call = apiService.saveMemoWithAttachment(
                    from,
                    receivers,
                    RequestBody.create(MediaType.parse("text/plain"), ""),
                    subject,
                    message,
                    messageHtml,
                    photoExt,
                    photoSize,
                    body
            );


            call.enqueue(new Callback<List<MessageModel>>() {
                @Override
                public void onResponse(Call<List<MessageModel>> call, Response<List<MessageModel>> response) {
                    if (response.isSuccessful()) {
                        try {
                            Log.i(TAG, "onResponse: " + response.body());
                            for (MessageModel msg : response.body()) {
                                Log.i(TAG, "onResponse: " + msg.getId());
                            }

                            showSnackBar(true, "Memmo Sent successfull.");

                        } catch (Exception e) {
                            showSnackBar(true, "Memmo Sent successfull.");
                            Log.i(TAG, "onResponse: Exception: " + e.getMessage());
                        }

                        // Only a successful HTTP response clears the form; a failure leaves the
                        // text in place so the user can retry.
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
        } catch (Exception e) {
            Toast.makeText(ComposeMemoOldActivity.this, "Failed Exception found.", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendNewMemo() {
        Log.i(TAG, "sendNewMemo: ");
        // The recipient text is sent as typed, e.g. "E1,E2,", trailing comma included.
        String toList = autoCompleteTextView.getText().toString().trim();
        String sender = txtFrom.getText().toString().trim();
        String Subject = txtSubject.getText().toString().trim();

        String details = richEditor.getHtml();
        String preview=Html.fromHtml(richEditor.getHtml()).toString();

        // Recipients, sender and subject must be non-blank; an empty body is allowed.
        if (!toList.equalsIgnoreCase("") && !sender.equalsIgnoreCase("") && !Subject.equalsIgnoreCase("")){
            // A file attached in one of the slots goes out with the memo in one multipart request.
            if (image_attach_num > 0) {
                saveMemoWithAttachment();
                return;
            }
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            // Same field order as the multipart request: sender, recipients, an empty third value,
            // subject, plain-text preview, HTML body.
            MemoSaveModel memoSaveModel = new MemoSaveModel(sender,toList,"",Subject,preview,details);
            Call<List<MessageModel>> call = apiService.saveNewMemoWithModel(memoSaveModel);

            call.enqueue(new Callback<List<MessageModel>>() {
                @Override
                public void onResponse(Call<List<MessageModel>> call, Response<List<MessageModel>> response) {
                    if (response.isSuccessful()) {
                        try {
                            Log.i(TAG, "onResponse: " + response.body());
                            for (MessageModel msg : response.body()) {
                                Log.i(TAG, "onResponse: " + msg.getId());
                            }

                            showSnackBar(true, "Memmo Sent successfull.");

                        } catch (Exception e) {
                            showSnackBar(true, "Memmo Sent successfull.");
                            Log.i(TAG, "onResponse: Exception: " + e.getMessage());
                        }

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
            Toast.makeText(this, "Please fill required fields", Toast.LENGTH_SHORT).show();
        }
    }

    private void clearAllField() {
        Log.i(TAG, "clearAllField: ");
        // The hidden selectedText list, the attachment slots and the stored paths are left as they
        // are.
        autoCompleteTextView.setText("");
        txtSubject.setText("");
        txtDetail.setText("");

        richEditor.setHtml("");
    }

    private void requestCameraStoragePermission() {

        // True when the user has denied a permission before without choosing not to be asked
        // again. In that case an explanation is shown before the request is repeated.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(this)
                    .setTitle("Permission needed")
                    .setMessage("To use this feature you need to grant these permissions. \n" +
                            "\n1. Camera permission for taking the new photo. " +
                            "\n2. Storage permission for PDF and photo upload")
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // The order of this array sets the order of grantResults in
                                // onRequestPermissionsResult: camera at 0, read storage at 1.
                                requestPermissions(new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_MULTIPLE_REQUEST);
                            }
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // First request, or a permission the system will no longer prompt for; the system then
            // decides whether a dialog appears at all.
            requestPermissions(new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_MULTIPLE_REQUEST);
        }

    }

    private void callCameraApp() {
        selectImage();
    }

    private void showSnackBar(boolean isOK, String msg) {
        Log.i(TAG, "showSnackBar: ");
        // Anchored to the root layout so the bar appears at the bottom of this screen.
        Snackbar snackbar = Snackbar
                .make(composeMemoLayout, msg, Snackbar.LENGTH_LONG)
                .setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        // Success and failure are told apart only by background colour; the text is always white.
        if(isOK){
            sbView.setBackgroundResource(R.color.color_present);
        } else {
            sbView.setBackgroundResource(R.color.bgBottomNavigation);
        }
        snackbar.show();
    }

    private void selectImage() {
        Log.i(TAG, "selectImage: calling");
        final CharSequence[] options = { "Take Photo", "Select File","Cancel" };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Please select photo.");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Options are matched by their label text, so renaming a label requires changing
                // both the array and these comparisons.
                if (options[which].equals("Take Photo")) {
                    openCamera();
                } else if (options[which].equals("Select File")) {
                    openFileManager();
                } else if (options[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void checkAndroidVersion() {
        // From Android 6.0 permissions are granted at run time, so the file manager opens only
        // after onRequestPermissionsResult sees the grant. Earlier versions grant at install and
        // open it straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCameraStoragePermission();
        } else {
            openFileManager();
        }
    }

    private void openFileManager() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/*");
        // The result comes back to onActivityResult under PERMISSIONS_MULTIPLE_REQUEST.
        startActivityForResult(Intent.createChooser(intent, "Choose File"), PERMISSIONS_MULTIPLE_REQUEST);

    }

    private void openCameraNew() {
        // Without EXTRA_OUTPUT the camera app returns at most a small thumbnail in the result
        // intent.
        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(camera_intent, CAMERA_REQUEST);
    }

    private void openCamera() {
        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing when no camera app can handle the intent.
        if (camera_intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = getImageFile();
            } catch (IOException e) {
                Log.i(TAG, "Error");
            }

            if (photoFile != null) {
                // The authority string must match the FileProvider declared in the app manifest,
                // or getUriForFile throws. The content URI lets the camera app write into
                // app-private storage.
                Uri photoURI = FileProvider.getUriForFile(this, "com.oblanor.portal.fileprovider", photoFile);
                // The camera writes the full-size photo into this file rather than returning it,
                // which is why onActivityResult reads currentPhotoPath.
                camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(camera_intent, CAMERA_REQUEST);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_MULTIPLE_REQUEST) {
            if (grantResults.length > 0) {
                boolean readExternalFile = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean cameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                // Even when camera access was the reason for the request, a grant opens the file
                // manager, not the camera.
                if(readExternalFile && cameraPermission){
                    openFileManager();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Asked again only while the system still asks the user: a permanent denial,
                    // or a permission not grantable here, is answered at once and would ask forever.
                    requestCameraStoragePermission();
                }
            }
        }
    }

    private void showFileChooser() {
        Intent intent = new Intent();
        // Any image type can be picked; the result uses GALARY_IMAGE_REQUEST (1).
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent,GALARY_IMAGE_REQUEST);
    }

    private void callFileManagerForPDF() {
        new MaterialFilePicker()
                .withActivity(this)
                .withRequestCode(PICK_PDF_REQUEST)
                .withHiddenFiles(true) // Show hidden files and folders
                .withFilter(Pattern.compile(".*\\.(pdf)$")) // Filtering files and directories by file name using regexp
                .withTitle("Choose PDF Only")
                .start();
    }

    private void callFileManagerForXEL() {

        Log.i(TAG, "callFileManagerForXEL: ");
        new MaterialFilePicker()
                .withActivity(this)
                .withRequestCode(PICK_EXCEL_REQUEST)
                .withHiddenFiles(true) // Show hidden files and folders
                .withFilter(Pattern.compile(".*\\.(xls|xlsx)$")) // Filtering files and directories by file name using regexp
                .withTitle("Choose XEL Only")
                .start();
    }

    private void callFileManagerForWord() {

        Log.i(TAG, "callFileManagerForWord: ");

        new MaterialFilePicker()
                .withActivity(this)
                .withRequestCode(PICK_WORD_REQUEST)
                .withHiddenFiles(true) // Show hidden files and folders
                .withFilter(Pattern.compile(".*\\.(doc|docx)$")) // Filtering files and directories by file name using regexp
                .withTitle("Choose Word File Only")
                .start();
    }

    private void callFileManagerForText() {

        Log.i(TAG, "callFileManagerForText: ");

        new MaterialFilePicker()
                .withActivity(this)
                .withRequestCode(PICK_TEXT_REQUEST)
                .withHiddenFiles(true) // Show hidden files and folders
                .withFilter(Pattern.compile(".*\\.(txt)$")) // Filtering files and directories by file name using regexp
                .withTitle("Choose Text File Only")
                .start();
    }


    private File getImageFile() throws IOException {
        // A timestamp to the second keeps names apart across captures, and createTempFile adds
        // random digits between the prefix and ".jpg".
        String timeTamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeTamp + "_";
        // App-specific external storage, so no storage permission is needed to write there.
        File storageDirectory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDirectory);

        // Side effect the camera flow relies on: the path is stored before the camera starts.
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



        if (requestCode == CAMERA_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                Log.i(TAG, "onActivityResult: Camera Section");

                // Both paths point at the captured file, so the upload sends the photo at that
                // path.
                imagePath = currentPhotoPath;
                docPath = currentPhotoPath;
                // The slot is marked attached before the image is processed, so a failed decode
                // still leaves the memo set to send with this file.
                image_attach_num = image_click_num;
                try {
                    if(currentPhotoPath != null && !currentPhotoPath.equalsIgnoreCase("")){
                        try {
                            cameraImageActionResultNew();
                        } catch (Exception e) {
                                Log.i(TAG, "onActivityResult: Camera opening or capture problem");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // requestCode 123
        else if (requestCode == PERMISSIONS_MULTIPLE_REQUEST) {
            if (resultCode == RESULT_OK) {

                // The chooser returns a content URI, not a file path.
                Uri selectedImage = data.getData();

                // The path comes from the MediaStore data column and is null when the provider has
                // none, in which case the upload fails on sending.
                imagePath = getPathFromUri(selectedImage);
                // The URI's own path, which for content URIs is a provider path rather than a file
                // location.
                docPath = data.getData().getPath();
                image_attach_num = image_click_num;

                if(image_click_num==1){
                    uploadImg1.setImageURI(selectedImage);
                    // SRC_IN fills the visible shape of the preview with one solid colour, marking
                    // the slot as taken whatever the file's content.
                    uploadImg1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.bgBottomNavigation), android.graphics.PorterDuff.Mode.SRC_IN);

                } else if(image_click_num==2){
                    uploadImg2.setImageURI(selectedImage);
                    uploadImg2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.bgBottomNavigation), android.graphics.PorterDuff.Mode.SRC_IN);

                } else {
                    uploadImg3.setImageURI(selectedImage);
                    uploadImg3.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.bgBottomNavigation), android.graphics.PorterDuff.Mode.SRC_IN);

                }
            }
        }

    }

    public String getPathFromUri(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };

        CursorLoader loader = new CursorLoader(getApplicationContext(), contentUri, proj, null, null, null);

        // loadInBackground runs the query directly on the calling thread, which here is the main
        // thread.
        Cursor cursor = loader.loadInBackground();

        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

        // A provider without a file-path column, or without a row, gives no path.
        String result = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;

        cursor.close();

        return result;
    }

    private void setPdfExcelDocTextFile(String type){
        Drawable drawable_img;
        // Unknown type names fall back to the PDF icon.
        if(type.equalsIgnoreCase("pdf")){
            drawable_img = getResources().getDrawable(R.drawable.pdficon);
        } else if(type.equalsIgnoreCase("excel")){
            drawable_img = getResources().getDrawable(R.drawable.ic_excel_box);
        } else if(type.equalsIgnoreCase("word")){
            drawable_img = getResources().getDrawable(R.drawable.ic_word_box);
        } else if(type.equalsIgnoreCase("text")){
            drawable_img = getResources().getDrawable(R.drawable.ic_document_box);
        } else {
            drawable_img = getResources().getDrawable(R.drawable.pdficon);
        }

        // The icon goes to the slot in image_click_num, with any value other than 1 or 2 meaning
        // slot 3.
        if(image_click_num==1){
            uploadImg1.setImageDrawable(drawable_img);
            uploadImg1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.bgBottomNavigation), android.graphics.PorterDuff.Mode.SRC_IN);
        } else if(image_click_num==2){
            uploadImg2.setImageDrawable(drawable_img);
            uploadImg2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.bgBottomNavigation), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            uploadImg3.setImageDrawable(drawable_img);
            uploadImg3.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.bgBottomNavigation), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    private String getMimeType(String uri) {
        String mimeType = null;

        // The extension is read from the string's text only; the result is null when the extension
        // has no known MIME type.
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri);
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);

        return mimeType;
    }

    private String getRightAngleImage(String photoPath) {

        try {
            // Reads the orientation tag the camera wrote; a missing tag is read as normal, which
            // gives 0 degrees.
            ExifInterface ei = new ExifInterface(photoPath);
            int degree = 0;
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            // Any orientation not listed here is treated as a 90 degree rotation
            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 90;
                    break;
            }
            // The file is rewritten in place, so the path returned is normally the one passed in.
            return rotateImage(degree, photoPath);

        } catch (Exception e) {
            e.printStackTrace();
        }

        //by default it should return
        return photoPath;
    }

    private String rotateImage(int degree, String imagePath){

        // Zero or negative degrees leave the file untouched.
        if(degree<=0){
            return imagePath;
        }
        try{
            Bitmap b= BitmapFactory.decodeFile(imagePath);

            Matrix matrix = new Matrix();
            // Rotation is applied only to landscape bitmaps. A 4000x3000 photo tagged ROTATE_90
            // becomes 3000x4000; a portrait bitmap is re-saved unrotated.
            if(b.getWidth()>b.getHeight()){
                matrix.setRotate(degree);
                b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
                        matrix, true);
            }

            // Opening the stream truncates the original file before the new pixels are written.
            FileOutputStream fOut = new FileOutputStream(imagePath);
            String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            String imageType = imageName.substring(imageName.lastIndexOf(".") + 1);

            // The format follows the file extension; photos from getImageFile end in ".jpg" and
            // take the JPEG branch at quality 100.
            if (imageType.equalsIgnoreCase("png")) {
                b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            }else if (imageType.equalsIgnoreCase("jpeg")|| imageType.equalsIgnoreCase("jpg")) {
                b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            }
            fOut.flush();
            fOut.close();

            // Frees the pixel memory at once, since a full-size photo can take tens of megabytes.
            b.recycle();
        }catch (Exception e){
            e.printStackTrace();
        }
        return imagePath;
    }

    private void cameraImageActionResultNew() {
        try {

            // Rotation must happen first: the decode below reads the rewritten file so the preview
            // and upload are upright.
            String imagePathNew = getRightAngleImage(currentPhotoPath);
            // A null bitmap means the camera was cancelled or wrote nothing decodable.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePathNew);

            if(bitmap == null) {
                Log.i(TAG, "cameraImageActionResultNew: Photo not taken.");
            } else {
                // The task captures image_click_num now, so a later slot tap does not change where
                // this image's encoded string goes.
                new BackgroundImageResize(bitmap, image_click_num).execute();
                // onActivityResult already runs on the main thread, so the preview is set
                // immediately.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (image_click_num == 1) {
                            uploadImg1.setImageBitmap(bitmap);
                        } else if (image_click_num == 2) {
                            uploadImg2.setImageBitmap(bitmap);
                        } else {
                            uploadImg3.setImageBitmap(bitmap);
                        }
                    }
                });
            }

        } catch (Exception e) {
            Log.i(TAG, "cameraImageActionResultNew: ");
        }
    }

    private void galaryImageActionResultNew(@Nullable Intent data) {
        Uri filepath = data.getData();
        if(filepath!=null){
            try {
                // The full-size image is loaded on the main thread; only scaling and encoding are
                // moved to the task.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filepath);
                // Keeps the decoded bitmap in the field; the preview below shows that field.
                new BackgroundImageResize(bitmap,image_click_num).execute();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(image_click_num==1){
                            uploadImg1.setImageBitmap(bitmap);
                        } else if (image_click_num==2){
                            uploadImg2.setImageBitmap(bitmap);
                        } else {
                            uploadImg3.setImageBitmap(bitmap);
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales a bitmap and stores its Base64 JPEG in the slot chosen at construction; the Uri
     * parameters and the byte[] result are not used.
     */
    public class BackgroundImageResize extends AsyncTask<Uri, Integer, byte[]> {

        Bitmap mBitmap;
        int mClickNum;

        public BackgroundImageResize(Bitmap bm, int clickNum) {

            // The constructor runs on the calling thread, so the toast is safe to show here; it
            // appears only for a non-null bitmap.
            mClickNum = clickNum;
            if (bm != null) {
                mBitmap = bm;
                Toast.makeText(ComposeMemoOldActivity.this, "Resizing image", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected byte[] doInBackground(Uri... params) {
            Log.d(TAG, "doInBackground: started.");

            // With a null bitmap, scaleBitmap returns null and imageToString returns "", so the
            // slot ends up with an empty string.
            Bitmap bm = scaleBitmap(mBitmap);
            if(mClickNum==1){
                // Runs on the worker thread, so the encoded string may not be ready yet if it is
                // read right after execute().
                encodedImage1 = imageToString(bm);
            } else if(mClickNum==2){
                encodedImage2 = imageToString(bm);
            } else
                encodedImage3 = imageToString(bm);

            return null;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);
            // Runs on the main thread once the slot's string has been written.
            Toast.makeText(getApplicationContext(), "Ready to upload.", Toast.LENGTH_SHORT).show();
        }
    }

    private Bitmap scaleBitmap(Bitmap originalBitmap) {
        Bitmap resizedBitmap = originalBitmap;
        try {

            int width = originalBitmap.getWidth();
            int height = originalBitmap.getHeight();

            Log.v("Pictures", "Width and height are " + width + "--" + height);

            // The longer side is set to 1500 and the other keeps the aspect ratio. 4000x3000 gives
            // ratio 2.667, so 1500x1125; 3000x4000 gives 1125x1500. Smaller images are enlarged,
            // e.g. 800x600 becomes 1500x1125.
            if (width > height) {
                // landscape
                float ratio = (float) width / maxWidth;
                width = maxWidth;
                height = (int) (height / ratio);
            } else if (height > width) {
                // portrait
                float ratio = (float) height / maxHeight;
                height = maxHeight;
                width = (int) (width / ratio);
            } else {
                // square
                height = maxHeight;
                width = maxWidth;
            }
            Log.v("Pictures", "after scaling Width and height are " + width + "--" + height);
            // On any exception the original bitmap, or null for a null input, is returned
            // unscaled.
            resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, true);
        } catch (Exception e) {
            Log.i(TAG, "scaleBitmap:  "+e.getMessage());
        }
        return resizedBitmap;
    }

    private String imageToString(Bitmap bitmap) {
        String encodedImage = "";
        try{
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Always re-encoded as JPEG at quality 100, whatever the source format; transparency
            // is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,outputStream);
            byte[] imageByt = outputStream.toByteArray();
            // Base64.DEFAULT breaks the output into lines of 76 characters ending in a newline.
            encodedImage = Base64.encodeToString(imageByt,Base64.DEFAULT);
        } catch (Exception e){
            Log.i(TAG, "imageToString: Error");
        }
        // Returns "" if compression or encoding throws.
        return encodedImage;
    }


    /***************************************************
     *
     *
     *          Internet Connection Check
     *
     *
     ****************************************************/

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
        Log.i(TAG, "onNetworkConnectionChanged: "+isConnected);
        // The first callback only arms the flag, so opening the screen shows no snackbar; each
        // later change shows one.
        if(checInternetCounter){
            showSnack(isConnected);
        }
        checInternetCounter =true;
    }

    private void showSnack(boolean isConnected) {

        String message;
        int color;
        // White text means connected and red means offline; the bar keeps the default background.
        if (isConnected) {
            message = "Bingo! Connected to Internet";
            color = Color.WHITE;
        } else {
            message = "Opps! Not connected to internet";
            color = Color.RED;
        }
        // Looked up by ID each time rather than through the composeMemoLayout field, so it also
        // works if called before initWidget.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.composeMemoLayout), message, Snackbar.LENGTH_LONG);

        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }
}
