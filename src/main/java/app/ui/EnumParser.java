/*
 * Acts as several unrelated callbacks at once. resolveOption picks an enum type by index and turns
 * a stored name into its constant. apply maps a SkuState to true only when it is purchased and
 * acknowledged. onFailure only writes a log line, and provideSummary always returns null. Only
 * resolveOption reads index.
 */
package app.ui;

import androidx.preference.Preference;

import app.billing.SkuState;
import app.cards.PackingMode;
import app.cards2.Direction;
import bridge.suitorder.RankSortOrder;
import bridge.suitorder.SuitOrder;
import cards.game.state.GameEndMode;
import spades.ai.BagPenalty;
import spades.ai.DeckVariant;
import spades.ai.GameType;
import spades.ai.GameVariant;
import spades.ai.MinimumBidRule;
import spades.ai.NilCardRule;
import spades.ai.NilRule;
import spades.ai.OpeningLeadRule;
import spades.ai.SandbagPenalty;
import spades.ai.WinningScoreRule;
import spades.review.ReviewMovementType;

public final class EnumParser
        implements OptionResolver,
                com.google.android.gms.tasks.OnFailureListener,
                androidx.arch.core.util.Function,
                Preference.SummaryProvider {
    /**
     * Chooses the enum type in resolveOption and is fixed at construction.
     */
    public final int index;

    public EnumParser(int index) {
        this.index = index;
    }

    @Override
    public Object apply(Object object) {
        // The cast is unchecked, so an argument that is not a SkuState throws ClassCastException,
        // while null yields false.
        SkuState skuState = (SkuState) object;
        return skuState == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED;
    }

    @Override
    public void onFailure(Exception exception) {
        logging.Logger.log("GameContext", "incrementLeaderboard failed");
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        return null;
    }

    @Override
    public Enum resolveOption(String value) {
        // Index 0 is the only case that uses fromString. Every other case uses Enum.valueOf, which
        // needs the exact constant name and otherwise throws IllegalArgumentException: index 5
        // with "BANNER" gives AdType.BANNER, but "banner" throws. Indexes 17 to 19 have no case,
        // so like any negative index or any index above 28 they fall to the default.
        switch (index) {
            case 0:
                return Direction.fromString(value);
            case 1:
                return PackingMode.valueOf(value);
            case 2:
                return HighlightTrickWinnerType.valueOf(value);
            case 3:
                return ScreenOrientation.valueOf(value);
            case 4:
                return PlayerColor.valueOf(value);
            case 5:
                return AdType.valueOf(value);
            case 6:
                return PromptResponse.valueOf(value);
            case 7:
                return AutoPlayMode.valueOf(value);
            case 8:
                return ReviewMovementType.valueOf(value);
            case 9:
                return GameEndMode.valueOf(value);
            case 10:
                return ShowPolicy.valueOf(value);
            case 11:
                return ThemeColor.valueOf(value);
            case 12:
                return PromptPolicy.valueOf(value);
            case 13:
                return SuitOrder.valueOf(value);
            case 14:
                return RankSortOrder.valueOf(value);
            case 15:
                return EntitlementState.valueOf(value);
            case 16:
                return TrickDismissMode.valueOf(value);
            case 20:
                return GameVariant.valueOf(value);
            case 21:
                return OpeningLeadRule.valueOf(value);
            case 22:
                return SandbagPenalty.valueOf(value);
            case 23:
                return DeckVariant.valueOf(value);
            case 24:
                return BagPenalty.valueOf(value);
            case 25:
                return GameType.valueOf(value);
            case 26:
                return NilCardRule.valueOf(value);
            case 27:
                return NilRule.valueOf(value);
            case 28:
                return WinningScoreRule.valueOf(value);
            default:
                // The default makes MinimumBidRule the type for every index that has no case of
                // its own.
                return MinimumBidRule.valueOf(value);
        }
    }

}
