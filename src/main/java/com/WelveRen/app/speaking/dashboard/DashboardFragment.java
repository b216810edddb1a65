/*
 * Builds the speaking home screen. The inflated layout holds a two-column grid whose adapter reads
 * the list from ApplicationModules.features() once and fills each card with that entry's name,
 * description and image. A tap on a card hands the fragment chosen by open to
 * BaseFragmentActivity.replaceFragment, with the feature's enum name as the tag of that swap. The
 * host activity must be a BaseFragmentActivity with a support action bar, because the view casts
 * to it to set its title.
 */
package com.WelveRen.app.speaking.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.app.BaseFragmentActivity;
import com.WelveRen.app.speaking.category.TopicFragment;
import com.WelveRen.app.speaking.exam.ExamListFragment;
import com.WelveRen.app.speaking.lesson.LessonListFragment;
import com.WelveRen.app.speaking.model.ApplicationModules;
import com.WelveRen.app.speaking.part.PartListFragment;
import com.WelveRen.app.speaking.record.SelfPracticeFragment;
import com.WelveRen.app.speaking.vocabulary.VocabularyListFragment;
import com.WelveRen.app.writing.main.FeatureRecyclerItemViewHolder;

import java.util.List;

/**
 * Home of the speaking module: a two-column grid of feature cards, one for each of
 * ApplicationModules.features(), each opening its screen in the host's container.
 */
public class DashboardFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feature_w, container, false);
        // Captured once as final, so the adapter's count, its binding and its click handlers all
        // see the same list for the life of this view.
        final List<ApplicationModules> features = ApplicationModules.features();

        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewFeatures);
        // Two columns, so positions 0 and 1 share the first row, 2 and 3 the second, and so on.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(new RecyclerView.Adapter<FeatureRecyclerItemViewHolder>() {
            @Override
            public int getItemCount() {
                return features.size();
            }

            @NonNull
            @Override
            public FeatureRecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return FeatureRecyclerItemViewHolder.newInstance(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.features_recycler_item_w, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull FeatureRecyclerItemViewHolder holder, int position) {
                // The feature is captured for each binding, so a reused holder's click listener
                // always opens the screen of the card it was last bound to.
                final ApplicationModules feature = features.get(position);
                holder.setFeatureName(feature.getName());
                holder.setFeatureItemContent(feature.getDesc());
                holder.setmFeatureItemCategory(feature.getImage());
                holder.mFeatureClickView.setOnClickListener(v -> BaseFragmentActivity.replaceFragment(
                        getActivity().getSupportFragmentManager(), open(feature), feature.name()));
            }
        });

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("IELTS Speaking");
        return view;
    }

    /**
     * Maps a feature to its screen. Five features have a screen of their own, and every other one
     * opens the part list, built from that feature's getValue().
     */
    private static Fragment open(ApplicationModules feature) {
        switch (feature) {
            case CATEGORY:
                return TopicFragment.newInstance(2);
            case EXAM:
                return new ExamListFragment();
            case SELF_PRACTICE:
                return SelfPracticeFragment.newInstance();
            case LESSON:
                return new LessonListFragment();
            case VOCABULARY:
                return new VocabularyListFragment();
            default:
                return PartListFragment.newInstance(feature.getValue());
        }
    }
}
