/*
 * Shows a dialog with one password field and hands the typed text to the host when OK is pressed.
 * The host is taken as the listener when the fragment attaches. The OK button then calls it with
 * the field's text, untrimmed and possibly empty. Cancel has no listener and only closes the
 * dialog.
 */
package com.oblanor.portal.Others;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.oblanor.portal.R;

/**
 * Asks for the user's password again; the host activity gets it through ExampleDialogListener.
 */
public class CustomAlertDialogPasswordCheck extends DialogFragment {
    private ExampleDialogListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement ExampleDialogListener; any other host makes this cast
        // throw ClassCastException when the fragment attaches.
        listener = (ExampleDialogListener) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.layout_dialog_password, null);
        final EditText editPassword = view.findViewById(R.id.edit_password);
        return new AlertDialog.Builder(requireActivity())
                .setView(view)
                .setTitle(R.string.title_password_check)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        listener.applyTexts(editPassword.getText().toString()))
                .create();
    }

    public interface ExampleDialogListener {
        void applyTexts(String password);
    }
}
