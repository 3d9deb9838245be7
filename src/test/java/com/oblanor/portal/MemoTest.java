/*
 * Drives the memo screens end to end against the test server held by the app helper: listing and
 * opening memos, the read log, downloading and uploading attachments, reply and forward, composing
 * with suggestions, search and delete. app.current must point at the screen to act on; follow()
 * makes the screen just started current, so tests reset it before going back to an earlier screen.
 * idle() runs queued main-looper work before dialogs or popups are read, and waitFor covers server
 * replies that arrive later. Results are checked on screen and in app.server.data, mostly by
 * counting notifications per receiver.
 */
package com.oblanor.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipDescription;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.oblanor.portal.activity.ComposeMemoActivity;
import com.oblanor.portal.activity.MainActivity;
import com.oblanor.portal.activity.MemoDetailActivity;
import com.oblanor.portal.activity.NotificationActivity;
import com.oblanor.portal.model.EmployeeModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/** The memo screens: open, read log, attachments, reply, compose and send, search, delete. */
public class MemoTest extends AppTest {
    /**
     * The agenda.txt attachment's expected content, 53 characters including the newline, which is
     * why the memo shows "Size: 53 B".
     */
    private static final String AGENDA = "Agenda: 1. Targets 2. Training 3. Any other business\n";

    /** Logs in, opens the memo list and waits for a row with this text; returns the home screen. */
    private MainActivity memoList(String empId, String shown) {
        // The password is derived from the ID: "E1001" gives "pass1001".
        MainActivity main = app.login(empId, "pass" + empId.substring(1));
        app.clickText("Memo");
        // follow() launches the list screen that the "Memo" entry started and makes it current, so
        // the wait and later clicks act on the list.
        app.follow();
        app.waitFor("the memo list", () -> app.showsText(shown));
        return main;
    }

    /** Taps a memo of the current list or notification screen and waits for its detail. */
    private MemoDetailActivity openMemo(String subject, String rowText) {
        // Works on whichever screen is current, so the same helper serves the inbox, the outbox
        // and the notification list.
        app.clickText(rowText);
        MemoDetailActivity memo = (MemoDetailActivity) app.follow();
        app.waitFor("the memo " + subject, () -> app.showsText(subject));
        return memo;
    }

    /** A list row (the RecyclerView child) that shows this text. */
    private View row(String text) {
        // Only the rows the RecyclerView has laid out are children here, so a row scrolled out of
        // view is not found.
        ViewGroup list = app.current.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every visible text to show what the list held instead.
        throw new AssertionError("No row " + text + " in " + app.visibleTexts());
    }

    private boolean bold(String rowText) {
        TextView subject = row(rowText).findViewById(R.id.txtSubject);
        // A null typeface counts as not bold; the bit test also accepts BOLD_ITALIC. Bold is how
        // the inbox marks an unread memo.
        return subject.getTypeface() != null && (subject.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    /**
     * Collects texts depth first, a TextView's own text before those of its children, so a whole
     * row or dialog can be searched at once.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private void idle() {
        // Robolectric queues main-looper work; this runs it so dialogs, popups and menu actions
        // take effect before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the home screen, the sender's outbox and the memo sent. */
    private MemoDetailActivity openFromOutbox(MainActivity main, String subject) {
        // Earlier steps left another screen current, so the home screen is restored before tapping
        // "Memo".
        app.current = main;
        app.clickText("Memo");
        app.follow();
        app.click(R.id.btnOutbox);
        app.waitFor("the outbox", () -> app.showsText(subject));
        return openMemo(subject, subject);
    }

    /** Launches the compose screen the current one started and waits for the employee suggestions. */
    private ComposeMemoActivity followToCompose() {
        ComposeMemoActivity compose = (ComposeMemoActivity) app.follow();
        // A non-null adapter on the To field shows the employee list has arrived, so pick() can
        // filter it.
        app.waitFor("the suggestions", () -> field(R.id.auto_complete_edit_text).getAdapter() != null);
        return compose;
    }

    private ComposeMemoActivity compose() {
        app.click(R.id.fabComposeMemo);
        return followToCompose();
    }

    private AutoCompleteTextView field(int id) {
        return app.current.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) app.current.findViewById(id)).getText().toString();
    }

