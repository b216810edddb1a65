/*
 * Binds a list of Question objects to rows inflated from question_recycler_item_w, each held by a
 * QuestionRecyclerItemViewHolder. Tapping a row opens QuestionPagerActivity at that question
 * through startActivityForResult on the hosting activity. Tapping the star toggles the question's
 * star flag on screen, in the object and through QuestionLab. setFilter replaces the rows with a
 * copy of a new list.
 */
package com.WelveRen.app.writing.questions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.Enums;

import java.util.ArrayList;
import java.util.List;

public class QuestionRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getBasicItemCount treats null as an empty list.
     */
    public List<Question> mItemList;

    /**
     * Held as an Activity rather than a plain Context because a row tap needs
     * startActivityForResult.
     */
    public Activity mContext;

    public QuestionRecyclerAdapter(List<Question> mItemList, Activity mContext) {
        this.mItemList = mItemList;
        this.mContext=mContext;
    }

    public int getBasicItemCount() {
        if(this.mItemList==null) {
            return 0;
        } else {
            return this.mItemList.size();
        }
    }

    @Override public int getItemCount() {
        return getBasicItemCount();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        RecyclerView.ViewHolder vh;
        Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.question_recycler_item_w, parent, false);
        // viewType is ignored, since every row uses the same layout.
        vh = QuestionRecyclerItemViewHolder.newInstance(context, view);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        final QuestionRecyclerItemViewHolder itemHolder = (QuestionRecyclerItemViewHolder) holder;
        final Question question=mItemList.get(position);
        // From API 24 the flag overload of Html.fromHtml is used. A null question text is rendered
        // as an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            itemHolder.setQuestionText(Html.fromHtml(question.getQuestion() != null ? question.getQuestion() : "", Html.FROM_HTML_MODE_COMPACT));
        } else {
            itemHolder.setQuestionText(Html.fromHtml(question.getQuestion() != null ? question.getQuestion() : ""));
        }
        // The category is stored as a string and parsed with Integer.valueOf, so it must hold a
        // number.
        itemHolder.setmQuestionCat(Enums.CATEGORY.valueOfff(Integer.valueOf(question.getCategory())).getName());
        // Numbering follows the current list order: position 0 reads "Question 1: " followed by
        // the type name, so a filtered list is renumbered.
        itemHolder.setmQuestionType("Question " + (position+1) + ": " + Enums.IETLS_WRITING.valueOfff(question.getType()).getName());
        itemHolder.setQuestionCategoryImage(Enums.CATEGORY.valueOfff(Integer.valueOf(question.getCategory())).getImage());
        itemHolder.setQuestionRecent(question.isRecent());
        // Must run after setmQuestionCat, because it appends a tag to the text that call has just
        // replaced.
        itemHolder.setmQuestionModel(question.getModelId());
        itemHolder.setmQuestionStar(question.isStar());

        itemHolder.mQuestionClickView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                Intent intent = new Intent(mContext, QuestionPagerActivity.class);
                intent.putExtra("questionintent.QUESTION_ID", mItemList.get(position).getId());
                // The request code is the QUESTION module value, so the hosting activity can tell
                // which screen returned.
                mContext.startActivityForResult(intent, Enums.APPLICATION_MODULE.QUESTION.getValue());

            }
        });

        itemHolder.mQuestionStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is chosen from the state before the toggle. The view is then set to
                // the negated value before setStar flips the object, and finally the new value is
                // saved.
                Toast.makeText(mContext, (question.isStar() ? "Item is removed from Star list" : "Item is added to Star list"), Toast.LENGTH_SHORT).show();
                itemHolder.setmQuestionStar(!question.isStar());
                question.setStar(!question.isStar());
                QuestionLab.get(mContext).updateQuestionStar(question);
            }
        });
    }

    public void setFilter(List<Question> questionModels) {
        // Copies into a fresh list, so later changes to the caller's list do not alter the rows;
        // notifyDataSetChanged then rebinds every row.
        mItemList = new ArrayList<>();
        mItemList.addAll(questionModels);
        notifyDataSetChanged();
    }
}
