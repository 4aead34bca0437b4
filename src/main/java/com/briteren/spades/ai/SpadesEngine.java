/*
 * Runs one Spades game as a state machine over DetailedState, with toAct naming the seat whose
 * move is awaited. apply checks each move against the current state, turn and legal lists, mutates
 * the shared table fields and appends the move to log. advance steps through states that wait for
 * no seat, and score turns the finished hand into totals and a record. table, payload and save
 * write the state out as text, while undo and load rebuild it by replaying the log from the seed.
 * request answers stateless queries and hands all other codes to the AI.
 */
package com.briteren.spades.ai;

import app.cards2.Card;
import app.cards2.Hand;
import app.cards2.Hands;
import app.cards2.Suit;
import app.cards2.Trick;
import app.codec.MapCodec;

import cards.game.state.DetailedState;
import cards.game.state.FinishMode;
import cards.game.state.GameEndMode;
import cards.game.state.HandSnapshot;
import cards.game.state.MainState;
import cards.game.state.TrickRecord;

import com.briteren.spades.common.Bid;

import spades.ai.BagPenalty;
import spades.ai.CardSequence;
import spades.ai.DeckVariant;
import spades.ai.GameStateRecord;
import spades.ai.GameVariant;
import spades.ai.MinimumBidRule;
import spades.ai.NilCardRule;
import spades.ai.NilRule;
import spades.ai.OpeningLeadRule;
import spades.ai.SandbagPenalty;
import spades.ai.ScoreAdjustment;
import spades.ai.SpadesAiOptions;
import spades.ai.SpadesBreakRule;
import spades.ai.SpadesMoveContext;
import spades.ai.TenBonusRule;
import spades.ai.WinningScoreRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The Spades rules behind SpadesCppAiWrapper: presets and option checks, one game (deal from a
 * seed, bids, nil passing, tricks, claims, undo, scoring, game over), the table as a whole or as
 * one seat sees it, and saved games. Seats play clockwise, N=0 E=1 S=2 W=3; partnerships are seats
 * 0/2 and 1/3, and "side" means a team in partnership games and a seat otherwise.
 *
 * A game is its options, its seed and the moves applied since it began: load and every undo replay
 * them, so the same seed always deals the same hands. A hand runs deal-deal, bid-bid (blind nil or
 * show cards first where offered), pass-pass and pass-received when nil passing applies,
 * play-playTrick and play-endTrick per trick (play-claimChoice, then play-claimAccepted or
 * play-claimRejected, after a claim), score-score, endHand-start, endHand-ad, endHand-end, then
 * the next deal or endGame. States with no seat to act wait for "gm:<seat>".
 */
public final class SpadesEngine {

    /**
     * Null until setOptions or the first options() call; the private methods read this field
     * directly, so a game must be started through newGame(String) or load, which make sure it is
     * set.
     */
    private SpadesAiOptions options;
    /**
     * Built with this engine, so the AI can read its tables; it answers the request codes not
     * handled here and picks the cards for "fe".
     */
    final SpadesAi ai = new SpadesAi(this);

    /**
     * seed is kept so replay can rebuild random from it; random is drawn from in order (dealer,
     * then one shuffle per deal), so the nth deal of a seed is always the same.
     */
    private long seed;
    private Random random;
    /**
     * Every move that took effect, in order; a rejected move or a "gm" with nothing to advance is
     * never added, and undo moves are only added for "skh".
     */
    private final List<String> log = new ArrayList<>();
    /**
     * handStart and playStart are log sizes to cut back to for "sh" and "sp"; playStart is -1
     * before play; handNumber counts scored hands.
     */
    private int handStart, playStart, dealer, handNumber;
    private DetailedState state;
    /**
     * Null while the state waits for "gm" (deal, end of trick, claim outcome, scoring, end of
     * hand).
     */
    private Integer toAct;
    /**
     * hands change as cards are passed and played; dealt is the deal, playHands the hands when
     * play began (after passing), and passes holds each seat's passed cards or null.
     */
    private final Hand[] hands = new Hand[4], dealt = new Hand[4], playHands = new Hand[4], passes = new Hand[4];
    /**
     * bids is indexed by seat and stays null until that seat bids; bidOrder holds the same bids in
     * the order they were made, so its size tells how many seats have bid.
     */
    private final Bid[] bids = new Bid[4];
    private final List<Bid> bidOrder = new ArrayList<>();
    /**
     * Set on any bid, SHOW_CARDS included; it decides whether blind nil is still offered and
     * whether the seat sees its own cards.
     */
    private final boolean[] looked = new boolean[4];
    /**
     * Only this hand's tricks: cleared at each deal, and the last entry is the trick in progress.
     */
    private final List<Trick> tricks = new ArrayList<>();
    private final int[] won = new int[4];
    /**
     * claimer is null except during a claim; claimAnswers lists the seats still to answer, in
     * order.
     */
    private Integer claimer;
    private int claimTricks;
    private final List<Integer> claimAnswers = new ArrayList<>();
    /**
     * Sized two in partnership games and four otherwise by newGame; side(seat) picks the index.
     */
    private int[] totals = new int[2], bags = new int[2];
    /**
     * One GameStateRecord text per scored hand, appended by score and written at the end of table.
     */
    private final List<String> records = new ArrayList<>();
    /**
     * Holds at most one side, added by score when the game ends with a single leader; non-empty
     * means endGame comes next.
     */
    private final List<Integer> winners = new ArrayList<>();

    // ---- requests ("x"), options ("so"/"go") and the computer level ("cp") ----

    public String request(String request) {
        // A request is "<code>|<body>"; the code before the bar picks the handler and the body is
        // everything after it.
        int bar = request.indexOf('|');
        String body = request.substring(bar + 1);
        switch (request.substring(0, bar)) {
            case "opt":
                return preset(body);
            case "val":
                return validate(body);
            case "cw":
                return trickWinner(body);
            default:
                // Any other code, with its body, goes to the AI.
                return ai.answer(request.substring(0, bar), body);
        }
    }

    public void setOptions(String optionString) {
        options = new SpadesAiOptions(optionString);
    }

    /**
     * Uses options(), so a default preset is returned when none was set.
     */
    public String getOptions() {
        return options().toOptionString();
    }

    SpadesAiOptions options() {
        if (options == null) {
            // The "p" preset: not one of the variant codes, so a standard game.
            options = new SpadesAiOptions(preset("p"));
        }
        return options;
    }

