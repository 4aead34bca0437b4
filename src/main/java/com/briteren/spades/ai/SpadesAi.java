/*
 * Decides the computer's bids, passes, card plays and claim answers from one text payload. answer
 * parses the payload into an Info, then dispatches on the request code to bidding, passing, play
 * or claim checks, which share estimate, unseen, top and certain. The style traits set by setStyle
 * persist across requests. So does claimed, which bm clears and pm sets. Randomness comes from
 * generators seeded by the payload or by the trick list, so the same request under the same style
 * and claim state gets the same answer.
 */
package com.briteren.spades.ai;

import app.cards2.Card;
import app.cards2.Hand;
import app.cards2.Hands;
import app.cards2.Trick;

import com.briteren.spades.common.Bid;

import spades.ai.SpadesAiOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * The computer player: answers "bm|", "pm|", "cc|" and "ps|" from the payload that
 * NativeSpadesPlayer.encodeState writes (dealer; known hands; bids so far; legal bids; bids by
 * seat; -; tricks of this hand; -; running totals; seat to act), under the engine's options.
 * Levels 1 to 6 play more and more carefully: fewer random moves, card counting from 3, nil
 * defence and bag avoidance from 4. "c:<play time>:<play randomness>:<bid time>[:<bid
 * aggressiveness>]:<nil aggressiveness>" sets the same traits from custom weights.
 *
 * The option flags it reads: optionFlag = computers may claim, secondaryFlag = they may claim on
 * the first trick, gameEndEnabled = they always accept claims.
 */
final class SpadesAi {
    /**
     * Indexed by level minus one: level 1 picks a random card half the time, and level 6 never
     * does.
     */
    private static final double[] RANDOMNESS = {0.5, 0.3, 0.15, 0.06, 0.02, 0};

    private final SpadesEngine engine;
    /**
     * These defaults equal level 3's traits, so a player whose style is never set plays as level
     * 3.
     */
    private double randomness = 0.15, bidBias, nilBias = 0.4;
    private boolean counting = true, careful;
    /** This player claimed in the current hand. */
    private boolean claimed;

    SpadesAi(SpadesEngine engine) {
        this.engine = engine;
    }

    /** "cp": a level "1".."6" or custom weights. */
    void setStyle(String style) {
        if (style.startsWith("c:")) {
            // Commas become dots so that decimal commas parse. For example,
            // "c:0,7:0,2:0,5:0,6:0,3" gives randomness 0.1, counting and careful on, bidBias (0.6
            // - 0.4) * 2.5 = 0.5 and nilBias 0.3.
            String[] w = style.substring(2).replace(',', '.').split(":");
            double time = Double.parseDouble(w[0]), bidTime = Double.parseDouble(w[2]);
            randomness = Double.parseDouble(w[1]) / 2;
            counting = time >= 0.3;
            careful = time >= 0.6;
            // Bid aggressiveness is read only when five weights are given, because with four the
            // last one is the nil weight; a bid time under 0.3 takes half a trick off.
            bidBias = (w.length > 4 ? Double.parseDouble(w[3]) - 0.4 : 0) * 2.5 - (bidTime < 0.3 ? 0.5 : 0);
            nilBias = Double.parseDouble(w[w.length - 1]);
        } else {
            // Levels outside 1 to 6 are clamped, so "9" plays as level 6; text that is not a
            // number throws NumberFormatException.
            int level = Math.max(1, Math.min(6, Integer.parseInt(style.trim())));
            randomness = RANDOMNESS[level - 1];
            counting = level >= 3;
            careful = level >= 4;
            bidBias = level <= 2 ? -0.5 : 0;
            nilBias = 0.4;
        }
    }

    /** What a request's payload says. */
    static final class Info {
        int dealer, seat;
        Hand[] known = new Hand[4];
        Bid[] bids = new Bid[4];
        List<Bid> legal;
        List<Trick> tricks;
        int[] totals;
        int[] won = new int[4];
    }

