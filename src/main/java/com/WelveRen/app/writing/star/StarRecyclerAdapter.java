/*
 * Shows the starred entries of the writing modules as a RecyclerView list. Each row renders the
 * entry's HTML content and its module name. Tapping the row opens that entry in its module's pager
 * activity, and tapping the star icon removes it. Removal takes the entry out of the shown list,
 * deletes the star through DataBaseHelper, then updateModuleStar drops it from StarLab and clears
 * the flag on the module's cached item. A preference decides whether a confirmation dialog comes
 * first, and that dialog's checkbox can turn the preference off.
 */
package com.WelveRen.app.writing.star;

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
import com.WelveRen.app.writing.Enums;
import com.WelveRen.app.writing.database.DataBaseHelper;
import com.WelveRen.app.writing.essays.EssayLab;
import com.WelveRen.app.writing.essays.EssayPagerActivity;
import com.WelveRen.app.writing.graph.GraphLab;
import com.WelveRen.app.writing.graph.GraphPagerActivity;
import com.WelveRen.app.writing.lessons.LessonLab;
import com.WelveRen.app.writing.lessons.LessonPagerActivity;
import com.WelveRen.app.writing.letter.LetterLab;
import com.WelveRen.app.writing.letter.LetterPagerActivity;
import com.WelveRen.app.writing.model.Sample;
import com.WelveRen.app.writing.questions.QuestionLab;
import com.WelveRen.app.writing.questions.QuestionPagerActivity;
import com.WelveRen.app.writing.settings.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class StarRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows shown, in display order; setFilter replaces it and removals shrink it in place, so
     * adapter positions index straight into this list.
     */
    public List<Star> mItemList;
    /**
     * Kept as an Activity rather than a plain Context because goToItem calls
     * startActivityForResult on it and the dialog builder needs it.
     */
    public Activity mContext;
    /**
     * Checkbox of the most recently built confirmation dialog; each star tap reassigns it before
     * that dialog's buttons read it.
     */
    public CheckBox dontShowAgain;

    public StarRecyclerAdapter(List<Star> stars, Activity activity) {
        mItemList = stars;
        mContext = activity;
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    /**
     * A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
     */
    public int getBasicItemCount(){
        return mItemList == null ? 0 : mItemList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.star_recycler_item_w, parent, false);


        return StarRecyclerItemViewHolder.newInstance(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        StarRecyclerItemViewHolder itemHolder = (StarRecyclerItemViewHolder) holder;
        final Star star = mItemList.get(position);


        // From API 24 (N) the flag form with compact mode is used, and older platforms fall back
        // to the one-argument fromHtml. In both branches a null content is first swapped for an
        // empty string, so the row shows blank text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            itemHolder.setStarContent(Html.fromHtml(  String.valueOf( star.getContent()!=null?star.getContent():""), Html.FROM_HTML_MODE_COMPACT));
        } else {
            itemHolder.setStarContent(Html.fromHtml(  String.valueOf( star.getContent()!=null?star.getContent():"")));
        }
        // The category label is the display name of the module that the stored item type maps to.
        itemHolder.setStarCategory(Enums.APPLICATION_MODULE.valueOfff(star.getItemType()).getName());



        itemHolder.mStarClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToItem(star);

            }
        });
        itemHolder.mStarisStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is only built here; it is shown further down, and only while
                // confirmation is enabled.
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
                final View mView = LayoutInflater.from(mContext).inflate(R.layout.checkbox_w, null);
                dontShowAgain = (CheckBox) mView.findViewById(R.id.skip);
                mBuilder.setView(mView);

                mBuilder.setTitle("Attention");
                mBuilder.setMessage(Html.fromHtml(  "Do you want to remove this item from Star list?") );


                // Ok removes the item; if the checkbox is ticked, later taps skip the dialog,
                // whichever button was pressed.
                mBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (dontShowAgain.isChecked()){
                            SharedPreferencesManager.setConfirmDialogValue(mContext, false);
                        }
                        // position was captured when this row was last bound, so it is only
                        // correct while the rows after it have been rebound since any earlier
                        // removal.
                        mItemList.remove(position);
                        notifyItemRemoved(position);
                        // Rebinding every row from position onward refreshes the positions their
                        // listeners captured, which shift down by one after the removal. Without
                        // this, a later tap could remove the wrong row or index past the end. For
                        // example, after removing row 2 of 5, the old row 3 rebinds as position 2.
                        notifyItemRangeChanged(position, getItemCount());
                        // The stored star is deleted by the same item id and item type pair that
                        // the Star carries.
                        DataBaseHelper.getInstance(mContext).deleteStar(star.getItemId(),star.getItemType());
                        updateModuleStar(star);
                        Toast.makeText(mContext,"Item is removed from Star list",Toast.LENGTH_SHORT).show();

                    }
                });


                // Cancel keeps the item but still stores the opt-out if the box is ticked.
                mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (dontShowAgain.isChecked()){
                            SharedPreferencesManager.setConfirmDialogValue(mContext, false);
                        }


                    }
                });


                // Confirm only while the user has not opted out of the dialog
                if (SharedPreferencesManager.getConfirmDialogValue(mContext) ){
                    mBuilder.show();
                }else{

                    // With confirmation turned off, the same removal steps as the Ok button run at
                    // once, with no chance to cancel.
                    mItemList.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, getItemCount());
                    DataBaseHelper.getInstance(mContext).deleteStar(star.getItemId(),star.getItemType());
                    updateModuleStar(star);
                    Toast.makeText(mContext,"Item is removed from Star list",Toast.LENGTH_SHORT).show();



                }


            }
        });

    }

    /**
     * Maps the star's item type to that module's pager activity and passes the item id under the
     * module's own extra key. The activity starts for a result, with the module's value as the
     * request code. A type outside these five builds no intent, so the tap does nothing.
     */
    public void goToItem(Star star) {
        int item_id=0;

        Enums.APPLICATION_MODULE app_module= Enums.APPLICATION_MODULE.valueOfff(star.getItemType());

        Intent i=null;
        if (app_module== Enums.APPLICATION_MODULE.LESSON){

            i = new Intent(mContext, LessonPagerActivity.class);
            item_id=  star.getItemId();
            i.putExtra("lessonintent.LESSON_ID", item_id);

        }else if (app_module== Enums.APPLICATION_MODULE.QUESTION){
            i = new Intent(mContext, QuestionPagerActivity.class);
            item_id=  star.getItemId();
            i.putExtra("questionintent.QUESTION_ID", item_id);

        } else if (app_module== Enums.APPLICATION_MODULE.ESSAY_SAMPLE){
            i = new Intent(mContext, EssayPagerActivity.class);
            item_id=  star.getItemId();
            i.putExtra("essayintent.ESSAY_ID", item_id);
        }

        else if (app_module== Enums.APPLICATION_MODULE.LETTER_SAMPLE){
            i = new Intent(mContext, LetterPagerActivity.class);
            item_id=  star.getItemId();
            i.putExtra("letterintent.LETTER_ID", item_id);

        }else if (app_module== Enums.APPLICATION_MODULE.GRAPH_SAMPLE){
            i = new Intent(mContext, GraphPagerActivity.class);
            item_id=  star.getItemId();
            i.putExtra("graphintent.GRAPH_ID", item_id);


        }


        if (i!=null){
            mContext.startActivityForResult(i,app_module.getValue());
        }

    }



    public void setFilter(List<Star> starss) {
        // A copy: removals also take the entry out of StarLab's list (updateModuleStar).
        mItemList = new ArrayList<>(starss);
        // The whole backing list is replaced, so no finer-grained change notice fits.
        notifyDataSetChanged();
    }


    /**
     * Takes the entry out of StarLab's list, which a search leaves apart from the shown list, and
     * clears the star flag of the module's cached item; only these five modules have one.
     */
    public void updateModuleStar(Star star){
        StarLab.get(mContext).removeItemStar(star);
        Enums.APPLICATION_MODULE app_module= Enums.APPLICATION_MODULE.valueOfff(star.getItemType());
        if (app_module== Enums.APPLICATION_MODULE.LESSON) {
            LessonLab.get(mContext).getLesson(star.getItemId()).setStar(false);

        }else if (app_module== Enums.APPLICATION_MODULE.QUESTION) {
            QuestionLab.get(mContext).getQuestion(star.getItemId()).setStar(false);
        }else if (app_module== Enums.APPLICATION_MODULE.ESSAY_SAMPLE) {
            Sample essay = EssayLab.get(mContext).getEssay(star.getItemId());
            essay.setStar(false);
        }else if (app_module== Enums.APPLICATION_MODULE.LETTER_SAMPLE) {
            Sample letter = LetterLab.get(mContext).getLetter(star.getItemId());
            letter.setStar(false);
        }
        else if (app_module== Enums.APPLICATION_MODULE.GRAPH_SAMPLE) {
            Sample graph = GraphLab.get(mContext).getGraph(star.getItemId());
            graph.setStar(false);
        }


    }


}