    /**
     * The 31-field option string of a preset: standard rules to 500 points (300 for individual),
     * losing at -200, bags with the ten-bag penalty, nil 100, blind nil 200 when 100 behind.
     */
    static String preset(String code) {
        // Only "su", "m" and "w" pick their own variant; every other code builds the standard one.
        // For "i" the winning score is 300, field 16 is "n" and field 26 is false; for "su" field
        // 19 is "4".
        boolean individual = code.equals("i");
        String variant = code.equals("su") || code.equals("m") || code.equals("w") ? code : "st";
        return String.join(":", "2", code, bool(false), "np", individual ? "300" : "500", "-200", "0",
                "3,3,3,3", "4", "10", "pe", bool(true), bool(false), "", variant,
                individual || !variant.equals("st") ? "n" : "b100", "a", bool(true),
                variant.equals("su") ? "4" : "n", "tf1", "10b", "n", "s", "n", bool(false),
                bool(!individual), bool(false), "ld", "12", "1", "t100");
    }

    private static String bool(boolean b) {
        return util.SqlUtil.encodeBoolean(b);
    }

    /**
     * Makes an option string consistent with what the settings screens allow: blind nil only in
     * partnership standard games, nil passing only in partnership games, a minimum bid only in
     * partnership standard or suicide games, nil always allowed in partnership suicide, at least
     * one hand. A consistent string comes back unchanged.
     */
    static String validate(String optionString) {
        SpadesAiOptions o = new SpadesAiOptions(optionString);
        // enableBags is taken as the partnership switch here, as it is in blindOffered, legalBids
        // and passCount.
        boolean partnership = o.enableBags, standard = o.specialMode == GameVariant.STANDARD;
        boolean suicide = o.specialMode == GameVariant.SUICIDE, changed = false;
        // bagRule is the rule blindOffered reads to offer blind nil, so it is cleared outside
        // partnership standard games.
        if ((!partnership || !standard) && o.bagRule != SpadesBreakRule.NEVER) {
            o.bagRule = SpadesBreakRule.NEVER;
            changed = true;
        }
        // blindNilMode is the passing rule passCount reads, so it is cleared for individual games.
        if (!partnership && o.blindNilMode != NilCardRule.NONE) {
            o.blindNilMode = NilCardRule.NONE;
            changed = true;
        }
        if (!(partnership && (standard || suicide)) && o.minimumBidRule != MinimumBidRule.NO_MININUM) {
            o.minimumBidRule = MinimumBidRule.NO_MININUM;
            changed = true;
        }
        if (partnership && suicide && o.nilZeroRule != NilRule.NIL_ALLOWED) {
            o.nilZeroRule = NilRule.NIL_ALLOWED;
            changed = true;
        }
        if (o.numberOfHands < 1) {
            o.numberOfHands = 1;
            changed = true;
        }
        // Returning the input text itself when nothing changed keeps the caller's exact string.
        return changed ? o.toOptionString() : optionString;
    }

    /**
     * "cw|": the trick text with field 3 set to the seat of the card winning so far (empty for no
     * cards). Spades are trump unless the trick names another trump.
     */
    static String trickWinner(String trick) {
        // The fields are trump, leader seat, cards, winner and an optional "1" for
        // counter-clockwise order; the -1 limit keeps trailing empty fields, and padding makes
        // sure field 3 exists to be set.
        List<String> f = new ArrayList<>(Arrays.asList(trick.split(":", -1)));
        while (f.size() < 4) {
            f.add("");
        }
        List<Card> cards = Card.cardListFromString(f.get(2));
        // An empty trump field means spades; otherwise the text is looked up as a suit letter, and
        // failing that it is read as a Suit constant name.
        Suit suit = f.get(0).isEmpty() ? Suit.SPADES : (Suit) Trick.SUIT_LETTERS.get(f.get(0));
        int trump = (suit != null ? suit : Suit.valueOf(f.get(0))).getIndex();
        // Example: leader 1, winning index 2, reversed gives ((1 - 2) % 4 + 4) % 4 = 3; not
        // reversed gives 3 as well, while leader 3 and index 2 give 1.
        f.set(3, cards.isEmpty() ? "" : "" + seatOf(Integer.parseInt(f.get(1)),
                winnerIndex(cards, trump), f.size() > 4 && f.get(4).equals("1")));
        return String.join(":", f);
    }

    /**
     * The first card leads and stays best until a card of the same suit with a higher rank, or a
     * trump over a non-trump, replaces it. Example with spades as trump, [5H, KH, 2S]: KH wins on
     * rank (w = 1), then 2S wins as trump (w = 2). An off-suit card that is not trump never wins.
     */
    static int winnerIndex(List<Card> cards, int trump) {
        int w = 0;
        for (int i = 1; i < cards.size(); i++) {
            Card c = cards.get(i), best = cards.get(w);
            if (c.getSuitIndex() == best.getSuitIndex() ? c.getRankIndex() > best.getRankIndex() : c.getSuitIndex() == trump) {
                w = i;
            }
        }
        return w;
    }

    static int seatOf(int leader, int index, boolean reversed) {
        // The second modulo brings a negative remainder back into 0-3 when counting backwards.
        return ((reversed ? leader - index : leader + index) % 4 + 4) % 4;
    }

    // ---- the deck ----

    /** The 52 cards of the options' deck; the deck variants' high spades take rank indexes 13-15. */
    static List<Card> deck(SpadesAiOptions o) {
        DeckVariant v = o.deckVariant;
        // top is the highest spade rank index: the ace at 12, or 14 or 15 with the variants' extra
        // high spades.
        int top = v == DeckVariant.STANDARD ? 12 : v == DeckVariant.JOKERS_REMOVE_2C_2H
                || v == DeckVariant.JOKERS_WITH_2S_HIGH_REMOVE_2C_2H ? 14 : 15;
        List<Card> deck = new ArrayList<>();
        for (int s = 0; s < 4; s++) {
            for (int r = 0; r <= (s == 3 ? top : 12); r++) {
                // Outside the standard deck, rank 0 is left out of suits 0-2, except suit 1 when
                // top is 14. This keeps 52 cards: 12 + 13 + 12 + 15 with top 14, and 12 + 12 + 12
                // + 16 with top 15.
                if (r > 0 || s == 3 || v == DeckVariant.STANDARD || s == 1 && top == 14) {
                    deck.add(Card.get(r, s));
                }
            }
        }
        return deck;
    }