    Info parse(String payload) {
        String[] f = payload.split(";", -1);
        Info in = new Info();
        in.dealer = Integer.parseInt(f[0].trim());
        in.seat = Integer.parseInt(f[9].trim());
        Hands hands = new Hands(f[1]);
        for (int s = 0; s < 4; s++) {
            // Seats beyond the listed hands get an empty Hand, so later code can ask any seat for
            // its size.
            in.known[s] = s < hands.hands.size() ? hands.getHand(s) : new Hand();
        }
        List<Bid> order = bidList(f[2]);
        for (int i = 0; i < order.size(); i++) {
            // Bids arrive in bidding order, starting at the seat after the dealer. With dealer 3,
            // "[2, 4]" puts 2 at seat 0 and 4 at seat 1, and seats yet to bid stay null.
            in.bids[(in.dealer + 1 + i) % 4] = order.get(i);
        }
        in.legal = bidList(f[3]);
        in.tricks = Trick.parseTricks(f[6]);
        for (Trick t : in.tricks) {
            if (t.cardCount() == 4) {
                in.won[t.getWinner()]++;
            }
        }
        in.totals = SpadesEngine.intList(f[8]).stream().mapToInt(Integer::intValue).toArray();
        return in;
    }

    private static List<Bid> bidList(String text) {
        List<Bid> r = new ArrayList<>();
        // Brackets are dropped and the rest is split on commas or spaces. Empty tokens, such as
        // those from an empty field or a leading space, are skipped, so an empty field yields an
        // empty list.
        for (String b : text.replaceAll("[\\[\\]]", "").split("[,\\s]+")) {
            if (!b.isEmpty()) {
                r.add(Bid.fromString(b));
            }
        }
        return r;
    }

    String answer(String code, String payload) {
        Info in = parse(payload);
        Random random = new Random(payload.hashCode());
        switch (code) {
            case "bm":
                claimed = false;
                return bid(in, random).toString();
            case "pm": {
                // A claim that is asked for again was declined: no more claims until the next hand's bid.
                Card card = chooseCard(in, !claimed);
                claimed |= card == null;
                return card == null ? "claim" : card.toString();
            }
            case "cc":
                return acceptClaim(in) ? "accept" : "reject";
            case "ps":
                return pass(in).toString();
            default:
                throw new IllegalArgumentException("unknown request: " + code);
        }
    }

    private SpadesAiOptions options() {
        return engine.options();
    }

    private boolean partnership() {
        return options().enableBags;
    }

    // ---- bidding ----

    private Bid bid(Info in, Random random) {
        List<Bid> legal = in.legal;
        if (legal.contains(Bid.BLIND_NIL)) {
            // Being behind counts only with two team totals. Seat 1 with totals 350 and 120 is 230
            // behind, so it bids blind nil if careful and the draw falls under nilBias; otherwise
            // it shows its cards.
            int behind = in.totals.length == 2 ? in.totals[1 - in.seat % 2] - in.totals[in.seat % 2] : 0;
            return careful && behind >= 200 && random.nextDouble() < nilBias ? Bid.BLIND_NIL : Bid.SHOW_CARDS;
        }
        if (legal.size() == 1) {
            return legal.get(0);
        }
        Hand hand = in.known[in.seat];
        // The noise spans plus or minus twice randomness: up to one trick either way at level 1,
        // none at level 6.
        double estimate = estimate(hand) + 0.25 + bidBias + (random.nextDouble() - 0.5) * randomness * 4;
        Bid partner = partnership() ? in.bids[(in.seat + 2) % 4] : null;
        // A partner who has not bid yet leaves nil open; only a partner's nil-type bid blocks it.
        if (legal.contains(Bid.NIL) && nilFit(hand) && estimate < 1 + nilBias
                && (partner == null || !partner.isNilType())) {
            return Bid.NIL;
        }
        if (legal.contains(Bid.ZERO) && estimate < 0.5) {
            return Bid.ZERO;
        }
        // want is at least 1, so 3.4 gives 3. Any numeric bid displaces a nil or zero starting
        // point, and the closest numeric bid wins, the earlier one on a tie.
        int want = (int) Math.round(Math.max(1, estimate));
        Bid best = legal.get(0);
        for (Bid b : legal) {
            if (!b.isNilType() && !b.isZero() && (best.isNilType() || best.isZero()
                    || Math.abs(b.getValue() - want) < Math.abs(best.getValue() - want))) {
                best = b;
            }
        }
        return best;
    }

