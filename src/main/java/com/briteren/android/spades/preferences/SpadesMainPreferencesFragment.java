/*
 * Shows or hides preferences after the base refresh. "gameOverAtPoints" (default true) switches
 * between the points-based end settings and the hand-count setting. Which nil and bid options
 * appear follows the partnership flag and bidding style held in GamePreferences rather than the
 * preferences passed in. Each group is updated only when its first key exists on this screen.
 */
package com.briteren.android.spades.preferences;

import spades.ai.GameVariant;

import android.content.SharedPreferences;

import androidx.preference.Preference;

import app.settings.GamePreferences;

import com.briteren.android.cards.preferences.MainPreferencesFragment;

public class SpadesMainPreferencesFragment extends MainPreferencesFragment {
   @Override
   public final void refreshPreferences(SharedPreferences preferences) {
      super.refreshPreferences(preferences);

      boolean b = preferences.getBoolean("gameOverAtPoints", true);

      Preference p = findPreference("handsToGameOver");
      if (p != null) {
         if (b) {
            findPreference("handsToGameOver").setVisible(false);
            findPreference("pointsToGameOver").setVisible(true);
            findPreference("gameOverPointsMin").setVisible(true);
         } else {
            findPreference("handsToGameOver").setVisible(true);
            findPreference("pointsToGameOver").setVisible(false);
            findPreference("gameOverPointsMin").setVisible(false);
         }
      }

      p = findPreference("blindNilChoice");

      if (p != null) {
         final GamePreferences gamePreferences = GamePreferences.getInstance();
         // Standard partnership shows blindNilChoice; any partnership shows nilPassingChoice;
         // standard or suicide partnership shows minimumBidChoice; suicide partnership hides
         // nilZeroBiddingType.
         boolean standard = gamePreferences.isPartnership() && gamePreferences.getBiddingStyle() == GameVariant.STANDARD;

         final GamePreferences gamePreferences1 = GamePreferences.getInstance();
         boolean blind = gamePreferences1.isPartnership() && gamePreferences1.getBiddingStyle() == GameVariant.SUICIDE;

         boolean partnership = GamePreferences.getInstance().isPartnership();

         findPreference("blindNilChoice").setVisible(standard);
         findPreference("nilPassingChoice").setVisible(partnership);
         findPreference("minimumBidChoice").setVisible(standard || blind);
         findPreference("nilZeroBiddingType").setVisible(!blind);
      }
   }
}
