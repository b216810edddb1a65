/*
 * Shows one vocabulary entry and lets the user mark it done or pinned from the options menu.
 * newInstance puts the entry id into the arguments, and onCreate uses it to fetch the entry from
 * VocabularyList. onCreateView fills in the word, the description, the example, and the topic's
 * name and image. It applies the dark theme when night mode is on and scales six text views by the
 * stored text size factor. onPrepareOptionsMenu sets both icons from the entry's flags.
 * onOptionsItemSelected flips a flag, updates its icon and saves the entry through VocabularyList.
 */
package com.WelveRen.app.speaking.vocabulary;

import android.os.Bundle;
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
import com.WelveRen.app.speaking.model.TopicList;
import com.WelveRen.app.speaking.model.Vocabulary;
import com.WelveRen.app.speaking.model.VocabularyList;
import com.WelveRen.app.speaking.settings.SharedPreferencesManager;

public class VocabularyFragment extends Fragment {
    public static final String EXTRA_VOCABULARY_ID = "vocabularyintent.VOCABULARY_ID";
    private TextView mDescText;
    private TextView mDescTextTitle;
    private TextView mExampleText;
    private TextView mExampleTextTitle;
    private ImageView mTopicImage;
    private TextView mTopicName;
    private Vocabulary mVocabulary;
    private TextView mWordField;

    public static VocabularyFragment newInstance(int whichVocabulary) {
        Bundle bundle = new Bundle();
        // The literal equals EXTRA_VOCABULARY_ID. The int is boxed to an Integer here, and
        // onCreate casts it back.
        bundle.putSerializable("vocabularyintent.VOCABULARY_ID", whichVocabulary);

        VocabularyFragment vocabularyFragment = new VocabularyFragment();
        vocabularyFragment.setArguments(bundle);
        return vocabularyFragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments set by newInstance. With no arguments, getArguments returns null and
        // this line throws; a missing id unboxes null and throws too.
        mVocabulary = VocabularyList.get(getActivity()).getVocabulary((Integer) getArguments().getSerializable(EXTRA_VOCABULARY_ID));

        // Without this call, the fragment gets neither onPrepareOptionsMenu nor
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (SharedPreferencesManager.getNightModeValue(getContext())) {
            ContextThemeWrapper newContext = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
            // Views inflated through the cloned inflater pick up the dark theme's attributes; the
            // fragment's own context is left as it is.
            layoutInflater = layoutInflater.cloneInContext(newContext);
        }

        View view = layoutInflater.inflate(R.layout.fragment_vocabulary, viewGroup, false);

        mWordField = view.findViewById(R.id.vocabulary_word);
        mWordField.setText(mVocabulary.getWord());

        mDescTextTitle = view.findViewById(R.id.vocabulary_desc_title);
        mExampleTextTitle = view.findViewById(R.id.vocabulary_example_title);

        mDescText = view.findViewById(R.id.vocabulary_desc);
        mDescText.setText(mVocabulary.getDesc());

        mExampleText = view.findViewById(R.id.vocabulary_example);
        mExampleText.setText(mVocabulary.getExample());

        mTopicName = view.findViewById(R.id.vocabulary_topic_name);
        // The topic is looked up twice, here and for the image, by the entry's topic id.
        mTopicName.setText(TopicList.get(getContext()).getTopic(mVocabulary.getTopicId()).getName());

        mTopicImage = view.findViewById(R.id.vocabulary_topic_image);
        // The drawable is resolved at run time by name, from the app's package plus the topic's
        // image string, instead of by a compiled resource id.
        mTopicImage.setImageResource(getContext().getResources().getIdentifier("com.WelveRen.app:drawable/" + TopicList.
                get(getContext()).getTopic(mVocabulary.getTopicId()).getImage(), null, null));

        // Each view's inflated pixel size is multiplied by the factor, so a 40 px word at factor
        // 1.2 becomes 48 px. Because the views are freshly inflated each time, the scaling does
        // not build up across view recreations.
        float size = SharedPreferencesManager.getTextSize(getContext());

        mWordField.setTextSize(TypedValue.COMPLEX_UNIT_PX, mWordField.getTextSize() * size);
        mDescText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDescText.getTextSize() * size);
        mExampleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mExampleText.getTextSize() * size);
        mTopicName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTopicName.getTextSize() * size);
        mDescTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDescTextTitle.getTextSize() * size);
        mExampleTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mExampleTextTitle.getTextSize() * size);

        return view;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_done_vocabulary) {
            // The icon and toast are picked from the state before the flip, so a done entry shows
            // the not-done icon and a removal message, and only then is the flag inverted and
            // saved.
            if (mVocabulary.isDone()) {
                item.setIcon(R.drawable.ic_donenomral);
                Toast.makeText(getContext(), "Item is removed from Done list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_donehover);
                Toast.makeText(getContext(), "Item is added to Done list", Toast.LENGTH_SHORT).show();
            }
            mVocabulary.setDone(!mVocabulary.isDone());

            VocabularyList.get(getContext()).updateVocabularyDone(mVocabulary);
        }

        if (id == R.id.action_pin_vocabulary) {
            // For pin, the pinned state uses ic_pinnormal and the unpinned state uses
            // ic_pinnormalhover, the same mapping as onPrepareOptionsMenu.
            if (mVocabulary.isPin()) {
                item.setIcon(R.drawable.ic_pinnormalhover);
                Toast.makeText(getContext(), "Item is removed from Pin list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_pinnormal);
                Toast.makeText(getContext(), "Item is added to Pin list", Toast.LENGTH_SHORT).show();
            }
            mVocabulary.setPin(!mVocabulary.isPin());

            VocabularyList.get(getContext()).updateVocabularyPin(mVocabulary);
        }

        return super.onOptionsItemSelected(item);
    }


    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Both items must be in the menu: findItem returns null for a missing id, and the setIcon
        // calls below would then throw.
        MenuItem menuItemDone = menu.findItem(R.id.action_done_vocabulary);
        MenuItem menuItemPin = menu.findItem(R.id.action_pin_vocabulary);

        menuItemDone.setIcon(mVocabulary.isDone() ? R.drawable.ic_donehover : R.drawable.ic_donenomral);
        menuItemPin.setIcon(mVocabulary.isPin() ? R.drawable.ic_pinnormal : R.drawable.ic_pinnormalhover);
    }
}
