/*
 * Ad choices: REMOVE_ADS skips the consent request, and INTERSTITIAL_WITH_AUDIO keeps ads unmuted.
 */
package app.ui;

public enum AdType {
    BANNER,
    INTERSTITIAL,
    INTERSTITIAL_WITH_AUDIO,
    REWARDED_VIDEO,
    REWARDED_VIDEO_ALWAYS_SHOW,
    REMOVE_ADS
}
