/*
 * Computes a band score from four skill scores typed on screen and shows it with a band
 * description. onCreateView wires four EditText fields and a button. The click handler parses each
 * field and marks unreadable ones with an error and the -1 sentinel. Only when no score falls
 * below 0 or above 9 does it call calculateScore. calculateScore averages the scores, snaps the
 * average with roundToHalf and picks the description text for the rounded band.
 */
package com.WelveRen.app.writing.score;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.BaseFragmentActivity;
import com.WelveRen.app.writing.InputFilterMinMax;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.text.DecimalFormat;

public class CalculateFragment extends Fragment {

    private Button calculate;
    private EditText listening;
    private EditText reading;
    private EditText speaking;
    private ExpandableTextView mQuestionField;
    private EditText writing;

    /**
     * Averages the four scores, rounds to the nearest half band and appends the description for
     * the whole-number part. Example: 6, 6.5, 7 and 7 average 6.625, which rounds to 6.5, so the
     * text reads "Band Score : 6.5". Since (int) 6.5 is 6, it gets the Competent user description.
     * A band outside 0 to 9 gets the score line alone.
     */
    public static String calculateScore(double reading, double writing, double speaking, double listening) {
        double band = roundToHalf((reading + writing + speaking + listening) / 4.0d);
        // The 0.## pattern drops trailing zeros, so 7.0 prints as 7 and 6.5 prints as 6.5.
        String str = "Band Score : " + new DecimalFormat("0.##").format(band) + "\n\n";
        // The cast truncates, so a half band shares the description of the band below it: 8.5
        // shows Very good user.
        switch ((int) band) {
            case 0:
                return str + "Description: Did not attempt the test\n\nNo assessable information provided.";
            case 1:
                return str + "Description: Non user\nEssentially has no ability to use the language beyond possibly a few isolated words.";
            case 2:
                return str + "Description: Intermittent user\n\nNo real communication is possible except for the most basic information using isolated words or short formulae in familiar situations and to meet immediate needs. Has great difficulty in understanding spoken and written English.";
            case 3:
                return str + "Description: Extremely limited user\n\nConveys and understands only general meaning in very familiar situations. Frequent breakdowns in communication occur.";
            case 4:
                return str + "Description: Limited user\n\nBasic competence is limited to familiar situations. Has frequent problems in understanding and expression. Is not able to use complex language.";
            case 5:
                return str + "Description: Modest user\n\nHas partial command of the language, coping with overall meaning in most situations, though is likely to make many mistakes. Should be able to handle basic communication in own field.";
            case 6:
                return str + "Description: Competent user\n\nHas generally effective command of the language despite some inaccuracies, inappropriacies and misunderstandings. Can use and understand fairly complex language, particularly in familiar situations.";
            case 7:
                return str + "Description: Good user\n\nHas operational command of the language, though with occasional inaccuracies, inappropriacies and misunderstandings in some situations. Generally handles complex language well and understands detailed reasoning.";
            case 8:
                return str + "Description: Very good user\n\nHas fully operational command of the language with only occasional unsystematic inaccuracies. Misunderstandings occur in unfamiliar situations. Handles complex detailed argumentation as well.";
            case 9:
                return str + "Description: Expert user\n\nHas fully operational command of the language: appropriate, accurate and fluent with complete understanding.";
        }
        return str;
    }

    /**
     * Doubles the value, rounds to a whole number with Math.round (halves go up) and halves it
     * again, snapping to steps of 0.5. Example: 6.25 becomes 12.5, rounds to 13 and returns 6.5,
     * while 6.2 becomes 12.4, rounds to 12 and returns 6.0.
     */
    public static double roundToHalf(double d) {
        return Math.round(d * 2.0d) / 2.0d;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_calculate_w, viewGroup, false);
        this.mQuestionField = (ExpandableTextView) inflate.findViewById(R.id.essay_question);
        this.reading = (EditText) inflate.findViewById(R.id.reading);
        // Each of the four fields gets its own InputFilterMinMax built with the bounds "0" and
        // "9". The click handler still checks the range itself before computing.
        InputFilter[] inputFilterArr = new InputFilter[1];
        inputFilterArr[0] = new InputFilterMinMax("0", "9");
        this.reading.setFilters(inputFilterArr);
        this.writing = (EditText) inflate.findViewById(R.id.writing);
        this.writing.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9")});
        this.speaking = (EditText) inflate.findViewById(R.id.speaking);
        this.speaking.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9")});
        this.listening = (EditText) inflate.findViewById(R.id.listening);
        this.listening.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9")});
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Band Score");
        this.mQuestionField.setText(getString(R.string.score_message));
        this.calculate = (Button) inflate.findViewById(R.id.calculate);
        this.calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                double readingScore, speakingScore, listeningScore;
                // Starts at -1 because the writing branch below assigns nothing on its failure
                // paths, whereas the other three scores are set on every path.
                double writingScore = -1.0d;
                if (reading.getText() != null) {
                    try {
                        // Empty text makes parseDouble throw, so a blank field lands in the catch,
                        // shows the "(0-9)" error and takes the -1 sentinel that later fails the
                        // range check.
                        readingScore = Double.parseDouble(reading.getText().toString());
                    } catch (Throwable unused) {
                        reading.setError("(0-9)");
                        readingScore = -1.0d;
                    }
                } else {
                    reading.setError("(0-9)");
                    readingScore = -1.0d;
                }

                if (speaking.getText() != null) {
                    try {
                        speakingScore = Double.parseDouble(speaking.getText().toString());
                    } catch (Throwable unused) {
                        speaking.setError("(0-9)");
                        speakingScore = -1.0d;
                    }
                } else {
                    speaking.setError("(0-9)");
                    speakingScore = -1.0d;
                }

                if (listening.getText() != null) {
                    try {
                        listeningScore = Double.parseDouble(listening.getText().toString());
                    } catch (Throwable unused) {
                        listening.setError("(0-9)");
                        listeningScore = -1.0d;
                    }
                } else {
                    listening.setError("(0-9)");
                    listeningScore = -1.0d;
                }

                // an unreadable writing score stays at -1 and blocks the result
                if (writing.getText() != null) {
                    try {
                        writingScore = Double.parseDouble(writing.getText().toString());
                    } catch (Throwable unused) {
                        writing.setError("(0-9)");
                    }
                } else {
                    writing.setError("(0-9)");
                }

                // Shows the dialog only when no score is below 0 or above 9, so any -1 sentinel
                // blocks it. A parsed value such as 9.5 also skips the dialog, and no error is set
                // for it.
                if (!(readingScore < 0.0d) && !(readingScore > 9.0d) && !(speakingScore < 0.0d) && !(speakingScore > 9.0d) && !(writingScore < 0.0d) && !(writingScore > 9.0d)
                        && !(listeningScore < 0.0d) && !(listeningScore > 9.0d)) {
                    new MaterialDialog.Builder(getActivity()).content(calculateScore(readingScore, writingScore, speakingScore, listeningScore)).autoDismiss(true).show();
                }
            }
        });
        return inflate;
    }
}
