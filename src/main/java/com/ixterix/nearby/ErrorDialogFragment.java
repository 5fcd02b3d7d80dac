/*
 * Shows whatever Dialog was passed to setDialog. onCreateDialog returns it as is, so setDialog
 * must be called before showing.
 */
package com.ixterix.nearby;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class ErrorDialogFragment extends DialogFragment {
    private Dialog mDialog = null;

    public void setDialog(Dialog dialog) {
        mDialog = dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return mDialog;
    }
}