    static Card lowestClub(SpadesAiOptions o) {
        // In the non-standard decks rank 0 of suit 0 is never dealt (see deck), so rank 1 is the
        // lowest club.
        return Card.get(o.deckVariant == DeckVariant.STANDARD ? 0 : 1, 0);
    }

    static boolean isSpade(Card c) {
        return c.getSuitIndex() == 3;
    }

    // ---- legal cards and bids ----

    /**
     * The cards a seat holding hand may play to the last trick of tricks (this hand's tricks, the
     * last one in progress): follow suit; spades led only once broken unless they may be led any
     * time or nothing else is left; the opening-lead, first-trick trump and must-beat options.
     */
    static List<Card> legalCards(SpadesAiOptions o, Hand hand, List<Trick> tricks) {
        List<Card> cards = hand.toList();
        Trick trick = tricks.get(tricks.size() - 1);
        // first means this is the hand's opening trick. Spades count as broken once any trick of
        // the hand, the current one included, holds a spade.
        boolean first = tricks.size() == 1, broken = false;
        for (Trick t : tricks) {
            for (Object c : t.cards) {
                broken |= isSpade((Card) c);
            }
        }
        Card club = lowestClub(o);
        if (trick.cards.isEmpty()) {
            // Unless the first lead is left to the seat after the dealer, the holder of the lowest
            // club must lead it on the first trick.
            if (first && o.leadRule != OpeningLeadRule.LEFT_OF_DEALER && hand.contains(club)) {
                return Collections.singletonList(club);
            }
            // o.pa lets spades be led before they are broken; notSpades still allows a lead from a
            // hand of only spades.
            return broken || o.pa ? cards : notSpades(cards);
        }
        Card led = (Card) trick.cards.get(0);
        List<Card> follow = new ArrayList<>();
        for (Card c : cards) {
            if (c.getSuitIndex() == led.getSuitIndex()) {
                follow.add(c);
            }
        }
        if (follow.isEmpty()) {
            // A void seat may play anything, except on the first trick where spades are held back
            // unless o.ying is set or only spades remain.
            return first && !o.ying ? notSpades(cards) : cards;
        }
        if (first && o.leadRule == OpeningLeadRule.EVERYONE_PLAYS_LOWEST_CLUB && led.getSuitIndex() == 0) {
            // Only the first card of the led suit in the hand's list is allowed.
            return follow.subList(0, 1);
        }
        // The card winning so far, with spades as trump; the must-beat rule (showTricks) applies
        // only when that card is of the led suit. Example: led 9H, best JH, holding 8H, QH, AH,
        // the legal cards are QH and AH; holding only 8H, it is 8H.
        Card best = (Card) trick.cards.get(winnerIndex(trick.cards, 3));
        if (o.showTricks && best.getSuitIndex() == led.getSuitIndex()) {
            List<Card> beat = new ArrayList<>();
            for (Card c : follow) {
                if (c.getRankIndex() > best.getRankIndex()) {
                    beat.add(c);
                }
            }
            return beat.isEmpty() ? follow : beat;
        }
        return follow;
    }

    private static List<Card> notSpades(List<Card> cards) {
        List<Card> r = new ArrayList<>();
        for (Card c : cards) {
            if (!isSpade(c)) {
                r.add(c);
            }
        }
        // With nothing but spades in the hand, the whole hand is returned.
        return r.isEmpty() ? cards : r;
    }

    /** Whether the blind-nil choice is offered to a seat before it looks at its cards. */
    private boolean blindOffered(int seat) {
        SpadesAiOptions o = options;
        if (!o.enableBags || o.specialMode != GameVariant.STANDARD || o.nilZeroRule != NilRule.NIL_ALLOWED) {
            return false;
        }
        // Positive when the seat's team trails. Example: own 150, opponents 260 gives behind 110,
        // offered under BEHIND_BY_ONE_HUNDRED but not under BEHIND_BY_TWO_HUNDRED.
        int behind = totals[1 - seat % 2] - totals[seat % 2];
        switch (o.bagRule) {
            case ALWAYS: return true;
            case BEHIND_BY_ONE_HUNDRED: return behind >= 100;
            case BEHIND_BY_TWO_HUNDRED: return behind >= 200;
            default: return false;
        }
    }

    /**
     * The bids open to a seat: blind nil or show cards before it looks; mirror bids its spades;
     * whiz bids its spades or nil; suicide partners bid one nil and one bid of at least four; the
     * team minimum bid; nil or zero by the nil option.
     */
    List<Bid> legalBids(int seat) {
        SpadesAiOptions o = options;
        List<Bid> r = new ArrayList<>();
        // A seat that has not looked and is offered blind nil may only choose blind nil or
        // SHOW_CARDS; showing marks it as looked, and it then bids again from the full list.
        if (!looked[seat] && blindOffered(seat)) {
            r.add(Bid.BLIND_NIL);
            r.add(Bid.SHOW_CARDS);
            return r;
        }
        // none is the bid for no tricks under the nil option, or null when neither NIL nor ZERO is
        // allowed.
        Bid none = o.nilZeroRule == NilRule.NIL_ALLOWED ? Bid.NIL : o.nilZeroRule == NilRule.NO_NIL_ZERO ? Bid.ZERO : null;
        int spades = 0;
        for (Object c : hands[seat]) {
            spades += isSpade((Card) c) ? 1 : 0;
        }
        if (o.specialMode == GameVariant.MIRROR || o.specialMode == GameVariant.WHIZ) {
            // Bid.values()[n] is used as the bid of n tricks. Example: four spades under MIRROR
            // gives values()[4] only; no spades gives none, or ZERO when none is null.
            r.add(spades > 0 ? Bid.values()[spades] : none == null ? Bid.ZERO : none);
            if (o.specialMode == GameVariant.WHIZ && spades > 0 && none != null) {
                r.add(none);
            }
            return r;
        }
        // The partner's bid counts only in partnership games and only once it has been made.
        Bid partner = o.enableBags ? bids[(seat + 2) % 4] : null;
        int minimum = !o.enableBags ? 0 : o.minimumBidRule == MinimumBidRule.THREE ? 3 : o.minimumBidRule == MinimumBidRule.FOUR ? 4 : 0;
        int low = 1, partnerValue = partner == null ? 0 : partner.getValue();
        if (o.enableBags && o.specialMode == GameVariant.SUICIDE) {
            minimum = Math.max(minimum, 4);
            // Suicide: once the partner has made a bid that is not nil type, this seat may only
            // bid nil; after a partner's nil it must bid at least four, and nil is not offered.
            if (partner != null && !partner.isNilType()) {
                r.add(Bid.NIL);
                return r;
            }
            low = minimum;
        } else if (none != null && partnerValue >= minimum) {
            r.add(none);
        }
        if (partner != null) {
            // Low bids are raised until the team reaches the minimum. Example: minimum 4 with
            // partner 1 gives low 3; partner 3 gives low 1.
            low = Math.max(low, minimum - partnerValue);
        }
        // The top bid leaves room for the partner's tricks: partner 5 gives bids up to 8. The
        // range always holds at least one bid, even when low is above 13 - partnerValue.
        for (int b = low; b <= Math.max(low, 13 - partnerValue); b++) {
            r.add(Bid.values()[b]);
        }
        // A suicide seat bidding before its partner may choose nil besides the bids of four or
        // more.
        if (o.enableBags && o.specialMode == GameVariant.SUICIDE && partner == null) {
            r.add(Bid.NIL);
        }
        return r;
    }