    /** Likely tricks: aces, guarded kings and queens, high and long spades, short suits to trump. */
    private static double estimate(Hand hand) {
        double tricks = 0;
        int[] length = new int[4];
        for (Object o : hand) {
            length[((Card) o).getSuitIndex() % 4]++;
        }
        int spadesHigh = 0;
        for (Object o : hand) {
            Card c = (Card) o;
            int r = c.getRankIndex(), n = length[c.getSuitIndex() % 4];
            if (SpadesEngine.isSpade(c)) {
                spadesHigh += r >= 10 ? 1 : 0;
                // A spade at rank index 12 or more counts one trick. At index 10 or 11 it counts
                // 0.8 when there are at least 2 or at least 3 spades, respectively.
                tricks += r >= 12 ? 1 : r >= 10 && n >= r - 8 ? 0.8 : 0;
            } else {
                tricks += r == 12 && n <= 6 ? 1 : r == 11 && n >= 2 && n <= 5 ? 0.7 : r == 10 && n >= 3 && n <= 4 ? 0.3 : 0;
            }
        }
        // Spades beyond the high ones and two more count 0.8 each: five spades with one high add
        // (5 - 1 - 2) * 0.8 = 1.6. length[3] serves as the spade length here.
        tricks += Math.max(0, length[3] - spadesHigh - 2) * 0.8;
        for (int s = 0; s < 3; s++) {
            // With three or more spades, each void among suits 0 to 2 adds 0.8 and each singleton
            // adds 0.4.
            tricks += length[3] >= 3 ? (length[s] == 0 ? 0.8 : length[s] == 1 ? 0.4 : 0) : 0;
        }
        return tricks;
    }

    /** No spade above nine, at most three spades, no ace, no king under four cards, no queen under three. */
    private static boolean nilFit(Hand hand) {
        int[] length = new int[4];
        for (Object o : hand) {
            length[((Card) o).getSuitIndex() % 4]++;
        }
        for (Object o : hand) {
            Card c = (Card) o;
            int r = c.getRankIndex();
            int n = length[c.getSuitIndex() % 4];
            if (SpadesEngine.isSpade(c) ? r > 7 || n > 3 : r == 12 || r == 11 && n < 4 || r == 10 && n < 3) {
                return false;
            }
        }
        return true;
    }

    // ---- passing ----

    /** The nil bidder passes its highest cards (spades first); its partner passes its lowest. */
    private Hand pass(Info in) {
        // SpadesEngine.passCount sets how many cards to pass; if that exceeds the hand, the whole
        // hand goes.
        int count = SpadesEngine.passCount(options(), in.bids, in.seat);
        boolean nil = in.bids[in.seat] != null && in.bids[in.seat].isNilType();
        List<Card> cards = in.known[in.seat].toList();
        // Adding 20 to spades ranks every spade above any other card while rank indexes stay under
        // 20, so the reversed order starts with the top spades.
        Comparator<Card> order = Comparator.comparingInt(c -> c.getRankIndex() + (SpadesEngine.isSpade(c) ? 20 : 0));
        cards.sort(nil ? order.reversed() : order);
        return new Hand(cards.subList(0, Math.min(count, cards.size())));
    }

    // ---- play ----

