/*
 * Keeps the app's settings in the default SharedPreferences and turns stored strings and slider
 * integers back into typed values. The constructor first resets everything when the store is empty
 * or its version key differs from preferencesVersion. It then rewrites keys left by older layouts
 * into current ones, in an order where later steps read what earlier steps wrote. Enum settings go
 * through getEnumPreference, which writes the default for any key that is missing or fails to
 * parse, so reading a setting can also write it. Custom rule sets are kept as one JSON string
 * under customOptions, loaded, changed and written back whole.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import app.cards.PackingMode;
import app.cards2.Direction;
import app.rules.CustomRule;
import app.rules.RuleEntry;
import app.rules.RuleCache;
import bridge.suitorder.RankSortOrder;
import bridge.suitorder.SortMode;
import bridge.suitorder.SuitOrder;
import cards.game.state.GameOverSettings;
import cards.game.state.GameStateChecks;
import game.GameTypeSpec;
import app.rules.CustomOptions;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;
import logging.Logger;
import resolvers.OptionResolverSwitch;
import com.google.common.collect.ImmutableMap;
import spades.ai.GameType;
import spades.ai.SpadesAiOptions;
import spades.ai.WeightedScore;
import spades.review.ReviewMovementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply applyGameSettings, which resetPreferences calls to write the game's rules into
 * the same store.
 */
public abstract class AppPreferences {
    /**
     * Compared with KEY_PREFERENCES_VERSION on startup; any other stored value, or none at all
     * (read as 0), wipes and rebuilds every setting.
     */
    public final int preferencesVersion = 4;
    /**
     * Compared with KEY_SAVED_GAME_VERSION; a mismatch erases only gameJson and leaves the other
     * settings in place.
     */
    public final int savedGameVersion = 1;
    public final SharedPreferences prefs;
    public final GameOverSettings game;
    public GameOverSettings pendingGame = null;
    public GameOverSettings savedGame;

    /**
     * Application context, used both to open the default preferences and to read string resources
     * such as the default player names.
     */
    public final Context context = SpadesApplication.getAppContext();

    /*
    **** SETTINGS SECTION ****
     */

    // Implemented by subclasses; called with the current game when the preferences are reset
    public abstract void applyGameSettings(GameOverSettings newGame);

    /**
     * Creates a new instance
     *
     * @param game the game object whose options are managed by these preferences
     */
    public AppPreferences(SpadesAiOptions game) {
        // Assigned before any reset below, because resetPreferences reads game.weightedScore and
        // passes game to applyGameSettings.
        this.game = game;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // An empty store gets the full default set; resetPreferences also writes the version key,
        // so the next check passes and does not reset a second time.
        if (prefs.getAll().size() == 0)
            resetPreferences();

        // A missing key reads as 0, so a store without a version is treated as outdated and
        // rebuilt.
        if (prefs.getInt("KEY_PREFERENCES_VERSION", 0) != preferencesVersion)
            resetPreferences();   // reset all preferences to defaults

        // After a reset this key already matches, so the saved game is only erased when a store
        // kept an older saved-game version.
        if (savedGameVersion != prefs.getInt("KEY_SAVED_GAME_VERSION", 0)) {  //clear the old saved game
            Logger.log("AppPreferences", "saved game version has changed, clearing saved games");
            clearSavedGame();
            prefs.edit().putInt("KEY_SAVED_GAME_VERSION", savedGameVersion).apply();
        }

        // Fills this key when it is absent, so older stores that predate it get the default
        // direction without a full reset.
        if (!prefs.contains("playAsDirectionType")) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("playAsDirectionType", DEFAULT_PLAY_AS_DIRECTION.toString());
            edit.apply();
        }

