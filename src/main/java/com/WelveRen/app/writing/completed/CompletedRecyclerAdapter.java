/*
 * Binds Completed entries to rows, showing the content as HTML and the module name decoded from
 * the item type. Tapping a row opens that module's pager activity for the item. Tapping the check
 * removes the entry from the shown list, the database and CompletedLab, and clears the module's
 * read flag; a confirmation dialog comes first unless the user turned it off. mItemList begins as
 * CompletedLab's own list and becomes a separate copy once setFilter runs.
 */
package com.WelveRen.app.writing.completed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.Enums.APPLICATION_MODULE;
import com.WelveRen.app.writing.database.DataBaseHelper;
import com.WelveRen.app.writing.essays.EssayLab;
import com.WelveRen.app.writing.essays.EssayPagerActivity;
import com.WelveRen.app.writing.graph.GraphLab;
import com.WelveRen.app.writing.graph.GraphPagerActivity;
import com.WelveRen.app.writing.lessons.LessonLab;
import com.WelveRen.app.writing.lessons.LessonPagerActivity;
import com.WelveRen.app.writing.letter.LetterLab;
import com.WelveRen.app.writing.letter.LetterPagerActivity;
import com.WelveRen.app.writing.questions.QuestionPagerActivity;
import com.WelveRen.app.writing.settings.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class CompletedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the row source, and the positions passed to bind index into this list.
     */
    public List<Completed> mItemList;
    public Activity mContext;
    /**
     * Checkbox of the most recently built dialog; both dialog buttons read it.
     */
    public CheckBox dontShowAgain;

    public CompletedRecyclerAdapter(List<Completed> list, Activity context) {
        mItemList = list;
        mContext = context;
    }

    /**
     * A null list counts as zero rows.
     */
    public int getBasicItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    /**
     * Chooses the pager activity from the item type and passes the item id under that module's
     * extra key. The module's value becomes the request code. A type that matches no branch leaves
     * intent null, and nothing starts.
     */
    public void goToItem(Completed item) {
        Intent intent = null;
        int requestCode = 0x0;
        APPLICATION_MODULE module = APPLICATION_MODULE.valueOfff(item.getItemType());
        if (module == APPLICATION_MODULE.LESSON) {
            intent = new Intent(mContext, LessonPagerActivity.class);
            intent.putExtra("lessonintent.LESSON_ID", item.getItemId());
            requestCode = APPLICATION_MODULE.LESSON.getValue();
        } else if (module == APPLICATION_MODULE.QUESTION) {
            intent = new Intent(mContext, QuestionPagerActivity.class);
            intent.putExtra("questionintent.QUESTION_ID", item.getItemId());
            requestCode = APPLICATION_MODULE.QUESTION.getValue();
        } else if (module == APPLICATION_MODULE.ESSAY_SAMPLE) {
            intent = new Intent(mContext, EssayPagerActivity.class);
            intent.putExtra("essayintent.ESSAY_ID", item.getItemId());
            requestCode = APPLICATION_MODULE.ESSAY_SAMPLE.getValue();
        } else if (module == APPLICATION_MODULE.LETTER_SAMPLE) {
            intent = new Intent(mContext, LetterPagerActivity.class);
            intent.putExtra("letterintent.LETTER_ID", item.getItemId());
            requestCode = APPLICATION_MODULE.LETTER_SAMPLE.getValue();
        } else if (module == APPLICATION_MODULE.GRAPH_SAMPLE) {
            intent = new Intent(mContext, GraphPagerActivity.class);
            intent.putExtra("graphintent.GRAPH_ID", item.getItemId());
            requestCode = APPLICATION_MODULE.GRAPH_SAMPLE.getValue();
        }

        if (intent != null) {
            // Started from the Activity passed in, so the result returns to that activity's
            // onActivityResult.
            mContext.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CompletedRecyclerItemViewHolder mHolder = (CompletedRecyclerItemViewHolder) holder;
        final Completed item = mItemList.get(position);
        // The fromHtml form that takes a mode exists from API 24 on, and older devices use the
        // one-argument form. Null content renders as empty text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mHolder.setCompletedContent(Html.fromHtml(item.getContent() != null ? item.getContent() : "", Html.FROM_HTML_MODE_COMPACT));
        } else {
            mHolder.setCompletedContent(Html.fromHtml(item.getContent() != null ? item.getContent() : ""));
        }
        mHolder.setCompletedCategory(APPLICATION_MODULE.valueOfff(item.getItemType()).getName());
        // The listener captures this bind's item, so a recycled row opens what it currently shows.
        mHolder.mCompletedClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToItem(item);
            }
        });
        //Remove item from the completed list and database and reset the module's read status
        mHolder.mCompletedisCompletedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built on every tap, even when it will not be shown, because the
                // preference is checked only afterwards.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
                LayoutInflater inflater = LayoutInflater.from(mContext);
                // The checkbox lives in a layout that is inflated fresh for every dialog.
                View dontAskAgainView = inflater.inflate(R.layout.checkbox_w, null);
                dontShowAgain = (CheckBox) dontAskAgainView.findViewById(R.id.skip);
                builder.setView(dontAskAgainView);
                builder.setTitle("Attention");
                builder.setMessage(Html.fromHtml("Do you want to remove this item from Completed list?"));
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checking the box before pressing either button turns off later
                        // confirmations.
                        if (dontShowAgain.isChecked()) {
                            SharedPreferencesManager.setConfirmDialogValue(mContext, false);
                        }
                        // position was captured at bind time. Removing the row, announcing the
                        // removal and then rebinding from position on gives the later rows
                        // handlers with their shifted positions. For example, with 5 rows,
                        // removing position 1 leaves 4, and rows 1 onward rebind.
                        mItemList.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, getItemCount());
                        // Deletes the database row by item id and type, matching the equality rule
                        // of Completed.
                        DataBaseHelper.getInstance(mContext).deleteCompleted(item.getItemId(), item.getItemType());
                        updateModuleCompleted(item);
                        Toast.makeText(mContext, "Item is removed from Completed list", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (dontShowAgain.isChecked()) {
                            SharedPreferencesManager.setConfirmDialogValue(mContext, false);
                        }
                    }
                });

                // When confirmations are turned off, the same removal steps run at once without a
                // dialog.
                if (SharedPreferencesManager.getConfirmDialogValue(mContext)) {
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    mItemList.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, getItemCount());
                    DataBaseHelper.getInstance(mContext).deleteCompleted(item.getItemId(), item.getItemType());
                    updateModuleCompleted(item);
                    Toast.makeText(mContext, "Item is removed from Completed list", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent but not attached, so RecyclerView can add the view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.completed_recycler_item_w, viewGroup, false);
        return CompletedRecyclerItemViewHolder.newInstance(v);
    }

    public void setFilter(List<Completed> items) {
        // A copy: removals also take the entry out of CompletedLab's list (updateModuleCompleted).
        mItemList = new ArrayList<>(items);
        // Rebuilds every row, since the new list can differ anywhere.
        notifyDataSetChanged();
    }

    /**
     * Takes the entry out of CompletedLab's list, which a search leaves apart from the shown list,
     * and clears the read flag so the module no longer shows the item as finished. QUESTION has no
     * branch here.
     */
    public void updateModuleCompleted(Completed item) {
        // Removal goes through Completed.equals, so the first entry with the same item id and type
        // is taken out.
        CompletedLab.get(mContext).removeItemCompleted(item);
        APPLICATION_MODULE module = APPLICATION_MODULE.valueOfff(item.getItemType());
        if (module == APPLICATION_MODULE.LESSON) {
            // Each branch looks the item up by id in its module's lab and marks it unread.
            LessonLab.get(mContext).getLesson(item.getItemId()).setRead(false);
        }
        if (module == APPLICATION_MODULE.ESSAY_SAMPLE) {
            EssayLab.get(mContext).getEssay(item.getItemId()).setRead(false);
        }
        if (module == APPLICATION_MODULE.LETTER_SAMPLE) {
            LetterLab.get(mContext).getLetter(item.getItemId()).setRead(false);
        }
        if (module == APPLICATION_MODULE.GRAPH_SAMPLE) {
            GraphLab.get(mContext).getGraph(item.getItemId()).setRead(false);
        }
    }
}
