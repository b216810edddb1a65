package com.WelveRen.app.writing;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Class InputFilterMinMax to restrict user input for the values in range only.
 */
public class InputFilterMinMax implements InputFilter {

    private double min;
    private double max;

    /**
     * @param min : Minimum value
     * @param max : Maximum value
     */
    public InputFilterMinMax(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Double.parseDouble(min);
        this.max = Double.parseDouble(max);
    }

    /**
     * True when c lies between a and b inclusive, whichever bound is larger; for example, (0, 9,
     * 5) and (9, 0, 5) both give true.
     */
    private boolean isInRange(double a, double b, double c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would read after the edit: source replaces dest's range dstart..dend
        String newVal = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
        double doubleInput;
        try {
            // With bounds 0 and 9, typing "1" after "8" tests 81 and is rejected, while selecting
            // "8" and typing "9" tests 9. Returning null accepts the input, and "" drops it.
            doubleInput = Double.parseDouble(newVal);

            if (isInRange(min, max, doubleInput))
                return null;
            else {
                return "";
            }
        } catch (NumberFormatException e) {
            // Text that does not parse as a number, such as "." or "-", is dropped as well.
            return "";
        }
    }
}
