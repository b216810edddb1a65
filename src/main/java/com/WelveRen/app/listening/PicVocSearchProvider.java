package com.WelveRen.app.listening;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Read-only provider for search suggestions and word lookups. AUTHORITY must match the authority
 * declared for it in the manifest.
 */
public class PicVocSearchProvider extends ContentProvider {

	public static String AUTHORITY =  "com.WelveRen.app.PicVocSearchProvider";
			

	UriMatcher uriMatcher = buildUriMatcher();
	
	PicVocDataSource dataSource = null;

	public PicVocSearchProvider() {

	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Implement this to handle requests to delete one or more rows.
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		// TODO: Implement this to handle requests for the MIME type of the data
		// at the given URI.
		throw new UnsupportedOperationException();
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// TODO: Implement this to handle requests to insert a new row.
		throw new UnsupportedOperationException();
	}

	/**
	 * The codes 1, 2 and 3 must match the cases in query().
	 */
	private UriMatcher buildUriMatcher(){
		UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		// Responsible to handle search query
		uriMatcher.addURI(AUTHORITY,SearchManager.SUGGEST_URI_PATH_QUERY, 1);

		// Word list matching the search text
		uriMatcher.addURI(AUTHORITY,"countries", 2);
		// Single word by id
		uriMatcher.addURI(AUTHORITY,"countries/#", 3);		

		return uriMatcher;
	}

	/**
	 * Error is caught separately because createDatabase throws Error, which is not an Exception.
	 * Both failures leave dataSource null.
	 */
	@Override
	public boolean onCreate() {
		try{
			dataSource = new PicVocDataSource(getContext());
			dataSource.createDatabase();
			dataSource.open();
		}catch(Exception e){
			dataSource = null;
			return false;
		}catch(Error e){
			dataSource = null;
			return false;
		}
		
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Returns null while the database is unavailable.
		if(dataSource == null) return null;
		switch (uriMatcher.match(uri)) {

		// for a Search Suggestion query
		case 1:
			return dataSource.getCWordsSuggest(selectionArgs);

			// Support for complete displaying of results
		case 2:
			return dataSource.getWords(selectionArgs);

			// Give details of matching query
		case 3:
			// The last segment is the number matched by "countries/#".
			return dataSource.getCWord(uri.getLastPathSegment());
		}
			
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// TODO: Implement this to handle requests to update one or more rows.
		throw new UnsupportedOperationException();
	}

}
