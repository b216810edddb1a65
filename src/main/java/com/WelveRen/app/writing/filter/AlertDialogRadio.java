/*
 * Shows a single-choice list dialog titled Filter by and reports the picked index to its parent
 * fragment. The caller supplies the choices under "arrays" and the preselected index under
 * "position" in the arguments. The parent fragment must implement AlertPositiveListener. Tapping a
 * row only moves the check mark: the choice is read and sent only when OK is pressed, and Cancel
 * sends nothing.
 */
package com.WelveRen.app.writing.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.WelveRen.app.R;

public class AlertDialogRadio extends DialogFragment {

    AlertPositiveListener positiveListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the parent has another type, the cast fails and is rethrown with a message naming
            // the required interface.
            positiveListener = (AlertPositiveListener) getParentFragment();
        } catch (ClassCastException e){
            throw new ClassCastException("Calling fragment must implement Callback interface");
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle mArgs = getArguments();
        int position = mArgs.getInt("position");
        String[] values = mArgs.getStringArray("arrays");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setTitle("Filter by");
        builder.setSingleChoiceItems(values, position, null);
        builder.setPositiveButton("OK", okClickListener);
        builder.setNegativeButton("Cancel", null);
        AlertDialog dialog = builder.create();
        return dialog;
    }

    DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            ListView lw = ((AlertDialog)dialog).getListView();
            // Reads the checked row from the dialog's list; with "position" set to 2 and no change
            // by the user, 2 is reported.
            positiveListener.onPositiveClick(lw.getCheckedItemPosition());
        }
    };

    public  interface AlertPositiveListener {
        void onPositiveClick(int position);
    }

}
