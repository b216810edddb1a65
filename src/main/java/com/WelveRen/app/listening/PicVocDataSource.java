/*
 * Wraps a SQLite vocabulary database of words, categories and word-to-category links for reading,
 * searching, quizzing and upserting. open() has to run before the query and write methods, because
 * they all use the database field it sets, and getCWordsSuggest also needs createDatabase() to
 * have filled the alias map. Reads use a fixed 13-column SELECT over vocabularies, often joined to
 * voc_cat, and turn each row into a Voc through cursorToVoc, so those column lists and its indices
 * have to stay in step. Writes check existence with getVocById or getTypeById and then pick update
 * or insert. Several reads recover from a failed query by adding the like, note or tested column.
 */
package com.WelveRen.app.listening;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.WelveRen.app.listening.entities.PicVocAccessDatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class PicVocDataSource {

	// Database fields
	private SQLiteDatabase database;
	/**
	 * Created in the constructor, it supplies the database in open() and is released by close().
	 */
	private PicVocAccessDatabaseHelper dbHelper;
	private String[] TypeAllCL = { "id","title",
			"description", "type" };
	private String[] storiesALLCL = { "id",
			"is_voted",
			"vote" };
	/**
	 * Maps the projection names used by getCWordsSuggest to SQL expressions for
	 * SQLiteQueryBuilder; it is filled only by createDatabase().
	 */
	private HashMap<String, String> mAliasMap;

	public PicVocDataSource(Context context) {
		dbHelper = new PicVocAccessDatabaseHelper(context);
	}

	/**
	 * Reads positions 0, 1, 3 and 7 of a "SELECT *" row from categories, so it depends on that
	 * table's column order. A failing read is logged and the partly filled TypeData is still
	 * returned.
	 */
	private TypeData cursorToType(Cursor cursor) {
		TypeData typeData = new TypeData();
		try {
			typeData.setId(cursor.getLong(0));
			typeData.setTitle(cursor.getString(1));
			typeData.setType(cursor.getString(3));
			typeData.setImg(cursor.getString(7));		
			
		} catch (Exception e) {
			Log.e("database","cursor to type " + e.toString());
		}
		return typeData;
	}

	/**
	 * Errors are swallowed, including the one SQLite raises when the column already exists, so
	 * this can be called repeatedly. Returns whether the column was added.
	 */
	public boolean addLikeColumn() {
		try {
			database.execSQL("ALTER TABLE \"vocabularies\" ADD 'like' INTEGER;");
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * Same pattern as addLikeColumn, for the TEXT note column; returns true only when the ALTER
	 * succeeded.
	 */
	public boolean addNoteColumn() {

		try {
			database.execSQL("ALTER TABLE \"vocabularies\" ADD 'note' TEXT;");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Existing rows get 0, which passes both "tested != 1" and "tested >= 0" in getTestVocsByCat;
	 * a NULL would fail both comparisons.
	 */
	public void addTestedColumn() {
		try {
			database.execSQL("ALTER TABLE \"vocabularies\" ADD 'tested' INTEGER DEFAULT 0;");
		} catch (Exception e) {

		}
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * An IOException from the helper is rethrown as Error, which a catch of Exception does not
	 * intercept. Returns this so that open() can be chained.
	 */
	public PicVocDataSource createDatabase() {
		try {
			dbHelper.createDataBase();
			mAliasMap = new HashMap<String, String>();
			// The aliases give the search framework an _id column and its suggestion columns;
			// en_us serves as both text and icon, and id serves as the intent data id.
			mAliasMap.put("_ID", "id" + " as " + "_id");
			mAliasMap.put(SearchManager.SUGGEST_COLUMN_TEXT_1, "en_us" + " as "
					+ SearchManager.SUGGEST_COLUMN_TEXT_1);
			mAliasMap.put(SearchManager.SUGGEST_COLUMN_ICON_1, "en_us" + " as "
					+ SearchManager.SUGGEST_COLUMN_ICON_1);

			mAliasMap.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, "id"
					+ " as " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);

		} catch (IOException e) {
			Log.e("database",e.toString() +"  UnableToCreateDatabase");
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	/**
	 * Expects the column order shared by every SELECT here: id, en_us, mean, type, pronunciation,
	 * audio, image, example, updated, like, note, numb_vote, sync. Columns 8 to 10 are read inside
	 * a try, so a failure there leaves those fields unset. Columns 11 and 12 are read outside it,
	 * so a failure there reaches the caller's catch.
	 */
	public Voc cursorToVoc(Cursor cursor) {
		Voc voc = new Voc();
		voc.setId(cursor.getLong(0));
		voc.setEn(cursor.getString(1));
		voc.setMean(cursor.getString(2));
		voc.setType(cursor.getString(3));
		voc.setPronunciation(cursor.getString(4));
		voc.setAudio(cursor.getString(5));
		voc.setImage(cursor.getString(6));
		voc.setExample(cursor.getString(7));
	
		try {
			voc.setUpdated(cursor.getString(8));
			// Only a stored 1 means liked; 0, 2 or any other value gives false.
			if (cursor.getInt(9) == 1){
				voc.setLike(true);
			} else{
				voc.setLike(false);
			}
			voc.setNote(cursor.getString(10));
		} catch (Exception e) {
		}
		
		
		voc.setNumbLike(cursor.getInt(11));
		voc.setIsSync(cursor.getInt(12));
		
		return voc;
	}

	public void deleteCatVoc(int id) {
		// Removes every category link of the word, not just one link.
		database.delete("voc_cat", "voc_id = " + id, null);
	}

	/**
	 * Returns every word ordered by id; "WHERE 1" applies no filter. On failure it adds the like
	 * and note columns and returns whatever was collected before the error, without retrying.
	 */
	public ArrayList<Voc> getAllLikeVocs() {
		ArrayList<Voc> vocs = new ArrayList<Voc>();
		try {
			String select = "SELECT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated,a.like,a.note,a.numb_vote,a.sync FROM vocabularies a WHERE  1 ORDER BY a.id";

			Cursor cursor = database.rawQuery(select, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Voc voc = cursorToVoc(cursor);
				vocs.add(voc);
				cursor.moveToNext();
			}
			// Make sure to close the cursor
			cursor.close();
		} catch (Exception e) {
			addLikeColumn();
			addNoteColumn();
		}
		return vocs;
	}

	/**
	 * Uses the cutoff from getNewDate and returns rows at or after it, newest first. Example: with
	 * 25 words the cutoff is the 21st newest updated value, so 21 rows come back, plus any that
	 * tie with it. Errors are swallowed and the partial list is returned.
	 */
	public ArrayList<Voc> getAllNewVocs() {
		ArrayList<Voc> vocs = new ArrayList<Voc>();
		String time = getNewDate();

		try {
			String select = "SELECT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync FROM vocabularies a WHERE a.updated >= '"
					+ time + "' ORDER BY a.updated DESC";
			Cursor cursor = database.rawQuery(select, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Voc voc = cursorToVoc(cursor);
				vocs.add(voc);
				cursor.moveToNext();
			}
			// Make sure to close the cursor
			cursor.close();
		} catch (Exception e) {
		}
		return vocs;
	}

	public ArrayList<TypeData> getAllTypes() {
		Log.v("database","get Types");
		ArrayList<TypeData> types = new ArrayList<TypeData>();
		try {
			// Keeps active categories whose parent_id is above 1, with the highest lft first and
			// ties ordered by title.
			String select = "SELECT * FROM categories where status = 1 and parent_id > 1  ORDER BY lft DESC, title ASC";
			Cursor cursor = database.rawQuery(select, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				TypeData typeData = cursorToType(cursor);
				types.add(typeData);
				cursor.moveToNext();
			}
			// Make sure to close the cursor
			cursor.close();
		} catch (Exception e) {
			Log.e("database","get types" +  e.toString());
		}

		return types;
	}

	/**
	 * catId 0 routes to getAllLikeVocs and -1 routes to getAllNewVocs; other ids are joined
	 * through voc_cat, keep only status 1 words and follow the ordering column. A null catId
	 * throws on unboxing at the first comparison.
	 */
	public ArrayList<Voc> getAllVocsByCat(Long catId) {
		ArrayList<Voc> vocs = new ArrayList<Voc>();
		String select;
		Cursor cursor;
		if (catId == 0) {
			vocs = getAllLikeVocs();
			return vocs;
		}
		if (catId == -1) {
			vocs = getAllNewVocs();
			return vocs;
		}
		try {
			select = "SELECT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync FROM vocabularies a "
					+ " INNER JOIN voc_cat b on a.id = b.voc_id WHERE b.cat_id = "
					+ catId
					+ " AND a.status = 1 ORDER BY a.ordering ASC, b.voc_id ASC";
			cursor = database.rawQuery(select, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Voc voc = cursorToVoc(cursor);
				vocs.add(voc);
				cursor.moveToNext();
			}
			// Make sure to close the cursor
			cursor.close();
		} catch (Exception e) {
			Log.v("query","error: " + e.toString());
			// Adds the possibly missing columns and, when one was missing, runs the same lookup again.
			if (addLikeColumn() | addNoteColumn()) {
				// The recursion stops because, once both columns exist, both ALTERs fail and
				// return false. The single "|" makes both ALTERs run even when the first one
				// succeeds.
				vocs = getAllVocsByCat(catId);
			}

		}

		return vocs;
	}

	/**
	 * Returns a cursor already moved to its first row, or null on failure; the caller owns it and
	 * must close it. The provider passes rowId from the last segment of the URI path.
	 */
	public android.database.Cursor getCWord(String rowId) {

		try {
			String select = "SELECT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync FROM vocabularies a  where a.id = "
					+ rowId;

			Cursor cursor = database.rawQuery(select, null);
			cursor.moveToFirst();
			return cursor;
		} catch (Exception e) {
			Log.v("query",e.toString());
			return null;
		}
	}

	/**
	 * The word is bound as a parameter and must match en_us exactly; cursor ownership is the same
	 * as in getCWord.
	 */
	public Cursor getCWordByWord(String word) {

		try {
			String select = "SELECT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync FROM vocabularies a  where a.en_us = ?";

			Cursor cursor = database.rawQuery(select, new String[] { word });
			Log.v("query",select);
			cursor.moveToFirst();
			return cursor;
		} catch (Exception e) {
			Log.v("query",e.toString());
			return null;
		}
	}

	/**
	 * Builds suggestions in three tiers, each limited to 10 and ordered by en_us: exact matches,
	 * then prefix matches, then matches further inside the word. The exact query binds
	 * selectionArgs as given, so the array needs exactly one element.
	 */
	public Cursor getCWordsSuggest(String[] selectionArgs) {
		String[] stringArgs = new String[] { selectionArgs[0], "" };

		String selectionUSAnyHead = selectionArgs[0];

		Cursor cursorUSAnyHead, cursorUSFullHead, cursorUSBodyHead;

		Cursor cursorSuggest = null;

		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setProjectionMap(mAliasMap);
		builder.setTables("vocabularies");

		String[] projection = { "_ID", SearchManager.SUGGEST_COLUMN_TEXT_1,
				SearchManager.SUGGEST_COLUMN_ICON_1,
				SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID };

		String selection = "en_us = ? and status = 1 ";
		String orderDesc = "en_us asc ";
		String limit = "10";

		// Exact matches
		cursorUSFullHead = builder.query(database, projection, selection,
				selectionArgs, null, null, orderDesc, limit);

		// For "cat", this matches "cats" and "catch" but excludes "cat" itself, so it does not
		// repeat the exact tier.
		stringArgs[0] = selectionUSAnyHead + "%";
		stringArgs[1] = selectionUSAnyHead;

		// Words starting with the query
		cursorUSAnyHead = builder.query(database, projection,
				"en_us like ? and en_us != ? and status = 1 ", stringArgs, null, null,
				orderDesc, limit);

		// For "cat", this matches "bobcat" and "scatter" while excluding words already returned by
		// the prefix tier.
		stringArgs[0] = "%" + selectionUSAnyHead + "%";
		stringArgs[1] = selectionUSAnyHead + "%";

		// Words containing the query elsewhere
		cursorUSBodyHead = builder.query(
				database,
				projection,
				"en_us like ? and en_us NOT LIKE ? and status = 1",
				stringArgs, null, null, orderDesc, limit);

		int countUS = cursorUSFullHead.getCount()
				+ cursorUSAnyHead.getCount();

		cursorUSFullHead.moveToFirst();
		cursorUSAnyHead.moveToFirst();
		cursorUSBodyHead.moveToFirst();

		// Example: 1 exact and 9 prefix rows make 10, so the body tier is dropped. With 1 and 5 it
		// is appended, giving up to 16 rows in all.
		if (countUS < 10)
			cursorSuggest = new MergeCursor(new Cursor[] { cursorUSFullHead,
					cursorUSAnyHead, cursorUSBodyHead });
		else
			cursorSuggest = new MergeCursor(new Cursor[] { cursorUSFullHead,
					cursorUSAnyHead });

		return cursorSuggest;
	}

	/**
	 * Returns the second column of the first matching link row. It returns 0 when there is no
	 * match, because reading an empty cursor throws and the catch leaves count at 0. updateCatVoc
	 * treats a nonzero result as an existing link.
	 */
	public int getCatVoc(int catId, int vocId) {
		int count = 0;
		try {
			Cursor cursor = database
					.rawQuery(
							"SELECT * FROM voc_cat WHERE cat_id = " + catId
									+ " and voc_id = " + vocId, null);
			cursor.moveToNext();
			count = cursor.getInt(1);
			cursor.close();
		} catch (Exception e) {
		}

		return count;
	}

	/**
	 * MAX over no active rows still yields one row holding NULL, which becomes "0".
	 */
	public String getMaxDate() {

		String select = "SELECT max(a.updated) FROM  vocabularies a  WHERE  a.status = 1";

		Cursor cursor = database.rawQuery(select, null);
		cursor.moveToFirst();
		String time = cursor.getString(0);
		if (time == null) {
			time = "0";
		}
		return time;
	}

	/**
	 * Same as getMaxDate, but limited to active words linked to the given category.
	 */
	public String getMaxDateVocByCat(Long id) {
		String select = "SELECT max(a.updated) FROM  vocabularies a INNER JOIN voc_cat b on a.id = b.voc_id WHERE b.cat_id = "
				+ id + " AND a.status = 1 ORDER BY b.voc_id ";
		Cursor cursor = database.rawQuery(select, null);
		cursor.moveToFirst();
		String time = cursor.getString(0);
		if (time == null) {
			time = "0";
		}
		return time;
	}

	/**
	 * LIMIT 20, 1 skips 20 rows, so this returns the 21st most recent updated value. A null or
	 * empty value, or no such row (20 words or fewer), becomes "".
	 */
	public String getNewDate() {
		String select = "SELECT (a.updated) FROM vocabularies a ORDER BY a.updated DESC LIMIT 20, 1";

		Cursor cursor = database.rawQuery(select, null);
		cursor.moveToFirst();
		String time = "";
		if (!cursor.isAfterLast() && cursor.getString(0) != null && !cursor.getString(0).isEmpty()) {
			time = cursor.getString(0);
		}

		return time;
	}

	/**
	 * Result order matters: index 0 is one random untested word, and it is followed by up to 4
	 * other random words from the same filter. catId 0 drops the category condition. If no
	 * untested word exists, cursorToVoc throws on the empty cursor, and the catch ensures the
	 * tested column exists, queries again and returns an empty list when that query is empty too.
	 */
	public ArrayList<Voc> getTestVocsByCat(Integer catId) {
		ArrayList<Voc> vocs = new ArrayList<Voc>();
		String select = "";
		String whereCat = "";
		Cursor cursor;
		if (catId != 0){
			whereCat = " b.cat_id = " + catId + " AND ";
		}

		try {
			select = "SELECT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync FROM vocabularies a "
					+ " INNER JOIN voc_cat b on a.id = b.voc_id WHERE " + whereCat + " a.tested != 1"
					+ " AND a.status = 1 ORDER BY RANDOM() Limit 1 offset 0 ";

			cursor = database.rawQuery(select, null);
			cursor.moveToFirst();
			vocs.add(cursorToVoc(cursor));
			if (vocs.size() == 0) {
				return vocs;
			}
		} catch (Exception e) {
			Log.v("database error","query: " + e.toString());
			addTestedColumn();
			select = "SELECT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync  FROM vocabularies a "
					+ " INNER JOIN voc_cat b on a.id = b.voc_id WHERE "
					+ whereCat + " a.tested != 1 AND a.status = 1 ORDER BY RANDOM() Limit 1 offset 0 ";
			cursor = database.rawQuery(select, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Voc voc = cursorToVoc(cursor);
				vocs.add(voc);
				cursor.moveToNext();
			}
			if (vocs.size() == 0) {
				return vocs;
			}
		}


		// These picks exclude the first word by id; "tested >= 0" also admits words already
		// tested.
		select = "SELECT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync  FROM vocabularies a "
				+ " INNER JOIN voc_cat b on a.id = b.voc_id WHERE "
				+ whereCat + " a.tested >= 0 AND a.status = 1 AND a.id !="
				+ vocs.get(0).getId()
				+ " ORDER BY RANDOM() Limit 4 offset 0 ";

		cursor = database.rawQuery(select, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Voc voc = cursorToVoc(cursor);
			vocs.add(voc);
			cursor.moveToNext();
		}

		// Make sure to close the cursor
		cursor.close();
		return vocs;
	}

	/**
	 * Returns id 0 and an empty title when no row matches, because reading the empty cursor throws
	 * before setId runs. updateCat and updateNotInsertCat use getId() != 0 as their existence
	 * test.
	 */
	public TypeData getTypeById(Long id) {
		TypeData type = new TypeData();
		type.setId(0);
		type.setTitle("");
		try {
			Cursor cursor = database.rawQuery("SELECT * FROM categories WHERE id = "
					+ id, null);
			cursor.moveToNext();
	
			type.setTitle(cursor.getString(1));
			type.setId(id);
			// Make sure to close the cursor
			cursor.close();
		} catch (Exception e) {
		}
		return type;
	}


	/**
	 * Keeps id 0 when no row matches, because cursorToVoc throws before the assignment. The upsert
	 * methods rely on that sentinel.
	 */
	public Voc getVocById(int id) {
		Voc voc = new Voc();
		voc.setId(0);
		try {
			Cursor cursor = database
					.rawQuery(
							"SELECT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync FROM vocabularies a WHERE id = "
									+ id, null);
			cursor.moveToNext();
			voc = cursorToVoc(cursor);
			// Make sure to close the cursor
			cursor.close();
		} catch (Exception e) {
		}
		return voc;
	}

	/**
	 * The inner query caps the result at 40 contains-matches, ranking prefix matches first, so
	 * prefixes win when there are more than 40. The outer query then re-sorts those 40 by the
	 * lowercase copy b. Column b comes last, so the first 13 positions still suit cursorToVoc.
	 */
	public Cursor getWords(String[] selectionArgs) {
		String query = "SELECT * from (SELECT  a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync, lower(a.en_us) as b from vocabularies as a "
				+ " where a.en_us like '%' || ? || '%' "
				+ "ORDER BY  "
				+ " CASE  WHEN a.en_us like ? || '%' THEN 1 "
				+ " WHEN a.en_us like '%' || ? || '%' THEN 2  END "
				+ ", LOWER(en_us), en_us asc  LIMIT 40) order by b asc";

		return database.rawQuery(query, new String[] { selectionArgs[0],
				selectionArgs[0], selectionArgs[0] });
	}

	/**
	 * Must run before any query or write method, since they all use this field.
	 */
	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Upserts a category, using getTypeById as the existence test.
	 */
	public void updateCat(int id, String title, String intro, int parentId) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("title", title);
		values.put("description", intro);
		values.put("parent_id", parentId);

		if (getTypeById((long) id).getId() != 0) {
			database.update("categories", values, "id= ?",
					new String[] { Integer.toString(id) });
		} else {

			database.insert("categories", null, values);
		}
	}

	/**
	 * Inserts the link only when getCatVoc reports none, so repeated calls do not duplicate it.
	 */
	public void updateCatVoc(int catId, int vocId) {
		ContentValues values = new ContentValues();
		values.put("cat_id", catId);
		values.put("voc_id", vocId);

		if (getCatVoc(catId, vocId) == 0) {
			database.insert("voc_cat", null, values);
		}
	} 

	/**
	 * Stores 1 or 0 and returns the flag passed in, not the outcome of the update.
	 */
	public boolean updateLike(Long id ,boolean like) {

		ContentValues values = new ContentValues();
		values.put("like", (like)? 1 : 0);
		database.update("vocabularies", values, "id=" + id, null);
		return like;

	}

	/**
	 * Updates only existing categories; unknown ids are ignored. The intro argument is stored in
	 * intro_img.
	 */
	public void updateNotInsertCat(int id, String title, String intro, int lft) {

		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("title", title);
		values.put("lft", lft);
		values.put("intro_img", intro);

		if (getTypeById((long) id).getId() != 0) {
			database.update("categories", values, "id= ?",
					new String[] { Integer.toString(id) });
		}
	}

	/**
	 * Updates the note when the row exists and inserts a new row otherwise. On failure it adds the
	 * note column and, when it was missing, calls itself again.
	 */
	public void updateNote(int rowId , String text){
		try{
			ContentValues values = new ContentValues();
			values.put("id", rowId);
			values.put("note", text);
			if (getVocById(rowId).getId() != 0) {
				database.update("vocabularies", values, "id =" + rowId, null);
			} else{
				// The inserted row carries only id and note.
				database.insert("vocabularies", null, values);
			}
		}catch(Exception e){
			if (addNoteColumn()) {
				updateNote(rowId,text);
			}
		}
	}

	/**
	 * sync is always written, as 1 when the flag is set and 0 otherwise.
	 */
	public void updateNumbLike(long id,int numbVote, boolean sync) {

		ContentValues values = new ContentValues();	
		values.put("numb_vote", numbVote);
		values.put("sync", 0);
		if(sync){
			values.put("sync", 1);
		}
		database.update("vocabularies", values, "id=" + id, null);	

	}

	/**
	 * Id 0 means every row, but only for a reset to 0. For example, (0, 0) clears all words, while
	 * (0, 1) changes nothing.
	 */
	public void updateTested(Long id,int value){
		ContentValues values = new ContentValues();
		values.put("tested", value);
		if(id != 0){
			database.update("vocabularies", values, "id=" + id, null);
		}else{
			if (value == 0){
				database.update("vocabularies", values, null, null);
			}

		}
	}
	/**
	 * Upserts the word by id and then links it to catId through updateCatVoc.
	 */
	public void updateVoc(int id, String img, String enUs, String enUsMean,
			String example, int status, String updated, String aAudio, String aType,
			String aPronounce, int catId) {

		ContentValues values = new ContentValues();

		values.put("id", id);
		values.put("image", img); 
		values.put("en_us", enUs);
		values.put("en_us_mean", enUsMean);
		values.put("en_us_ex", example);
		values.put("status", status);
		values.put("en_us_audio", aAudio);
		values.put("en_us_type", aType);
		values.put("en_us_pr", aPronounce);
		values.put("updated", updated);
		if (getVocById(id).getId() != 0) {
			database.update("vocabularies", values, "id= ?",
					new String[] { Integer.toString(id) });
		} else {
			database.insert("vocabularies", null, values);
		}
		updateCatVoc(catId, id);
	}
	
	/**
	 * Like the other overload, but it also writes numb_vote and creates no category link.
	 */
	public void updateVoc(int id,String img, String enUs,
			String enUsMean, String example, int status, String updated,
			String aAudio, String aType, String aPronounce, String numbVote) {
		
		ContentValues values = new ContentValues();
		
		values.put("id", id);
		values.put("image", img);
		values.put("en_us", enUs);
		values.put("en_us_mean", enUsMean);
		values.put("en_us_ex", example);
		values.put("status", status);
		values.put("en_us_audio", aAudio);
		values.put("en_us_type", aType);
		values.put("en_us_pr", aPronounce);
		values.put("numb_vote", numbVote);
		values.put("updated", updated);
		if (getVocById(id).getId() != 0) {
			database.update("vocabularies", values, "id= ?",
					new String[] { Integer.toString(id) });
		} else {

			database.insert("vocabularies", null, values);
		}
	
	}
	
	/**
	 * Sets learn to 1 for one word; id 0 is skipped, and a null id throws on unboxing.
	 */
	public void updateVocLearn(Long id) {

		ContentValues values = new ContentValues();

		values.put("id", id);
		values.put("learn", 1);
		if (id != 0) {
			database.update("vocabularies", values, "id= ?",
					new String[] { Long.toString(id) });
		}
	}
	
	


}