    /** Types after what a recipient field holds and taps the one suggestion that is left. */
    private void pick(int fieldId, String typed) {
        AutoCompleteTextView field = field(fieldId);
        // Appends to what the field already holds, e.g. after "badr" it holds "E1002," and typing
        // "chand" makes "E1002,chand".
        field.setText(field.getText() + typed);
        // Waits until the filtering has narrowed the list to exactly one match, so item 0 is the
        // intended employee.
        app.waitFor("one suggestion for " + typed, () -> field.getAdapter().getCount() == 1);
        field.showDropDown();
        // The drop-down has to be laid out by the looper before its item can be clicked.
        idle();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
    }

    /** The editor's page reports what was typed through the editor's own callback URL. */
    private void typeBody(String html) {
        RichEditor editor = app.current.findViewById(R.id.richEditor);
        // URLEncoder writes a space as "+"; the replace turns it into "%20", the percent form of a
        // space, before the URL reaches the editor's WebViewClient.
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor,
                "re-callback://" + URLEncoder.encode(html, StandardCharsets.UTF_8).replace("+", "%20"));
    }

    private String body() {
        return ((RichEditor) app.current.findViewById(R.id.richEditor)).getHtml();
    }

    private void menu(int itemId) {
        // clickMenuItem returns false when the screen has no such item, so the assert also guards
        // against a wrong menu.
        assertTrue(shadowOf(app.current).clickMenuItem(itemId));
        idle();
    }

    /** The user allows what the current screen asked for last. */
    private void allowAsked() {
        // The runtime permission request appears both as an activity request and as a started
        // intent with the REQUEST_PERMISSIONS action; that intent is consumed here so the next
        // nextStarted returns what the screen starts after permission.
        ShadowActivity.PermissionsRequest asked = shadowOf(app.current).getLastRequestedPermission();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", app.nextStarted().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array holds zeros, which is PERMISSION_GRANTED, so every requested permission
        // is reported as granted.
        app.current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        idle();
    }

    /** Attach, then the dialog's item ("Take Photo" 0, "Select File" 1), allowing the permission it asks for. */
    private Intent attach(int item) {
        app.click(R.id.btnUpload);
        // Item 0 leads to the camera and item 1 to the file chooser; the returned intent is the
        // one started after the permission is granted.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
        allowAsked();
        return app.nextStarted();
    }

    /** The notifications of one employee about this memo subject. */
    private long notified(String empId, String subject) {
        // Counts rather than checks presence, so a receiver notified twice for the same subject
        // fails the tests that expect exactly one.
        return app.server.data.notifications.stream()
                .filter(n -> n.EmpID.equals(empId) && n.Title.equals(subject)).count();
    }

    /** The phone's media store as a file picker's answer resolves: the picked file in the _data column. */
    public static class PickedFile extends ContentProvider {
        /**
         * Static because Robolectric builds the provider itself; each test sets it before the
         * provider is queried, and null makes the _data column null.
         */
        static File file;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{file == null ? null : file.getAbsolutePath()});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Picks a file (null: one the media store has no path for) through the file chooser the compose screen opens; returns the picker's intent. */
    private Intent attachFile(File file) {
        Intent chooser = attach(1);
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Set before the result is delivered, since the screen queries the provider while handling
        // it.
        PickedFile.file = file;
        Robolectric.setupContentProvider(PickedFile.class, "media");
        // Answers the chooser as a picker would, with a content URI the screen turns into a file
        // path through the provider.
        shadowOf(app.current).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/file/7")));
        return picker;
    }

    /** Whether a file picker shown this intent lets the user choose a file of this type. */
    private static boolean offers(Intent picker, String type) {
        String[] offered = picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES);
        for (String one : offered != null ? offered : new String[]{picker.getType()}) {
            if (ClipDescription.compareMimeTypes(type, one)) {
                return true;
            }
        }
        return false;
    }

    /**
     * External storage laid out as on a phone, where the app's external files dir (the
     * FileProvider's root) is <storage>/Android/data/<package>/files. Robolectric keeps the two
     * apart and gives each test new ones, while FileProvider keeps its roots for the whole run,
     * so one layout serves every test.
     */
    private static File storage;

    private File phoneStorage() throws IOException {
        // Built once per run and kept in a static field because FileProvider's roots stay fixed
        // for the whole run.
        if (storage == null) {
            storage = Files.createTempDirectory("phone-storage").toFile();
            File appFiles = new File(storage, "app/Android/data/com.oblanor.portal");
            File filesDir = new File(storage, "sdcard/Android/data/com.oblanor.portal/files");
            // Only the parent of filesDir is created, so that filesDir itself can become the link.
            assertTrue(appFiles.mkdirs() && filesDir.getParentFile().mkdirs());
            // filesDir links to appFiles, so a file written under the sdcard path is the same file
            // as under the app path, and either root can be used to reach it.
            Files.createSymbolicLink(filesDir.toPath(), appFiles.toPath());
        }
        // Robolectric resets these for each test, so they are set again every call even when
        // storage already exists.
        ShadowEnvironment.setExternalStorageDirectory(new File(storage, "sdcard").toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(new File(storage, "app").toPath());
        return new File(storage, "sdcard");
    }

    @Test
    public void aMemoOpensFromItsNotificationShowsItselfAndIsLoggedRead() {
        MainActivity main = memoList("E1001", "Meeting agenda");
        // The unread memo starts bold, so the later plain row proves the read was logged.
        assertTrue(bold("Meeting agenda"));
        app.current = main;
        app.click(R.id.btn_notification_main);
        app.follow();
        app.waitFor("the notifications", () -> app.showsText("Memo: Meeting agenda"));
        MemoDetailActivity memo = openMemo("Meeting agenda", "Memo: Meeting agenda");
        List<String> shown = app.visibleTexts();
        assertTrue(shown.toString(), shown.containsAll(List.of("From: Esha Chowdhury-E1005", "To: Amina Rahman",
                "agenda.txt", "Size: 53 B")));
        // The body is loaded into the WebView as data, so the last loadDataWithBaseURL call holds
        // the HTML shown.
        assertEquals("<p>The agenda of Monday's meeting is attached.</p>",
                shadowOf((WebView) memo.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);

        // the read log: the notification turns read, the inbox row plain, the sender's outbox says "Read"
        app.waitFor("the read log", () -> app.server.data.notifications.stream()
                .anyMatch(n -> n.EmpID.equals("E1001") && n.Title.equals("Meeting agenda") && n.IsRead.equals("true")));
        app.click(R.id.fabHome);
        Intent home = app.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("E1001", ((EmployeeModel) home.getSerializableExtra("employeeModel")).getEmpID());
        // Going home starts the home screen with the employee and finishes the detail screen
        // instead of leaving it on the back stack.
        assertTrue(memo.isFinishing());
        app.current = main;
        app.clickText("Memo");
        app.follow();
        app.waitFor("the inbox", () -> app.showsText("Meeting agenda"));
        assertFalse(bold("Meeting agenda"));

        // Logs in as the sender, E1005, whose inbox shows "Quarterly targets" because E1005 is a
        // CC receiver there.
        memoList("E1005", "Quarterly targets");
        app.click(R.id.btnOutbox);
        app.waitFor("the outbox", () -> app.showsText("Meeting agenda"));
        // The outbox row of the sender shows "Read" once the receiver has opened the memo.
        assertTrue(texts(row("Meeting agenda")).contains("Read"));
    }

    @Test
    public void anAttachmentIsDownloadedSavedAndOpened() throws IOException {
        // Must run before the download so the file lands in the linked layout read below.
        File storage = phoneStorage();
        memoList("E1001", "Meeting agenda");
        MemoDetailActivity memo = openMemo("Meeting agenda", "Meeting agenda");
        app.clickText("agenda.txt");
        // Saving the attachment asks for a storage permission first; the download starts only
        // after it is granted.
        allowAsked();
        app.waitFor("the download", () -> app.showsText("Download Success"));
        // The download goes to the app's Pictures folder under external storage; the path reaches
        // it through the link built in phoneStorage.
        File saved = new File(storage, "Android/data/com.oblanor.portal/files/Pictures/agenda.txt");
        assertEquals(AGENDA, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        app.clickText("View");
        Intent view = app.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The view intent carries a content URI, not a file path; querying it checks that the
        // provider reports the name and the 53-byte size.
        try (Cursor file = memo.getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("agenda.txt", file.getString(file.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(AGENDA.length(), file.getLong(file.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void replyReplyAllAndForwardOpenComposePrefilled() {
        memoList("E1002", "Quarterly targets");
        MemoDetailActivity memo = openMemo("Quarterly targets", "Quarterly targets");
        // This memo has no attachments, so the attachment area is hidden.
        assertEquals(View.GONE, memo.findViewById(R.id.scrollviewAttachment).getVisibility());
        app.clickText("Show all recipients");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The recipients dialog fills its views only after queued looper work runs.
        idle();
        List<String> recipients = texts(sheet.getWindow().getDecorView());
        assertTrue(recipients.toString(), recipients.containsAll(List.of("Amina Rahman (E1001)", "TO/CC: To",
                "Badrul Karim (E1002)", "Esha Chowdhury (E1005)", "TO/CC: CC")));
        String original = "<p>Please send your quarterly targets by Friday.</p>";

        menu(R.id.action_memodetail_reply);
        followToCompose();
        // Reply addresses only the sender, E1004, and leaves CC empty.
        assertEquals("E1004,", text(R.id.auto_complete_edit_text));
        assertEquals("", text(R.id.auto_complete_edit_text_cc));
        assertEquals("Re: Quarterly targets", text(R.id.txtSubject));
        // A reply quotes the original below two line breaks and a "--On " header, with the
        // original body last.
        assertTrue(body(), body().startsWith("<br></br><br></br>--On ") && body().endsWith("Mobile" + original));

        // follow() made the compose screen current; the menu belongs to the detail screen, so it
        // is restored before each action.
        app.current = memo;
        menu(R.id.action_memodetail_forward);
        followToCompose();
        assertEquals("", text(R.id.auto_complete_edit_text));
        assertEquals("Fwd: Quarterly targets", text(R.id.txtSubject));
        // A forward leaves To empty and names the sender, with ID, in the forwarded header.
        assertTrue(body(), body().contains("Forwarded message----------From:Dewan Hossain[E1004]") && body().endsWith(original));

        app.current = memo;
        menu(R.id.action_memodetail_reply_all);
        ComposeMemoActivity replyAll = followToCompose();
        // Reply all puts the sender and the other To receiver in To and keeps CC; the user, E1002,
        // is left out of both.
        assertEquals("E1001,E1004,", text(R.id.auto_complete_edit_text));
        assertEquals("E1005,", text(R.id.auto_complete_edit_text_cc));
        // Prepends the reply to the prefilled quote, as a user typing above it would.
        typeBody("<p>Mine are attached.</p>" + body());
        menu(R.id.action_sent);
        app.waitForToast("Memmo Sent successfull.");
        assertTrue(replyAll.isFinishing());
        for (String receiver : List.of("E1001", "E1004", "E1005")) {
            assertEquals(receiver, 1, notified(receiver, "Re: Quarterly targets"));
        }
        // The sender of the reply gets no notification for the memo they sent.
        assertEquals(0, notified("E1002", "Re: Quarterly targets"));
    }

    @Test
    public void aComposedMemoReachesItsToAndCcReceivers() {
        MainActivity main = app.login("E1001", "pass1001");
        ComposeMemoActivity compose = compose();
        // The From field shows the logged-in user's ID.
        assertEquals("E1001", text(R.id.txtFrom));
        pick(R.id.auto_complete_edit_text, "badr");
        pick(R.id.auto_complete_edit_text, "chand");
        // Each pick adds the chosen ID and a comma, so two picks give "E1002,E1003,".
        assertEquals("E1002,E1003,", text(R.id.auto_complete_edit_text));
        pick(R.id.auto_complete_edit_text_cc, "E1004");
        pick(R.id.auto_complete_edit_text_cc, " esha");  // after the comma, a space, as one types
        assertEquals("E1004,E1005,", text(R.id.auto_complete_edit_text_cc));
        app.type(R.id.txtSubject, "Budget review");
        typeBody("<p>Figures <b>due</b> on Monday.</p>");
        menu(R.id.action_sent);
        app.waitForToast("Memmo Sent successfull.");
        assertTrue(compose.isFinishing());
        for (String receiver : List.of("E1002", "E1003", "E1004", "E1005")) {
            assertEquals(receiver, 1, notified(receiver, "Budget review"));
        }

        // Reading the memo back from the sender's outbox checks that receivers are shown by name
        // and the HTML body is stored unchanged.
        MemoDetailActivity memo = openFromOutbox(main, "Budget review");
        assertTrue(app.showsText("To: Badrul Karim, Chandni Sultana"));
        assertEquals("<p>Figures <b>due</b> on Monday.</p>",
                shadowOf((WebView) memo.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
        // The CC receiver sees the memo in the inbox; memoList fails if the row never appears.
        memoList("E1004", "Budget review");
    }

    @Test
    public void sendingNeedsReceiversAndASubject() throws IOException {
        app.login("E1001", "pass1001");
        compose();
        // The number of stored notifications before any attempt; it must be unchanged at the end,
        // proving none of the three sends reached the server.
        int stored = app.server.data.notifications.size();
        app.type(R.id.txtSubject, "No receiver");  // the body is left as it opened: empty
        menu(R.id.action_sent);
        assertEquals("Please fill required fields", ShadowToast.getTextOfLatestToast());
        // Clearing the subject and adding a receiver checks the other required field on its own.
        app.type(R.id.txtSubject, "");
        pick(R.id.auto_complete_edit_text, "badr");
        menu(R.id.action_sent);
        assertEquals("Please fill required fields", ShadowToast.getTextOfLatestToast());
        File notes = new File(Environment.getExternalStorageDirectory(), "notes.pdf");
        Files.write(notes.toPath(), new byte[100]);
        attachFile(notes);  // with a file, the same fields are required
        menu(R.id.action_sent);
        assertEquals("Please fill required fields", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, app.server.data.notifications.size());
    }

    @Test
    public void aMemoIsSentWithoutTheEmployeeList() {
        app.login("E1001", "pass1001");
        // The employee list call fails on the server, so the compose screen gets no suggestions.
        app.server.route("getEmployeeBySearchKeyWordComposeMemo", r -> {
            throw new IllegalStateException("employee list unavailable");
        });
        app.click(R.id.fabComposeMemo);
        app.follow();
        app.waitForToast("Server not found.");
        // With no suggestions the receiver field accepts a typed ID; the send still reaches E1002.
        app.type(R.id.auto_complete_edit_text, "E1002");  // no suggestions: the ID typed by hand
        app.type(R.id.txtSubject, "Typed receiver");
        menu(R.id.action_sent);
        app.waitForToast("Memmo Sent successfull.");
        assertEquals(1, notified("E1002", "Typed receiver"));
    }

    @Test
    public void aPickedFileIsSentWithTheMemoUpTo5000Kb() throws IOException {
        MainActivity main = app.login("E1001", "pass1001");
        compose();
        pick(R.id.auto_complete_edit_text, "badr");
        app.type(R.id.txtSubject, "Report");
        File report = new File(Environment.getExternalStorageDirectory(), "report.pdf");
        // 5001 × 1024 = 5,121,024 bytes, which the screen rejects as too big.
        Files.write(report.toPath(), new byte[5001 * 1024]);
        attachFile(report);
        assertEquals(report.getAbsolutePath(), text(R.id.txtUploadFileName));
        menu(R.id.action_sent);
        // Rejected before sending, so no notification is stored.
        assertEquals("File size too big", ShadowToast.getTextOfLatestToast());
        assertEquals(0, notified("E1002", "Report"));

        // The same path is rewritten one byte smaller without picking again, so the size is read
        // when sending; 5,121,023 bytes are accepted.
        Files.write(report.toPath(), new byte[5001 * 1024 - 1]);
        menu(R.id.action_sent);
        app.waitForToast("Memmo Sent successfull.");
        assertEquals(1, notified("E1002", "Report"));
        openFromOutbox(main, "Report");
        assertTrue(app.showsText("report.pdf"));
        // 5,121,023 bytes ÷ 1,048,576 ≈ 4.88, shown rounded as "4.9 MB".
        assertTrue(app.showsText("Size: 4.9 MB"));
    }

    @Test
    public void thePickerOffersPhotosBesideDocuments() throws IOException {
        app.login("E1001", "pass1001");
        compose();
        File photo = new File(Environment.getExternalStorageDirectory(), "whiteboard.jpg");
        Files.write(photo.toPath(), new byte[2048]);
        Intent picker = attachFile(photo);
        // Both photos and documents must be selectable in the same picker.
        assertTrue(offers(picker, "image/jpeg"));
        assertTrue(offers(picker, "application/pdf"));
        assertEquals(photo.getAbsolutePath(), text(R.id.txtUploadFileName));
    }

    @Test
    public void aPickWithoutAFilePathLeavesTheMemoSendable() {
        app.login("E1001", "pass1001");
        compose();
        pick(R.id.auto_complete_edit_text, "badr");
        app.type(R.id.txtSubject, "Without the pick");
        attachFile(null);
        // A pick whose _data path is null leaves no attachment, and the memo still sends.
        assertEquals("No Attachment", text(R.id.txtUploadFileName));
        menu(R.id.action_sent);
        app.waitForToast("Memmo Sent successfull.");
        assertEquals(1, notified("E1002", "Without the pick"));
    }

    @Test
    public void aPhotoIsTakenAndSentWithTheMemo() throws IOException {
        phoneStorage();
        MainActivity main = app.login("E1001", "pass1001");
        // Registering a camera app makes the image-capture intent resolve, so the screen can start
        // it.
        ResolveInfo camera = new ResolveInfo();  // the phone's camera app
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        compose();
        pick(R.id.auto_complete_edit_text, "badr");
        app.type(R.id.txtSubject, "Site photo");

        Intent capture = attach(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes the photo where EXTRA_OUTPUT points: a FileProvider file in Pictures/
        assertEquals("com.oblanor.portal.fileprovider", output.getAuthority());
        // Stands in for the camera app by writing 3000 bytes to the file the FileProvider URI
        // names in Pictures.
        Files.write(new File(app.current.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(),
                new byte[3000]);
        // The camera answers with no data; the screen uses the output file it chose itself.
        shadowOf(app.current).receiveResult(capture, Activity.RESULT_OK, null);
        String path = text(R.id.txtUploadFileName);
        assertTrue(path, path.endsWith(".jpg"));
        menu(R.id.action_sent);
        app.waitForToast("Memmo Sent successfull.");

        openFromOutbox(main, "Site photo");
        assertTrue(app.showsText(new File(path).getName()));
        // 3000 bytes ÷ 1024 ≈ 2.93, shown as "2.9 KB".
        assertTrue(app.showsText("Size: 2.9 KB"));
    }

    @Test
    public void searchLooksInTheBoxShown() {
        memoList("E1001", "Meeting agenda");
        app.type(R.id.etSearch, "agenda");
        app.click(R.id.btnSearch);
        // The search result replaces the list; waiting for "Quarterly targets" to go is how the
        // test knows it arrived.
        app.waitFor("the inbox search", () -> !app.showsText("Quarterly targets"));
        assertTrue(app.showsText("Meeting agenda"));

        app.click(R.id.btnOutbox);
        app.waitFor("the outbox", () -> app.showsText("Training request"));
        app.type(R.id.etSearch, "agenda");
        app.click(R.id.btnSearch);
        // The same search in the outbox finds nothing, so a search covers only the box shown.
        app.waitFor("the outbox search", () -> app.showsText("No memo found"));
        app.type(R.id.etSearch, "spreadsheet");
        app.click(R.id.btnSearch);
        // "spreadsheet" is not in the subject "Training request", so the outbox match comes from
        // other memo text.
        app.waitFor("the outbox search", () -> app.showsText("Training request"));
    }

    @Test
    public void deleteTakesTheCheckedMemosOutOfTheUsersListOnly() {
        MainActivity main = memoList("E1001", "Quarterly targets");
        ((CheckBox) row("Quarterly targets").findViewById(R.id.checkbox)).setChecked(true);
        app.click(R.id.btnDelete);
        // The toast reports how many checked memos were deleted, here one.
        app.waitForToast("1 memo(s) deleted.");
        app.waitFor("the list read again", () -> !app.showsText("Quarterly targets"));
        assertTrue(app.showsText("Meeting agenda"));

        // its notification still opens it: the screen says it is gone and does not stay behind "Please wait..."
        app.current = main;
        app.click(R.id.btn_notification_main);
        assertTrue(app.follow() instanceof NotificationActivity);
        app.waitFor("the notifications", () -> app.showsText("Memo: Quarterly targets"));
        app.clickText("Memo: Quarterly targets");
        app.follow();
        app.waitForToast("No data found.");
        // After the "No data found." reply the progress dialog must be closed, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Delete removes the memo only from this user's list: E1002 still sees it.
        memoList("E1002", "Quarterly targets");  // the other receivers keep it
    }
}
