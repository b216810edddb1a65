/*
 * Shows one essay sample inside the pager. It reads the essay id from its arguments, fetches the
 * matching Sample from the shared EssayLab, and fills the question, model text, comment, type and
 * category views from it. Night mode and the text size factor are read from
 * SharedPreferencesManager each time the view is built, so recreating the view is how changes to
 * those settings take effect. The options menu toggles the sample's read and star flags, keeps
 * their icons in step with them, and shares the model text as plain text.
 */
package com.WelveRen.app.writing.essays;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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

/**
 * The Fragment for the Essay Model Essays
 */
public class EssayFragment extends Fragment {
    // this is key for the intent extra
    public static final String EXTRA_ESSAY_ID =
            "essayintent.ESSAY_ID";
    /**
     * Looked up once in onCreate. It is the same object held in EssayLab's list, so flag changes
     * made here are seen by every other user of that list.
     */
    private Sample mEssay;
    private ExpandableTextView mQuestionField;
    private ExpandableTextView mContentText;
    private ExpandableTextView mCommentField;
    private TextView mQuestionFieldLabel;
    private TextView mAnswerFieldLabel;
    private TextView mCommentFieldLabel;
    private TextView mEssay_type;
    private TextView mEssay_Category;
    private ImageView mEssay_CategoryImg;

    /**
     * Creates a new instance of EssayFragment to be displayed in the corresponding viewpager.
     *
     * @param id the essay id
     * @return instance of EssayFragment
     */
    public static EssayFragment newInstance(int id) {
        // The id goes in the arguments bundle rather than a field so the framework can recreate
        // the fragment with the same id after a configuration change.
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ESSAY_ID, id);
        EssayFragment essayFragmentObject = new EssayFragment();
        essayFragmentObject.setArguments(args);
        return essayFragmentObject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set the SampleObject based on the current EssayId
        int essayId = (Integer) getArguments().getSerializable(EXTRA_ESSAY_ID);
        // getEssay returns null when no sample has this id, so the id must belong to a loaded
        // sample for the view code below to work.
        mEssay = EssayLab.get(getActivity())
                .getEssay(essayId);
        // enable the menu options in our Fragment
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Read on every view creation, so a toggle in the hosting activity shows up once the pager
        // rebuilds this fragment.
        final boolean isNightModeValue = SharedPreferencesManager.getNightModeValue(this.getContext());

        LayoutInflater returnInflater = inflater;

        if (isNightModeValue) {
            // Wrapping the activity in the dark theme and cloning the inflater makes every view
            // inflated below resolve its theme attributes from AppThemeDark. In day mode the
            // inflater passed in is used unchanged.
            Context contextThemeWrapper =
                    new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
            returnInflater = inflater.cloneInContext(contextThemeWrapper);
        } else {
            returnInflater = inflater;
        }


        View v = returnInflater.inflate(R.layout.fragment_essay_w,
                container, false);

        mQuestionField = (ExpandableTextView) v.findViewById(R.id.essay_question);

