package com.WelveRen.app.writing.exam;

import android.content.Context;

import com.WelveRen.app.writing.model.Sample;
import com.WelveRen.app.writing.questions.QuestionLab;

/*
 * One task of an exam: a random question sample of the given type and the user's answer.
 */

public class Task {
    private final Sample sample;
    private String answer;
    private final int type;

    public Task(Context context, int type) {
        this.type = type;
        // The random question is drawn once here and stays fixed for the life of this task.
        this.sample = QuestionLab.get(context).getRandomQuestion(type);
    }

    public Sample getSample() {
        return sample;
    }

    public String getAnswer() {
        // Null is returned as "", so callers can concatenate or trim without a null check.
        return answer == null ? "" : answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
