/*
 * Shows the main feature menu. It inflates the layout, loads a banner ad into the banner
 * container, and lists the features in a two-column grid backed by FeatureRecyclerAdapter. It then
 * sets the action bar title, which requires the host to be a BaseFragmentActivity with a support
 * action bar.
 */
package com.WelveRen.app.writing.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.AdAdmob;
import com.WelveRen.app.R;
import com.WelveRen.app.writing.BaseFragmentActivity;

public class FeatureFragment extends Fragment {
    private FeatureRecyclerAdapter recyclerAdapter;

    public static FeatureFragment newInstance(){
        return new FeatureFragment();

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view =inflater.inflate(R.layout.fragment_feature_w,container,false);

        AdAdmob adAdmob=new AdAdmob(getActivity());

        RelativeLayout banner=view.findViewById(R.id.banner);
        adAdmob.BannerAd(banner,getActivity());


        RecyclerView recyclerView=view.findViewById(R.id.recyclerViewFeatures);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // The adapter receives the hosting activity so its click handlers can replace fragments
        // through that activity's support fragment manager.
        recyclerView.setAdapter(recyclerAdapter=new FeatureRecyclerAdapter(getActivity()));
         ((BaseFragmentActivity)this.getActivity()).getSupportActionBar().setTitle("IELTS Writing");
       return view;
    }
}
