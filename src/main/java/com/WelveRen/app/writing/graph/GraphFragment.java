/*
 * Shows one graph writing sample chosen by id. It displays the question, the model answer and an
 * optional comment as HTML in expandable text views, along with the sample's type, its category
 * name and icon, and an optional question image. Night mode and the text size factor are read from
 * preferences when the view is created, so each new view is themed and scaled once. The options
 * menu toggles the sample's completed and star flags: it flips the in-memory flag, then hands the
 * sample to GraphLab, which updates the related list and the database. A share item sends the
 * answer as plain text, and onPrepareOptionsMenu sets both icons from the flags whenever the menu
 * is prepared.
 */
package com.WelveRen.app.writing.graph;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.Enums;
import com.WelveRen.app.writing.Utils;
import com.WelveRen.app.writing.model.Sample;
import com.WelveRen.app.writing.settings.SharedPreferencesManager;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class GraphFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the sample id.
     */
    public static final String EXTRA_GRAPH_ID = "graphintent.GRAPH_ID";

    private Sample mGraph;
    private ImageView mContentCategoryImage;
    private ExpandableTextView mQuestionField;
    private ExpandableTextView mContentText;
    private ExpandableTextView mCommentField;
    public ImageView mQuestionImage;
    private TextView mContentCategory;
    private TextView mContentType;
    private TextView mCommentFieldLabel;
    private TextView mQuestionFieldLabel;
    private TextView mAnswerFieldLabel;

    public static GraphFragment newInstance(int id){
        Bundle args = new Bundle();
        // The int is boxed to an Integer, which onCreate casts back and unboxes.
        args.putSerializable(EXTRA_GRAPH_ID, id);

        GraphFragment fragment = new GraphFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int id = (Integer) getArguments().getSerializable(EXTRA_GRAPH_ID);
        // Looks the sample up in GraphLab's cached list. The fragment keeps this same object, so
        // the flag changes made in the menu handler are visible through GraphLab too.
        mGraph = GraphLab.get(getActivity()).getGraph(id);
        // Needed so that onPrepareOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater fragmentLayoutInflater;

        if(SharedPreferencesManager.getNightModeValue(getContext())){
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
            // cloneInContext keeps the original inflater's settings but makes the inflated views
            // take their attributes from the dark theme.
            fragmentLayoutInflater = inflater.cloneInContext(contextThemeWrapper);
        }else {
            fragmentLayoutInflater = inflater;
        }
        View view = fragmentLayoutInflater.inflate(R.layout.fragment_graph_w, container, false);


        mQuestionField = view.findViewById(R.id.graph_question);
        // API 24 and above use the form with a flags argument; older versions use the one-argument
        // form. In both cases null text is replaced with an empty string, so a missing field
        // renders as empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mQuestionField.setText(Html.fromHtml(mGraph.getQuestionText() == null ? "" : mGraph.getQuestionText(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            mQuestionField.setText(Html.fromHtml(mGraph.getQuestionText() == null ? "" : mGraph.getQuestionText()));
        }

        // The question image is shown only while the question is expanded and is hidden again when
        // it collapses.
        mQuestionField.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                mQuestionImage.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            }
        });

        mContentText = view.findViewById(R.id.graph_content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mContentText.setText(Html.fromHtml(mGraph.getModelFullText() == null ? "" : mGraph.getModelFullText(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            mContentText.setText(Html.fromHtml(mGraph.getModelFullText() == null ? "" : mGraph.getModelFullText()));
        }

        mCommentField = (ExpandableTextView) view.findViewById(R.id.graph_comment);
        mCommentFieldLabel = (TextView)view.findViewById(R.id.graph_comment_label);
        mAnswerFieldLabel = (TextView)view.findViewById(R.id.graph_answer_label);
        mQuestionFieldLabel = (TextView)view.findViewById(R.id.graph_question_label);

        // The label is hidden when there is no comment, while the comment field itself still
        // receives empty text.
        if(mGraph.getComment() == null || mGraph.getComment().isEmpty()){
            mCommentFieldLabel.setVisibility(View.GONE);
        }

        mCommentField.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(mGraph.getComment() == null ? "" : mGraph.getComment(), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(mGraph.getComment() == null ? "" : mGraph.getComment()));
        mQuestionImage = view.findViewById(R.id.graph_questionImage);
        // Question image
        if (mGraph.getQuestionImage() != null && !mGraph.getQuestionImage().isEmpty()) {
            Resources resources = getResources();
            // The stored name must match a drawable of the app. getIdentifier returns 0 when
            // nothing matches.
            final int resourceId = resources.getIdentifier(mGraph.getQuestionImage(), "drawable", getContext().getPackageName());
            mQuestionImage.setImageResource(resourceId);
        } else {
            mQuestionImage.setVisibility(View.GONE);
        }
        mContentType = view.findViewById(R.id.graph_type2);
        mContentCategory = view.findViewById(R.id.graph_category_text2);
        mContentType.setText(mGraph.getType());
        // The stored category is passed to Enums.CATEGORY.valueOfff, and the returned entry
        // supplies both the displayed name here and the icon below.
        mContentCategory.setText(Enums.CATEGORY.valueOfff(mGraph.getCategory()).getName());
        mContentCategoryImage = view.findViewById(R.id.graph_category_image2);
        mContentCategoryImage.setBackgroundResource(Enums.CATEGORY.valueOfff(mGraph.getCategory()).getImage());

        // Each size is multiplied by the stored factor in pixel units; with a factor of 1.5, a
        // 30px label becomes 45px.
        float textSize = SharedPreferencesManager.getTextSize(getContext());
        mCommentFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCommentFieldLabel.getTextSize() * textSize);
        mQuestionFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestionFieldLabel.getTextSize() * textSize);
        mAnswerFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnswerFieldLabel.getTextSize() * textSize);
        mContentCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentCategory.getTextSize() * textSize);
        mContentType.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentType.getTextSize() * textSize);

        // The expandable views hold their text in a child with the id expandable_text, so scaling
        // is applied to that child rather than to the container.
        TextView commTextView = (TextView) mCommentField.findViewById(R.id.expandable_text);
        TextView questTextView = (TextView) mQuestionField.findViewById(R.id.expandable_text);
        TextView contTextView = (TextView) mContentText.findViewById(R.id.expandable_text);

        commTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, commTextView.getTextSize() * textSize);
        questTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, questTextView.getTextSize() * textSize);
        contTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contTextView.getTextSize() * textSize);

        return view;
    }

 @Override
    public boolean onOptionsItemSelected(MenuItem item){

     int id = item.getItemId();

     if(id == R.id.action_completed_graph){
         // The icon and the message are chosen from the flag before it is flipped, so they
         // describe the state being switched to. For example, a read sample gets the plain done
         // icon and a removal message.
         if(mGraph.isRead()) {
             item.setIcon(R.drawable.ic_donenomral);
             Toast.makeText(getContext(), "Item is removed from Completed list", Toast.LENGTH_SHORT).show();
         } else {
             Toast.makeText(getContext(), "Item is added to Completed list", Toast.LENGTH_SHORT).show();
             item.setIcon(R.drawable.ic_donehover);
         }
         // The flag must be flipped before GraphLab is called, because updateGraphCompleted
         // chooses between adding and removing from the new value.
         mGraph.setRead(!mGraph.isRead());
         GraphLab.get(getContext()).updateGraphCompleted(mGraph);
     }

     if(id == R.id.action_star_graph){
         if(mGraph.isStar()) {
             item.setIcon(R.drawable.ic_star_outline_white_24dp);
             Toast.makeText(getContext(), "Item is removed from Star list", Toast.LENGTH_SHORT).show();
         } else {
             item.setIcon(R.drawable.ic_star_white_24dp);
             Toast.makeText(getContext(), "Item is added to Star list", Toast.LENGTH_SHORT).show();
         }
         // Uses the same order as the completed toggle: updateGraphStar reads the flag after it
         // has been flipped.
         mGraph.setStar(!mGraph.isStar());
         GraphLab.get(getContext()).updateGraphStar(mGraph);
     }

     if(id == R.id.action_share_graph){
         // The HTML is converted to styled text, and toString then drops the markup, so plain text
         // is shared along with the sample's type.
         CharSequence answer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(mGraph.getModelFullText() == null ? "" : mGraph.getModelFullText(), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(mGraph.getModelFullText() == null ? "" : mGraph.getModelFullText());
         Utils.shareData(answer.toString(), mGraph.getType(), getContext());
     }
     return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu){
        super.onPrepareOptionsMenu(menu);

        MenuItem compnew = menu.findItem(R.id.action_completed_graph);
        MenuItem starnew = menu.findItem(R.id.action_star_graph);

        // Keeps both icons in line with the flags each time the menu is prepared.
        compnew.setIcon(!mGraph.isRead() ? R.drawable.ic_donenomral : R.drawable.ic_donehover);
        starnew.setIcon(!mGraph.isStar() ? R.drawable.ic_star_outline_white_24dp : R.drawable.ic_star_white_24dp);
    }

}
