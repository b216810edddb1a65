package com.WelveRen.app.reading.answer;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.WelveRen.app.R;

/**
 * The quiz result: a dialog with the counts of questions not attempted, correct and incorrect.
 */
public class ResultFragment {

    private final AppCompatActivity activity;
    private int[] yValues;

    public ResultFragment(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Takes the counts in the order not attempted, correct, incorrect.
     */
    public void setyValues(int[] yValues) {
        this.yValues = yValues;
    }

    public void show() {
        new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle("Result")
                .setMessage("Not attempted: " + yValues[0] + "\nCorrect: " + yValues[1] + "\nIncorrect: " + yValues[2])
                .setPositiveButton("Ok", null)
                .show();
    }
}