    /** Cards a seat passes (and receives) for its team's nil bid by the nil passing option. */
    public static int passCount(SpadesAiOptions o, Bid[] bids, int seat) {
        int k = 0;
        // Looks at the seat and its partner (s and s + 2), so both partners pass the same number
        // of cards. Example: under ONE_CARD_ON_NIL_TWO_CARDS_ON_BLIND_NIL a partner's blind nil
        // makes it 2 for both.
        for (int s = seat; o.enableBags && s < seat + 4; s += 2) {
            Bid b = bids[s % 4];
            if (b != null && b.isNilType()) {
                boolean blind = b.isBlindNil();
                switch (o.blindNilMode) {
                    case ONE_CARD_ON_ALL_NILS: k = Math.max(k, 1); break;
                    case TWO_CARDS_ON_ALL_NILS: k = 2; break;
                    case ONE_CARD_ON_BLIND_NIL: k = Math.max(k, blind ? 1 : 0); break;
                    case TWO_CARDS_ON_BLIND_NIL: k = Math.max(k, blind ? 2 : 0); break;
                    case ONE_CARD_ON_NIL_TWO_CARDS_ON_BLIND_NIL: k = Math.max(k, blind ? 2 : 1); break;
                    default: break;
                }
            }
        }
        return k;
    }

    // ---- the game ----

    /** "cg": a new game with the current options; the text is the deal sequence id (seed), or empty for a random one. */
    public void newGame(String seedText) {
        // Sets the default options if none are set yet, since the private newGame reads the field
        // directly.
        options();
        // A random game still gets a recorded seed, so it can be saved and replayed like a chosen
        // one.
        newGame(seedText.trim().isEmpty() ? new Random().nextInt(Integer.MAX_VALUE) : Long.parseLong(seedText.trim()));
    }

    private void newGame(long seed) {
        this.seed = seed;
        random = new Random(seed);
        log.clear();
        records.clear();
        winners.clear();
        // Two sides in partnership games, else one per seat; totals and bags start at zero.
        int sides = options.enableBags ? 2 : 4;
        totals = new int[sides];
        bags = new int[sides];
        handNumber = 0;
        // The dealer is drawn from the seeded random before the first shuffle, so it too follows
        // from the seed.
        dealer = random.nextInt(4);
        deal();
        // The first hand starts at the start of the log; this overrides the handStart that deal
        // sets.
        handStart = 0;
    }

    private void deal() {
        List<Card> deck = deck(options);
        // Each deal takes the next shuffle from the shared random, so the deals follow the seed in
        // order.
        Collections.shuffle(deck, random);
        for (int s = 0; s < 4; s++) {
            hands[s] = new Hand();
            bids[s] = null;
            passes[s] = null;
            looked[s] = false;
            won[s] = 0;
        }
        for (int i = 0; i < deck.size(); i++) {
            // Cards go round one at a time starting left of the dealer: 52 cards give 13 each.
            hands[(dealer + 1 + i) % 4].addCard(deck.get(i));
        }
        for (int s = 0; s < 4; s++) {
            // dealt is a copy, so play and passing leave it intact for the table and the record.
            dealt[s] = new Hand(hands[s]);
            playHands[s] = null;
        }
        bidOrder.clear();
        tricks.clear();
        claimer = null;
        // Set one past the current size because the move that caused this deal ("gm" or "skh") is
        // appended after deal returns, so cutting back to handStart keeps that move.
        handStart = log.size() + 1;
        playStart = -1;
        state = DetailedState.dealDeal;
        toAct = null;
    }

    /** "gmm": applies one move in its Move.toString() form; an illegal move throws IllegalArgumentException. */
    public void apply(String move) {
        // No game exists until newGame or load.
        if (state == null) {
            throw new IllegalStateException("no game");
        }
        // Moves are "<kind>:<seat>:<arg>"; the limit of 3 keeps the colons inside a play argument
        // in arg.
        String[] f = move.split(":", 3);
        int p = Integer.parseInt(f[1]);
        String arg = f.length > 2 ? f[2] : "";
        boolean turn = toAct != null && toAct == p;
        switch (f[0]) {
            case "gm":
                // A "gm" in a state that waits for a seat changes nothing and is not logged.
                if (!advance()) {
                    return;
                }
                break;
            case "um":
                // Undo rebuilds the log through replay, so it is not appended here.
                undo(p, arg, move);
                return;
            case "bm": {
                Bid bid = Bid.fromString(arg);
                check(state == DetailedState.bidBid && turn && legalBids(p).contains(bid), move);
                looked[p] = true;
                // SHOW_CARDS records no bid and leaves toAct on the same seat, which then bids
                // again with looked set.
                if (bid != Bid.SHOW_CARDS) {
                    bids[p] = bid;
                    bidOrder.add(bid);
                    toAct = (p + 1) % 4;
                    // After the fourth bid, passing starts if any seat owes cards; otherwise play
                    // starts at once.
                    if (bidOrder.size() == 4) {
                        toAct = nextPasser();
                        if (toAct == null) {
                            startPlay();
                        } else {
                            state = DetailedState.passPass;
                        }
                    }
                }
                break;
            }
            case "psm": {
                Hand cards = new Hand(arg);
                // A pass must be exactly passCount cards, all held by the seat.
                check(state == DetailedState.passPass && turn && cards.size() == passCount(options, bids, p)
                        && hands[p].containsAll(cards), move);
                passes[p] = cards;
                toAct = nextPasser();
                if (toAct == null) {
                    // Cards move only once every passer has passed: all passes are removed first
                    // and then given to each seat's partner, so received cards are never taken
                    // away as passes.
                    for (int s = 0; s < 4; s++) {
                        if (passes[s] != null) {
                            hands[s].removeAll(passes[s]);
                        }
                    }
                    for (int s = 0; s < 4; s++) {
                        if (passes[s] != null) {
                            hands[(s + 2) % 4].addAll(passes[s]);
                        }
                    }
                    // Waits for "gm", which then starts play.
                    state = DetailedState.passReceived;
                }
                break;
            }
            case "pm":
                playerMove(p, arg, turn, move);
                break;
            default:
                throw new IllegalArgumentException("not a Spades move: " + move);
        }
        // Logged only after the move took effect; each check runs before any change, so a rejected
        // move leaves the game untouched.
        log.add(move);
    }