        // Maps two retired hand-display names onto current PackingMode values; any other stored
        // string is left as it is.
        if (prefs.contains("handDisplay")) {
            final String oldChoice = prefs.getString("handDisplay", PackingMode.TWO_ROWS_WHEN_NEEDED_STANDARD_PACKING.toString());
            if (oldChoice.equals("SINGLE_LEVEL_STRETCHED")) {
                final SharedPreferences.Editor edit = prefs.edit();
                edit.putString("handDisplay", PackingMode.TWO_ROWS_WHEN_NEEDED_CLOSE_PACKING.toString());
                edit.apply();
            } else if (oldChoice.equals("TWO_LEVEL_STRETCHED")) {
                final SharedPreferences.Editor edit = prefs.edit();
                edit.putString("handDisplay", PackingMode.TWO_ROWS_WHEN_NEEDED_STANDARD_PACKING.toString());
                edit.apply();
            }

        }

        if (prefs.contains("sortDirectionChoice")) {
            // convert old "sort direction choice," which was a single item, to the new rank/suit sort type preferences
            final String oldChoice = prefs.getString("sortDirectionChoice", "");
            final SharedPreferences.Editor edit = prefs.edit();
            edit.remove("sortDirectionChoice");
            // DESCENDING or AUTOMATIC_LEFT become high-to-low ranks with SHCD suits; every other
            // old value becomes LOW_HIGH with DCHS.
            if (oldChoice.equals("DESCENDING") ||
                    oldChoice.equals("AUTOMATIC_LEFT")) {
                edit.putString("rankSortType", RankSortOrder.HIGH_LOW.toString());
                edit.putString("suitSortType", SuitOrder.SHCD.toString());

            } else {
                edit.putString("rankSortType", RankSortOrder.LOW_HIGH.toString());
                edit.putString("suitSortType", SuitOrder.DCHS.toString());

            }
            edit.apply();
        }

        if (prefs.contains("trumpLocationChoice")) {
            // convert the old trump location choice to the new preference
            final String oldChoice = prefs.getString("trumpLocationChoice", "");
            final SharedPreferences.Editor edit = prefs.edit();
            edit.remove("trumpLocationChoice");
            // Only LEFT keeps the left position; every other old value is moved to RIGHT.
            if (oldChoice.equals("LEFT"))
                edit.putString("trumpLocationType", SortMode.LEFT.toString());
            else
                edit.putString("trumpLocationType", SortMode.RIGHT.toString());
            edit.apply();
        }

        if (prefs.contains("adConsent")) {
            // convert the old ad consent values to the new preference
            final String oldChoice = prefs.getString("adConsent", "");
            final SharedPreferences.Editor edit = prefs.edit();
            edit.remove("adConsent");
            // Old values other than the three listed only lose the old key without writing
            // adConsentType, so getAdConsent stores DEFAULT_AD_CONSENT the first time it is read.
            if (oldChoice.equals("PERSONALIZED"))
                edit.putString("adConsentType", EntitlementState.OBTAINED.toString());
            else if (oldChoice.equals("NON_PERSONALIZED"))
                edit.putString("adConsentType", EntitlementState.UNKNOWN.toString());
            else if (oldChoice.equals("NOT_NEEDED"))
                edit.putString("adConsentType", EntitlementState.NOT_REQUIRED.toString());
            edit.apply();
        }

