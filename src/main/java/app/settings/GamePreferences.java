/*
 * Loads and stores the spades game settings in shared preferences, with fallbacks drawn from a
 * partnership-spades SpadesAiOptions. The constructor first converts two keys, gameOverPointsMax
 * and trumpLocationType, into the forms loadSettings reads. Callers then reach the single cached
 * instance through getInstance. loadSettings builds a fresh SpadesAiOptions by reading each key
 * and falling back to a default when the key is absent, while applyGameSettings writes a subset of
 * those same keys back. Enum-valued keys hold the constant's toString form and are turned back
 * into constants by the parser or EnumResolver passed to getEnumPreference.
 */
package app.settings;

import android.content.SharedPreferences;

import app.ui.AppPreferences;
import app.ui.EnumParser;

import bridge.suitorder.SortMode;
import bridge.suitorder.SuitOrder;

import cards.game.state.GameEndMode;
import cards.game.state.GameOverSettings;

import spades.ai.BagPenalty;
import spades.ai.DeckVariant;
import spades.ai.GameType;
import spades.ai.GameVariant;
import spades.ai.MinimumBidRule;
import spades.ai.NilCardRule;
import spades.ai.NilRule;
import spades.ai.OpeningLeadRule;
import spades.ai.SandbagPenalty;
import spades.ai.ScoreAdjustment;
import spades.ai.SpadesAiOptions;
import spades.ai.SpadesBreakRule;
import spades.ai.TenBonusRule;
import spades.ai.WinningScoreRule;
import spades.ai.WeightedScore;

/**
 * Preferences for the spades game settings.
 */
public final class GamePreferences extends AppPreferences {

    /**
     * Cached by getInstance; stays null until the first call.
     */
    public static GamePreferences instance;
    /**
     * Supplies fallback values for keys that have not been stored, and is passed to the
     * superclass.
     */
    public static final SpadesAiOptions defaultSettings = new SpadesAiOptions(GameType.PARTNERSHIP_SPADES);

