/*
 * Holds one complete spades rule set, plus the game-end settings inherited from GameOverSettings,
 * and converts it to and from a colon-separated option code. The preset constructor sends "opt|"
 * plus the preset's code to SpadesCppAiWrapper and feeds the reply straight into the string
 * constructor, so that reply must use the same code format. toOptionString writes 31 fields in
 * exactly the index order the string constructor reads them. Any field that is added or moved must
 * therefore change in both places together. PRESETS caches five ready-made instances built when
 * the class loads.
 */
package spades.ai;

import cards.game.state.FinishMode;
import cards.game.state.GameEndMode;
import cards.game.state.GameOverSettings;

import com.briteren.spades.ai.SpadesCppAiWrapper;

import java.util.ArrayList;

import com.google.common.collect.ImmutableList;

public final class SpadesAiOptions extends GameOverSettings {

    /**
     * Fixed at class load in the order partnership, individual, suicide, mirror, whiz, so any
     * index into this list depends on that order.
     */
    public static final ImmutableList PRESETS;

    public GameVariant specialMode;
    public boolean ying;
    public SpadesBreakRule bagRule;
    public boolean pa;
    public DeckVariant deckVariant;
    public NilCardRule blindNilMode;
    public boolean showTricks;
    public boolean enableBags;
    public OpeningLeadRule leadRule;
    public WinningScoreRule scoreTarget;
    public ScoreAdjustment tenBagAdjust;
    public BagPenalty fiveBagsPenalty;
    public MinimumBidRule minimumBidRule;
    public TenBonusRule tenBonusRuleSetting;
    public SandbagPenalty undertrickPenalty;
    public NilRule nilZeroRule;
    public boolean extraRuleEnabled;
    public GameType presetType;

    static {
        // Each of the five constructions calls the wrapper once, so loading this class makes five
        // requests. If any request or parse throws, class initialization fails and the class
        // cannot be used.
        PRESETS = ImmutableList.of(
            new SpadesAiOptions(GameType.PARTNERSHIP_SPADES), new SpadesAiOptions(GameType.INDIVIDUAL_SPADES),
            new SpadesAiOptions(GameType.SUICIDE_SPADES),     new SpadesAiOptions(GameType.MIRROR_SPADES),
            new SpadesAiOptions(GameType.WHIZ_SPADES)
        );
    }

    /**
     * Sends a request made of "opt|" followed by the preset's code string, then parses the reply
     * as an option code. A reply with too few fields or an unknown code throws.
     */
    public SpadesAiOptions(GameType presetChoice) {
        this(new SpadesCppAiWrapper().getResponse("opt|" + presetChoice.toCodeString()));
    }