        // The mode-flag form of Html.fromHtml exists only from API 24, so older devices use the
        // single-argument form. A null field becomes an empty string, so a missing question shows
        // as empty text.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            mQuestionField.setText(
                    Html.fromHtml(mEssay.getQuestionText() == null ? "" : mEssay.getQuestionText(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            mQuestionField.setText(
                    Html.fromHtml(mEssay.getQuestionText() == null ? "" : mEssay.getQuestionText()));
        }
        mContentText = (ExpandableTextView) v.findViewById(R.id.essay_content);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            mContentText.setText(
                    Html.fromHtml(mEssay.getModelFullText() == null ? "" : mEssay.getModelFullText(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            mContentText.setText(
                    Html.fromHtml(mEssay.getModelFullText() == null ? "" : mEssay.getModelFullText()));
        }

        mCommentField = (ExpandableTextView) v.findViewById(R.id.essay_comment);

        mQuestionFieldLabel = (TextView) v.findViewById(R.id.essay_question_label);
        mAnswerFieldLabel = (TextView) v.findViewById(R.id.essay_answer_label);
        mCommentFieldLabel = (TextView) v.findViewById(R.id.essay_comment_label);
        // A null or empty comment hides only the label. The comment view below is still set, to
        // empty text.
        if (mEssay.getComment() == null || mEssay.getComment().isEmpty()) {
            mCommentFieldLabel.setVisibility(View.GONE);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            mCommentField.setText(
                    Html.fromHtml(mEssay.getComment() == null ? "" : mEssay.getComment(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            mCommentField.setText(
                    Html.fromHtml(mEssay.getComment() == null ? "" : mEssay.getComment()));
        }

        mEssay_type = (TextView) v.findViewById(R.id.essay_type2);
        mEssay_type.setText(mEssay.getType());

        mEssay_Category = (TextView) v.findViewById(R.id.essay_category_text2);
        // valueOfff maps the stored category to a CATEGORY constant, which supplies both the
        // display name here and the image below.
        mEssay_Category.setText(Enums.CATEGORY.valueOfff(mEssay.getCategory()).getName());

        mEssay_CategoryImg = (ImageView) v.findViewById(R.id.essay_category_image2);
        mEssay_CategoryImg.setBackgroundResource(Enums.CATEGORY.valueOfff(mEssay.getCategory()).getImage());


        // This is a multiplier, not a size. Each getTextSize below returns the current size in
        // pixels, so a 14px label with a factor of 1.2 is set to 16.8px. The views were just
        // inflated, so scaling starts from the layout size and does not stack across rebuilds.
        float textSize = SharedPreferencesManager.getTextSize(getContext());

        mEssay_Category.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEssay_Category.getTextSize() * textSize);
        mQuestionFieldLabel
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestionFieldLabel.getTextSize() * textSize);
        mAnswerFieldLabel
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnswerFieldLabel.getTextSize() * textSize);
        mCommentFieldLabel
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, mCommentFieldLabel.getTextSize() * textSize);
        mEssay_type
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, mEssay_type.getTextSize() * textSize);

        // The body text of each expandable view lives in an inner TextView with id
        // expandable_text, so the size factor is applied to that child.
        TextView mCommentFieldButton = (TextView) mCommentField.findViewById(R.id.expandable_text);
        TextView mQuestionFieldButton2 = (TextView) mQuestionField.findViewById(R.id.expandable_text);
        TextView mContentTextButton2 = (TextView) mContentText.findViewById(R.id.expandable_text);

        mCommentFieldButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCommentFieldButton.getTextSize() * textSize);
        mQuestionFieldButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestionFieldButton2.getTextSize() * textSize);
        mContentTextButton2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentTextButton2.getTextSize() * textSize);


        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_completed_essay) {
            // The icon is chosen from the state before the flip: an essay that is already read is
            // being unmarked, so it gets the plain icon.
            if (mEssay.isRead()) {
                item.setIcon(R.drawable.ic_donenomral);
                Toast.makeText(getContext(), "Item is removed from Completed list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_donehover);
                Toast.makeText(getContext(), "Item is added to Completed list", Toast.LENGTH_SHORT).show();
            }
            // Flipping before the EssayLab call matters, because updateEssayCompleted reads isRead
            // to choose between adding and removing.
            mEssay.setRead(!mEssay.isRead());
            EssayLab.get(getContext())
                    .updateEssayCompleted(mEssay);
        }
        if (id == R.id.action_star_essay) {
            if (mEssay.isStar()) {
                item.setIcon(R.drawable.ic_star_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Star list", Toast.LENGTH_SHORT).show();

            } else {
                item.setIcon(R.drawable.ic_star_white_24dp);
                Toast.makeText(getContext(), "Item is added to Star list", Toast.LENGTH_SHORT).show();

            }
            // The same order holds here: updateEssayStar reads isStar after the flip.
            mEssay.setStar(!mEssay.isStar());
            EssayLab.get(getContext())
                    .updateEssayStar(mEssay);
        }
        if (id == R.id.action_share_essay) {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                // Converting the Spanned to a String strips the HTML markup, so only plain model
                // text is shared, together with the essay type.
                Spanned content = Html.fromHtml(mEssay.getModelFullText() == null ? "" : mEssay.getModelFullText(), Html.FROM_HTML_MODE_COMPACT);
                Utils.shareData(content.toString(), mEssay.getType(), getContext());
            } else {

                Spanned content = Html.fromHtml(mEssay.getModelFullText() == null ? "" : mEssay.getModelFullText());
                Utils.shareData(content.toString(), mEssay.getType(), getContext());
            }


        }
        // Every item, including the three handled above, still falls through to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs each time the menu is prepared, so both icons reflect this sample's current flags
        // rather than whatever the last click left.
        MenuItem completed = menu.findItem(R.id.action_completed_essay);
        MenuItem star = menu.findItem(R.id.action_star_essay);
        if (!mEssay.isRead()) {
            completed.setIcon(R.drawable.ic_donenomral);
        } else {
            completed.setIcon(R.drawable.ic_donehover);
        }
        if (!mEssay.isStar()) {
            star.setIcon(R.drawable.ic_star_outline_white_24dp);
        } else {
            star.setIcon(R.drawable.ic_star_white_24dp);
        }
    }
}
