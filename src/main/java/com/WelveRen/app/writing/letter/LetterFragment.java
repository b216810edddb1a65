/*
 * Shows one letter sample, looked up by the id in the fragment arguments. Its question, model
 * answer and optional comment are rendered from HTML into expandable text views, alongside its
 * type and category. The night-mode preference picks the theme used to inflate the layout, and the
 * text-size preference scales every label and body text. The options menu marks the letter
 * completed or starred, saving through LetterLab, and can share the model answer as plain text.
 * onPrepareOptionsMenu sets the icons from the stored state each time the menu is prepared.
 */
package com.WelveRen.app.writing.letter;

import android.content.Context;
import android.os.Build;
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

public class LetterFragment extends Fragment {

	/**
	 * The same key is used for the activity's intent extra and for this fragment's argument
	 * bundle.
	 */
	public static final String EXTRA_LETTER_ID = "letterintent.LETTER_ID";
	private Sample mLetter;
	private ExpandableTextView mQuestionField;
	private ExpandableTextView mCommentField;
	private ExpandableTextView mContentText;
	private TextView mCommentFieldLabel;
	private TextView mAnswerFieldLabel;
	private TextView mQuestionFieldLabel;
	private TextView mContentType;
	private TextView mContentCategory;
	private ImageView mContentCategoryImage;
	

	/**
	 * The id is stored as a boxed Integer Serializable, which onCreate casts back.
	 */
	public static LetterFragment newInstance(int letterid) {
		Bundle args = new Bundle();
		args.putSerializable(EXTRA_LETTER_ID, letterid);
		LetterFragment fragment = new LetterFragment();
		fragment.setArguments(args);
		return fragment;
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int letterID = (Integer) getArguments().getSerializable(EXTRA_LETTER_ID);
		// getLetter returns null for an unknown id, and later methods read mLetter directly. The
		// id must therefore name a letter that LetterLab holds.
		mLetter = LetterLab.get(getActivity()).getLetter(letterID);
		// Lets the fragment take part in the options menu, so onPrepareOptionsMenu and
		// onOptionsItemSelected are called for it.
		setHasOptionsMenu(true);

	}

