/*
 * Shows one lesson chosen by the id in its arguments, taking the Lesson object from the shared
 * LessonLab list. onCreateView fills the title, HTML-rendered content, source, and the type label
 * and icon. It switches to the dark theme when night mode is on and scales each text view by the
 * stored size factor. The options menu flips the read and star flags on that shared object, then
 * asks LessonLab to record the change, and can share the content as plain text;
 * onPrepareOptionsMenu keeps the icons matching the flags.
 */
package com.WelveRen.app.writing.lessons;

import android.content.Context;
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
import com.WelveRen.app.writing.settings.SharedPreferencesManager;

public class LessonFragment extends Fragment {
    public static final String EXTRA_LESSON_ID = "lessonintent.LESSON_ID"; // Key of the lesson id passed in arguments and intents
    /**
     * The same instance LessonLab keeps in its list, so flag changes made here show wherever that
     * list is used.
     */
    private Lesson mLesson;
    private TextView mTitleField;
    private TextView mContentText;
    private TextView mAuthorText;
    private TextView mContentType;
    private ImageView mContentTypeImage;
    
    public static LessonFragment newInstance(int id) {
        Bundle args = new Bundle();
        // The id is boxed into an Integer and stored as Serializable; onCreate and the activities
        // read it back with an Integer cast.
        args.putSerializable(EXTRA_LESSON_ID, id);
        LessonFragment fragment=new LessonFragment();
        fragment.setArguments(args);
        return fragment;
    }
// ***********************************CREATE EXTRA MENU FOR COMPLETED AND STAR LIST ITEM***************************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int argument_int = (Integer) getArguments().getSerializable(EXTRA_LESSON_ID);
        // The id must belong to a loaded lesson: getLesson returns null otherwise, and every later
        // method calls into mLesson.
        mLesson = LessonLab.get(getActivity()).getLesson(argument_int);
        // Without this the fragment gets no onPrepareOptionsMenu or onOptionsItemSelected calls.
        setHasOptionsMenu(true);
    }
// *******************************LESSON DATA BASE LOADED AND VIEW INFLATED***************************************************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) {
        if(SharedPreferencesManager.getNightModeValue(getContext())){
            // Cloning the inflater with a themed wrapper makes the layout resolve its attributes
            // from AppThemeDark instead of the activity theme.
            inflater=inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppThemeDark));
        }
        View view = inflater.inflate(R.layout.fragment_lesson_w, container, false);
        mTitleField = (TextView)view.findViewById(R.id.lesson_title);
        mTitleField.setText(mLesson.getTitle());
        mContentText = (TextView) view.findViewById(R.id.lesson_content);
        // The two-argument fromHtml exists only from API 24; older devices use the one-argument
        // form. Null content renders as an empty string.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mContentText.setText(Html.fromHtml((mLesson.getContent()!=null)?mLesson.getContent():"",Html.FROM_HTML_MODE_COMPACT));
        } else{
            mContentText.setText(Html.fromHtml((mLesson.getContent() != null) ? mLesson.getContent() : ""));
        }
        mAuthorText = (TextView) view.findViewById(R.id.lesson_author);
        mAuthorText.setText(mLesson.getSource());
        mContentType = (TextView) view.findViewById(R.id.lesson_type2);
        // The numeric type goes through Enums.IETLS_WRITING.valueOfff to get the label here and
        // the image resource below.
        mContentType.setText(Enums.IETLS_WRITING.valueOfff(mLesson.getType()).getName());
        mContentTypeImage = (ImageView) view.findViewById(R.id.lesson_type_image2);
        mContentTypeImage.setBackgroundResource(Enums.IETLS_WRITING.valueOfff(mLesson.getType()).getImage());
// TEXT SIZE
        float size=SharedPreferencesManager.getTextSize(getContext());
        mContentType.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContentType.getTextSize() * size);
        mTitleField.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTitleField.getTextSize() * size);
        mAuthorText.setTextSize(TypedValue.COMPLEX_UNIT_PX,mAuthorText.getTextSize() * size);
        mContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContentText.getTextSize() * size);

        return view;
    }
// ***********************************LESSON DATABASE IS UPDATED AFTER ADDING TO COMPLETED AND STAR LIST*********************************
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
// *********************ADDED to COMPLETED LESSON LIST *********************
        if (id == R.id.action_completed_lesson ) {
            // The icon is picked from the flag before it flips: a read lesson gets the normal icon
            // because it is about to become unread.
            if (mLesson.isRead()) {
                item.setIcon(R.drawable.ic_donenomral);
                Toast.makeText(getContext(), "Item is removed from Completed list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_donehover);
                Toast.makeText(getContext(), "Item is added to Completed list", Toast.LENGTH_SHORT).show();
            }
            // Flip before calling LessonLab, which adds or removes the completed entry according
            // to the new value.
            mLesson.setRead(!mLesson.isRead());
            LessonLab.get(getContext()).updateLessonCompleted(mLesson);
        }
// ***********************ADDED to STAR LESSON LIST *********************
        if(id == R.id.action_star_lesson){
            if (mLesson.isStar()) {
                item.setIcon(R.drawable.ic_star_outline_white_24dp);
                Toast.makeText(getContext(), "Item is removed from Star list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_star_white_24dp);
                Toast.makeText(getContext(), "Item is added to Star list", Toast.LENGTH_SHORT).show();
            }
            // Same order as above: the star flag must hold its new value when updateLessonStar
            // reads it.
            mLesson.setStar(!mLesson.isStar());
            LessonLab.get(getContext()).updateLessonStar(mLesson);
        }
        if(id == R.id.action_share_lesson){
            String lesson;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // toString on the Spanned result drops the markup, so the shared text is plain.
                lesson = Html.fromHtml((mLesson.getContent() != null) ? mLesson.getContent() : "", Html.FROM_HTML_MODE_COMPACT).toString();
            } else{
                lesson = Html.fromHtml((mLesson.getContent() != null) ? mLesson.getContent() : "").toString();
            }
            Utils.shareData(lesson,mLesson.getTitle(),getContext());
        }
        return super.onOptionsItemSelected(item);
    }
// ************REFRESH THE ICONS WHEN USER SCROLL THROURH THE LESSON ***************************
    @Override
    public void onPrepareOptionsMenu(Menu menu){
        super.onPrepareOptionsMenu(menu);
        MenuItem completed = menu.findItem(R.id.action_completed_lesson);
        MenuItem star = menu.findItem(R.id.action_star_lesson);
        // Icons come from the stored flags, with outline or normal meaning false, so a page
        // reached by swiping shows that lesson's own state.
        completed.setIcon(!mLesson.isRead()? R.drawable.ic_donenomral: R.drawable.ic_donehover);
        star.setIcon(!mLesson.isStar()? R.drawable.ic_star_outline_white_24dp: R.drawable.ic_star_white_24dp);
    }
}
