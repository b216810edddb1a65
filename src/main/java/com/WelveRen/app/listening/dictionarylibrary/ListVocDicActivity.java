/*
 * Shows the words marked favorite in the greenDAO dictionary database and lets the user look them
 * up, open their card, sync them with a server or delete them all. onCreate loads the favorites
 * into the public vocabularies list. A tap passes the word to the dictionary dialog, and a long
 * press adds a VocFragment for that id. After the dialog closes, and after a sync, the list is
 * reloaded from the database in place with clear and addAll, so the same list object stays in use
 * and the adapter is told to redraw. Syncing posts every listed word to the server and merges the
 * returned entries back as favorites.
 */
package com.WelveRen.app.listening.dictionarylibrary;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.WelveRen.app.R;
import com.WelveRen.app.listening.dictionarylibrary.adapter.VocListViewAdapter;
import com.WelveRen.app.listening.dictionarylibrary.entities.DaoSession;
import com.WelveRen.app.listening.dictionarylibrary.entities.Vocabulary;
import com.WelveRen.app.listening.dictionarylibrary.entities.VocabularyDao;
import com.WelveRen.app.listening.dictionarylibrary.fragments.VocFragment;
import com.WelveRen.app.listening.dictionarylibrary.listener.DismissListener;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListVocDicActivity extends AppCompatActivity implements VocFragment.OnFragmentInteractionListener {
    DaoSession daoSession;
    public List<Vocabulary> vocabularies;
    VocabularyDao vocabularyDao;
    ListView listView;
    TextView noDataText;
    VocListViewAdapter vocAdapter = null;
    String encodedWords = "";
    TrungstormsixHelper prefHelper;
    DictionaryDialogGlobe dictionaryDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_voc_dic_l);


        // A new DicApp opens the database helper and builds a fresh session for this activity.
        daoSession = new DicApp(this).getDaoSession();
        vocabularyDao = daoSession.getVocabularyDao();
        prefHelper=new TrungstormsixHelper(this);

        this.setTitle("Word Lists!");
        // Only rows with favorite set to true are listed; other looked-up words stay in the table
        // unseen.
        vocabularies = vocabularyDao.queryBuilder().where(VocabularyDao.Properties.Favorite.eq(true)).list();
        listView = (ListView) findViewById(R.id.listVocs);
        noDataText = (TextView) findViewById(R.id.noData);
        // With no favorites, the empty-list text is shown instead.
        if (vocabularies.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        } else {
            noDataText.setText("No word is added in the list, please look up and add word to list first!");
            noDataText.setVisibility(View.VISIBLE);
        }
        dictionaryDialog = new DictionaryDialogGlobe(this);

        // Runs after the dialog closes, since a lookup there may change which words are favorites.
        // It uses vocAdapter, which is assigned only a few lines below, so it relies on no
        // dismissal happening before onCreate ends.
        dictionaryDialog.setListener(new DismissListener() {
            @Override
            public void callback(String message) {
                if(vocabularies!=null)
                {
                    vocabularies.clear();
                    vocabularies.addAll(vocabularyDao.queryBuilder().where(VocabularyDao.Properties.Favorite.eq(true)).list());
                }
                else vocabularies= vocabularyDao.queryBuilder().where(VocabularyDao.Properties.Favorite.eq(true)).list();
                vocAdapter.notifyDataSetChanged();
            }
        });
        vocAdapter = new VocListViewAdapter(this);
        listView.setAdapter(vocAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            public void onItemClick(AdapterView<?> parent, final View view, int position, long rowID) {
                // position indexes vocabularies directly, so the list must match the rows the
                // adapter shows.
                dictionaryDialog.translate(vocabularies.get(position).getWord());
            }}
        );
        // A long press opens the word's card over the list; back closes it.
        listView.setOnItemLongClickListener((parent, view, position, rowID) -> {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.vocCard, VocFragment.newInstance(vocabularies.get(position).getId()))
                    .addToBackStack(null).commit();
            // Returning true marks the long press as handled, so no tap is delivered after it.
            return true;
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.list_voc_dic_l, menu);
        MenuItem item = menu.findItem(R.id.sync);
        String apitoken=prefHelper.getStringPref("api_token","");
        // The sync item shows only when a stored api token has at least 3 characters; the empty
        // default hides it.
        if(apitoken.length()<3)
            item.setVisible(false);
        else item.setVisible(true);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id) {

            case R.id.sync:
                syncVocs();
                return true;
            // deleteAll removes every Vocabulary row, favorite or not. Clearing the session then
            // drops greenDAO's cached entities, so later queries do not return deleted objects.
            case R.id.delete:
                vocabularyDao.deleteAll();
                daoSession.clear();
                if(vocabularies!=null)
                vocabularies.clear();
                vocAdapter.notifyDataSetChanged();
                noDataText.setText("No word is added in the list, please look up and add word to list first!");
                noDataText.setVisibility(View.VISIBLE);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onResume(){
        // Redraws the rows each time the activity comes back to the front. The check covers the
        // case where the adapter is not set yet.
        if(vocAdapter!=null)
            vocAdapter.notifyDataSetChanged();
        super.onResume();
    }
    public void syncVocs()
    {
        // Does nothing, and shows no message, unless the device is online and the token is longer
        // than 3 characters.
        if (prefHelper.isInternetConnected()&&prefHelper.getStringPref("api_token","").length()>3) {
            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Getting vocabularies, please wait!");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.show();
            // Rebuilt from scratch on each sync. Each word is URI-encoded and followed by a comma,
            // so "ice cream" and "cat" give "ice%20cream,cat,", and commas inside a word cannot
            // split it.
            encodedWords="";
            for(Vocabulary voc : vocabularies)
            {
                encodedWords=encodedWords+ Uri.encode(voc.getWord())+",";

            }

            // Posts the token, the trimmed language and the word list as form fields to the sync
            // path on the configured server, with the given address as the default.
            Ion.with(ListVocDicActivity.this)
                    .load(TrungstormsixHelper.getServerPref(this, "word_sync_server", "https://api.vocabapp.example") + "/api/looked-up/syncUserWords")
                    .setHeader("Accept", "application/json")
                    .setHeader("Connection", "close")
                    .setBodyParameter("api_token",prefHelper.getStringPref("api_token",""))
                    .setBodyParameter("lang",prefHelper.getprefString("lang","").trim())
                    .setBodyParameter("vocWords",encodedWords)
                    .asString()
                    .withResponse().
                    setCallback(new FutureCallback<Response<String>>() {
                        @Override
                        public void onCompleted(Exception error, Response<String> response) {
                            // a failed request delivers no response
                            if (response == null) {
                                progress.dismiss();
                                return;
                            }
                            Log.v("anserst", response.getHeaders().code() + " code  " + encodedWords);
                            // Any status other than 200 skips parsing and only closes the progress
                            // dialog.
                            if(response.getHeaders().code() == 200) {
                                try {
                                    Log.v("anserst", response.getResult());
                                    // The body must be a JSON array of objects, each with a nested
                                    // word object. getString throws JSONException on a missing
                                    // key, which ends the loop early, while rows already saved
                                    // stay saved.
                                    JSONArray jsonArr = new JSONArray(response.getResult());
                                    int len = jsonArr.length();
                                    for (int i = 0; i < len; i++) {
                                        JSONObject jsonObj = jsonArr.getJSONObject(i);
                                        JSONObject jsonObjWord=jsonObj.getJSONObject("word");
                                        String word= jsonObjWord.getString("word");
                                        // JSON null comes back from getString as the text "null",
                                        // hence that check alongside the empty one.
                                        if (word == null || word.equals("") || word.equals("null"))
                                            continue;
                                        String mean=jsonObj.getString("mean");
                                        String example=jsonObj.getString("example");
                                        String pron_uk=jsonObjWord.getString("en_uk_pro");
                                        String pron_uk_audio=jsonObjWord.getString("en_uk_audio");
                                        String pron_us=jsonObjWord.getString("en_us_pro");
                                        String pron_us_audio=jsonObjWord.getString("en_us_audio");
                                        // The note value is discarded, but the call still makes
                                        // the key required.
                                        jsonObj.getString("note");
                                        int state = -1;
                                        QueryBuilder<Vocabulary> builder=vocabularyDao.queryBuilder().where(VocabularyDao.Properties.Word.eq(word));
                                        // state becomes 1 when a row with exactly this word exists
                                        // and 0 otherwise. An existing row is then updated;
                                        // otherwise a new one is inserted.
                                        if (builder.count() > 0)
                                        {
                                            state=1;
                                        }
                                        else if (builder.count() == 0) {
                                            state = 0;
                                        }
                                        // An existing word reuses the first matching row, keeping
                                        // its id for the update.
                                        Vocabulary voc=state>0?builder.list().get(0):new Vocabulary();

                                        voc.setWord(word);
                                        // Meaning and example overwrite only when longer than 5
                                        // characters, so a returned mean of "cat" keeps the stored
                                        // one.
                                        if(mean!=null&&mean.length()>5)
                                            voc.setMean(mean);
                                        if(example!=null&&example.length()>5)
                                            voc.setExamples(example);

                                        // Pronunciations are wrapped in slashes, so "kæt" is
                                        // stored as "/kæt/". Audio paths are stored as given.
                                        if(pron_uk!=null&&!pron_uk.equals("null")&&pron_uk.length()>0)
                                            voc.setEn_uk_pron("/"+pron_uk+"/");
                                        if(pron_us!=null&&!pron_us.equals("null")&&pron_us.length()>0)
                                            voc.setEn_us_pron("/"+pron_us+"/");
                                        if(pron_uk_audio!=null&&!pron_uk_audio.equals("null")&&pron_uk_audio.length()>0)
                                            voc.setEn_uk_mp3(pron_uk_audio);
                                        if(pron_us_audio!=null&&!pron_us_audio.equals("null")&&pron_us_audio.length()>0)
                                            voc.setEn_us_mp3(pron_us_audio);
                                        // Every returned word becomes a favorite, including ones
                                        // that were stored before but not marked favorite.
                                        voc.setFavorite(true);
                                        if(state <= 0)
                                            vocabularyDao.insert(voc);
                                        else
                                            vocabularyDao.update(voc);
                                    }
                                    // Reloads the favorites after all inserts and updates, so the
                                    // list shows both existing and newly arrived words.
                                    if(vocabularies!=null)
                                    {
                                        vocabularies.clear();
                                        vocabularies.addAll(vocabularyDao.queryBuilder().where(VocabularyDao.Properties.Favorite.eq(true)).list());
                                    }
                                    else vocabularies= vocabularyDao.queryBuilder().where(VocabularyDao.Properties.Favorite.eq(true)).list();


                                    if (vocabularies != null &&vocabularies.size()>0) {
                                        listView.setVisibility(View.VISIBLE);
                                        noDataText.setVisibility(View.GONE);


                                        vocAdapter.notifyDataSetChanged();
                                    } else {
                                        noDataText.setText("No word is added in the list, please look up and add word to list first!");
                                        noDataText.setVisibility(View.VISIBLE);
                                    }


                                }
                                catch (NullPointerException ex)
                                {

                                    Log.v("anserst",ex.toString());
                                }
                                catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                catch (Exception ex)
                                {

                                    Log.v("anserst",ex.toString());
                                }
                                // Runs after any of the catches too, so rows saved before an error
                                // still appear.
                                vocAdapter.notifyDataSetChanged();

                            }
                            // Reached on every non-null response, whether the status was 200 or
                            // not.
                            progress.dismiss();
                        }

                    });
    }}
}