    /**
     * A legal card for the seat to act, or null for a claim (only when claims are allowed and
     * the rest of the tricks are certain).
     */
    Card chooseCard(Info in, boolean mayClaim) {
        SpadesAiOptions o = options();
        int me = in.seat;
        Hand hand = in.known[me];
        List<Card> legal = SpadesEngine.legalCards(o, hand, in.tricks);
        // The last trick in the list is the one being played, possibly with no cards yet, so the
        // list must not be empty.
        Trick trick = in.tricks.get(in.tricks.size() - 1);
        List<Card> unseen = unseen(in);
        Bid myBid = in.bids[me];
        boolean nil = myBid != null && myBid.isNilType();
        // A claim needs the option on, this seat on lead, no nil bid and at least two cards.
        // Unless secondaryFlag allows it, a finished trick must also come before this one.
        if (mayClaim && o.optionFlag && trick.cardCount() == 0 && !nil && hand.size() > 1
                && (o.secondaryFlag || in.tricks.size() > 1) && certain(hand, unseen)) {
            return null;
        }
        Random random = new Random(in.tricks.toString().hashCode() * 31 + me);
        if (legal.size() == 1 || random.nextDouble() < randomness) {
            return legal.get(random.nextInt(legal.size()));
        }
        int partner = partnership() ? (me + 2) % 4 : -1;
        // A nil partner needs covering only while its nil holds, that is, while it has taken no
        // trick.
        boolean partnerNil = partner >= 0 && in.bids[partner] != null && in.bids[partner].isNilType() && in.won[partner] == 0;
        int bid = 0, taken = 0, need = 0;
        for (int s = 0; s < 4; s++) {
            if (in.bids[s] != null && !in.bids[s].isNilType()) {
                boolean ours = s == me || s == partner;
                bid += ours ? in.bids[s].getValue() : 0;
                taken += ours ? in.won[s] : 0;
                // need is what the opponents still lack of their bids, summed only in partnership
                // play; nil bids add nothing to any of these totals.
                need += ours || partner < 0 ? 0 : in.bids[s].getValue() - in.won[s];
            }
        }
        // Past its bid a careful player ducks to avoid bags, unless the other side may still be set.
        boolean win = !nil && (taken < bid || !careful || need > 0 && need > hand.size() - 3);
        List<Card> low = sorted(legal, false), high = sorted(legal, true);
        if (trick.cardCount() == 0) {
            // Leading over a nil partner, the player sends out its highest non-spade, or its
            // highest spade when it holds only spades, for the partner to play under.
            if (careful && partnerNil && !nil) {
                List<Card> plain = notSpades(high);
                return plain.isEmpty() ? high.get(0) : plain.get(0);
            }
            if (nil || !win) {
                return low.get(0);
            }
            // The lead is the highest non-spade that no unseen card of its suit beats, or any
            // non-spade when not counting. Otherwise the highest card is led if it is unbeaten,
            // and failing that the lowest card.
            for (Card c : high) {
                if (!SpadesEngine.isSpade(c) && (!counting || top(c, unseen))) {
                    return c;
                }
            }
            return counting && top(high.get(0), unseen) ? high.get(0) : low.get(0);
        }
        // The card at SpadesEngine.winnerIndex is the one to beat, and seatOf maps its position to
        // the seat that played it.
        Card best = (Card) trick.cards.get(SpadesEngine.winnerIndex(trick.cards, 3));
        int bestSeat = SpadesEngine.seatOf(trick.number, SpadesEngine.winnerIndex(trick.cards, 3), trick.doubled);
        boolean last = trick.cardCount() == 3;
        List<Card> beaters = new ArrayList<>(), others = new ArrayList<>();
        // Splitting the ascending list keeps both parts lowest first, so beaters.get(0) is the
        // cheapest winner and highest is the strongest.
        for (Card c : low) {
            (beats(c, best) ? beaters : others).add(c);
        }
        Card highest = beaters.isEmpty() ? null : beaters.get(beaters.size() - 1);
        boolean followHigh = highest != null && highest.getSuitIndex() == ((Card) trick.cards.get(0)).getSuitIndex();
        if (careful && partnerNil && !nil && highest != null && (bestSeat == partner || trick.cardCount() == 1)) {
            // If the nil partner is winning, the player overtakes with its cheapest winner. If it
            // plays second, it covers with its strongest winner when that follows suit.
            return bestSeat == partner || !followHigh ? beaters.get(0) : highest;
        }
        if (nil || !win) {
            List<Card> plain = notSpades(others);
            if (!others.isEmpty()) {
                // Ducking plays the highest card that does not win, preferring non-spades, so high
                // cards are shed without taking the trick.
                return plain.isEmpty() ? others.get(others.size() - 1) : plain.get(plain.size() - 1);
            }
            // When every card wins, the fourth seat takes the trick with its highest card anyway,
            // and earlier seats play their cheapest winner.
            return last ? high.get(0) : beaters.get(0);
        }
        Bid bestBid = in.bids[bestSeat];
        // A careful player does not overtake an opponent whose nil still holds; it plays its
        // highest losing card.
        if (careful && bestSeat != partner && bestBid != null && bestBid.isNilType() && in.won[bestSeat] == 0) {
            return others.isEmpty() ? low.get(0) : others.get(others.size() - 1);
        }
        // If the partner is winning and this seat plays last, or counting shows the partner's card
        // unbeaten, the lowest card goes.
        if (bestSeat == partner && (last || counting && top(best, unseen))) {
            return low.get(0);
        }
        if (beaters.isEmpty()) {
            return low.get(0);
        }
        if (!last && counting) {
            for (Card c : beaters) {
                if (top(c, unseen)) {
                    return c;
                }
            }
        }
        // Otherwise the cheapest winner goes, except that a careful player not playing last, whose
        // strongest winner follows suit, plays that card.
        return last || !careful || !followHigh ? beaters.get(0) : highest;
    }

