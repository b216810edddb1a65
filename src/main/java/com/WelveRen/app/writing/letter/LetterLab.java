/*
 * Keeps a process-wide cache of letter samples loaded from DataBaseHelper. It mirrors completed
 * and star changes to both CompletedLab or StarLab and the database. get builds the single
 * instance from the application context and rebuilds it whenever the cached list is empty, so a
 * load that returned nothing is retried on the next call.
 */
package com.WelveRen.app.writing.letter;

import android.content.Context;

import com.WelveRen.app.writing.Enums;
import com.WelveRen.app.writing.completed.Completed;
import com.WelveRen.app.writing.completed.CompletedLab;
import com.WelveRen.app.writing.database.DataBaseHelper;
import com.WelveRen.app.writing.model.Sample;
import com.WelveRen.app.writing.star.Star;
import com.WelveRen.app.writing.star.StarLab;

import java.util.ArrayList;

public class LetterLab {

	private static LetterLab sLetterLab;
	// Loaded in the constructor, once the context field is assigned
	private ArrayList<Sample> mLetters;
	private Context context;

	private LetterLab(Context c) {
		this.context = c;
		mLetters = createItemList();

	}
	private ArrayList<Sample> createItemList() {
		DataBaseHelper dbHelper = DataBaseHelper.getInstance(context);
		
		return dbHelper.getLetterSamples();
	}
	/**
	 * Storing the application context keeps the singleton from holding onto an activity.
	 */
	public static LetterLab get(Context c) {
        if (sLetterLab == null || sLetterLab.getLetters().isEmpty()) {
            sLetterLab = new LetterLab(c.getApplicationContext());
        }
        return sLetterLab;
    }
	
	public Sample getLetter(int id) {
        // A linear search by id that returns the first match, or null when none matches.
        for (Sample s : mLetters) {
            if (s.getId() == id)
                return s;
        }
        return null;
    }
	
	public ArrayList<Sample> getLetters() {
        return mLetters;
    }
	
	/**
	 * Reads the flag already set by the caller. True adds a Completed entry and inserts the
	 * database row; false removes both. Entries are keyed by the letter id and the LETTER_SAMPLE
	 * module value.
	 */
	public void updateLetterCompleted(Sample mLetter) {
		if(mLetter.isRead()){
			CompletedLab.get(context).addItemCompleted(new Completed(mLetter.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue(),mLetter.getModelFullText()));
			DataBaseHelper.getInstance(context).insertCompleted(mLetter.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue());
		}else{
			CompletedLab.get(context).removeItemCompleted(new Completed(mLetter.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue(),mLetter.getModelFullText()));
			DataBaseHelper.getInstance(context).deleteCompleted(mLetter.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue());
		}
	}
	
	/**
	 * Follows the same pattern as updateLetterCompleted, but for the star list.
	 */
	public void updateLetterStar(Sample mLetter) {
		if(mLetter.isStar()){
			StarLab.get(context).addItemStar(new Star(mLetter.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue(),mLetter.getModelFullText()));
			DataBaseHelper.getInstance(context).insertStar(mLetter.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue());
		}else{
			StarLab.get(context).removeItemStar(new Star(mLetter.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue(),mLetter.getModelFullText()));
			DataBaseHelper.getInstance(context).deleteStar(mLetter.getId(), Enums.APPLICATION_MODULE.LETTER_SAMPLE.getValue());
		}
	}
}
