/*
 * Displays a list of quiz questions in a RecyclerView and writes the reader's answers back into
 * each Question. One type code picks the row layout for the whole list: codes 1, 2 and 9 give
 * radio rows with up to five options, and any other code gives a free-text row. Each bind fills
 * the row from its Question. It then either clears the stored answer when reset is set, or, when
 * showAnswers is set, marks the answer right, wrong or missing and shows the correct answer and
 * details. Listeners write answers back: a checked option stores its 1-based number, and a text
 * field stores its text when it loses focus.
 */
package com.WelveRen.app.reading.part.quiz;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.reading.model.Question;
import com.WelveRen.app.reading.settings.SharedPreferencesManager;

import java.util.List;

public class QuizRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read only while binding, so a changed value shows on a row only when that row is next bound.
     */
    private boolean showAnswers = false;
    /**
     * When true, binding clears each stored answer. This takes precedence over showAnswers.
     */
    private boolean reset = false;

    /**
     * View-type codes returned by getItemViewType and matched in both switches, so the two must
     * stay distinct.
     */
    private final int EDIT = 0;
    private final int RADIO = 1;

    private List<Question> mItemList;
    private final Activity mContext;
    /**
     * Quiz type code fixed for the adapter's life; it alone decides the layout, so every row in
     * one adapter is the same kind.
     */
    private int type;

    public QuizRecyclerAdapter(List<Question> itemList, int type, Activity context) {
        this.mItemList = itemList;
        this.mContext = context;
        this.type = type;
    }

    /**
     * A null list counts as empty, so the adapter shows no rows until a list is set.
     */
    public int getBasicItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The position is not consulted: with type 2 every row is a RADIO row, and with type 3
        // every row is an EDIT row.
        if ( type == 1 || type == 2 || type == 9  )
            return RADIO;
        return EDIT;
    }

    public boolean isShowAnswers() {
        return showAnswers;
    }

    public boolean isReset() {
        return reset;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The holder's own view type matches the layout built for it in onCreateViewHolder, so
        // each cast below receives the holder class created for that type.
        switch (holder.getItemViewType()) {
            case EDIT:
                configureViewHolderEdit((QuizRecyclerEditItemViewHolder) holder, position);
                break;
            case RADIO:
                configureViewHolderRadio((QuizRecyclerRadioItemViewHolder) holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The text size preference multiplies the inflated pixel size once per holder, so a
        // rebound holder keeps its size. For example, 14px with a factor of 1.2 becomes 16.8px.
        float textSize = SharedPreferencesManager.getTextSize(mContext);
        switch (viewType) {
            case EDIT:
                v = inflater.inflate(R.layout.quiz_recycler_edit, parent, false);
                QuizRecyclerEditItemViewHolder edit = new QuizRecyclerEditItemViewHolder(v);
                scale(textSize, edit.getQuestion(), edit.getAnswer(), edit.getDetail());
                return edit;
            case RADIO:
                v = inflater.inflate(R.layout.quiz_recycler_radio, parent, false);
                QuizRecyclerRadioItemViewHolder radio = new QuizRecyclerRadioItemViewHolder(v);
                scale(textSize, radio.getQuestion(), radio.getAnswer(), radio.getDetail(), radio.getOption1(),
                        radio.getOption2(), radio.getOption3(), radio.getOption4(), radio.getOption5());
                return radio;
        }
        return null;
    }

    /**
     * Multiplies each view's current pixel size, so running it twice on the same views would apply
     * the factor twice; here it runs once, right after inflation.
     */
    private static void scale(float factor, TextView... views) {
        for (TextView view : views) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * factor);
        }
    }

    public void setShowAnswers(boolean showAnswers) {
        this.showAnswers = showAnswers;
    }

    /**
     * Only swaps the reference; no change notification is sent here, so visible rows keep their
     * old content until they are rebound.
     */
    public void setItemList(List<Question> itemList) {
        this.mItemList = itemList;
    }

    /**
     * Stays set until cleared, so every bind while it is true empties that row's stored answer,
     * including rows scrolled into view later.
     */
    public void setReset(boolean reset) {
        this.reset = reset;
    }

    private void configureViewHolderRadio(final QuizRecyclerRadioItemViewHolder holder, int position) {
        final Question question = mItemList.get(position);

        holder.getQuestion().setText(question.getText());

        // A recycled row drops the check it showed for its earlier question without storing it.
        holder.getRadioGroup().setOnCheckedChangeListener(null);
        holder.getRadioGroup().clearCheck();
        holder.getRadioGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The option number is the checked button's index among the group's children plus
                // one: checking the third child gives pos 2 and stores "3". This needs option1 to
                // option5 to be the group's children in that order, matching the re-check at the
                // end of this method.
                int pos = group.indexOfChild(group.findViewById(checkedId)) ;
                question.setCurrent("" + (pos+1));
            }
        });

        // A recycled row first hides the options and the result of its earlier question.
        for (View view : new View[]{holder.getOption1(), holder.getOption2(), holder.getOption3(),
                holder.getOption4(), holder.getOption5(), holder.getDone(), holder.getAnswer(), holder.getDetail()}) {
            view.setVisibility(View.GONE);
        }
        // Options beyond the fifth get no button; a question with three options shows option1 to
        // option3 and leaves the rest hidden.
        for (int i = 0; i < question.getOptions().size(); i++) {
            if (i == 0) {
                holder.getOption1().setText(question.getOptions().get(i));
                holder.getOption1().setVisibility(View.VISIBLE);
            } else if (i == 1){
                holder.getOption2().setText(question.getOptions().get(i));
                holder.getOption2().setVisibility(View.VISIBLE);
            } else if (i == 2) {
                holder.getOption3().setText(question.getOptions().get(i));
                holder.getOption3().setVisibility(View.VISIBLE);
            } else if (i == 3){
                holder.getOption4().setText(question.getOptions().get(i));
                holder.getOption4().setVisibility(View.VISIBLE);
            } else if (i == 4) {
                holder.getOption5().setText(question.getOptions().get(i));
                holder.getOption5().setVisibility(View.VISIBLE);
            }
        }

        //reset question
        if (isReset()) {
            // With a blank answer the final block checks nothing, so the row shows no selection.
            question.setCurrent("");
        //show question answers
        } else if (isShowAnswers()) {
            // A blank stored answer gets the help icon; otherwise the stored and correct values
            // are compared after trimming and lower-casing, so " 2" matches "2".
            if (question.getCurrent() != null && !question.getCurrent().trim().isEmpty()) {
                if (question.getCurrent().toLowerCase().trim().
                        equals(question.getAnswer().toLowerCase().trim())) {
                    holder.getDone().setVisibility(View.VISIBLE);
                    holder.getDone().setImageResource(R.drawable.check_circle_outline);
                    holder.getAnswer().setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                } else {
                    holder.getDone().setVisibility(View.VISIBLE);
                    holder.getDone().setImageResource(R.drawable.close_circle_outline);
                    holder.getAnswer().setTextColor(mContext.getResources().getColor(R.color.colorTTS));
                }
            } else {
                holder.getDone().setVisibility(View.VISIBLE);
                holder.getDone().setImageResource(R.drawable.help_circle_outline);
            }

            if (question.getAnswer() != null && !question.getAnswer().trim().isEmpty()) {
                // For radio questions the correct answer is a 1-based option number, shown as that
                // option's text: an answer of "3" shows options.get(2).
                holder.getAnswer().setText(question.getOptions().get(Integer.valueOf(question.getAnswer())-1));
                holder.getAnswer().setVisibility(View.VISIBLE);
            }

            if (question.getDetails() != null && !question.getDetails().trim().isEmpty()) {
                holder.getDetail().setText(question.getDetails());
                holder.getDetail().setVisibility(View.VISIBLE);
            }
        }

        // This runs after the listener is reattached, so checking the stored option writes the
        // same number back. A stored "4" gives i = 3 and checks option4; numbers outside 1 to 5
        // check nothing.
        if (question.getCurrent() != null && !question.getCurrent().trim().isEmpty()) {
            int i = Integer.parseInt(question.getCurrent())-1;
            if (i == 0) {
                holder.getOption1().setChecked(true);
            } else if (i == 1) {
                holder.getOption2().setChecked(true);
            } else if (i == 2) {
                holder.getOption3().setChecked(true);
            } else if (i == 3){
                holder.getOption4().setChecked(true);
            } else if (i == 4) {
                holder.getOption5().setChecked(true);
            }
        }
    }

    private void configureViewHolderEdit(final QuizRecyclerEditItemViewHolder holder, int position) {
        final Question question = mItemList.get(position);

        holder.getQuestion().setText(question.getText());

        // A recycled row first hides the result of its earlier question.
        for (View view : new View[]{holder.getDone(), holder.getAnswer(), holder.getDetail()}) {
            view.setVisibility(View.GONE);
        }

        //reset question
        if (isReset()) {
            // The blank answer also takes the else branch below, which empties the text field.
            question.setCurrent("");
        //show question answers
        } else if (isShowAnswers()) {
            if (question.getCurrent() != null && !question.getCurrent().trim().isEmpty()) {
                if (question.getCurrent().toLowerCase().trim().
                        equals(question.getAnswer().toLowerCase().trim())) {
                    holder.getDone().setVisibility(View.VISIBLE);
                    holder.getDone().setImageResource(R.drawable.check_circle_outline);
                    holder.getAnswer().setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                } else {
                    holder.getDone().setVisibility(View.VISIBLE);
                    holder.getDone().setImageResource(R.drawable.close_circle_outline);
                    holder.getAnswer().setTextColor(mContext.getResources().getColor(R.color.colorTTS));
                }
            } else {
                holder.getDone().setVisibility(View.VISIBLE);
                holder.getDone().setImageResource(R.drawable.help_circle_outline);
            }

            if (question.getAnswer() != null && !question.getAnswer().trim().isEmpty()) {
                // Unlike the radio row, the correct answer is shown as its stored text, not looked
                // up among options.
                holder.getAnswer().setText(question.getAnswer());
                holder.getAnswer().setVisibility(View.VISIBLE);
            }

            if (question.getDetails() != null && !question.getDetails().trim().isEmpty()) {
                holder.getDetail().setText(question.getDetails());
                holder.getDetail().setVisibility(View.VISIBLE);
            }
        }

        if (question.getCurrent() != null && !question.getCurrent().trim().isEmpty()) {
            holder.getText().setText(question.getCurrent());
        } else {
            // A recycled row drops the text typed for its earlier question.
            holder.getText().setText("");
        }

        // The typed text reaches the Question only when the field loses focus, so text still being
        // edited in a focused field is not yet stored. A new listener replaces the one a recycled
        // row held, so each row writes only to its current Question.
        holder.getText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                } else {
                    question.setCurrent(((EditText) v).getText().toString());
                }
            }
        });
    }
}