	@Override
	public View onCreateView(final LayoutInflater inflaterGiven, ViewGroup parent,
			Bundle savedInstanceState) {
		LayoutInflater inflater;
		boolean nightmodevalue = SharedPreferencesManager.getNightModeValue(getContext());
		
		// In night mode the given inflater is cloned onto a ContextThemeWrapper with AppThemeDark,
		// so theme attributes in the layout resolve to the dark theme. Otherwise the activity's
		// own theme applies.
		if(nightmodevalue){
			final Context contextThemeWrapper = new ContextThemeWrapper(getActivity(),R.style.AppThemeDark);
			inflater = inflaterGiven.cloneInContext(contextThemeWrapper);
		}else{
			inflater = inflaterGiven;
		}
		View v = inflater.inflate(R.layout.fragment_letter_w, parent, false);
		mQuestionField = (ExpandableTextView) v.findViewById(R.id.letter_question);
		// Null question text becomes an empty string. As elsewhere, compact mode is used only on
		// API 24 and up.
		Spanned sp = 
				   Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				     ? Html.fromHtml(mLetter.getQuestionText()==null?"":mLetter.getQuestionText(), Html.FROM_HTML_MODE_COMPACT)
				     : Html.fromHtml(mLetter.getQuestionText()==null?"":mLetter.getQuestionText());
		mQuestionField.setText(sp);
		mContentText = (ExpandableTextView) v.findViewById(R.id.letter_content);
		Spanned sp2 = 
				   Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				     ? Html.fromHtml(mLetter.getModelFullText(), Html.FROM_HTML_MODE_COMPACT)
				     : Html.fromHtml(mLetter.getModelFullText());
		mContentText.setText(sp2);
		mCommentField = (ExpandableTextView) v.findViewById(R.id.letter_comment);
		mCommentFieldLabel = (TextView) v.findViewById(R.id.letter_comment_label);
		mAnswerFieldLabel = (TextView) v.findViewById(R.id.letter_answer_label);
		mQuestionFieldLabel = (TextView) v.findViewById(R.id.letter_question_label);
		// The comment label is hidden when the comment is null or empty. The comment body is still
		// set, to an empty string in that case.
		if (mLetter.getComment() == null || mLetter.getComment().isEmpty())mCommentFieldLabel.setVisibility(View.GONE);
		Spanned spcomment = 
				   Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				     ? Html.fromHtml(mLetter.getComment() != null?mLetter.getComment():"", Html.FROM_HTML_MODE_COMPACT)
				     : Html.fromHtml(mLetter.getComment() != null?mLetter.getComment():"");
		mCommentField.setText(spcomment);
		mContentType = (TextView) v.findViewById(R.id.letter_type2);
		mContentCategory = (TextView) v.findViewById(R.id.letter_category_text2);
		mContentType.setText(mLetter.getType());
		mContentCategory.setText(Enums.CATEGORY.valueOfff(mLetter.getCategory()).getName());
		mContentCategoryImage = (ImageView) v.findViewById(R.id.letter_category_image2);
		mContentCategoryImage.setBackgroundResource(Enums.CATEGORY.valueOfff(mLetter.getCategory()).getImage());
		// getTextSize returns pixels, so each size is rescaled in pixel units; for example, a 14px
		// label with factor 1.5 becomes 21px. The views are freshly inflated here, so the factor
		// applies once per view creation.
		float textsize = SharedPreferencesManager.getTextSize(getContext());
		mContentCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentCategory.getTextSize()*textsize);
		mContentType.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentType.getTextSize()*textsize);
		mCommentFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCommentFieldLabel.getTextSize()*textsize);
		mAnswerFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnswerFieldLabel.getTextSize()*textsize);
		mQuestionFieldLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestionFieldLabel.getTextSize()*textsize);
		// ExpandableTextView holds its text in a child with id expandable_text, and that child is
		// the view whose size is scaled.
		TextView tv = (TextView) mCommentField.findViewById(R.id.expandable_text); 
		TextView tv2 = (TextView) mQuestionField.findViewById(R.id.expandable_text); 
		TextView tv3 = (TextView) mContentText.findViewById(R.id.expandable_text); 
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize()*textsize);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv2.getTextSize()*textsize);
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv3.getTextSize()*textsize);
		return v;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		
		if (item.getItemId() == R.id.action_completed_letter) {

			// The icon and toast reflect the state before the flip. The flag is then inverted, and
			// LetterLab persists the new state.
			if (mLetter.isRead()) {
				item.setIcon(R.drawable.ic_donenomral);
				Toast.makeText(getContext(), "Item is removed from Completed list",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getContext(), "Item is added to Completed list",
						Toast.LENGTH_SHORT).show();
				item.setIcon(R.drawable.ic_donehover);
			}
			mLetter.setRead(!mLetter.isRead());
			
			LetterLab.get(getContext()).updateLetterCompleted(mLetter);
			
		}
		
		if (item.getItemId() == R.id.action_star_letter) {
		
			// Same toggle pattern as the completed action, applied to the star flag and icon.
			if (mLetter.isStar()) {
				item.setIcon(R.drawable.ic_star_outline_white_24dp);
				Toast.makeText(getContext(), "Item is removed from Star list",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getContext(), "Item is added to Star list",
						Toast.LENGTH_SHORT).show();
				item.setIcon(R.drawable.ic_star_white_24dp);
			}
			mLetter.setStar(!mLetter.isStar());
			
			LetterLab.get(getContext()).updateLetterStar(mLetter);
		}
		
		if (item.getItemId() == R.id.action_share_letter) {
			// The model answer is rendered from HTML and reduced to plain text before sharing,
			// with the letter's type passed along.
			Spanned spmodel = 
					   Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
					     ? Html.fromHtml(mLetter.getModelFullText(), Html.FROM_HTML_MODE_COMPACT)
					     : Html.fromHtml(mLetter.getModelFullText());
			Utils.shareData(spmodel.toString(), mLetter.getType(), getContext());
		}
		
		// All three actions fall through to the superclass call, whose result is returned.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		
		MenuItem completedmenuitem = menu.findItem(R.id.action_completed_letter);
		MenuItem starmenuitem = menu.findItem(R.id.action_star_letter);
		
		// An unread letter shows the normal done icon and a read one the hover icon. An unstarred
		// letter shows the outline star and a starred one the filled star.
		completedmenuitem.setIcon( !mLetter.isRead() ? R.drawable.ic_donenomral
				: R.drawable.ic_donehover );
		
		starmenuitem.setIcon( !mLetter.isStar() ? R.drawable.ic_star_outline_white_24dp
				: R.drawable.ic_star_white_24dp );
		
	}
	
	
}
