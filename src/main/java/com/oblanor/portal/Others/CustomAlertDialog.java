/*
 * Shows a modal, untitled dialog with a message, where the OK button's effect depends on an action
 * string. OK can open this app's settings details, the general settings, the location settings or
 * the store page, or simply close the dialog. The skip button and the close image both dismiss the
 * dialog and then route the user through checkLoginSession. That method rebuilds an EmployeeModel
 * from SessionEmployee and opens MainActivity with it when the session is valid, or LoginActivity
 * otherwise, finishing the calling activity in every case.
 */
package com.oblanor.portal.Others;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanor.portal.R;
import com.oblanor.portal.activity.LoginActivity;
import com.oblanor.portal.activity.MainActivity;
import com.oblanor.portal.app.SessionEmployee;
import com.oblanor.portal.app.SessionManager;
import com.oblanor.portal.model.EmployeeModel;

import java.util.HashMap;

public class CustomAlertDialog {
    /**
     * Recognised actions are "permission", "network", "gps" and "appupdate", matched ignoring
     * case, and any other value makes OK only close the dialog; action must be non-null because
     * every branch calls equalsIgnoreCase on it.
     */
    public void showDialog(final Activity activity, String msg, final String action){
        final Dialog dialog = new Dialog(activity);
        ImageView closepopupImg;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // With cancelling off, Back and taps outside the dialog do nothing, so the only exits are
        // OK, skip and the close image.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custome_dialog);

        // Get references to the close image and the skip button on the dialog layout
        closepopupImg = (ImageView) dialog.findViewById(R.id.closepopupPositiveImg);
        final Button button_skip = (Button) dialog.findViewById(R.id.btnSkip);

        // Skip is shown only for app-update prompts, so that is the only case offering a way to
        // carry on to the session check without acting on OK.
        if (action.equalsIgnoreCase("appupdate")){
            button_skip.setVisibility(View.VISIBLE);
        }else{
            button_skip.setVisibility(View.GONE);
        }
        button_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismiss runs first so the dialog is gone before checkLoginSession finishes the
                // activity that owns it.
                checkLoginSession(activity);
            }
        });

        final Button btnOk = (Button) dialog.findViewById(R.id.btnOk);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (action.equalsIgnoreCase("permission")){
                    dialog.dismiss();
                    // The package URI is built from this app's own package name, so the settings
                    // screen opens on this app's details page, where its permissions can be
                    // changed.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }else if (action.equalsIgnoreCase("network")){
                    dialog.dismiss();
                    Intent i = new Intent(Settings.ACTION_SETTINGS);
                    activity.startActivity(i);
                }else if (action.equalsIgnoreCase("gps")){
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    activity.startActivity(intent);
                }else if (action.equalsIgnoreCase("appupdate")){
                    final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
                    // The market URI asks an installed store app to open this package's listing,
                    // and this branch leaves the dialog showing.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                }else{
                    dialog.dismiss();
                }
            }
        });
        TextView message = (TextView) dialog.findViewById(R.id.messageTv);
        message.setText(msg);


        closepopupImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                checkLoginSession(activity);
            }
        });

        // A transparent window background lets the layout's own drawn shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //Now that the dialog is set up, it's time to show it
        dialog.show();

    }

    /**
     * Picks the next screen: logged in with a non-empty employee id opens MainActivity, logged in
     * with a null or empty id shows a timeout toast and opens LoginActivity, and not logged in
     * opens LoginActivity.
     */
    private void checkLoginSession(Activity activity){
        SessionManager sessionManager;

        sessionManager = new SessionManager(activity.getApplicationContext());
        if (sessionManager.isLoggedIn()) {
            EmployeeModel employeeModel = setEmployeeData(activity);
            // A login flag alone is not enough, because an empty or missing "empid" in the stored
            // details is treated as an expired session.
            if (employeeModel.getEmpID() == null || employeeModel.getEmpID().equalsIgnoreCase("")) {
                Toast.makeText(activity.getApplicationContext(), "Login session timeout. Please login again.", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
                // Finishing the caller keeps it out of the back stack, so Back from the next
                // screen does not return to it.
                activity.finish();
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                Bundle bundle = new Bundle();
                // The model travels under the key "employeeModel", the same key
                // ApprovalDashboardActivity reads from its extras.
                bundle.putSerializable("employeeModel", employeeModel);
                intent.putExtras(bundle);
                activity.finish();
                activity.startActivity(intent);
            }
        }else{
            Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
            activity.finish();
            activity.startActivity(intent);
        }
    }

    /**
     * Copies each stored detail by its map key into a new EmployeeModel; any key the map lacks
     * leaves that field null, which is the case checkLoginSession tests for on the employee id.
     */
    private EmployeeModel setEmployeeData(Activity activity){
        EmployeeModel model = new EmployeeModel();

        SessionEmployee sessionEmployee = new SessionEmployee(activity.getApplicationContext());
        HashMap<String, String> user = sessionEmployee.getUserDetails();

        model.setFullName(user.get("name"));
        model.setEmpID(user.get("empid"));
        model.setEMail(user.get("email"));
        model.setDeptID(user.get("deptid"));
        model.setDeptName(user.get("deptname"));
        model.setDesID(user.get("desid"));
        model.setDesName(user.get("desname"));
        model.setEmpPicture(user.get("picture"));
        model.setGender(user.get("gender"));
        model.setMobile(user.get("mobile"));
        model.setPresentAdd(user.get("add"));
        model.setLocID(user.get("locid"));
        model.setDivisionID(user.get("divid"));
        model.setDivisionName(user.get("divname"));

        return model;
    }

}
