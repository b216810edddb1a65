/*
 * Shows a dialog that advertises another app, filled from a JSON description that either arrives
 * through init or is fetched from the promotion server each time show runs. init stores the JSON
 * and calls _initCustomeDialog. That method builds the dialog once, then rewrites its texts, image
 * and button handlers on every call. show displays whatever dialog exists and, when online,
 * requests fresh JSON; a successful response goes back through init. The buttons open apps through
 * TrungstormsixHelper, and the cancel button closes the dialog and finishes the host activity.
 */
package com.WelveRen.app.listening.dictionarylibrary;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.WelveRen.app.R;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.rey.material.app.Dialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoteApp {

    /**
     * Prefix for both the promoted image path and the promotion request made in show.
     */
    public static final String BASE_HOST = "https://apps-promo.example";

    Activity activity;
    Dialog dialog;
    String promoteJson;
    TrungstormsixHelper helper;
    /**
     * Set only by the cancel button and reset by show. The dismiss listener finishes the activity
     * only while it is true, so closing the dialog any other way leaves the activity open.
     */
    boolean cancelled = false;
    /**
     * Package opened by the install button. It is reset to the built-in default on every rebuild
     * and replaced by the JSON's package when parsing gets that far.
     */
    String appPackage;

    public PromoteApp(Activity activity) {
        this.activity = activity;
        helper = new TrungstormsixHelper(activity);
    }

    private void _initCustomeDialog() {
        appPackage = "com.example.ieltsvocabularies";
        // The dialog is created and styled once and then reused, so later init calls only update
        // its contents and listeners.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.applyStyle(R.style.CustomeDialog)
                    .title("Learn More")
                    .contentView(R.layout.promote_l)
                    .outAnimation(R.anim.rotate_out)
                    .cancelable(true);
        }

        // Null or very short JSON (five characters or fewer) skips the promoted content, leaving
        // the default package and whatever texts the dialog already shows.
        if (promoteJson != null && promoteJson.length() > 5) {
            // Any parse or view failure is swallowed, and fields set before it stay set; for
            // example, appPackage is already replaced when only groups is missing.
            try {
                JSONArray jsonArray = new JSONArray(promoteJson);
                // Only the first object of the array is used, and it must carry package, image,
                // title, description and groups.
                JSONObject promoteData = jsonArray.getJSONObject(0);
                appPackage = promoteData.getString("package");
                String imagePath = promoteData.getString("image");
                String title = promoteData.getString("title");
                String description = promoteData.getString("description");
                final JSONArray groups = promoteData.getJSONArray("groups");

                ((TextView) dialog.findViewById(R.id.appDescription)).setText(Html.fromHtml(description));
                ((TextView) dialog.findViewById(R.id.appTitle)).setText(title);

                // The image path is appended to BASE_HOST, and the placeholder icon shows until
                // the bitmap arrives.
                Ion.with(activity)
                        .load(BASE_HOST + imagePath)
                        .withBitmap()
                        .placeholder(R.drawable.icon200)
                        .intoImageView((ImageView) dialog.findViewById(R.id.promoteImage));
                dialog.findViewById(R.id.promote).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Prefer an already installed app from the group, otherwise the promoted package
                        String nextAppPackage = appPackage;
                        // There is no break, so every group entry is checked and the last
                        // installed one wins. With groups [a, b] both installed, b opens; with
                        // none installed, the promoted package opens.
                        for (int i = 0; i < groups.length(); i++) {
                            try {
                                if (helper.isAppInstalled(groups.getString(i))) {
                                    nextAppPackage = groups.getString(i);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        helper.gotoApp(nextAppPackage);
                    }
                });
            } catch (Exception e) {

            }
        }

        // Reads appPackage at click time, so a later rebuild changes where this button leads.
        dialog.findViewById(R.id.install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrungstormsixHelper trungstormsixHelper = new TrungstormsixHelper(activity);
                trungstormsixHelper.gotoApp(appPackage);
            }
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                cancelled = true;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (cancelled) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Needs a prior init, since the dialog is only created there.
     */
    public void finish() {
        dialog.dismiss();
    }


    public void init(String json) {
        this.promoteJson = json;
        _initCustomeDialog();
    }

    /**
     * On a first call with no prior init nothing is shown. The fetched JSON then only prepares the
     * dialog for a later show, because init never displays it.
     */
    public void show() {
        cancelled = false;
        if (dialog != null) {
            dialog.show();
        }
        if (helper.isInternetConnected())
            Ion.with(activity)
                    .load(BASE_HOST + "/promote/v1?package=" + activity.getPackageName())
                    .asString()
                    .withResponse()
                    .setCallback(new FutureCallback<Response<String>>() {
                                     @Override
                                     public void onCompleted(Exception e, Response<String> result) {
                                         // A null result or any status other than 200 leaves the
                                         // current dialog unchanged.
                                         if (result != null && result.getHeaders().code() == 200) {
                                             init(result.getResult());
                                         }
                                     }
                                 }
                    );
    }
}