    // Parses the colon-separated option code produced by toOptionString().
    public SpadesAiOptions(String optionCode) {
        // These are defaults set before parsing. On a complete, valid code every one of them is
        // overwritten below, and any invalid field throws before the object is returned.
        this.specialMode = GameVariant.STANDARD;
        this.ying = true;
        this.bagRule = SpadesBreakRule.BEHIND_BY_ONE_HUNDRED;
        this.pa = false;
        this.deckVariant = DeckVariant.STANDARD;
        this.blindNilMode = NilCardRule.NONE;
        this.showTricks = false;
        this.enableBags = true;
        this.extraRuleEnabled = false;
        this.leadRule = OpeningLeadRule.LEFT_OF_DEALER;
        this.scoreTarget = WinningScoreRule.ONE_HUNDRED_TWO_HUNDRED;
        this.tenBagAdjust = ScoreAdjustment.ONE;
        this.fiveBagsPenalty = BagPenalty.ONE_HUNDRED;
        this.minimumBidRule = MinimumBidRule.NO_MININUM;
        this.tenBonusRuleSetting = TenBonusRule.TEN_FOR_ONE_HUNDRED;
        this.undertrickPenalty = SandbagPenalty.TEN_TIMES_BID;
        this.nilZeroRule = NilRule.NIL_ALLOWED;
        // The limit of -1 keeps trailing empty strings, so an empty last field still gets an
        // index. A code needs at least 31 fields (indexes 0 to 30), or a later read throws
        // ArrayIndexOutOfBoundsException.
        final String[] split = optionCode.split(":", -1);
        // Index 0 must parse as an integer, or NumberFormatException is thrown; toOptionString
        // always writes 2 here.
        Integer.parseInt(split[0]);
        final String optionCode2 = split[1];
        final String presetType = optionCode2;
        // Only these eight preset codes are accepted; anything else, including an empty string,
        // throws IllegalStateException.
        switch (presetType) {
            case "p":  this.presetType = GameType.PARTNERSHIP_SPADES; break;
            case "i":  this.presetType = GameType.INDIVIDUAL_SPADES; break;
            case "m":  this.presetType = GameType.MIRROR_SPADES; break;
            case "w":  this.presetType = GameType.WHIZ_SPADES; break;
            case "su": this.presetType = GameType.SUICIDE_SPADES; break;
            case "c1": this.presetType = GameType.CUSTOM; break;
            case "c2": this.presetType = GameType.CUSTOM_1; break;
            case "c3": this.presetType = GameType.CUSTOM_2; break;
            default:   throw new IllegalStateException();
        }
        // Booleans use SqlUtil's encoding, the same one toOptionString writes with encodeBoolean.
        this.gameEndEnabled = util.SqlUtil.decodeBoolean(split[2]);
        final String s = split[3];
        // Only "np" and "nh" are valid here; toOptionString writes "nh" for NUMBER_OF_HANDS and
        // "np" for any other mode.
        switch (s) {
            case "np":   this.gameEndMode = GameEndMode.NUMBER_OF_POINTS; break;
            case "nh":   this.gameEndMode = GameEndMode.NUMBER_OF_HANDS; break;
            default:     throw new IllegalStateException();
        }
        // The point fields are plain decimal integers and may be negative, while non-numeric text
        // throws NumberFormatException. toOptionString raises anything below -100000 to -100000,
        // so a code it produced never holds a lower value.
        this.winningPoints = Integer.parseInt(split[4]);
        this.losingPoints = Integer.parseInt(split[5]);
        this.pointsMargin = Integer.parseInt(split[6]);
        // The label is stored as given and must not contain ':', because the split would break it
        // into extra fields and shift every later index by one.
        this.label = split[7];
        // Index 8 is skipped: toOptionString always writes 4 there, and nothing reads it back.
        this.numberOfHands = Integer.parseInt(split[9]);
        final String s2 = split[10];
        // Only "pe" and "fe" are valid, matching the two cases toOptionString writes.
        switch (s2) {
            case "pe": this.finishMode = FinishMode.ALWAYS; break;
            case "fe": this.finishMode = FinishMode.FINISH_EARLY_WHEN_DECIDED; break;
            default:   throw new IllegalStateException();
        }
        this.optionFlag = util.SqlUtil.decodeBoolean(split[11]);
        this.secondaryFlag = util.SqlUtil.decodeBoolean(split[12]);
        final String s3 = split[13];
        // An empty weighting field falls back to the fixed weights 0.4, 0.7, 0.4, 0.4, 0.4; any
        // other text goes to WeightedScore's own parser.
        if (s3.isEmpty()) {
            this.weightedScore = new WeightedScore(0.4, 0.7, 0.4, 0.4, 0.4);
        }
        else {
            this.weightedScore = new WeightedScore(s3);
        }
        if (!s3.isEmpty()) {
            this.weightedScore = new WeightedScore(s3);
        }
        final String s4 = split[14];
        // The variant codes reuse some preset letters ("m", "w", "su"), but this field is read
        // separately from the preset type at index 1.
        switch (s4) {
            case "st": this.specialMode = GameVariant.STANDARD; break;
            case "m":  this.specialMode = GameVariant.MIRROR; break;
            case "w":  this.specialMode = GameVariant.WHIZ; break;
            case "su": this.specialMode = GameVariant.SUICIDE; break;
            default:   throw new IllegalStateException();
        }
        final String bagRule = split[15];
        // Break rule codes are "b100" and "b200" for the behind-by thresholds, "n" for never and
        // "a" for always; unknown text throws.
        switch (bagRule) {
            case "b100": this.bagRule = SpadesBreakRule.BEHIND_BY_ONE_HUNDRED; break;
            case "b200": this.bagRule = SpadesBreakRule.BEHIND_BY_TWO_HUNDRED; break;
            case "n":    this.bagRule = SpadesBreakRule.NEVER; break;
            case "a":    this.bagRule = SpadesBreakRule.ALWAYS; break;
            default:     throw new IllegalStateException();
        }

        // Unlike the enum fields, any value other than "n" gives false without an error.
        // toOptionString writes "n" for true and "a" for false, so a round trip keeps the flag.
        this.pa = split[16].equals("n");
        this.ying = util.SqlUtil.decodeBoolean(split[17]);
        final String minimumBidRule = split[18];
        // The minimum bid code is "n" for none, otherwise the digit itself, 3 or 4.
        switch (minimumBidRule) {
            case "n":  this.minimumBidRule = MinimumBidRule.NO_MININUM; break;
            case "3":  this.minimumBidRule = MinimumBidRule.THREE; break;
            case "4":  this.minimumBidRule = MinimumBidRule.FOUR; break;
            default:   throw new IllegalStateException();
        }
        final String tenBonusRuleSetting = split[19];
        // The ten-bonus codes are "tf1", "tf2" and "tpf2"; unknown text throws.
        switch (tenBonusRuleSetting) {
            case "tf1": this.tenBonusRuleSetting = TenBonusRule.TEN_FOR_ONE_HUNDRED; break;
            case "tf2": this.tenBonusRuleSetting = TenBonusRule.TEN_FOR_TWO_HUNDRED; break;
            case "tpf2": this.tenBonusRuleSetting = TenBonusRule.TEN_OR_MORE_FOR_TWO_HUNDRED; break;
            default:    throw new IllegalStateException();
        }
        final String undertrickPenalty = split[20];
        // "10b" means ten times the bid, "10u" ten times the undertricks and "0" no penalty.
        switch (undertrickPenalty) {
            case "10b": this.undertrickPenalty = SandbagPenalty.TEN_TIMES_BID; break;
            case "10u": this.undertrickPenalty = SandbagPenalty.TEN_TIMES_UNDERTRICKS; break;
            case "0":   this.undertrickPenalty = SandbagPenalty.NO_PENALTY; break;
            default:    throw new IllegalStateException();
        }
        final String nilZeroRule = split[21];
        // The nil rule codes are "n", "z" and "nnnz"; unknown text throws.
        switch (nilZeroRule) {
            case "n":    this.nilZeroRule = NilRule.NIL_ALLOWED; break;
            case "z":    this.nilZeroRule = NilRule.NO_NIL_ZERO; break;
            case "nnnz": this.nilZeroRule = NilRule.NO_NIL_NO_ZERO; break;
            default:     throw new IllegalStateException();
        }
        final String deckVariant4 = split[22];
        // "s" is the standard deck, "2222" makes twos high, and "j", "j2s" and "j2s2d" are the
        // three joker variants.
        switch (deckVariant4) {
            case "s":    this.deckVariant = DeckVariant.STANDARD; break;
            case "2222": this.deckVariant = DeckVariant.TWOS_HIGH; break;
            case "j":    this.deckVariant = DeckVariant.JOKERS_REMOVE_2C_2H; break;
            case "j2s":  this.deckVariant = DeckVariant.JOKERS_WITH_2S_HIGH_REMOVE_2C_2H; break;
            case "j2s2d":this.deckVariant = DeckVariant.JOKERS_WITH_2S_AND_2D_HIGH_REMOVE_2C_2H; break;
            default:     throw new IllegalStateException();
        }
        final String blindNilMode2 = split[23];
        // In the two-digit codes the first digit applies to regular nil and the second to blind
        // nil. For example, "12" means one card on nil and two on blind nil, while "n" means none.
        switch (blindNilMode2) {
            case "n":    this.blindNilMode = NilCardRule.NONE; break;
            case "01":   this.blindNilMode = NilCardRule.ONE_CARD_ON_BLIND_NIL; break;
            case "02":   this.blindNilMode = NilCardRule.TWO_CARDS_ON_BLIND_NIL; break;
            case "11":   this.blindNilMode = NilCardRule.ONE_CARD_ON_ALL_NILS; break;
            case "12":   this.blindNilMode = NilCardRule.ONE_CARD_ON_NIL_TWO_CARDS_ON_BLIND_NIL; break;
            case "22":   this.blindNilMode = NilCardRule.TWO_CARDS_ON_ALL_NILS; break;
            default:     throw new IllegalStateException();
        }
        // Three booleans in a row at indexes 24 to 26, in the same order toOptionString writes
        // them.
        this.showTricks = util.SqlUtil.decodeBoolean(split[24]);
        this.enableBags = util.SqlUtil.decodeBoolean(split[25]);
        this.extraRuleEnabled = util.SqlUtil.decodeBoolean(split[26]);
        // The opening lead codes are "ld", "lc" and "elc"; unknown text throws.
        final String leadRule = split[27];
        switch (leadRule) {
            case "ld":  this.leadRule = OpeningLeadRule.LEFT_OF_DEALER; break;
            case "lc":  this.leadRule = OpeningLeadRule.LOW_CLUB_LEADS; break;
            case "elc": this.leadRule = OpeningLeadRule.EVERYONE_PLAYS_LOWEST_CLUB; break;
            default:    throw new IllegalStateException();
        }
        // The score target codes are "12" and "51"; unknown text throws.
        final String scoreTarget = split[28];
        switch (scoreTarget) {
            case "12": this.scoreTarget = WinningScoreRule.ONE_HUNDRED_TWO_HUNDRED; break;
            case "51": this.scoreTarget = WinningScoreRule.FIFTY_ONE_HUNDRED; break;
            default:   throw new IllegalStateException();
        }
        // The ten-bag codes are "1", "0", "m1" and "m10", where a leading m marks the minus
        // values.
        final String tenBagAdjust = split[29];
        switch (tenBagAdjust) {
            case "1":   this.tenBagAdjust = ScoreAdjustment.ONE; break;
            case "0":   this.tenBagAdjust = ScoreAdjustment.ZERO; break;
            case "m10": this.tenBagAdjust = ScoreAdjustment.MINUS_TEN; break;
            case "m1":  this.tenBagAdjust = ScoreAdjustment.MINUS_ONE; break;
            default:    throw new IllegalStateException();
        }
        // This is the last field read, at index 30: "t100", "f50" or "0". Any fields after it are
        // ignored.
        final String fiveBagsPenalty = split[30];
        switch (fiveBagsPenalty) {
            case "t100": this.fiveBagsPenalty = BagPenalty.ONE_HUNDRED; break;
            case "f50":  this.fiveBagsPenalty = BagPenalty.FIVE_BAGS_FIFTY; break;
            case "0":    this.fiveBagsPenalty = BagPenalty.ZERO; break;
            default:     throw new IllegalStateException();
        }
        this.losingPoints = Integer.parseInt(split[5]);
    }

