package com.briteren.android.spades;

import app.ads.MultiSourceHolder;

import android.app.Application;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.bl;
import com.google.android.gms.internal.ads.ie;
import com.google.android.gms.internal.ads.lf;
import com.google.android.gms.internal.ads.me;
import com.google.android.gms.internal.ads.vr;

import ui.AdsInitListener;
import app.ui.AppPreferences;

import ads.AdsHelper;

import java.util.ArrayList;

import k9.b_2;
import k9.d_2;

import app.settings.GamePreferences;

import q2.p;

import x2.c1_2;
import x2.h2_2;
import x2.i2_2;
import x2.j2_2;
import x2.r_2;
import x2.u2_2;

import z2.a0_2;

public class SpadesApplication extends Application {
    public static final b_2 log;

    static {
        log = d_2.b(SpadesApplication.class);
    }

    public static SpadesApplication instance;

    /**
     * instance is null until initAds runs, so calling this earlier throws NullPointerException.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * Assigned only after initAds returns in onCreate.
     */
    public static AppPreferences appComponent;

    public AdsHelper adsHelper;
    public MultiSourceHolder cacheManager;

    /**
     * Calls super.onCreate() itself, because the onCreate override does not. instance is set first
     * so getAppContext works during the rest of setup.
     */
    public final void initAds() {
        super.onCreate();
        instance = this;
        adsHelper = new AdsHelper(this);
        cacheManager = new MultiSourceHolder(1);

        String adAppId = getString(R.string.google_ad_app_id);
        log.f(adAppId, "setting up ads: {}");
        Context applicationContext = this.getApplicationContext();

        AdsInitListener listener = new AdsInitListener();

        j2_2 mobileAds = j2_2.e();
        Object lock;

        // Only the first caller gets past this block: it sets b. Later callers either add their
        // listener and return, or call d() and return.
        lock = mobileAds.a;
        synchronized (lock) {
            if (mobileAds.b) {
                ((ArrayList) mobileAds.e).add(listener);
                return;
            }

            if (mobileAds.c) {
                mobileAds.d();
                return;
            }

            mobileAds.b = true;
            ((ArrayList) mobileAds.e).add(listener);
        }

        // A null application context throws IllegalArgumentException.
        if (applicationContext == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }

        synchronized (mobileAds.d) {
            try {
                mobileAds.c(applicationContext);
                ((c1_2) mobileAds.f).M3(new i2_2(mobileAds));
                ((c1_2) mobileAds.f).L2(new bl());
                p requestConfiguration = (p) mobileAds.h;
                // The configuration is forwarded only when a or b differs from -1.
                if (requestConfiguration.a != -1 || requestConfiguration.b != -1) {
                    try {
                        ((c1_2) mobileAds.f).u2(new u2_2(requestConfiguration));
                    } catch (RemoteException configurationException) {
                        // RemoteExceptions are logged and swallowed, so initialization continues
                        // past a failed call.
                        a0_2.i(6);
                    }
                }
            } catch (RemoteException setupException) {
                a0_2.i(5);
            }

            me.a(applicationContext);
            ie flag;
            // Both background paths check the same flag, Q8. The first match hands off to an
            // executor and returns; if neither matches, setup runs on the calling thread.
            if ((Boolean) lf.a.j()) {
                flag = me.Q8;
                if ((Boolean) r_2.d.c.a(flag)) {
                    a0_2.d("Initializing on bg thread");
                    vr.a.execute(new h2_2(mobileAds, applicationContext, 0));
                    return;
                }
            }

            if ((Boolean) lf.b.j()) {
                flag = me.Q8;
                if ((Boolean) r_2.d.c.a(flag)) {
                    vr.b.execute(new h2_2(mobileAds, applicationContext, 1));
                    return;
                }
            }

            a0_2.d("Initializing on calling thread");
            mobileAds.g(applicationContext);
        }
    }

    @Override
    public final void onCreate() {
        // initAds must run before appComponent is set. Anything that reads appComponent before
        // this returns sees null.
        initAds();
        appComponent = GamePreferences.getInstance();
    }
}
