/*
 * Supplies the six fixed tiles of the feature menu. For each position it looks up the module with
 * value position+13 to get the tile's name and image, then picks a description string by position.
 * On click it either replaces the current fragment with the matching list fragment or starts the
 * exam activity. Positions 0 to 5 map in order to essays, letters, graphs, lessons, questions and
 * the exam. The enum order and both switches must stay aligned, or a tile's name will not match
 * its text and target.
 */
package com.WelveRen.app.writing.main;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.Enums;
import com.WelveRen.app.writing.Utils;
import com.WelveRen.app.writing.essays.EssayListFragment;
import com.WelveRen.app.writing.exam.WritingExamActivity;
import com.WelveRen.app.writing.graph.GraphListFragment;
import com.WelveRen.app.writing.lessons.LessonListFragment;
import com.WelveRen.app.writing.letter.LetterListFragment;
import com.WelveRen.app.writing.questions.QuestionListFragment;

public class FeatureRecyclerAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{
   public FragmentActivity mContext;

    public FeatureRecyclerAdapter(FragmentActivity mContext){
       this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // Fixed at six tiles; a larger count would send the extra positions to the default
        // branches, leaving them with no description and no click action.
        return 6;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Writing feature modules start at value 13
        final Enums.APPLICATION_MODULE  application_module= Enums.APPLICATION_MODULE.valueOfff(position+13);
        // The cast holds because onCreateViewHolder only ever creates
        // FeatureRecyclerItemViewHolder.
        FeatureRecyclerItemViewHolder featureRecyclerItemViewHolder =(FeatureRecyclerItemViewHolder) holder;
        featureRecyclerItemViewHolder.setFeatureName(application_module.getName());
        featureRecyclerItemViewHolder.setmFeatureItemCategory(application_module.getImage());

        // Both switches use position+1, so cases 1 to 6 correspond to positions 0 to 5.
        switch (position+1){
            case 1:
                featureRecyclerItemViewHolder.setFeatureItemContent(mContext.getString(R.string.feature_essay));
                 break;
            case 2:
                featureRecyclerItemViewHolder.setFeatureItemContent(mContext.getString(R.string.feature_letter));
                 break;
            case 3:
                featureRecyclerItemViewHolder.setFeatureItemContent(mContext.getString(R.string.feature_graph));
                 break;
            case 4:
                featureRecyclerItemViewHolder.setFeatureItemContent(mContext.getString(R.string.feature_lesson));
                 break;
            case 5:
                featureRecyclerItemViewHolder.setFeatureItemContent(mContext.getString(R.string.feature_question));
                break;
           case 6:featureRecyclerItemViewHolder.setFeatureItemContent(mContext.getString(R.string.feature_exam));
                break;
           default:
                break;
        }


        // Every bind sets a new listener, replacing the one from the holder's previous position,
        // and the final position is captured for the click.
        featureRecyclerItemViewHolder.mFeatureClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (position+1){
                    case 1:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(),new EssayListFragment());
                        break;
                    case 2:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(),new LetterListFragment());
                        break;
                    case 3:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(),new GraphListFragment());
                        break;
                    case 4:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(),new LessonListFragment());
                        break;
                    case 5:
                        Utils.replaceFragment(mContext.getSupportFragmentManager(),new QuestionListFragment());
                        break;
                    case 6:
                        // The exam opens as a separate activity rather than as a fragment in this
                        // activity's container.
                        Intent intent =new Intent(mContext, WritingExamActivity.class);
                        mContext.startActivity(intent);

                        break;
                    default:
                        break;
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater= LayoutInflater.from(parent.getContext());
        View view =inflater.inflate(R.layout.features_recycler_item_w, parent,false);

        return FeatureRecyclerItemViewHolder.newInstance(view);

    }

}
