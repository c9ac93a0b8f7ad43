/*
 * Shows a change-password form with old, new and repeated new password fields, a show-password
 * checkbox and OK and Cancel buttons. The hosting activity must implement ChangePasswordListener,
 * and onAttach stores it in a static field. newInstance stores the title in a static field that
 * onCreateDialog reads. The three input fields are handed to InputDialogShowListener, which runs
 * when the dialog appears.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

public class ChangePasswordDialog2
    extends android.support.v4.app.DialogFragment
{

    String oldPassword;
    String newPassword;
    String newPasswordAgain;
    public static final String TAG = ChangePasswordDialog2.class.getSimpleName();
    private static String title = "";
    static String message = "";
    static ChangePasswordListener listener;

    public ChangePasswordDialog2()
    {
        oldPassword = "";
        newPassword = "";
        newPasswordAgain = "";
    }

    /**
     * s becomes the dialog title and s1 the static message. Both are static, so a later call
     * changes them for every instance.
     */
    public static ChangePasswordDialog2 newInstance(String s, String s1)
    {
        ChangePasswordDialog2 changepassworddialog2 = new ChangePasswordDialog2();
        title = s;
        message = s1;
        return changepassworddialog2;
    }

    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
        try
        {
            // The cast fails for any activity that does not implement ChangePasswordListener, and
            // the exception is rethrown with the activity's string so the cause is visible.
            listener = (ChangePasswordListener)activity;
            return;
        }
        catch(ClassCastException classcastexception)
        {
            throw new ClassCastException(activity.toString() + "must implement Listener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle)
    {
        Context context = getActivity();
        // The old-password label is then replaced with the admin password string.
        View view = LayoutInflater.from(context).inflate(R.layout.lyt_change_pwd, null);
        ((TextView)view.findViewById(ViewIds.textOldPwd)).setText(getString(R.string.admin_pwd));
        EditText edittext = (EditText)view.findViewById(ViewIds.editTextOldPwd);
        EditText edittext1 = (EditText)view.findViewById(ViewIds.editTextNewPwd);
        // A single checkbox listener receives all three fields, so they are masked or revealed
        // together.
        EditText edittext2 = (EditText)view.findViewById(ViewIds.editTextNewPwdAgain);
        ((CheckBox)view.findViewById(ViewIds.show_password)).setOnCheckedChangeListener(new MultiPasswordToggleListener(this, edittext, edittext1, edittext2));
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setView(view);
        // OK has no click listener here. The fields go to InputDialogShowListener, attached below,
        // which runs once the dialog is shown.
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog alertdialog = builder.create();
        alertdialog.setCanceledOnTouchOutside(true);
        alertdialog.setOnShowListener(new InputDialogShowListener(this, edittext, edittext1, edittext2));
        return alertdialog;
    }
}
