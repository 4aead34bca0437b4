/*
 * Exposes one shared instance whose getStatus asks GoogleApiAvailability for the device's Play
 * services status code, which is 0 (ConnectionResult.SUCCESS) when usable.
 */
package playservices;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Whether Google Play services can be used on this device: 0 when they can, else the reason.
 */
public final class ServicesAvailability {
    public static final ServicesAvailability INSTANCE = new ServicesAvailability();

    public int getStatus(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