        if (!prefs.contains("highlightTrickWinnerType")) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("highlightTrickWinnerType", DEFAULT_HIGHLIGHT_TRICK_WINNER.toString());
            edit.apply();
        }

        // Old background keys are first turned into windowBackgroundType values, and the next
        // block reads that key in the same pass, so this block must come first. Three of the four
        // known values end up as GREEN_THEME.
        if (prefs.contains("windowBackground")) {
            final String oldChoice = prefs.getString("windowBackground", "");
            final SharedPreferences.Editor edit = prefs.edit();
            edit.remove("windowBackground");
            if (oldChoice.equals("GREEN_900")) {
                edit.putString("windowBackgroundType", ThemeColor.GREEN_THEME.toString());
            }
            else if (oldChoice.equals("TEAL_900")) {
                edit.putString("windowBackgroundType", ThemeColor.TEAL_THEME.toString());
            }

            else if (oldChoice.equals("GREEN_TEXTURE")) {
                edit.putString("windowBackgroundType", ThemeColor.GREEN_THEME.toString());
            }
            else if (oldChoice.equals("CUSTOM")) {
                edit.putString("windowBackgroundType", ThemeColor.GREEN_THEME.toString());
            }

            edit.apply();
        }

          // Splits windowBackgroundType into colorThemeType or customBackgroundType and then
          // removes it. CUSTOM_THEME sets only customBackgroundType, leaving colorThemeType to the
          // default filled in below. Any other string is copied as it is into colorThemeType,
          // where getColorTheme's parser decides whether it is kept.
          if (prefs.contains("windowBackgroundType")) {
            final String oldChoice = prefs.getString("windowBackgroundType", "");
            final SharedPreferences.Editor edit = prefs.edit();
              if (oldChoice.equals("GREEN_TEXTURE_THEME")) {
                  edit.putString("colorThemeType", ThemeColor.GREEN_THEME.toString());
              }

              else if (oldChoice.equals("CUSTOM_THEME")) {
                  edit.putString("customBackgroundType", BackgroundSource.USE_CUSTOM_IMAGE.toString());
              }

              else
                edit.putString("colorThemeType", oldChoice);
            edit.remove("windowBackgroundType");
            edit.apply();
        }

        // These defaults come after the migrations so they only fill keys that the migrations left
        // unset.
        if (!prefs.contains("colorThemeType")) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("colorThemeType", DEFAULT_COLOR_THEME.toString());
            edit.apply();
        }
        if (!prefs.contains("customBackgroundType")) {
            final SharedPreferences.Editor edit = prefs.edit();
            edit.putString("customBackgroundType", DEFAULT_CUSTOM_BACKGROUND.toString());
            edit.apply();
        }
    }

    /**
     * resets all the preferences to their defaults;
     * this is used when the preferences are empty or when the preference version has changed
     */
    public final void resetPreferences() {
        Logger.log("AppPreferences", "resetting preferences");
        {  // clear all preferences on disk
            // Editor.clear is applied before the puts of the same editor whatever their order, so
            // the two version keys survive the wipe.
            SharedPreferences.Editor e = prefs.edit();
            
            e.clear();
            e.putInt("KEY_PREFERENCES_VERSION", preferencesVersion);
            e.putInt("KEY_SAVED_GAME_VERSION", savedGameVersion);
            e.apply();
        }

        { // put the defaults in
            // A second editor, so the defaults are written on top of the already cleared store.
            SharedPreferences.Editor e = prefs.edit();
            e.putString("handDisplay", PackingMode.TWO_ROWS_WHEN_NEEDED_STANDARD_PACKING.toString());
            e.putString("screenOrientation", DEFAULT_SCREEN_ORIENTATION.toString());
            e.putString("adChoice", DEFAULT_AD_CHOICE.toString());
            e.putString("viewHandsType", DEFAULT_VIEW_HANDS.toString());
            e.putString("adConsentType", DEFAULT_AD_CONSENT.toString());
            e.putString("playerComputerLevels", "3,3,3,3");
            // Slider form of ANIMATION_SPEED_DEFAULT: (int)(0.4 * 10.0) + 1 = 5, which
            // getScaledPref reads back as (5 - 1) / 10 = 0.4.
            e.putInt("animationSpeedValue", (int) (ANIMATION_SPEED_DEFAULT * 10.0) + 1);
            e.putString("biddingHintsType", DEFAULT_BIDDING_HINTS.toString());
            e.putBoolean("clickToDismissTrick", false);
            e.putBoolean("computerAlwaysAcceptsClaims", false);
            e.putBoolean("computerCanClaim", true);
            e.putBoolean("computerClaimsOnFirstTrick", false);
            // Stored as a string because getDeckChoice parses it with Integer.parseInt.
            e.putString("deckChoice", "0");
            e.putBoolean("immersiveMode", true);
            e.putBoolean("alwaysAcceptClaims", false);
            e.putString("playHintsType", DEFAULT_PLAY_HINTS.toString());
            e.putString("selectCardMethod", DEFAULT_SELECT_CARD_METHOD.toString());
            e.putString("colorThemeType", DEFAULT_COLOR_THEME.toString());
            e.putString("customBackgroundType", DEFAULT_CUSTOM_BACKGROUND.toString());
            e.putString("deckBackType", DEFAULT_DECK_BACK.toString());
            e.putString("playReviewMovementType", DEFAULT_PLAY_REVIEW_MOVEMENT.toString());
            e.putBoolean("playReviewShowAllHands", true);
            e.putBoolean("showHintMenuItem", true);
            e.putBoolean("showHandOver", true);
            e.putBoolean("showUndoMenuItem", true);
            e.putString("highlightPlayableCards", DEFAULT_HIGHLIGHT_PLAYABLE.toString());
            e.putString("rankSortType", DEFAULT_RANK_SORT.toString());
            e.putString("suitSortType", DEFAULT_SUIT_SORT.toString());
            e.putBoolean("handSortingAlternateRedAndBlackSuits", false);
            // The key was cleared above, so getTrumpLocationType finds it absent, stores
            // DEFAULT_TRUMP_LOCATION and returns it; this line then writes the same value again.
            e.putString("trumpLocationType", getTrumpLocationType().toString());
            e.putBoolean("soundEffects", true);
            e.putBoolean("customDealSequence", false);
            e.putString("autoPlayChoice", DEFAULT_AUTO_PLAY.toString());
            e.putString("playAsDirectionType", DEFAULT_PLAY_AS_DIRECTION.toString());
            e.putString("autoFinishPlayType", DEFAULT_AUTO_FINISH_PLAY.toString());
            e.putString("highlightTrickWinnerType", DEFAULT_HIGHLIGHT_TRICK_WINNER.toString());
            // A single string with names separated by ':', split again by getPlayerNamesMap.
            e.putString("playerNames", context.getString(R.string.preference_player_names_default));
            e.apply();
        }
        { /// put the AI preferences in from the current game object
            // Each AI weight in 0..1 becomes a 1..11 slider value by (int)(w * 10) + 1. For
            // example 0.35 gives 4, which getScaledPref reads back as 0.3 because the cast drops
            // the fraction.
            WeightedScore ai = game.weightedScore;
            SharedPreferences.Editor e = prefs.edit();
            e.putInt("biddingAggressiveness", (int) (ai.fourth * 10.0) + 1);
            e.putInt("biddingComputationTime", (int) (ai.third * 10.0) + 1);
            e.putInt("playComputationTime", (int) (ai.first * 10.0) + 1);
            e.putInt("playRandomness", (int) (ai.second * 10.0) + 1);
            e.apply();
        }

        {
            WeightedScore ai = game.weightedScore;
            SharedPreferences.Editor e = prefs.edit();
            // Same 1..11 scaling as the four values above, taken from the score's weight field.
            e.putInt("nilBiddingAggressiveness", (int) (((WeightedScore) ai).weight * 10.0) + 1);
            e.apply();
        }

        { // put the game prefs in
            // The subclass writes its game rules first; confirmBids is then set to false in its
            // own editor after them.
            applyGameSettings(game);
            SharedPreferences.Editor e = prefs.edit();
            e.putBoolean("confirmBids", false);
            e.apply();
        }
    }

    public static final EntitlementState DEFAULT_AD_CONSENT = EntitlementState.UNKNOWN;

    public final EntitlementState getAdConsent() {
        // Returns DEFAULT_AD_CONSENT, and stores it, when the key is missing or its value cannot
        // be parsed.
        return (EntitlementState) getEnumPreference( "adConsentType", DEFAULT_AD_CONSENT, new EnumParser(15));
    }

    public static final ScreenOrientation DEFAULT_SCREEN_ORIENTATION = ScreenOrientation.UNSPECIFIED;
    public final ScreenOrientation getScreenOrientation() {
        return (ScreenOrientation) getEnumPreference("screenOrientation", DEFAULT_SCREEN_ORIENTATION, new EnumParser(3));
    }

    // maps each orientation choice to its ActivityInfo orientation constant
    public static final ImmutableMap ORIENTATION_DEFAULTS = ImmutableMap.of(DEFAULT_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ScreenOrientation.PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, ScreenOrientation.LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

    public static final Direction DEFAULT_PLAY_AS_DIRECTION = Direction.SOUTH;

    public final int getPlayAsDirection() {
        // Returns the ordinal of the stored Direction, not the enum, so callers get a seat index.
        return ((Direction) getEnumPreference("playAsDirectionType", DEFAULT_PLAY_AS_DIRECTION, new EnumParser(0))).ordinal();
    }

    public static final CardPlayMode DEFAULT_SELECT_CARD_METHOD = CardPlayMode.DRAG_FINGER;
    public final CardPlayMode getSelectCardMethod() {
        return (CardPlayMode) getEnumPreference("selectCardMethod", DEFAULT_SELECT_CARD_METHOD, new OptionResolverSwitch(26));
    }

    public static final long[] ANIMATION_SPEED_DELAYS = new long[]{0, 250, 500, 1000, 2000, 4000};
    public static final double ANIMATION_SPEED_DEFAULT = .4;

    // slider values 1..11 are scaled to 0..1
    public final double getScaledPref(double constDefault, String key) {
        // A missing key returns constDefault unchanged instead of a scaled value. A stored 1 gives
        // 0.0 and 11 gives 1.0.
        if (prefs.contains (key))
            return (double)(prefs.getInt(key, -1)-1)/10;
        else return constDefault;
    }

    public final long interpolateAnimation(long atZero, long atPoint4, long atOne) {
        double animPrefsValue = 1-getScaledPref(ANIMATION_SPEED_DEFAULT, "animationSpeedValue"); // generic function goes from 0 to 1, but animation prefs goes 1 to 0

        // Piecewise linear with a bend at 0.6: from 0 to 0.6 it runs from atZero to atPoint4, and
        // from 0.6 to 1 it runs from atPoint4 to atOne. The default slider 5 lands at about 0.6,
        // where both pieces give atPoint4. Slider 11 gives 0 and returns atZero; slider 1 gives 1
        // and returns atOne.
        if (animPrefsValue < .6) {
            return ((long) (atZero + (atPoint4 - atZero) * (animPrefsValue / .6)));
        } else
            return ((long) (atPoint4 + (atOne - atPoint4) * ((animPrefsValue - .6) / .4)));

    }

    /**
     * Gives fastestPossible at the top slider, defaultTime at the default slider and 1.5 times
     * defaultTime at the bottom. For example (400, 100) yields 100, 400 and 600, and slider 3
     * falls near 500.
     */
    public final int computeAnimationDelay(int defaultTime, int fastestPossible) {
        final long zero = fastestPossible;
        final long point4 = defaultTime;
        // Integer arithmetic, so odd values round down: 401 gives 1203 / 2 = 601.
        final long one = point4*3/2;
        return (int)interpolateAnimation(zero, point4, one);
   }


    public static final ReviewMovementType DEFAULT_PLAY_REVIEW_MOVEMENT = ReviewMovementType.BY_TRICK;

    public final ReviewMovementType getPlayReviewMovement() {
        return (ReviewMovementType) getEnumPreference("playReviewMovementType", DEFAULT_PLAY_REVIEW_MOVEMENT, new EnumParser(8));
    }


    public static final TrickDismissMode DEFAULT_AUTO_FINISH_PLAY = TrickDismissMode.TAP_TO_DISMISS_TRICK;


    public static final AutoPlayMode DEFAULT_AUTO_PLAY = AutoPlayMode.AUTO_PLAY_DISABLED;

    public final AutoPlayMode getAutoPlayChoice() {
       return (AutoPlayMode) getEnumPreference("autoPlayChoice", DEFAULT_AUTO_PLAY, new EnumParser(7));
    }

    public final boolean isAlwaysAcceptClaims () {
        // Read with a fallback only; a missing key is not written back, unlike the enum settings.
        return prefs.getBoolean("alwaysAcceptClaims", false);
    }

    public final boolean isShowHandOver () {
        return prefs.getBoolean("showHandOver", true);
    }

    public static final PromptResponse DEFAULT_HIGHLIGHT_PLAYABLE = PromptResponse.YES_ANIMATE;

    public final PromptResponse getHighlightPlayableCards() {
        return (PromptResponse) getEnumPreference("highlightPlayableCards", DEFAULT_HIGHLIGHT_PLAYABLE, new EnumParser(6));
    }

    public static final HighlightTrickWinnerType DEFAULT_HIGHLIGHT_TRICK_WINNER = HighlightTrickWinnerType.DISABLED;

    public final HighlightTrickWinnerType getHighlightTrickWinner() {
        return (HighlightTrickWinnerType) getEnumPreference("highlightTrickWinnerType", DEFAULT_HIGHLIGHT_TRICK_WINNER, new EnumParser(2));
    }


    public static final ShowPolicy DEFAULT_PLAY_HINTS=ShowPolicy.WHEN_ASKED;

    public final ShowPolicy getPlayHints() {
        return (ShowPolicy) getEnumPreference("playHintsType", DEFAULT_PLAY_HINTS, new EnumParser(10));
    }

    public static final DisplayMode DEFAULT_VIEW_HANDS = DisplayMode.DEFAULT;


    public static final PlayerColor DEFAULT_DECK_BACK = PlayerColor.BLUE;

    public final PlayerColor getDeckBack() {
        return (PlayerColor) getEnumPreference("deckBackType", DEFAULT_DECK_BACK, new EnumParser(4));
    }


    public static final ThemeColor DEFAULT_COLOR_THEME= ThemeColor.GREEN_THEME;

    public final ThemeColor getColorTheme() {
        return (ThemeColor) getEnumPreference("colorThemeType", DEFAULT_COLOR_THEME, new EnumParser(11));
    }

    public static final BackgroundSource DEFAULT_CUSTOM_BACKGROUND = BackgroundSource.USE_THEME_BACKGROUND_COLOR;

    public final BackgroundSource getCustomBackground() {
        return (BackgroundSource) getEnumPreference("customBackgroundType", DEFAULT_CUSTOM_BACKGROUND, new OptionResolverSwitch(27));
    }

    public final PackingMode getHandDisplay() {
        final PackingMode result = (PackingMode) getEnumPreference("handDisplay", PackingMode.TWO_ROWS_WHEN_NEEDED_STANDARD_PACKING, new EnumParser(1));
        boolean landscape = SpadesApplication.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // In landscape this always returns close packing, whatever is stored; the stored choice
        // only applies in other orientations. The preference is still read first, so a missing key
        // gets stored even in landscape.
        return landscape ? PackingMode.TWO_ROWS_WHEN_NEEDED_CLOSE_PACKING : result;
    }


    public final boolean isShowAllHands () {
        DisplayMode displayMode = (DisplayMode) getEnumPreference("viewHandsType", DEFAULT_VIEW_HANDS, new OptionResolverSwitch(28));
        // Only SHOW_ALL counts as true; every other display mode hides the other hands.
        return displayMode == DisplayMode.SHOW_ALL;
    }

    /**
     * Throws NumberFormatException if the stored string is not an integer; a reset stores "0".
     */
    public final int getDeckChoice() { return Integer.parseInt(prefs.getString("deckChoice", "0")); }


    public static final AdType DEFAULT_AD_CHOICE = AdType.INTERSTITIAL_WITH_AUDIO;

    // ad types that are no longer offered fall back to the default and are stored again
    public final AdType getAdChoice() {
        AdType adChoice = (AdType) getEnumPreference("adChoice", DEFAULT_AD_CHOICE, new EnumParser(5));
        // The replacement is also saved, so the retired value is gone from the store and not just
        // from this call's result.
        if (adChoice == AdType.BANNER || adChoice == AdType.REWARDED_VIDEO || adChoice == AdType.REWARDED_VIDEO_ALWAYS_SHOW) {
            adChoice = AdType.INTERSTITIAL_WITH_AUDIO;
            prefs.edit().putString("adChoice", adChoice.toString()).apply();
        }
        return adChoice;
    }

    public static final PromptPolicy DEFAULT_BIDDING_HINTS = PromptPolicy.WHEN_ASKED;

    public final PromptPolicy getBiddingHints() {
        return (PromptPolicy) getEnumPreference("biddingHintsType", DEFAULT_BIDDING_HINTS, new EnumParser(12));
    }

    public static final RankSortOrder DEFAULT_RANK_SORT = RankSortOrder.LOW_HIGH;
    public static final SuitOrder DEFAULT_SUIT_SORT= SuitOrder.DCHS;

    public final RankSortOrder getRankSortType() {
        return (RankSortOrder) getEnumPreference("rankSortType", DEFAULT_RANK_SORT, new EnumParser(14));
    }

    public final SuitOrder getSuitSortType() {
        return (SuitOrder) getEnumPreference("suitSortType", DEFAULT_SUIT_SORT, new EnumParser(13));
    }

    private static final SortMode DEFAULT_TRUMP_LOCATION = SortMode.SUIT_SORT_ORDER;

    public final SortMode getTrumpLocationType() {
        return (SortMode) getEnumPreference("trumpLocationType", DEFAULT_TRUMP_LOCATION, new OptionResolverSwitch(29));
    }

    public final String getPlayerName(Direction direction) {
        // Builds the full map on every call, reading and splitting the stored string each time.
        return (String) getPlayerNamesMap().get(direction);
    }

    // names are stored separated by ':'; missing entries fall back to the default names
    public final HashMap getPlayerNamesMap() {
        String defaultNames = context.getString(R.string.preference_player_names_default);
        String[] names = prefs.getString("playerNames", defaultNames).split(":");
        String[] defaults = defaultNames.split(":");
        HashMap map = new HashMap<>();
        // The loop follows the number of default names, not stored ones. Extra stored names are
        // ignored, and missing ones take the default at the same index; stored "A:B" keeps A and B
        // and fills later seats from the defaults.
        for (int i = 0; i < defaults.length; i++) {
            String name = i < names.length ? names[i] : defaults[i];
            map.put(Direction.get(i), name);
        }
        return map;
    }

    public final ArrayList getPlayerNames() {
        HashMap map = getPlayerNamesMap();
        ArrayList list = new ArrayList<>();
        // Reads seats 0 to 3 in order; a seat missing from the map adds null.
        for (int i = 0; i < 4; i++) {
            list.add((String) map.get(Direction.get(i)));
        }
        return list;
    }

    /**
     * Reads an enum preference; a missing or unreadable value is replaced by the default, which is stored.
     */
    public final Enum getEnumPreference(String key, Enum defaultValue, OptionResolver resolver) {
        // The default's string is taken before defaultValue can be overwritten by the parsed
        // value, so every failure path writes the original default.
        String defaultString = defaultValue.toString();
        try {
            // A missing key gets the default's string written, so later reads find it and the
            // default is returned.
            if (prefs.getAll().containsKey(key)) {
                defaultValue = resolver.resolveOption(prefs.getString(key, null));
            } else {
                prefs.edit().putString(key, defaultString).apply();
            }
        } catch (Exception e) {
            // Any exception, from a stored value that is not a string or from the resolver
            // rejecting the text, overwrites the stored value with the default. The default is
            // returned because defaultValue is only reassigned when parsing succeeds.
            prefs.edit().putString(key, defaultString).apply();
        }
        return defaultValue;
    }

    public final void clearSavedGame() {
        Logger.log("AppPreferences", "clearing saved game:  gameJson");
        // Putting null under a key acts as remove in SharedPreferences, so getString("gameJson",
        // null) returns null afterwards, which is how MenuClickListener decides there is no saved
        // game.
        prefs.edit().putString("gameJson", null).apply();
    }

    /*
    *** CUSTOM OPTIONS SECTION
     */

    public static final String KEY_CUSTOM_OPTIONS = "customOptions";

    public static RuleEntry createCustomOption(SpadesAiOptions settings, int index, boolean isDefault) {
        // Slot 0 gets the default-options display name; any other index gets the numbered name,
        // e.g. index 2 is formatted with 2.
        String displayName = index == 0
                ? SpadesApplication.getAppContext().getString(R.string.main_default_custom_options_display_name)
                : SpadesApplication.getAppContext().getString(R.string.main_custom_options_display_name, Integer.valueOf(index));
        return new RuleEntry(index, displayName, settings, isDefault);
    }

    public final CustomOptions buildDefaultOptions() {
        CustomOptions options = new CustomOptions();
        int index = 0;
        // One entry per custom game type of the current preset, in list order; only slot 0 is
        // marked as the default.
        for (GameTypeSpec variant : (List<GameTypeSpec>) ((SpadesAiOptions) game).presetType.getCustomGameTypes()) {
            RuleEntry entry = createCustomOption(new SpadesAiOptions((GameType) variant), index, index == 0);
            options.entries.put(index, entry);
            index++;
        }
        return options;
    }

    public final CustomOptions loadCustomOptions() {
        // A local that shadows the prefs field but opens the same default store.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SpadesApplication.getAppContext());
        CustomOptions result = null;
        final String optionsJson = prefs.getString(KEY_CUSTOM_OPTIONS, null);
        // With nothing saved, the defaults are returned without being written.
        if (optionsJson == null) {
            return buildDefaultOptions();
        }
        try {
            RuleCache stored = new com.google.gson.Gson().fromJson(optionsJson, RuleCache.class);
            CustomOptions parsed = new CustomOptions(0);
            // Each stored rule becomes an entry keyed by its slotIndex; two rules with the same
            // slot leave only the one iterated last.
            for (CustomRule rule : stored.options.values()) {
                RuleEntry entry = new RuleEntry(rule.slotIndex, rule.name, new SpadesAiOptions(rule.optionsString), rule.visible);
                parsed.entries.put(rule.slotIndex, entry);
            }
            result = parsed;
        } catch (Exception e) {
            // unreadable options fall back to the defaults below
        }
        // Still null only when parsing threw, so any unreadable JSON falls back to the defaults
        // without overwriting the stored string.
        if (result == null) {
            return buildDefaultOptions();
        }
        // Options whose version is below 2 are written back in toString's form, so the next load
        // reads the current layout.
        if (result.version < 2) {  // if it is an old version, refresh it
            final String json = result.toString();
            prefs.edit().putString(KEY_CUSTOM_OPTIONS, json).apply();
        }

        return result;
    }


    public final void saveCustomOption(RuleEntry customOption) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SpadesApplication.getAppContext());
        // Loads the whole list, adds or replaces the entry at its slotIndex and writes the whole
        // list back. When the stored JSON is missing or unreadable, this writes the default list
        // plus the new entry.
        final CustomOptions customOptions = loadCustomOptions();

        customOptions.entries.put(customOption.slotIndex, customOption);
        final String json = customOptions.toString();

        prefs.edit().putString(KEY_CUSTOM_OPTIONS, json).apply();

    }

    // a game that matches none of the standard games is stored as the default custom option
    public final void storeIfCustomGame(SpadesAiOptions settings) {
        boolean isCustom = true;
        // A game counts as standard only if some preset has the same presetType and sameRules
        // returns true for it.
        Iterator iterator = SpadesAiOptions.PRESETS.iterator();
        while (iterator.hasNext()) {
            GameOverSettings standard = (GameOverSettings) iterator.next();
            if (settings.presetType == ((SpadesAiOptions) standard).presetType && standard.sameRules(settings)) {
                isCustom = false;
                break;
            }
        }
        if (isCustom) {
            // The custom game is saved as variant 0 of the current game's preset, both under
            // gameType and in the caller's settings object. It is then stored in slot 0 as the
            // default, replacing the entry there.
            GameTypeSpec variant = GameStateChecks.fromPreset(((SpadesAiOptions) game).presetType, 0);
            prefs.edit().putString("gameType", variant.toString()).apply();
            settings.presetType = (GameType) variant;
            saveCustomOption(createCustomOption(settings, 0, true));
        }
    }

    /**
     * The rules of the game on the table, read from the preferences when first needed (CardView);
     * null until then.
     */
    public GameOverSettings gameOptions;

    /**
     * An animation's length for the animation speed setting, as computeAnimationDelay.
     */
    public final int getAnimationDuration(int defaultTime, int fastestPossible) {
        return computeAnimationDelay(defaultTime, fastestPossible);
    }
}
