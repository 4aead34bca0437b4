/*
 * List preference for the ad choice. It removes the REMOVE_ADS entry when ServicesAvailability
 * reports a non-zero status, and it turns picking REMOVE_ADS into a purchase request instead of a
 * stored value. Filtering runs in each constructor, after super has loaded the entries.
 */
package com.briteren.android.cards.preferences;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import com.briteren.android.spades.SpadesApplication;

import playservices.ServicesAvailability;

public class AdPreferenceListPreference extends ListPreference {
    
    /**
     * Kept for callChangeListener, which casts it to Activity, so the preference must be built
     * with an activity context.
     */
    public final Context context;
    
    public AdPreferenceListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        filterRemoveAdsEntry();
    }

    public AdPreferenceListPreference(Context context) {
        super(context, null);
        this.context = context;
        filterRemoveAdsEntry();
    }
    
    public final void filterRemoveAdsEntry() {
        
        setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
        
        int availability = ServicesAvailability.INSTANCE.getStatus(SpadesApplication.getAppContext());
        // Any status other than 0 drops the entry.
        if (availability != 0) {
            // Drop the Remove Ads entry when the availability check fails.
            int removeAdsIndex = findIndexOfValue("REMOVE_ADS");
            if (removeAdsIndex != -1) {
                CharSequence[] entries = getEntries();
                CharSequence[] entryValues = getEntryValues();
                
                // Copies every entry and value pair except the one at removeAdsIndex: entries A,
                // B, REMOVE_ADS, C become A, B, C. Entries and values are taken to be the same
                // length.
                int newLength = entryValues.length - 1;
                int removeAdsIndex2 = 0;
                
                CharSequence[] newEntries = new CharSequence[newLength];
                CharSequence[] newEntryValues = new CharSequence[newLength];
                for (int i = 0; i < entryValues.length; i++) {
                    if (i != removeAdsIndex) {
                        newEntries[removeAdsIndex2] = entries[i];
                        newEntryValues[removeAdsIndex2] = entryValues[i];
                        removeAdsIndex2++;
                    }
                }
                setEntries(newEntries);
                setEntryValues(newEntryValues);
            }
        }
    }

    @Override
    public final boolean callChangeListener(Object value) {
        boolean shouldSetValue = true;

        // Returning false keeps REMOVE_ADS from being persisted, so the stored choice stays
        // unchanged while the purchase flow starts. Since super is not called, no
        // OnPreferenceChangeListener is consulted for any value.
        if ("REMOVE_ADS".equals(value)) {
            shouldSetValue = false;
            // The Remove Ads option was selected.
            Activity activity = (Activity) context;
            SpadesApplication.instance.adsHelper.purchaseRemoveAds(activity);
        }

        return shouldSetValue;
    }

}