    @Override
    public final String toOptionString() {
        final ArrayList list = new ArrayList();
        // Index 0 is always 2; the parser only checks that it is an integer.
        list.add(Long.toString(2L));
        list.add(this.presetType.toCodeString());
        list.add(util.SqlUtil.encodeBoolean(this.gameEndEnabled));
        // Any mode other than NUMBER_OF_HANDS, including null, is written as "np".
        list.add(this.gameEndMode == GameEndMode.NUMBER_OF_HANDS ? "nh" : "np");
        // Values below -100000 are clamped; for example, -250000 is written as "-100000", while
        // larger values pass through unchanged.
        list.add("" + ((this.winningPoints < -100000) ? -100000 : this.winningPoints));
        list.add("" + ((this.losingPoints < -100000) ? -100000 : this.losingPoints));
        list.add("" + ((this.pointsMargin < -100000) ? -100000 : this.pointsMargin));
        list.add(this.label);
        // This filler at index 8 is skipped by the parser and keeps numberOfHands at index 9.
        list.add(Integer.toString(4));
        list.add(Integer.toString(this.numberOfHands));
        switch (this.finishMode) {
            case ALWAYS:
                list.add("pe");
                break;
            case FINISH_EARLY_WHEN_DECIDED:
                list.add("fe");
                break;
        }
        list.add(util.SqlUtil.encodeBoolean(this.optionFlag));
        list.add(util.SqlUtil.encodeBoolean(this.secondaryFlag));
        // Index 13 takes WeightedScore's own text form; the parser uses the fixed defaults only
        // when this field is empty.
        list.add(this.weightedScore.toString());
        switch (this.specialMode) {
            case STANDARD:
                list.add("st");
                break;
            case MIRROR:
                list.add("m");
                break;
            case WHIZ:
                list.add("w");
                break;
            case SUICIDE:
                list.add("su");
                break;
        }
        switch (this.bagRule) {
            case NEVER:
                list.add("n");
                break;
            case ALWAYS:
                list.add("a");
                break;
            case BEHIND_BY_ONE_HUNDRED:
                list.add("b100");
                break;
            case BEHIND_BY_TWO_HUNDRED:
                list.add("b200");
                break;
        }
        // This is the inverse of the parser's check at index 16: true becomes "n" and false
        // becomes "a".
        if (this.pa) {
            list.add("n");
        }
        else {
            list.add("a");
        }
        list.add(util.SqlUtil.encodeBoolean(this.ying));
        switch (this.minimumBidRule) {
            case NO_MININUM:
                list.add("n");
                break;
            case THREE:
                list.add("3");
                break;
            case FOUR:
                list.add("4");
                break;
        }
        switch (this.tenBonusRuleSetting) {
            case TEN_FOR_ONE_HUNDRED:
                list.add("tf1");
                break;
            case TEN_FOR_TWO_HUNDRED:
                list.add("tf2");
                break;
            case TEN_OR_MORE_FOR_TWO_HUNDRED:
                list.add("tpf2");
                break;
        }
        switch (this.undertrickPenalty) {
            case TEN_TIMES_BID:
                list.add("10b");
                break;
            case TEN_TIMES_UNDERTRICKS:
                list.add("10u");
                break;
            case NO_PENALTY:
                list.add("0");
                break;
        }
        switch (this.nilZeroRule) {
            case NIL_ALLOWED:
                list.add("n");
                break;
            case NO_NIL_ZERO:
                list.add("z");
                break;
            case NO_NIL_NO_ZERO:
                list.add("nnnz");
                break;
        }
        switch (this.deckVariant) {
            case STANDARD:
                list.add("s");
                break;
            case TWOS_HIGH:
                list.add("2222");
                break;
            case JOKERS_REMOVE_2C_2H:
                list.add("j");
                break;
            case JOKERS_WITH_2S_HIGH_REMOVE_2C_2H:
                list.add("j2s");
                break;
            case JOKERS_WITH_2S_AND_2D_HIGH_REMOVE_2C_2H:
                list.add("j2s2d");
                break;
        }
        switch (this.blindNilMode) {
            case NONE:
                list.add("n");
                break;
            case ONE_CARD_ON_BLIND_NIL:
                list.add("01");
                break;
            case TWO_CARDS_ON_BLIND_NIL:
                list.add("02");
                break;
            case ONE_CARD_ON_ALL_NILS:
                list.add("11");
                break;
            case ONE_CARD_ON_NIL_TWO_CARDS_ON_BLIND_NIL:
                list.add("12");
                break;
            case TWO_CARDS_ON_ALL_NILS:
                list.add("22");
                break;
        }
        list.add(util.SqlUtil.encodeBoolean(this.showTricks));
        list.add(util.SqlUtil.encodeBoolean(this.enableBags));
        list.add(util.SqlUtil.encodeBoolean(this.extraRuleEnabled));
        switch (this.leadRule) {
            case LEFT_OF_DEALER:
                list.add("ld");
                break;
            case LOW_CLUB_LEADS:
                list.add("lc");
                break;
            case EVERYONE_PLAYS_LOWEST_CLUB:
                list.add("elc");
                break;
        }
        switch (this.scoreTarget) {
            case ONE_HUNDRED_TWO_HUNDRED:
                list.add("12");
                break;
            case FIFTY_ONE_HUNDRED:
                list.add("51");
                break;
        }
        switch (this.tenBagAdjust) {
            case ZERO:
                list.add("0");
                break;
            case ONE:
                list.add("1");
                break;
            case MINUS_ONE:
                list.add("m1");
                break;
            case MINUS_TEN:
                list.add("m10");
                break;
        }
        switch (this.fiveBagsPenalty) {
            case ZERO:
                list.add("0");
                break;
            case ONE_HUNDRED:
                list.add("t100");
                break;
            case FIVE_BAGS_FIFTY:
                list.add("f50");
                break;
        }
        // Joins the entries with ':' between them and none at the end; for example, entries "2",
        // "p" and "1" give "2:p:1". The cast requires every entry to be a String, which holds
        // because each add above passes one.
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); ++i) {
            sb.append((String) list.get(i));
            if (i != list.size() - 1) {
                sb.append(":");
            }
        }
        return sb.toString();
    }
}
