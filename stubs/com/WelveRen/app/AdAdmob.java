package com.WelveRen.app;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad service, which is not rebuilt: the banner container stays empty and no
 * full-screen ad is shown.
 */
public class AdAdmob {

    public AdAdmob(Activity activity) {
    }

    public void BannerAd(RelativeLayout container, Activity activity) {
    }

    public void FullscreenAd(Activity activity) {
    }
}