    private static List<Card> notSpades(List<Card> cards) {
        List<Card> r = new ArrayList<>();
        for (Card c : cards) {
            if (!SpadesEngine.isSpade(c)) {
                r.add(c);
            }
        }
        return r;
    }

    private static boolean beats(Card c, Card best) {
        // Off-suit, only a spade beats, so a spade beats any non-spade, and a non-spade never
        // beats a card of another suit.
        return c.getSuitIndex() == best.getSuitIndex() ? c.getRankIndex() > best.getRankIndex() : SpadesEngine.isSpade(c);
    }

    /** Cards by rank with spades above every other suit, lowest first or highest first. */
    private static List<Card> sorted(List<Card> cards, boolean highFirst) {
        List<Card> r = new ArrayList<>(cards);
        Comparator<Card> order = Comparator.comparingInt(c -> c.getRankIndex() + (SpadesEngine.isSpade(c) ? 20 : 0));
        r.sort(highFirst ? order.reversed() : order);
        return r;
    }

    /** Cards of the deck neither in the seat's hand nor played to a trick. */
    private List<Card> unseen(Info in) {
        // Only this seat's hand and the played cards are removed, so the result still includes
        // other seats' cards, even in hands that are shown.
        List<Card> r = SpadesEngine.deck(options());
        r.removeAll(in.known[in.seat]);
        for (Trick t : in.tricks) {
            r.removeAll(t.cards);
        }
        return r;
    }

    /** No unseen card of the same suit beats c. */
    private static boolean top(Card c, Collection<Card> unseen) {
        for (Card u : unseen) {
            if (u.getSuitIndex() == c.getSuitIndex() && u.getRankIndex() > c.getRankIndex()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether a hand leading every trick takes them all: each card is the highest left in its suit
     * and nobody else holds a spade unless the hand holds nothing but spades.
     */
    static boolean certain(Hand hand, Collection<Card> others) {
        boolean onlySpades = true, otherSpades = false;
        for (Object o : hand) {
            onlySpades &= SpadesEngine.isSpade((Card) o);
            if (!top((Card) o, others)) {
                return false;
            }
        }
        for (Card c : others) {
            otherSpades |= SpadesEngine.isSpade(c);
        }
        // top compares only within a suit, so this spade test covers trumping. A hand of suit
        // leaders is certain only if it is all spades or nobody else holds a spade.
        return onlySpades || !otherSpades;
    }

    /** Accepts a claim when the claimer (the other seat whose hand is shown) surely takes the rest. */
    private boolean acceptClaim(Info in) {
        if (options().gameEndEnabled) {
            return true;
        }
        for (int s = 0; s < 4; s++) {
            // The first other seat with a shown hand is taken as the claimer; if no other hand is
            // shown, the claim is rejected.
            if (s != in.seat && in.known[s].size() > 0) {
                List<Card> others = unseen(in);
                // The claimer's own cards leave the opposition, and this seat's hand and the cards
                // of the trick in progress join it, so all of them count against the claim.
                others.removeAll(in.known[s]);
                others.addAll(in.known[in.seat]);
                for (Object c : in.tricks.get(in.tricks.size() - 1).cards) {
                    others.add((Card) c);
                }
                return certain(in.known[s], others);
            }
        }
        return false;
    }
}
