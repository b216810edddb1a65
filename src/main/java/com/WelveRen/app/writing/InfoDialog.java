/*
 * Shows a cancelable alert dialog whose title and HTML-formatted message come from the fragment's
 * arguments, which onCreate reads before onCreateDialog builds the dialog.
 */
package com.WelveRen.app.writing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import androidx.fragment.app.DialogFragment;

import com.WelveRen.app.R;

public class InfoDialog extends DialogFragment {

    private String content = "";
    private String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the dialog is shown, since this line dereferences
        // getArguments without a check. A missing key yields null, which overwrites the empty
        // defaults.
        this.content = getArguments().getString("select_content");
        this.title = getArguments().getString("title");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme).create();
        alertDialog.setCancelable(true);
        alertDialog.setTitle(title);
        Spanned message;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            message = Html.fromHtml(content != null ? content : "", Html.FROM_HTML_MODE_COMPACT);
        } else {
            message = Html.fromHtml(content != null ? content : "");
        }
        alertDialog.setMessage(message);

        return alertDialog;
    }
}
