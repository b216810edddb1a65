/*
 * Lists pinned or done history entries, each row showing the module's name and image and the
 * entry's description. Tapping a row opens the matching pager activity for the module, with the
 * item's id as an extra. Tapping delete either asks for confirmation or removes the entry at once,
 * depending on a stored preference. A removal updates the list in place, deletes the matching pin
 * or done record in the database, shows a toast, and calls the fragment's callback so it can
 * toggle its empty view.
 */
package com.WelveRen.app.speaking.history;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.database.DataBaseHelper;
import com.WelveRen.app.speaking.exam.ExamPagerActivity;
import com.WelveRen.app.speaking.lesson.LessonPagerActivity;
import com.WelveRen.app.speaking.model.ApplicationModules;
import com.WelveRen.app.speaking.model.History;
import com.WelveRen.app.speaking.part.PartPagerActivity;
import com.WelveRen.app.speaking.settings.SharedPreferencesManager;
import com.WelveRen.app.speaking.vocabulary.VocabularyPagerActivity;

import java.util.ArrayList;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by HistoryListFragment.updateUI, and it must be set before removeItem runs.
     */
    private HistoryListFragment.Callback callback;
    private ArrayList<History> mItemList;

    /**
     * An Activity rather than a plain Context because goToItem needs startActivityForResult;
     * HistoryListFragment also compares it with its current activity.
     */
    public final Activity mContext;

    public HistoryRecyclerAdapter(ArrayList<History> itemList, Activity context) {
        mItemList = itemList;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    public int getBasicItemCount() {
        // A null list counts as empty instead of failing.
        return mItemList == null ? 0 : mItemList.size();
    }

    public void goToItem(History history) {
        // The entry's part selects the target screen. Introduction, long turn and discussion share
        // PartPagerActivity, with the module value telling it which part to show; vocabulary,
        // lesson and exam each have their own activity and extra key.
        ApplicationModules module = ApplicationModules.valueOf(history.getItemPart());
        Intent intent = null;

        if(module == ApplicationModules.INTRODUCTION || module == ApplicationModules.LONG_TURN || module == ApplicationModules.DISCUSSION) {
            intent = PartPagerActivity.newIntent(mContext, module.getValue());

            intent.putExtra("questionintent.QUESTION_ID", history.getItemId());
        }else if(module == ApplicationModules.VOCABULARY){
            intent = VocabularyPagerActivity.newIntent(mContext);
            intent.putExtra("vocabularyintent.VOCABULARY_ID", history.getItemId());
        }else if(module == ApplicationModules.LESSON){
            intent = new Intent(mContext, LessonPagerActivity.class);
            intent.putExtra("lessonintent.LESSON_ID", history.getItemId());
        } else if(module == ApplicationModules.EXAM){
            intent = new Intent(mContext, ExamPagerActivity.class);
            intent.putExtra("examintent.EXAM_ID", history.getItemId());
        }

        mContext.startActivityForResult(intent, ApplicationModules.DONE.getValue());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        HistoryRecyclerItemViewHolder historyHolder = (HistoryRecyclerItemViewHolder) holder;
        // The position captured here is the one at bind time, and removeItem relies on later
        // rebinds to keep it current.
        final History history = mItemList.get(position);

        historyHolder.setHistoryTitleString(ApplicationModules.valueOf(history.getItemPart()).getName());
        historyHolder.setHistoryPartImage(ApplicationModules.valueOf(history.getItemPart()).getImage());
        historyHolder.setHistoryDescString(history.getDesc());

        historyHolder.mHistoryClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToItem(history);
            }
        });

        historyHolder.mHistoryDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);

                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
                // Inflated with no parent; the AlertDialog hosts it through setView.
                View dialogView = layoutInflaterAndroid.inflate(R.layout.dialog_checkbox, null);
                final CheckBox doNotAskCheckBox = dialogView.findViewById(R.id.skip);

                alertDialogBuilder.setView(dialogView);
                alertDialogBuilder.setTitle("Attention");

                // Entries of any other type get no message, only the title and the checkbox.
                if (history.getType() == ApplicationModules.PIN.getValue()) {
                    alertDialogBuilder.setMessage("Do you want to remove this item from Pin list?");
                } else if (history.getType() == ApplicationModules.DONE.getValue()) {
                    alertDialogBuilder.setMessage("Do you want to remove this item from Done list?");
                }

                alertDialogBuilder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Ticking the box turns the confirmation off whether the user
                                // confirms or cancels, but the item is removed only on Ok.
                                if (doNotAskCheckBox.isChecked()) {
                                    SharedPreferencesManager.setConfirmDialogValue(mContext, false);
                                }

                                removeItem(position, history);
                            }
                        });

                alertDialogBuilder.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if (doNotAskCheckBox.isChecked()) {
                                    SharedPreferencesManager.setConfirmDialogValue(mContext, false);
                                }
                            }
                        });

                // Once the preference is false, deletes skip the dialog and happen straight away.
                if(SharedPreferencesManager.getConfirmDialogValue(mContext)) {
                    alertDialogBuilder.show();
                }else {
                    removeItem(position, history);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        LayoutInflater itemInflater = LayoutInflater.from(context);
        View itemView = itemInflater.inflate(R.layout.history_recycler_item, parent, false);

        return HistoryRecyclerItemViewHolder.newInstance(context, itemView);
    }

    /**
     * Removes by position from the shared list, so the position must still index the same history.
     * notifyItemRangeChanged then rebinds the following rows so their click listeners capture
     * their shifted positions: deleting index 1 of 4 leaves 3 rows, and the row formerly at 2
     * rebinds as 1. The database delete runs only for PIN or DONE entries; any other type is only
     * dropped from the list.
     */
    public void removeItem(int position, History history) {
        mItemList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());

        if(history.getType() == ApplicationModules.PIN.getValue()) {
            DataBaseHelper.getInstance(mContext).deletePin(history.getItemId(), history.getItemPart());
        }else if(history.getType() == ApplicationModules.DONE.getValue()) {
            DataBaseHelper.getInstance(mContext).deleteDone(history.getItemId(), history.getItemPart());
        }

        if(history.getType() == ApplicationModules.PIN.getValue()) {
            Toast.makeText(mContext, "Item is removed from Pin list", Toast.LENGTH_SHORT).show();
        }else if(history.getType() == ApplicationModules.DONE.getValue()) {
            Toast.makeText(mContext, "Item is removed from Done list", Toast.LENGTH_SHORT).show();
        }

        // Lets HistoryListFragment show the empty view once the last row is gone.
        callback.checkEmptyView();
    }

    public void setCallback(HistoryListFragment.Callback callback) {
        this.callback = callback;
    }

    /**
     * Sends no notification; the caller follows with notifyDataSetChanged.
     */
    public void setItemList(ArrayList<History> itemList) {
        mItemList = itemList;
    }
}
