/*
 * Shows one question. onCreate looks it up by id in QuestionLab. onCreateView builds the screen
 * from it: HTML-rendered text, an optional drawable, a type badge and an underlined link to its
 * model answer, all scaled by the saved text size. The options menu stars or unstars the question,
 * writing through QuestionLab to the star store, and shares its plain text. The link opens the
 * pager activity for the question's type through viewModel. The fragment must be built with
 * newInstance so that onCreate finds the id in its arguments.
 */
package com.WelveRen.app.writing.questions;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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
import com.WelveRen.app.writing.essays.EssayPagerActivity;
import com.WelveRen.app.writing.graph.GraphPagerActivity;
import com.WelveRen.app.writing.letter.LetterPagerActivity;
import com.WelveRen.app.writing.settings.SharedPreferencesManager;

public class QuestionFragment extends Fragment {

    /**
     * The same key names the fragment argument and the extra that QuestionActivity reads from its
     * intent.
     */
    public static final String EXTRA_QUESTION_ID =
            "questionintent.QUESTION_ID";
    /**
     * Set in onCreate; it is null if QuestionLab has no question with the given id.
     */
    public Question mQuestion;
    private TextView mContentFieldModel,
            mContentFieldText,
            mQuestion_type;
    private ImageView mContentFieldImage,
            mQuestion_type_image;

    public static QuestionFragment newInstance(int questionId) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_QUESTION_ID, questionId);
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id was stored as a Serializable, so it is cast to Integer and unboxed here.
        int questionId = (Integer) getArguments().getSerializable(EXTRA_QUESTION_ID);
        mQuestion = QuestionLab.get(getActivity()).getQuestion(questionId);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // In night mode the inflater is re-themed with AppThemeDark before inflating, so the whole
        // layout picks up the dark theme.
        if (SharedPreferencesManager.getNightModeValue(getContext())) {
            Context darkContext = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
            inflater = inflater.cloneInContext(darkContext);
        }
        View v = inflater.inflate(R.layout.fragment_question_w, container, false);
        mContentFieldText = (TextView) v.findViewById(R.id.question_contentText);
        mContentFieldImage = (ImageView) v.findViewById(R.id.question_contentImage);
        // FROM_HTML_MODE_COMPACT is only available from API 24, so older devices use the
        // one-argument fromHtml. Null question text is shown as empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mContentFieldText.setText(Html.fromHtml(mQuestion.getQuestion() != null ? mQuestion.getQuestion() : "", Html.FROM_HTML_MODE_COMPACT));
        } else {
            mContentFieldText.setText(Html.fromHtml(mQuestion.getQuestion() != null ? mQuestion.getQuestion() : ""));
        }
        if (mQuestion.getQuestionImage() != null && !mQuestion.getQuestionImage().isEmpty()) {
            Resources resources = getResources();
            // The image field holds a drawable resource name, which is resolved to an id at
            // runtime. getIdentifier returns 0 when no drawable has that name.
            final int resourceId = resources.getIdentifier(mQuestion.getQuestionImage(), "drawable", getContext().getPackageName());
            mContentFieldImage.setImageResource(resourceId);
        } else {
            mContentFieldImage.setVisibility(View.GONE);
        }
        mContentFieldModel = (TextView) v.findViewById(R.id.question_model);
        // Underlines the whole of the link text that the layout supplies.
        SpannableString modelString = new SpannableString(mContentFieldModel.getText());
        modelString.setSpan(new UnderlineSpan(), 0, modelString.length(), 0);
        mContentFieldModel.setText(modelString);
        // A model id of 0 hides the link, but it still gets a click listener below.
        if (mQuestion.getModelId() == 0) mContentFieldModel.setVisibility(View.GONE);
        mContentFieldModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel(mQuestion.getType(), mQuestion.getModelId());
            }
        });
        mQuestion_type_image = (ImageView) v.findViewById(R.id.question_type_image2);
        // The int type is mapped through Enums.IETLS_WRITING.valueOfff to pick both the badge
        // image and its label.
        mQuestion_type_image.setBackgroundResource(Enums.IETLS_WRITING.valueOfff(mQuestion.getType()).getImage());
        mQuestion_type = (TextView) v.findViewById(R.id.question_type2);
        mQuestion_type.setText(Enums.IETLS_WRITING.valueOfff(mQuestion.getType()).getName());
        // getTextSize returns pixels, so each view is reset in PX units to its inflated size times
        // the modifier; for example, 42px times 1.2 gives 50.4px.
        Float modifier = SharedPreferencesManager.getTextSize(getContext());
        mContentFieldModel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentFieldModel.getTextSize() * modifier);
        mContentFieldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentFieldText.getTextSize() * modifier);
        mQuestion_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestion_type.getTextSize() * modifier);
        return v;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_star_question) {
            // The icon and toast describe the state after the toggle: a starred question gets the
            // outline icon and a "removed" message.
            if (mQuestion.isStar()) {
                item.setIcon(R.drawable.ic_star_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Star list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_star_white_24dp);
                Toast.makeText(getContext(), "Item is added to Star list", Toast.LENGTH_SHORT).show();
            }
            // The flag is flipped before it is saved, because updateQuestionStar reads isStar to
            // decide between adding and deleting the star.
            mQuestion.setStar(!mQuestion.isStar());
            QuestionLab.get(getContext()).updateQuestionStar(mQuestion);
        }
        if (id == R.id.action_share_question) {
            String question;
            // Converting the Spanned result to a String drops the HTML markup, so plain text is
            // shared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                question = Html.fromHtml(mQuestion.getQuestion() != null ? mQuestion.getQuestion() : "", Html.FROM_HTML_MODE_COMPACT).toString();
            } else {
                question = Html.fromHtml(mQuestion.getQuestion() != null ? mQuestion.getQuestion() : "").toString();
            }
            Utils.shareData(question, "IETLS Writing Question", getContext());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem SubMenuItem = menu.findItem(R.id.action_star_question);
        // Runs each time the menu is prepared, so the icon always matches the current star state.
        SubMenuItem.setIcon((!mQuestion.isStar()) ? R.drawable.ic_star_outline_white_24dp : R.drawable.ic_star_white_24dp);
    }

    /**
     * The first argument is the question's type value. It picks the pager activity and its extra
     * key. A type with none of the three values starts nothing. The request code is the type's
     * enum value.
     */
    public void viewModel(int category, int id) {
        Enums.IETLS_WRITING code = Enums.IETLS_WRITING.valueOfff(category);
        Intent i = null;
        if (code == Enums.IETLS_WRITING.ESSAY) {
            i = new Intent(getContext(), EssayPagerActivity.class);
            i.putExtra("essayintent.ESSAY_ID", id);
        }
        else if (code == Enums.IETLS_WRITING.GRAPH) {
            i = new Intent(getContext(), GraphPagerActivity.class);
            i.putExtra("graphintent.GRAPH_ID", id);
        } else if (code == Enums.IETLS_WRITING.LETTER) {
            i = new Intent(getContext(), LetterPagerActivity.class);
            i.putExtra("letterintent.LETTER_ID", id);
        }
        if (i != null) getActivity().startActivityForResult(i, code.getValue());
    }
}
