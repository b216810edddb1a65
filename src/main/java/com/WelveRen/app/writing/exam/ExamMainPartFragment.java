/*
 * Runs the main part of a writing exam as two tabbed pages, one per task, over a shared Exam.
 * onCreate reads the exam type from the arguments and stores it in static fields, along with the
 * Exam from Exam.get. Each PlaceholderFragment page reads those statics, so the outer fragment's
 * onCreate has to run before any page builds its view. A page shows its task's question, an answer
 * box with a live word count, a checklist button, a model answer button and a share button. The
 * typed answer reaches the Task only when the checklist or share button is pressed.
 */
package com.WelveRen.app.writing.exam;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.Enums;
import com.WelveRen.app.writing.InfoDialog;
import com.WelveRen.app.writing.Utils;
import com.google.android.material.tabs.TabLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;

/**
 * A placeholder fragment containing a simple view.
 */

public class ExamMainPartFragment extends Fragment {

    /**
     * Argument key for the exam type; newInstance stores the type as a Serializable Integer and
     * onCreate casts it back.
     */
    public static final String EXTRA_EXAM_TYPE = "examMain.EXAM_TYPE";
    /**
     * Static so the nested static page fragments can read it; each ExamMainPartFragment created
     * overwrites it for every page.
     */
    public static int mExamType;
    /**
     * Shared by both pages; answers written through it stay in the Exam singleton after this
     * fragment is gone, until Exam.finish clears it.
     */
    public static Exam mExam;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    /**
     * The type goes into the arguments bundle, which is kept when the fragment is re-created, and
     * onCreate reads it back from there.
     */
    public static ExamMainPartFragment newInstance(int examType) {
        Bundle args = new Bundle();
        ExamMainPartFragment fragment = new ExamMainPartFragment();
        args.putSerializable(EXTRA_EXAM_TYPE, examType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The arguments must be the bundle built by newInstance; a fragment created without it
        // fails here.
        mExamType = (Integer) getArguments().getSerializable(EXTRA_EXAM_TYPE);
        // Exam.get uses the type only when no Exam exists yet. Otherwise it returns the existing
        // exam, with the task 1 question already chosen for it, even if mExamType now differs.
        mExam = Exam.get(getContext(), mExamType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_main_w, container, false);
        mViewPager = view.findViewById(R.id.view_pager_exam);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        TabLayout tabLayout = view.findViewById(R.id.pager_header_exam);
        // The tabs are filled from getPageTitle once the adapter is set on the next line, because
        // setupWithViewPager follows later adapter changes.
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        return view;
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * Holds the page index from getItem: 0 selects task 1, and any other value selects task 2.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_exam_task_w, container, false);
            final ImageView mTaskImage = rootView.findViewById(R.id.task_question_image);
            final EditText mAnswer = rootView.findViewById(R.id.taskAnswer);
            mAnswer.setVerticalScrollBarEnabled(true);
            final TextView mWordCount = rootView.findViewById(R.id.wordCount);
            mAnswer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Recounted after every edit from the whole current text, so both pasted and
                    // deleted text are reflected.
                    mWordCount.setText("Word Count: " + Utils.wc(editable.toString()));
                }
            });
            final ExpandableTextView expTv1 = rootView.findViewById(R.id.expand_text_view)
                    .findViewById(R.id.expand_text_view);
            expTv1.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    // Only GRAPH exams change the image here: it shows while the question is
                    // expanded and hides when collapsed. For other exam types the listener does
                    // nothing.
                    if(isExpanded && mExamType == Enums.IETLS_WRITING.GRAPH.getValue()) {
                        mTaskImage.setVisibility(View.VISIBLE);
                    } else if (mExamType == Enums.IETLS_WRITING.GRAPH.getValue()) {
                        mTaskImage.setVisibility(View.GONE);
                    }
                }
            });

            final TextView checkTask = rootView.findViewById(R.id.checkAnswer);
            checkTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The answer is copied into the task before the dialog appears, so the
                    // checklist button also saves the draft. The two branches differ only in the
                    // task used and the checklist text.
                    if(getArguments().getInt(ARG_SECTION_NUMBER) == 0) {
                        mExam.getTask1().setAnswer(mAnswer.getText().toString());
                            InfoDialog checklistDialog = new InfoDialog();
                            Bundle myBundle = new Bundle();
                            myBundle.putString("select_content", getString(R.string.task1_check));
                            myBundle.putString("title", "Self-assessment Checklist");
                            checklistDialog.setArguments(myBundle);
                            checklistDialog.show(getActivity().getSupportFragmentManager(), "hmmm");
                    } else {
                        mExam.getTask2().setAnswer(mAnswer.getText().toString());
                        InfoDialog checklistDialog = new InfoDialog();
                        Bundle myBundle = new Bundle();
                        myBundle.putString("select_content", getString(R.string.task2_check));
                        myBundle.putString("title", "Self-assessment Checklist");
                        checklistDialog.setArguments(myBundle);
                        checklistDialog.show(getActivity().getSupportFragmentManager(), "hmmm");
                    }
                }
            });

            TextView task_question_desc = rootView.findViewById(R.id.exam_question_desc);
            task_question_desc.setText(
                    getString(getArguments().getInt(ARG_SECTION_NUMBER) == 0
                            ? R.string.exam_question_task1
                            : R.string.exam_question_task2));

            TextView showModel = rootView.findViewById(R.id.showModel);
            showModel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InfoDialog checklistDialog = new InfoDialog();
                    Bundle myBundle = new Bundle();
                    myBundle.putString("title", "Answer Sample");
                    // The model text is read from the chosen task's Sample and passed to the
                    // dialog as a string, with no HTML step here.
                    Task task = getArguments().getInt(ARG_SECTION_NUMBER) == 0
                            ? mExam.getTask1() : mExam.getTask2();
                    myBundle.putString("select_content", task.getSample().getModelFullText());
                    checklistDialog.setArguments(myBundle);
                    checklistDialog.show(getActivity().getSupportFragmentManager(), "hmmm");
                }
            });

            TextView sendFriend = rootView.findViewById(R.id.sendFriend);
            sendFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getArguments().getInt(ARG_SECTION_NUMBER) == 0) {
                        // The answer is stored before the emptiness check, so even a blank answer
                        // replaces the one the task held.
                        mExam.getTask1().setAnswer(mAnswer.getText().toString());
                        // Because of the trim, an answer of only spaces or line breaks counts as
                        // empty and nothing is shared.
                        if (mAnswer.getText().toString().trim().isEmpty()) {
                            Toast.makeText(getContext(), "Answer Sheet is empty!",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // The question and heading are flattened from HTML to plain text,
                            // the <br> tags becoming line breaks. The answer is appended as typed,
                            // so its line breaks and angle brackets stay.
                            Utils.shareData((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                    ? Html.fromHtml(mExam.getTask1().getSample().getQuestionText() +
                                    "<br><br>Answer :<br><br>",
                                    Html.FROM_HTML_MODE_COMPACT)
                                    : Html.fromHtml(mExam.getTask1().getSample().getQuestionText() +
                                    "<br><br>Answer :<br><br>")).toString() + mExam.getTask1().getAnswer()
                                    , "IETLS Writing Test", getContext());
                        }
                    } else {
                        // Same steps as the task 1 branch, using task 2's question and answer.
                        mExam.getTask2().setAnswer(mAnswer.getText().toString());
                        if (mAnswer.getText().toString().trim().isEmpty()) {
                            Toast.makeText(getContext(), "Answer Sheet is empty!",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Utils.shareData((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                    ? Html.fromHtml(mExam.getTask2().getSample().getQuestionText() +
                                    "<br><br>Answer :<br><br>",
                                    Html.FROM_HTML_MODE_COMPACT)
                                    : Html.fromHtml(mExam.getTask2().getSample().getQuestionText() +
                                    "<br><br>Answer :<br><br>")).toString() + mExam.getTask2().getAnswer()
                                    , "IETLS Writing Test", getContext());
                        }
                    }
                }
            });

            // A null question text is replaced by an empty string before parsing, on both API
            // paths.
            if(getArguments().getInt(ARG_SECTION_NUMBER) == 0) {
                expTv1.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? Html.fromHtml(mExam.getTask1().getSample().getQuestionText() != null
                        ? mExam.getTask1().getSample().getQuestionText()
                        : "", Html.FROM_HTML_MODE_COMPACT)
                        : Html.fromHtml(mExam.getTask1().getSample().getQuestionText() != null
                        ? mExam.getTask1().getSample().getQuestionText()
                        : ""));
                // Only the first task of a GRAPH exam gets an image; its drawable is looked up by
                // the name the Sample gives.
                if(mExamType == Enums.IETLS_WRITING.GRAPH.getValue()) {
                    // getIdentifier returns 0 when the app has no drawable of that name.
                    // setImageResource(0) then shows no image.
                    final int resID = getResources().getIdentifier(mExam.getTask1().getSample().getQuestionImage(),
                            "drawable", getContext().getPackageName());
                    mTaskImage.setImageResource(resID);
                } else {
                    mTaskImage.setVisibility(View.GONE);
                }
            } else {
                // Task 2 starts with the image hidden, for every exam type.
                mTaskImage.setVisibility(View.GONE);
                expTv1.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? Html.fromHtml(mExam.getTask2().getSample().getQuestionText() != null
                        ? mExam.getTask2().getSample().getQuestionText()
                        : "", Html.FROM_HTML_MODE_COMPACT)
                        : Html.fromHtml(mExam.getTask2().getSample().getQuestionText() != null
                        ? mExam.getTask2().getSample().getQuestionText()
                        : ""));
            }
            return rootView;
        }
    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * FragmentPagerAdapter keeps the created pages in the manager and calls getItem only for a
         * position that has no fragment yet.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position becomes the section number, so page 0 is task 1 and page 1 is task 2.
            return PlaceholderFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are one-based: position 0 shows "Task 1" and position 1 shows "Task 2".
            return "Task " + (position + 1);
        }

        @Override
        public int getCount() {
            // Two pages, matching the two tasks of an Exam, so section numbers are only ever 0 and
            // 1.
            return 2;
        }
    }
}