    public GamePreferences() {
        super(defaultSettings);

        // Move the value of gameOverPointsMax to pointsToGameOver
        if (prefs.contains("gameOverPointsMax")) {
            // The old value is copied under the new key, and then the old key is removed so this
            // branch is skipped on later constructions.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("pointsToGameOver", prefs
                    .getString("gameOverPointsMax", "500"));
            editor.remove("gameOverPointsMax");
            editor.apply();
        }
        // Convert LEFT/RIGHT trump locations to a suit sort order
        if (prefs.contains("trumpLocationType")) {
            String value = prefs.getString("trumpLocationType", "");
            SharedPreferences.Editor editor = prefs.edit();

            // LEFT becomes suit-sort mode with SHCD order and RIGHT becomes suit-sort mode with
            // DCHS order; any other value is left as stored, so the key stays, the check repeats
            // on each construction, and the apply commits no changes.
            if (value.equals("LEFT")) {
                editor.putString("trumpLocationType", SortMode.SUIT_SORT_ORDER.toString());
                editor.putString("suitSortType", SuitOrder.SHCD.toString());
            } else if (value.equals("RIGHT")) {
                editor.putString("trumpLocationType", SortMode.SUIT_SORT_ORDER.toString());
                editor.putString("suitSortType", SuitOrder.DCHS.toString());
            }
            editor.apply();
        }
    }

    /**
     * Creates the preferences on the first call, which also runs the key conversions, and returns
     * the same object afterwards.
     */
    public static GamePreferences getInstance() {
        if (instance == null) {
            instance = new GamePreferences();
        }

        return instance;
    }

    /**
     * Writes the game-over choices through one editor and the rule choices through a second. The
     * second half casts the argument to SpadesAiOptions, so any other GameOverSettings fails with
     * ClassCastException after the first apply has already been made.
     */
    @Override
    public final void applyGameSettings(GameOverSettings gameSettings) {
        SharedPreferences.Editor gameOverEdit = prefs.edit();
        gameOverEdit.putString("gameOverChoice", gameSettings.gameEndMode.toString());
        gameOverEdit.putString("handsToGameOver", Integer.toString(gameSettings.numberOfHands));
        gameOverEdit.putString("pointsToGameOver", Integer.toString(gameSettings.winningPoints));
        gameOverEdit.apply();
        SharedPreferences.Editor edit = prefs.edit();
        // gameOverAtPoints is stored alongside gameOverChoice because loadSettings lets this
        // boolean decide the end mode.
        edit.putBoolean("gameOverAtPoints", ((SpadesAiOptions) gameSettings).isGameOverAtPoints());
        edit.putString("gameOverPointsMin", Integer.toString(((SpadesAiOptions) gameSettings).losingPoints));
        edit.putString("gameType", ((SpadesAiOptions) gameSettings).presetType.toString());
        edit.putString("biddingStyleType", ((SpadesAiOptions) gameSettings).specialMode.toString());
        // Each key here is the one loadSettings reads for the same field, even where the key and
        // field names differ: enableBags is stored under "partnership" and bagRule under
        // "blindNilChoice".
        edit.putBoolean("partnership", ((SpadesAiOptions) gameSettings).enableBags);
        edit.putString("initialLeadChoice", ((SpadesAiOptions) gameSettings).leadRule.toString());
        edit.putString("nilBlindNilBonusChoice", ((SpadesAiOptions) gameSettings).scoreTarget.toString());
        edit.putString("nilPassingChoice", ((SpadesAiOptions) gameSettings).blindNilMode.toString());
        edit.putString("tenBagPenaltyChoice", ((SpadesAiOptions) gameSettings).fiveBagsPenalty.toString());
        edit.putString("failedBidPenaltyType", ((SpadesAiOptions) gameSettings).undertrickPenalty.toString());
        edit.putString("trumpVariationType", ((SpadesAiOptions) gameSettings).deckVariant.toString());
        edit.putString("nilZeroBiddingType", ((SpadesAiOptions) gameSettings).nilZeroRule.toString());
        edit.putString("bagValueChoice", ((SpadesAiOptions) gameSettings).tenBagAdjust.toString());
        edit.putString("blindNilChoice", ((SpadesAiOptions) gameSettings).bagRule.toString());
        edit.putString("minimumBidChoice", ((SpadesAiOptions) gameSettings).minimumBidRule.toString());
        edit.putString("tenForTwoHundredType", ((SpadesAiOptions) gameSettings).tenBonusRuleSetting.toString());
        edit.putBoolean("canTrumpFirstTrick", ((SpadesAiOptions) gameSettings).ying);
        edit.putBoolean("mustBeat", ((SpadesAiOptions) gameSettings).showTricks);
        edit.putBoolean("spadesCanBeLeadAnytime", ((SpadesAiOptions) gameSettings).pa);
        edit.apply();
    }

    /**
     * Falls back to the default's enableBags when "partnership" was never written.
     */
    public final boolean isPartnership() {
        return prefs.getBoolean(
                "partnership",
                ((SpadesAiOptions) defaultSettings).enableBags);
    }

    /**
     * Returns the stored preset type, or the default's presetType when the key is absent;
     * loadSettings calls this first because the type is needed to construct the settings object.
     */
    public final GameType getGameType() {
        return (GameType) getEnumPreference(
                "gameType",
                 ((SpadesAiOptions)defaultSettings).presetType,
                new EnumParser(25));
    }

    public final GameVariant getBiddingStyle() {
        return (GameVariant) getEnumPreference(
                "biddingStyleType",
                ((SpadesAiOptions)defaultSettings).specialMode,
                new EnumParser(20));
    }

    /**
     * Builds the AI weights from five scaled preferences; the first four take their defaults from
     * the superclass's game weights and the fifth from the default settings' weight.
     */
    public final WeightedScore getAiSettings() {
        return new WeightedScore(
                getScaledPref( game.weightedScore.first, "playComputationTime"),
                getScaledPref( game.weightedScore.second, "playRandomness"),
                getScaledPref( game.weightedScore.third, "biddingComputationTime"),
                getScaledPref( game.weightedScore.fourth, "biddingAggressiveness"),
                getScaledPref( ((WeightedScore)defaultSettings.weightedScore).weight, "nilBiddingAggressiveness"));
    }

    /**
     * Reads the settings back in a fixed order: the game type first, since it seeds the new
     * SpadesAiOptions, then the AI levels and weights, the game-over values, the claim flags and
     * the rule enums.
     */
    public final SpadesAiOptions loadSettings() {
        SpadesAiOptions settings = new SpadesAiOptions(getGameType());
        settings.label = prefs.getString(
                "playerComputerLevels",
                "3,3,3,3");
        settings.weightedScore = getAiSettings();
        // Game over
        settings.gameEndMode = (GameEndMode) getEnumPreference(
                "gameOverChoice",
                game.gameEndMode,
                new EnumParser(9));
        // The settings screen sets the mode with the gameOverAtPoints switch; applyGameSettings
        // writes both keys.
        settings.gameEndMode = prefs.getBoolean("gameOverAtPoints", settings.isGameOverAtPoints()) ? GameEndMode.NUMBER_OF_POINTS : GameEndMode.NUMBER_OF_HANDS;
        // Integer.parseInt throws NumberFormatException if a stored string is not a whole number;
        // absent keys fall back to the current values on game.
        settings.winningPoints = Integer
                .parseInt(prefs.getString("pointsToGameOver",
                        Integer.toString(game.winningPoints)));
        settings.numberOfHands = Integer
                .parseInt(prefs.getString("handsToGameOver",
                        Integer.toString(game.numberOfHands)));

        // Three boolean keys with literal defaults of true, false and false.
        settings.optionFlag = prefs.getBoolean("computerCanClaim", true);
        settings.secondaryFlag = prefs
                .getBoolean("computerClaimsOnFirstTrick", false);

        settings.gameEndEnabled = prefs.getBoolean("computerAlwaysAcceptsClaims", false);
        settings.deckVariant = (DeckVariant) getEnumPreference("trumpVariationType", ((SpadesAiOptions)defaultSettings).deckVariant, new EnumParser(23));
        settings.nilZeroRule = (NilRule) getEnumPreference("nilZeroBiddingType", ((SpadesAiOptions)defaultSettings).nilZeroRule, new EnumParser(27));
        settings.specialMode = getBiddingStyle();
        settings.enableBags = isPartnership();
        // EnumResolver(1) parses SpadesBreakRule names, matching the stored bagRule value.
        settings.bagRule = (SpadesBreakRule) getEnumPreference("blindNilChoice", ((SpadesAiOptions) defaultSettings).bagRule, new EnumResolver(1));
        settings.minimumBidRule = (MinimumBidRule) getEnumPreference("minimumBidChoice", ((SpadesAiOptions) defaultSettings).minimumBidRule, new EnumParser(29));
        settings.blindNilMode = (NilCardRule) getEnumPreference("nilPassingChoice", ((SpadesAiOptions) defaultSettings).blindNilMode, new EnumParser(26));
        settings.pa = prefs.getBoolean("spadesCanBeLeadAnytime", ((SpadesAiOptions) defaultSettings).pa);
        settings.showTricks = prefs.getBoolean("mustBeat", ((SpadesAiOptions) defaultSettings).showTricks);
        settings.ying = prefs.getBoolean("canTrumpFirstTrick", ((SpadesAiOptions) defaultSettings).ying);
        settings.leadRule = (OpeningLeadRule) getEnumPreference("initialLeadChoice", ((SpadesAiOptions) defaultSettings).leadRule, new EnumParser(21));
        // EnumResolver(0) parses TenBonusRule names.
        settings.tenBonusRuleSetting = (TenBonusRule) getEnumPreference("tenForTwoHundredType", ((SpadesAiOptions) defaultSettings).tenBonusRuleSetting, new EnumResolver(0));
        // Follows the same parseInt rule as winningPoints; the default comes from the default
        // settings' losingPoints.
        settings.losingPoints = Integer.parseInt(prefs.getString("gameOverPointsMin", Integer.toString(((SpadesAiOptions) defaultSettings).losingPoints)));
        settings.scoreTarget = (WinningScoreRule) getEnumPreference("nilBlindNilBonusChoice", ((SpadesAiOptions) defaultSettings).scoreTarget, new EnumParser(28));
        // EnumResolver(2) parses ScoreAdjustment names.
        settings.tenBagAdjust = (ScoreAdjustment) getEnumPreference("bagValueChoice", ((SpadesAiOptions) defaultSettings).tenBagAdjust, new EnumResolver(2));
        settings.fiveBagsPenalty = (BagPenalty) getEnumPreference("tenBagPenaltyChoice", ((SpadesAiOptions) defaultSettings).fiveBagsPenalty, new EnumParser(24));
        settings.undertrickPenalty = (SandbagPenalty) getEnumPreference("failedBidPenaltyType", ((SpadesAiOptions) defaultSettings).undertrickPenalty, new EnumParser(22));

        return settings;
    }
}
