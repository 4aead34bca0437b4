/*
 * Application class that sets up ads and publishes static handles. onCreate runs initAds, which
 * calls the framework onCreate, stores the instance, creates the ad and consent helpers and starts
 * MobileAds. It then sets appComponent to the shared GamePreferences.
 */
package com.briteren.android.spades;

import app.ads.ConsentManager;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import ui.AdsInitListener;
import app.ui.AppPreferences;

import ads.AdsHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.settings.GamePreferences;

public class SpadesApplication extends Application {
    public static final Logger log;

    static {
        log = LoggerFactory.getLogger(SpadesApplication.class);
    }

    public static SpadesApplication instance;

    public static Context getAppContext() {
        // Valid only after onCreate has stored instance.
        return instance.getApplicationContext();
    }

    public static AppPreferences appComponent;

    public AdsHelper adsHelper;
    public ConsentManager cacheManager;

    public final void initAds() {
        // The framework onCreate is reached only through this call, so onCreate must keep invoking
        // initAds.
        super.onCreate();
        instance = this;
        adsHelper = new AdsHelper(this);
        cacheManager = new ConsentManager();

        String adAppId = getString(R.string.google_ad_app_id);
        log.debug("setting up ads: {}", adAppId);
        Context applicationContext = this.getApplicationContext();

        AdsInitListener listener = new AdsInitListener();

        MobileAds.initialize(applicationContext, listener);
    }

    @Override
    public final void onCreate() {
        initAds();
        // Set after ads setup; preferences that read appComponent at construction depend on this
        // assignment.
        appComponent = GamePreferences.getInstance();
    }
}
