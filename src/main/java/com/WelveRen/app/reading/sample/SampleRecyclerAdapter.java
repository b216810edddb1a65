/*
 * Shows reading samples as rows with text, a section title, an optional status tag and done and
 * pin icons. onCreateViewHolder inflates a row, and onBindViewHolder fills it from the sample at
 * that position and attaches three click handlers. Tapping the row opens SamplePagerActivity for
 * the sample's id; tapping pin or done writes through DataBaseHelper, flips the flag on the Sample
 * and re-dims the icon.
 */
package com.WelveRen.app.reading.sample;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.reading.database.DataBaseHelper;
import com.WelveRen.app.reading.model.ApplicationModules;
import com.WelveRen.app.reading.model.Sample;

import java.util.List;

public class SampleRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Sample> mItemList;
    /**
     * Kept as an Activity, not a plain Context, because the row click calls startActivityForResult
     * on it.
     */
    public final Activity mContext;

    public SampleRecyclerAdapter(List<Sample> items, Activity context) {
        mItemList = items;
        mContext = context;
    }

    /**
     * A null list counts as zero rows instead of throwing.
     */
    public int getBasicItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final SampleRecyclerItemViewHolder viewHolder = ((SampleRecyclerItemViewHolder) holder);
        // The handlers below capture this Sample and are set again on every bind, so a recycled
        // row acts on the sample it now shows.
        final Sample sample = mItemList.get(position);

        viewHolder.setSampleContent(sample.getText());

        viewHolder.setSampleTitle("Reading Section " + sample.getSection());

        // Only a status equal to new after trimming gets the update colour; any other non-blank
        // status, such as hot, gets the primary colour.
        if (sample.getStatus() != null && !sample.getStatus().trim().isEmpty()) {
            if (sample.getStatus().trim().equals("new")) {
                viewHolder.setSampleTagNew(" " + sample.getStatus() + " ");
            } else {
                viewHolder.setSampleTagFeature(" " + sample.getStatus() + " ");
            }
        } else {
            // A recycled row drops the tag of its earlier sample; an empty tag takes no room.
            viewHolder.setSampleTagFeature("");
        }

        viewHolder.setVisibleDone(sample.isDone());
        viewHolder.setVisiblePin(sample.isPin());


        viewHolder.mSampleClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SamplePagerActivity.class);
                intent.putExtra("sampleintent.sample_ID", sample.getId());
                // The PRACTICE module value doubles as the request code.
                mContext.startActivityForResult(intent, ApplicationModules.PRACTICE.getValue());
            }
        });

        viewHolder.mSamplePinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is picked from the state before the toggle, so tapping a pinned item
                // reports removal.
                Toast.makeText(mContext, sample.isPin() ? "Item is removed from Pin list" : "Item is added to Pin list", Toast.LENGTH_SHORT).show();

                if (sample.isPin()) {
                    DataBaseHelper.getInstance(mContext).deletePin(sample.getId(), ApplicationModules.PRACTICE.getValue());
                } else {
                    DataBaseHelper.getInstance(mContext).insertPin(sample.getId(), ApplicationModules.PRACTICE.getValue());
                }

                // The flag is flipped on the list's own Sample after the database write, so a
                // later bind of this position shows the new state without reloading.
                sample.setPin(!sample.isPin());
                viewHolder.setVisiblePin(sample.isPin());
            }
        });

        viewHolder.mSampleDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, sample.isDone() ? "Item is removed from Done list" : "Item is added to Done list", Toast.LENGTH_SHORT).show();
                if (sample.isDone()) {
                    DataBaseHelper.getInstance(mContext).deleteDone(sample.getId(), ApplicationModules.PRACTICE.getValue());
                } else {
                    DataBaseHelper.getInstance(mContext).insertDone(sample.getId(), ApplicationModules.PRACTICE.getValue());
                }
                // Same order as pin: database, then the in-memory flag, then the icon alpha.
                sample.setDone(!sample.isDone());
                viewHolder.setVisibleDone(sample.isDone());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.
                from(context);

        // attachToRoot is false because RecyclerView attaches the row itself.
        return SampleRecyclerItemViewHolder.newInstance(context, inflater.inflate(R.layout.sample_recycler_item, parent, false));
    }

    public void setItemList(List<Sample> items) {
        mItemList = items;
    }
}
