/*
 * Keeps only the test device ids given, unlike AdMob's class, which also carries content-rating
 * and child-directed settings.
 */
package com.google.android.gms.ads;

import java.util.List;

/** Stand-in for AdMob's RequestConfiguration: only the test device ids the project sets. */
public final class RequestConfiguration {
    public final List<String> testDeviceIds;

    RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static final class Builder {
        public List<String> testDeviceIds;

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds = testDeviceIds;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(testDeviceIds);
        }
    }
}
