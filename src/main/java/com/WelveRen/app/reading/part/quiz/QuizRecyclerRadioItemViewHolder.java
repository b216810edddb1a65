/*
 * Holds the views of one multiple-choice quiz row: the question, a radio group with five option
 * buttons, and the result icon, answer and detail views, each looked up by id once at
 * construction. The adapter shows only as many options as a question has and reads the checked
 * option's position within the group to store the answer.
 */
package com.WelveRen.app.reading.part.quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;

public class QuizRecyclerRadioItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * The adapter turns a check into an option number from the button's index among this group's
     * children, so option1 to option5 must be its children in that order.
     */
    private RadioGroup radioGroup;

    private RadioButton option1;
    private RadioButton option2;
    private RadioButton option3;
    private RadioButton option4;
    private RadioButton option5;

    private ImageView done;
    private TextView detail;
    private TextView answer;
    private TextView question;
    private LinearLayout layout;

    /**
     * Each id must be present in the radio row layout, since a missing one leaves its field null.
     */
    public QuizRecyclerRadioItemViewHolder(View itemView) {
        super(itemView);
        this.question = itemView.findViewById(R.id.quiz_question_radio);
        this.radioGroup = itemView.findViewById(R.id.quiz_radio_text);
        this.option1 = itemView.findViewById(R.id.option1);
        this.option2 = itemView.findViewById(R.id.option2);
        this.option3 = itemView.findViewById(R.id.option3);
        this.option4 = itemView.findViewById(R.id.option4);
        this.option5 = itemView.findViewById(R.id.option5);
        this.answer = itemView.findViewById(R.id.quiz__answer);
        this.detail = itemView.findViewById(R.id.quiz__detail);
        this.layout = itemView.findViewById(R.id.radio_layout);
        this.done = itemView.findViewById(R.id.radio_done);
    }

    public TextView getAnswer() {
        return answer;
    }

    public TextView getDetail() {
        return detail;
    }

    public ImageView getDone() {
        return done;
    }

    public TextView getQuestion() {
        return question;
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public RadioButton getOption1() {
        return option1;
    }

    public RadioButton getOption2() {
        return option2;
    }

    public RadioButton getOption3() {
        return option3;
    }

    public RadioButton getOption4() {
        return option4;
    }

    public RadioButton getOption5() {
        return option5;
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    /**
     * Replaces the question view reference rather than setting its text, unlike the edit holder's
     * setQuestion.
     */
    public void setQuestion(TextView question) {
        this.question = question;
    }
}