    private static void check(boolean ok, String move) {
        if (!ok) {
            throw new IllegalArgumentException("illegal move: " + move);
        }
    }

    /**
     * Seats in turn from the one left of the dealer that still owe a pass, or null when all have
     * passed.
     */
    private Integer nextPasser() {
        for (int i = 1; i <= 4; i++) {
            int s = (dealer + i) % 4;
            if (passes[s] == null && passCount(options, bids, s) > 0) {
                return s;
            }
        }
        return null;
    }

    private void playerMove(int p, String arg, boolean turn, String move) {
        // The play argument is "pc:<card>", "c:<tricks>", "ca", "cr" or "fe".
        String[] a = arg.split(":");
        switch (a[0]) {
            case "pc": {
                Card card = Card.get(a[1]);
                check(state == DetailedState.playPlayTrick && turn && legalCards(options, hands[p], tricks).contains(card), move);
                play(p, card);
                break;
            }
            case "c": {
                int n = Integer.parseInt(a[1]);
                // A claim may be any count from zero to the cards left in the claimer's hand.
                check(state == DetailedState.playPlayTrick && turn && n >= 0 && n <= hands[p].size(), move);
                claimer = p;
                claimTricks = n;
                claimAnswers.clear();
                // Every other seat answers, except the claimer's partner in partnership games: two
                // answers there, three in individual games.
                for (int i = 1; i < 4; i++) {
                    if (!options.enableBags || i != 2) {
                        claimAnswers.add((p + i) % 4);
                    }
                }
                state = DetailedState.playClaimChoice;
                toAct = claimAnswers.remove(0);
                break;
            }
            case "ca":
            case "cr":
                check(state == DetailedState.playClaimChoice && turn, move);
                // An accept passes to the next answerer; a rejection ends the claim at once, and
                // the last accept makes it accepted.
                toAct = a[0].equals("ca") && !claimAnswers.isEmpty() ? claimAnswers.remove(0) : null;
                state = toAct != null ? state : a[0].equals("ca") ? DetailedState.playClaimAccepted : DetailedState.playClaimRejected;
                break;
            case "fe":
                check(state == DetailedState.playPlayTrick, move);
                // Plays out the rest of the hand with the AI choosing for every seat and stepping
                // past each end of trick, until scoring leaves the play states. Only the "fe" move
                // itself is logged, so a replay reruns these choices.
                while (state == DetailedState.playPlayTrick || state == DetailedState.playEndTrick) {
                    if (state == DetailedState.playEndTrick) {
                        advance();
                    } else {
                        play(toAct, ai.chooseCard(ai.parse(payload(toAct)), false));
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("not a Spades move: " + move);
        }
    }

    private void play(int p, Card card) {
        Trick trick = tricks.get(tricks.size() - 1);
        hands[p].remove(card);
        trick.addCard(card);
        if (trick.cardCount() == 4) {
            // trick.number holds the leader from the "S:<leader>:" text newTrick builds; spades
            // are trump.
            trick.winner = seatOf(trick.number, winnerIndex(trick.cards, 3), false);
            won[trick.winner]++;
            state = DetailedState.playEndTrick;
            toAct = null;
        } else {
            toAct = (p + 1) % 4;
        }
    }

    private void startPlay() {
        playStart = log.size() + 1;
        // The seat left of the dealer leads unless the opening-lead rule gives the lead to the
        // holder of the lowest club.
        int leader = (dealer + 1) % 4;
        for (int s = 0; s < 4; s++) {
            // The hands after passing, shown as the start hands in the table and the record.
            playHands[s] = new Hand(hands[s]);
            if (options.leadRule != OpeningLeadRule.LEFT_OF_DEALER && hands[s].contains(lowestClub(options))) {
                leader = s;
            }
        }
        newTrick(leader);
    }

    private void newTrick(int leader) {
        // A trick with spades as trump, the leader and no cards yet.
        tricks.add(new Trick("S:" + leader + ":"));
        state = DetailedState.playPlayTrick;
        toAct = leader;
    }

    /** "gm": steps out of a state that waits for no seat; false when there is none to step out of. */
    private boolean advance() {
        switch (state) {
            case dealDeal:
                state = DetailedState.bidBid;
                toAct = (dealer + 1) % 4;
                return true;
            case passReceived:
                startPlay();
                return true;
            case playEndTrick: {
                int leader = tricks.get(tricks.size() - 1).winner;
                // The trick's winner leads next; an empty hand means every hand is empty, so the
                // hand is scored.
                if (hands[leader].isEmpty()) {
                    score();
                } else {
                    newTrick(leader);
                }
                return true;
            }
            case playClaimAccepted:
                // The claimer takes the tricks it claimed and the seat to its left takes the rest
                // of the claimer's cards. Example: five cards left and a claim of three give that
                // seat two.
                won[claimer] += claimTricks;
                won[(claimer + 1) % 4] += hands[claimer].size() - claimTricks;
                score();
                return true;
            case playClaimRejected:
                state = DetailedState.playPlayTrick;
                // Play resumes with the claimer, who was the seat to act when it claimed.
                toAct = claimer;
                claimer = null;
                return true;
            case scoreScore:
                state = DetailedState.endHandStart;
                return true;
            case endHandStart:
                state = DetailedState.endHandAd;
                return true;
            case endHandAd:
                state = DetailedState.endHandEnd;
                return true;
            case endHandEnd:
                // A winner recorded by score ends the game; otherwise the deal passes to the left
                // and a new hand is dealt.
                if (!winners.isEmpty()) {
                    state = DetailedState.endGame;
                } else {
                    dealer = (dealer + 1) % 4;
                    deal();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * "lt" undoes back to before the seat's last move (with every later move), "sh" back to the
     * deal of this hand, "sp" back to the start of play; "skh" deals this hand again from the next
     * cards of the sequence, unscored.
     */
    private void undo(int p, String kind, String move) {
        int keep = log.size();
        switch (kind) {
            case "lt":
                // Walks back past "gm" moves and other seats' moves to the seat's last own move.
                // Example: log [gm:0, bm:1:3, bm:2:4, bm:3:2] with seat 2 stops at bm:2:4 and
                // keeps [gm:0, bm:1:3]. With no such move, keep is the full log and the replay
                // changes nothing.
                while (keep > 0 && (log.get(keep - 1).startsWith("gm") || !log.get(keep - 1).split(":")[1].equals("" + p))) {
                    keep--;
                }
                keep = keep > 0 ? keep - 1 : log.size();
                break;
            case "sh":
                keep = handStart;
                break;
            case "sp":
                // Before play has started, the full log is kept.
                keep = playStart < 0 ? keep : playStart;
                break;
            case "skh":
                // A hand already scored cannot be skipped. Otherwise the next shuffle from random
                // replaces the deal with the same dealer, and logging "skh" makes a replay draw
                // the same cards.
                if (handOver()) {
                    return;
                }
                deal();
                log.add(move);
                return;
            default:
                throw new IllegalArgumentException("not a Spades move: " + move);
        }
        // A copy, since newGame clears log before the moves are applied again.
        replay(new ArrayList<>(log.subList(0, keep)));
    }

    private void replay(List<String> moves) {
        // Resets the table and rebuilds random from the seed, so reapplying the moves gives the
        // same deals, and apply writes each move back into log.
        newGame(seed);
        for (String m : moves) {
            apply(m);
        }
    }

    // ---- scoring ----

    private int side(int seat) {
        // A team index in partnership games, else the seat itself.
        return totals.length == 2 ? seat % 2 : seat;
    }

    /**
     * Scores the hand: each side's bid (its non-nil bids) against the tricks of its non-nil
     * seats; a made bid scores ten a trick (ten-for-two-hundred: 200 for a bid of ten, or twenty a
     * trick from ten up) plus the bag value per overtrick; a failed bid loses by the failed-bid
     * penalty; nil and blind nil win or lose their bonus, and a nil seat's tricks are bags. Bags
     * reaching ten (or five) cost 100 (or 50) and roll over. Then game over by points (winning or
     * losing points, or a lead of pointsMargin when set) or by hands (sooner with
     * FINISH_EARLY_WHEN_DECIDED once no side can catch the leader), with a single leader.
     */
    private void score() {
        SpadesAiOptions o = options;
        int n = totals.length;
        int[] before = new int[n], after = new int[n], handBags = new int[n], bid = new int[n], taken = new int[n];
        int[] nilPoints = new int[n], contract = new int[n], penalty = new int[n], bagPoints = new int[n];
        int[] seatBags = new int[4], nilResult = new int[4];
        int[] bagsBefore = bags.clone(), totalsBefore = totals.clone();
        // Nil is worth 50 under FIFTY_ONE_HUNDRED, else 100; blind nil is worth double.
        int nil = o.scoreTarget == WinningScoreRule.FIFTY_ONE_HUNDRED ? 50 : 100;
        for (int s = 0; s < 4; s++) {
            int d = side(s);
            nilResult[s] = -1;
            // A nil seat adds nothing to its side's bid; every trick it takes is a bag.
            if (bids[s].isNilType()) {
                nilResult[s] = won[s] == 0 ? 1 : 0;
                nilPoints[d] += (won[s] == 0 ? 1 : -1) * (bids[s].isBlindNil() ? 2 * nil : nil);
                handBags[d] += won[s];
                seatBags[s] = won[s];
            } else {
                bid[d] += bids[s].getValue();
                taken[d] += won[s];
                // Per-seat overtricks, used only in the record; the side's bags come from its
                // combined tricks below.
                seatBags[s] = Math.max(0, won[s] - bids[s].getValue());
            }
        }
        int bagValue = o.tenBagAdjust == ScoreAdjustment.ONE ? 1 : o.tenBagAdjust == ScoreAdjustment.MINUS_ONE ? -1
                : o.tenBagAdjust == ScoreAdjustment.MINUS_TEN ? -10 : 0;
        int limit = o.fiveBagsPenalty == BagPenalty.ONE_HUNDRED ? 10 : o.fiveBagsPenalty == BagPenalty.FIVE_BAGS_FIFTY ? 5 : 0;
        for (int d = 0; d < n; d++) {
            // Example: a bid of 10 under TEN_FOR_TWO_HUNDRED is worth 200; a bid of 11 under
            // TEN_OR_MORE_FOR_TWO_HUNDRED is 220; otherwise ten a trick.
            int value = o.tenBonusRuleSetting == TenBonusRule.TEN_FOR_TWO_HUNDRED && bid[d] == 10 ? 200
                    : o.tenBonusRuleSetting == TenBonusRule.TEN_OR_MORE_FOR_TWO_HUNDRED && bid[d] >= 10 ? 20 * bid[d] : 10 * bid[d];
            // Example: bid 5, taken 7, bag value 1 gives 2 bags and 50 + 2 = 52. A side of two
            // nils has bid 0 and taken 0, so its contract is 0.
            if (taken[d] >= bid[d]) {
                handBags[d] += taken[d] - bid[d];
                bagPoints[d] = (taken[d] - bid[d]) * bagValue;
                contract[d] = value + bagPoints[d];
            } else {
                contract[d] = o.undertrickPenalty == SandbagPenalty.TEN_TIMES_BID ? -value
                        : o.undertrickPenalty == SandbagPenalty.TEN_TIMES_UNDERTRICKS ? -10 * (bid[d] - taken[d]) : 0;
            }
            before[d] = contract[d] + nilPoints[d];
            bags[d] += handBags[d];
            // Each time bags reach the limit it is taken off and 10 times the limit is charged.
            // Example: 12 bags with limit 10 leave 2 and cost 100; 11 with limit 5 leave 1 and
            // cost 100.
            while (limit > 0 && bags[d] >= limit) {
                bags[d] -= limit;
                penalty[d] += 10 * limit;
            }
            after[d] = before[d] - penalty[d];
            totals[d] += after[d];
        }
        handNumber++;
        int top = 0, second = Integer.MIN_VALUE, low = Integer.MAX_VALUE;
        // top is the first side with the highest total, and second the best of the others.
        for (int d = 1; d < n; d++) {
            top = totals[d] > totals[top] ? d : top;
        }
        for (int d = 0; d < n; d++) {
            second = d != top ? Math.max(second, totals[d]) : second;
            low = Math.min(low, totals[d]);
        }
        // A side can gain on another by less than this in one hand: bids up to 260, two blind
        // nils, 13 bags at up to 10 points and two bag penalties, won by one side and lost by the other.
        int swing = 2 * (260 + 4 * nil + 130 + 200);
        // Example for the early finish: nil 100 gives swing 2 × (260 + 400 + 130 + 200) = 1980;
        // with 10 hands and 8 played, the lead must pass 3960.
        boolean over = o.gameEndMode == GameEndMode.NUMBER_OF_HANDS ? handNumber >= o.numberOfHands
                || o.finishMode == FinishMode.FINISH_EARLY_WHEN_DECIDED && totals[top] - second > (o.numberOfHands - handNumber) * swing
                : totals[top] >= o.winningPoints || low <= o.losingPoints || o.pointsMargin > 0 && totals[top] - second >= o.pointsMargin;
        // On a tie for the lead no winner is added, so endHandEnd deals another hand and this test
        // runs again.
        if (over && totals[top] > second) {
            winners.add(top);
        }
        // Per seat: the seat's trick points (none for a nil seat), its nil bonus, its nil loss
        // (with the bag penalty where each seat is a side); per side: bonuses, losses and penalty.
        int[] seatPoints = new int[4], seatBonus = new int[4], seatPenalty = new int[4], teamBonus = new int[n], teamPenalty = new int[n];
        for (int s = 0; s < 4; s++) {
            int d = side(s), p = bids[s].isNilType() ? (won[s] == 0 ? 1 : -1) * (bids[s].isBlindNil() ? 2 * nil : nil) : 0;
            // A non-nil seat shows its whole side's contract as its trick points.
            seatPoints[s] = bids[s].isNilType() ? 0 : contract[d];
            seatBonus[s] = Math.max(p, 0);
            // The bag penalty is charged to a seat only when each seat is its own side.
            seatPenalty[s] = Math.min(p, 0) - (n == 4 ? penalty[s] : 0);
            teamBonus[d] += seatBonus[s];
            teamPenalty[d] += Math.min(p, 0);
        }
        for (int d = 0; d < n; d++) {
            teamPenalty[d] -= penalty[d];
        }
        // GameStateRecord's 27 fields: dealer; hands dealt; hands after passing; bids by seat;
        // claimer; tricks; then per side (per seat where noted): bags this hand; bags per seat;
        // score before the bag penalty; tricks per seat; bid and bag points; bid; nil points;
        // nil result per seat (1 made, 0 failed, -1 no nil); bags before; bags after; penalties
        // per seat; bag points; totals before; winners; hand score; tricks taken for the bid;
        // trick points per seat; trick points; bonuses per seat; bonuses; penalties.
        List<String> f = new ArrayList<>(Arrays.asList("" + dealer, hands(dealt).toString(),
                hands(playHands).toString(), bidsBySeat(), claimer == null ? "" : "" + claimer, join(tricks, ",")));
        // The record names at most one winner.
        int[] winnerList = winners.isEmpty() ? new int[0] : new int[] {winners.get(0)};
        for (int[] list : new int[][] {handBags, seatBags, before, won, contract, bid, nilPoints, nilResult,
                bagsBefore, bags, seatPenalty, bagPoints, totalsBefore, winnerList, after, taken, seatPoints, contract,
                seatBonus, teamBonus, teamPenalty}) {
            f.add(ints(list));
        }
        records.add(String.join(";", f));
        state = DetailedState.scoreScore;
        toAct = null;
    }

    // ---- the table as text, and saved games ----

    /**
     * "gts" (viewer -1) and "ggps" (viewer = a seat): the table, one field a line, as readTable
     * reads it: state; options; dealer; seat to act; seed; bids so far in bidding order; the legal
     * bids of the bidder; the four bids by seat once all are made; the current hands (HandSnapshot;
     * cards the viewer cannot see are placeholder cards of the JOKERS suit, so the sizes stay
     * right) with the legal cards of the seat to act, or the hand it passes from; the hands the
     * viewer knows; the hands at the start of play (or as dealt); this hand's tricks, the last one
     * in progress; tricks won per seat; running totals per side; winning sides; the cards each
     * seat passed (those the viewer's side passed, all once the hand is over); then one
     * GameStateRecord per scored hand.
     */
    public String table(int viewer) {
        // viewer -1 sees everything and gets the legal lists of whichever seat acts; a seat gets
        // them only on its own turn.
        boolean over = handOver(), mine = viewer < 0 || toAct != null && toAct == viewer;
        Hand[] current = new Hand[4], start = new Hand[4], known = known(viewer);
        for (int s = 0; s < 4; s++) {
            // A hidden hand becomes placeholder cards of rank 0, 1, 2, ... in suit 4, one per card
            // held.
            current[s] = known[s] != null ? hands[s] : new Hand();
            for (int r = 0; known[s] == null && r < hands[s].size(); r++) {
                current[s].addCard(Card.get(r, 4));
            }
            // Start hands go to the full view, to everyone once the hand is over, and to a seat
            // for its own known hand; before play they are the dealt hands.
            start[s] = viewer < 0 || over || s == viewer && known[s] != null ? (playHands[s] != null ? playHands[s] : dealt[s]) : null;
        }
        Hand[] passed = new Hand[4];
        for (int s = 0; s < 4; s++) {
            // A seat sees its own team's passes (same seat % 2) during the hand.
            passed[s] = viewer < 0 || over || s % 2 == viewer % 2 ? passes[s] : null;
        }
        Hand value = new Hand();
        // The value part of the current hands field: the legal cards in play, or the whole hand to
        // pass from.
        if (mine && state == DetailedState.playPlayTrick) {
            value.addAll(legalCards(options, hands[toAct], tricks));
        } else if (mine && state == DetailedState.passPass) {
            value.addAll(hands[toAct]);
        }
        List<String> f = new ArrayList<>(Arrays.asList(state.toString(), options.toOptionString(), "" + dealer,
                toAct == null ? "" : "" + toAct, "" + seed, Bid.listToString(bidOrder),
                mine && state == DetailedState.bidBid ? Bid.listToString(legalBids(toAct)) : "", bidsBySeat(),
                hands(current) + ";" + value, hands(known).toString(), hands(start).toString(), join(tricks, ","),
                ints(won), ints(totals), winners.isEmpty() ? "" : "" + winners.get(0), hands(passed).toString()));
        f.addAll(records);
        return String.join("\n", f);
    }

    private boolean handOver() {
        return state.main == MainState.score || state.main == MainState.endHand || state == DetailedState.endGame;
    }

    /** The hands a viewer sees (null where it sees none): its own once looked at, a claimer's during the claim, all once the hand is over. */
    private Hand[] known(int viewer) {
        Hand[] r = new Hand[4];
        boolean claim = state == DetailedState.playClaimChoice || state == DetailedState.playClaimAccepted;
        for (int s = 0; s < 4; s++) {
            // A seat sees its own cards once it has looked or bid, or at once when blind nil is
            // not offered, so there is nothing to keep hidden.
            boolean own = s == viewer && (looked[s] || bids[s] != null || !blindOffered(s));
            r[s] = viewer < 0 || own || handOver() || claim && claimer == s ? hands[s] : null;
        }
        return r;
    }

    /** The "pm|" payload of NativeSpadesPlayer.encodeState for a seat in play, from its view of the table. */
    String payload(int seat) {
        // Built from the seat's own view of the hands, so the AI playing for a seat never sees
        // hidden cards.
        return dealer + ";" + hands(known(seat)) + ";" + Bid.listToString(bidOrder) + ";;" + bidsBySeat()
                + ";;" + join(tricks, ",") + ";;" + ints(totals) + ";" + seat;
    }

    /** Reads a table text of table(int) into a SpadesMoveContext with the model's parsers. */
    public static SpadesMoveContext readTable(String text) {
        // Fields are taken by position into the context: field 3 (seat to act) into trickCount,
        // field 5 into seatCards, field 6 into history, field 7 into scores, fields 8-10 into
        // currentMove, pendingMove and previousMove.
        String[] f = text.split("\n", -1);
        SpadesMoveContext t = new SpadesMoveContext();
        t.state = DetailedState.fromString(f[0]);
        t.hand = new SpadesAiOptions(f[1]);
        t.dealer = Integer.valueOf(f[2]);
        t.trickCount = f[3].isEmpty() ? null : Integer.valueOf(f[3]);
        t.seed = Long.valueOf(f[4]);
        t.seatCards = new ArrayList<>(Bid.listFromString(f[5]));
        t.history = new ArrayList<>(Bid.listFromString(f[6]));
        t.scores = f[7].isEmpty() ? null : new CardSequence(f[7]);
        t.currentMove = new HandSnapshot(f[8]);
        t.pendingMove = new HandSnapshot(f[9]);
        t.previousMove = new HandSnapshot(f[10]);
        t.scoreSummary = Trick.parseTricks(f[11]);
        t.discards = intList(f[12]);
        ArrayList<GameStateRecord> entries = new ArrayList<>();
        t.bids = new MapCodec();
        // Field 15 holds the passed cards; hands then gets, for each seat, the cards its partner
        // passed, which are the cards it received.
        t.bids.tricks = new Hands(f[15]);
        t.bids.hands = hands(null, null, null, null);
        for (int s = 0; s < 4; s++) {
            ((Hands) t.bids.hands).getHand(s).addAll(((Hands) t.bids.tricks).getHand((s + 2) % 4));
        }
        for (int i = 16; i < f.length; i++) {
            entries.add(new GameStateRecord(f[i]));
        }
        // Totals (field 13) and winners (field 14) go into the TrickRecord with one record per
        // scored hand from field 16 on.
        t.trickState = new TrickRecord(entries, intList(f[13]), intList(f[14]));
        t.cardSet = t.trickState.getLastEntry();
        return t;
    }

    /**
     * Empty items are skipped, so an empty field gives an empty list.
     */
    static List<Integer> intList(String text) {
        List<Integer> r = new ArrayList<>();
        for (String v : text.split(",")) {
            if (!v.isEmpty()) {
                r.add(Integer.valueOf(v));
            }
        }
        return r;
    }

    /** "ggssi": the whole game as text (format, options, seed and every move so far). */
    public String save() {
        // The move line is the log joined by spaces; the "1" marks the save format.
        return String.join("\n", "1", options.toOptionString(), "" + seed, String.join(" ", log));
    }

    /** "lg": a game saved by save(), replayed to the same table. */
    public void load(String game) {
        // Options are set first because replay starts a new game from them before reapplying the
        // moves.
        String[] f = game.split("\n", -1);
        setOptions(f[1]);
        seed = Long.parseLong(f[2]);
        // An empty move line means no moves, since splitting an empty string would yield one empty
        // move.
        replay(f[3].isEmpty() ? new ArrayList<>() : Arrays.asList(f[3].split(" ")));
    }

    private String bidsBySeat() {
        // Empty until all four seats have bid.
        return bidOrder.size() < 4 ? "" : Bid.listToString(Arrays.asList(bids));
    }

    /** Hands of the four seats; a null seat (no such hands yet) is empty, hidden ones hold placeholders. */
    static Hands hands(Hand... seats) {
        // Seats are added in the order given, so argument s becomes the hand of seat s.
        Hands r = new Hands(0);
        for (Hand h : seats) {
            r.hands.add(h == null ? new Hand() : h);
        }
        return r;
    }

    /**
     * Comma-separated with no trailing separator: {120, -40} gives "120,-40".
     */
    static String ints(int[] values) {
        StringBuilder b = new StringBuilder();
        for (int v : values) {
            b.append(b.length() > 0 ? "," : "").append(v);
        }
        return b.toString();
    }

    private static String join(List<?> items, String separator) {
        StringBuilder b = new StringBuilder();
        for (Object o : items) {
            b.append(b.length() > 0 ? separator : "").append(o);
        }
        return b.toString();
    }
}
