/*
 * Small display helpers: converting dp to pixels with the application's display metrics, and
 * showing a plain Toast.
 */
package com.WelveRen.app.listening.dictionarylibrary;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Toast;

public class ViewUtils {

    /**
     * Truncates toward zero: 3 dp at density 1.5 gives 4.5 and returns 4.
     */
    public static int convertDpToPx(int dpSize) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpSize, MyApp.getInstance().getResources().getDisplayMetrics());
    }

    public static void showToast(String msg, int length, Context context) {
        Toast.makeText(context, msg, length).show();
    }
}
