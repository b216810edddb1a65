/*
 * Holds the views of one free-text quiz row, each looked up by id once when the holder is built,
 * so binding does no further lookups. The adapter reaches them through the getters to scale text
 * sizes, fill in the question and the reader's answer, and show or hide the result views.
 */
package com.WelveRen.app.reading.part.quiz;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;

public class QuizRecyclerEditItemViewHolder extends RecyclerView.ViewHolder {
    private EditText text;
    private ImageView done;
    private TextView detail;
    private TextView answer;
    private TextView question;
    private LinearLayout layout;

    /**
     * Each id must be present in the inflated row layout; findViewById returns null otherwise, and
     * the adapter's later calls on that view would fail.
     */
    public QuizRecyclerEditItemViewHolder(View itemView) {
        super(itemView);
        this.question = itemView.findViewById(R.id.quiz_question_edit);
        this.layout = itemView.findViewById(R.id.edit_layout);
        this.text = itemView.findViewById(R.id.quiz_edit_text);
        this.answer = itemView.findViewById(R.id.quiz_question_answer);
        this.detail = itemView.findViewById(R.id.quiz_question_detail);
        this.done = itemView.findViewById(R.id.edit_done);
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

    public EditText getText() {
        return text;
    }

    public void setAnswer(TextView answer) {
        this.answer = answer;
    }

    public void setDetail(TextView detail) {
        this.detail = detail;
    }

    /**
     * Changes the question's text and keeps the same view, unlike setAnswer and setDetail, which
     * replace the view reference.
     */
    public void setQuestion(String s) {
        this.question.setText(s);
    }

    /**
     * Sets only the displayed text; the Question's stored answer changes only through the
     * adapter's focus listener.
     */
    public void setText(String s) {
        this.text.setText(s);
    }
}
