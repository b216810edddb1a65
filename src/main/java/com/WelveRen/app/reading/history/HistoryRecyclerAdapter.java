/*
 * Binds History records to rows and handles the two row actions. A tap opens the item's screen,
 * and the delete icon removes the row. Each record's item part string becomes an
 * ApplicationModules constant through valueOf, which picks the row's title, its image and the
 * activity to start. Deleting shows a confirmation dialog or removes the row at once, depending on
 * a stored preference. Removal edits mItemList, which is the same list object the fragment passed
 * in, then notifies the RecyclerView, deletes the database record by type, shows a toast and
 * reports back through the callback.
 */
package com.WelveRen.app.reading.history;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.reading.database.DataBaseHelper;
import com.WelveRen.app.reading.lesson.LessonPagerActivity;
import com.WelveRen.app.reading.model.ApplicationModules;
import com.WelveRen.app.reading.model.History;
import com.WelveRen.app.reading.sample.SamplePagerActivity;
import com.WelveRen.app.reading.settings.SharedPreferencesManager;

import java.util.ArrayList;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public so HistoryListFragment can compare it with its current activity. It must be an
     * Activity, because goToItem calls startActivityForResult on it.
     */
    public final Activity mContext;
    private ArrayList<History> mItemList;
    private HistoryListFragment.Callback callback;

    public HistoryRecyclerAdapter(ArrayList<History> itemList,
                                  Activity context) {
        mItemList = itemList;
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
     * getItemPart must return the exact name of an ApplicationModules constant, otherwise valueOf
     * throws IllegalArgumentException. PRACTICE opens SamplePagerActivity and LESSON opens
     * LessonPagerActivity, each with the item id under its own extra key.
     */
    public void goToItem(History itemHistory) {
        Intent intent = null;
        ApplicationModules applicationModules =
                ApplicationModules.valueOf(itemHistory.getItemPart());
        switch (applicationModules) {
            case PRACTICE:
                intent = new Intent(mContext, SamplePagerActivity.class);
                intent.putExtra("sampleintent.sample_ID", itemHistory.getItemId());
                break;
            case LESSON:
                intent = new Intent(mContext, LessonPagerActivity.class);
                intent.putExtra("lessonintent.LESSON_ID", itemHistory.getItemId());
                break;
        }

        // DONE's value is the request code, so the result comes back to the activity's
        // onActivityResult.
        mContext.startActivityForResult(intent, ApplicationModules.DONE.getValue());
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final HistoryRecyclerItemViewHolder viewHolder =
                (HistoryRecyclerItemViewHolder) holder;
        // position is captured for the delete listener. removeItem's notifyItemRangeChanged
        // rebinds the rows after a removal, so later rows capture their shifted positions.
        final History history = mItemList.get(position);

        viewHolder.setHistoryTitleString(ApplicationModules.valueOf(
                history.getItemPart()).getName());
        viewHolder.setHistoryPartImage(ApplicationModules.valueOf(
                history.getItemPart()).getImage());
        viewHolder.setHistoryDescString(history.getDesc());


        viewHolder.mHistoryClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToItem(history);
            }
        });

        viewHolder.mHistoryDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog layout carries a checkbox that the button handlers read to stop
                // future confirmations.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        mContext, R.style.AlertDialogTheme);

                LayoutInflater factory = LayoutInflater.from(mContext);
                final View dialog = factory.inflate(R.layout.dialog_checkbox, null);
                final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.skip);
                builder.setView(dialog);

                builder.setTitle("Attention");
                // The message depends on the record type. A type other than PIN or DONE gets a
                // dialog with only a title.
                if (history.getType() == ApplicationModules.PIN.getValue()) {
                    builder.setMessage("Do you want to remove this item " +
                            "from Pin list?");
                } else if (history.getType() == ApplicationModules.DONE.getValue()) {
                    builder.setMessage("Do you want to remove this item " +
                            "from Done list?");
                }

                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Whichever button is pressed, a ticked checkbox saves false as the
                        // confirm preference, so later deletes skip the dialog.
                        if (checkBox.isChecked()) {
                            SharedPreferencesManager.setConfirmDialogValue(
                                    mContext, false);
                        }
                        removeItem(position, history);
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (checkBox.isChecked()) {
                            SharedPreferencesManager.setConfirmDialogValue(
                                    mContext, false);
                        }
                    }
                });

                // While the preference is true, removal waits for Ok. Once it is false, the row is
                // removed at once.
                if (SharedPreferencesManager.getConfirmDialogValue(mContext)) {
                    builder.show();
                } else {
                    removeItem(position, history);
                }


            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.history_recycler_item, parent, false);
        return HistoryRecyclerItemViewHolder.newInstance(context, view);
    }

    /**
     * The list is edited before notifying, so the item count the RecyclerView sees already
     * excludes the row. For example, removing position 1 of 5 leaves 4 items, and rows from
     * position 1 onward rebind.
     */
    public void removeItem(int position, History itemHistory) {
        mItemList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());

        // The database row is found by item id and item part. The table is chosen by the record
        // type, PIN or DONE.
        if (itemHistory.getType() == ApplicationModules.PIN.getValue()) {
            DataBaseHelper.getInstance(mContext).deletePin(itemHistory.getItemId(),
                    itemHistory.getItemPart());
        } else if (itemHistory.getType() == ApplicationModules.DONE.getValue()) {
            DataBaseHelper.getInstance(mContext).deleteDone(itemHistory.getItemId(),
                    itemHistory.getItemPart());
        }

        if (itemHistory.getType() == ApplicationModules.PIN.getValue()) {
            Toast.makeText(mContext, "Item is removed from Pin list",
                    Toast.LENGTH_SHORT).show();
        } else if (itemHistory.getType() == ApplicationModules.DONE.getValue()) {
            Toast.makeText(mContext, "Item is removed from Done list",
                    Toast.LENGTH_SHORT).show();
        }

        // setCallback must have been called before any removal. The fragment's updateUI does this
        // every time it runs.
        callback.checkEmptyView();
    }


    public void setCallback(HistoryListFragment.Callback callback) {
        this.callback = callback;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged, as updateUI does.
     */
    public void setItemList(ArrayList<History> mItemList) {
        this.mItemList = mItemList;
    }
}
