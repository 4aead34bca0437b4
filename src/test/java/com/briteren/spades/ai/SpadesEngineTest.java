/*
 * Drives the engine through SpadesCppAiWrapper with text commands and reads its state back through
 * SpadesEngine.readTable, the way the program drives it. playGame is the main loop. It reads the
 * table, lets the engine advance when no seat is to act, and otherwise asks that seat's
 * NativeSpadesPlayer for a move. It then checks that the move was among those offered and sends it
 * back as text. hand scripts one hand with fixed bids and a claim, so its scores can be checked
 * exactly. The other tests cover presets and option validation, seeded deals, trick winners,
 * saving and loading, undo, and whether stronger levels outscore weaker ones.
 */
package com.briteren.spades.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.cards2.Trick;
import cards.game.state.DetailedState;
import cards.game.state.GameTable;
import com.briteren.cards.game.move.BidMove;
import com.briteren.cards.game.move.Move;
import com.briteren.cards.game.move.PassCardsMove;
import com.briteren.cards.game.move.PlayerMove;
import com.briteren.spades.common.Bid;
import java.util.EnumSet;
import java.util.Set;
import org.junit.Test;
import spades.ai.GameStateRecord;
import spades.ai.GameType;
import spades.ai.NativeSpadesPlayer;
import spades.ai.NilCardRule;
import spades.ai.SpadesAiOptions;
import spades.ai.SpadesRules;

/** The Java engine behind SpadesCppAiWrapper, driven the way the program drives it. */
public class SpadesEngineTest {

    private static GameTable table(SpadesCppAiWrapper ai) {
        // Called again after every command, so each check sees the engine's latest state.
        return SpadesEngine.readTable(ai.getTableState());
    }

    /** Four computer players (the given levels) play a game to its end; every move must be legal. */
    private static GameTable playGame(SpadesAiOptions options, String seed, Set<DetailedState> seen, String... levels) {
        SpadesCppAiWrapper game = new SpadesCppAiWrapper();
        game.setMove(options);
        game.setState(seed);
        NativeSpadesPlayer[] players = new NativeSpadesPlayer[4];
        for (int s = 0; s < 4; s++) {
            // Levels cycle over the seats. With "3", "6", seats 0 and 2 get level 3 and seats 1
            // and 3 get level 6; with four levels, each seat gets its own.
            players[s] = new NativeSpadesPlayer(new SpadesRules(), options, s, levels[s % levels.length]);
        }
        // The 20000-step cap turns a game that never reaches endGame into a failure instead of a
        // hang.
        for (int steps = 0; steps < 20000; steps++) {
            GameTable t = table(game);
            // Every state passed through is added to the caller's set, for the tests that check
            // which states a game reached.
            seen.add(t.state);
            if (t.state == DetailedState.endGame) {
                // A finished game must name exactly one seat in allowedSeats.
                assertEquals(1, t.trickState.allowedSeats.size());
                return t;
            }
            // A null trickCount means no seat is to act. gm:0 then lets the engine go on, and the
            // loop reads the table again.
            if (t.trickCount == null) {
                game.setMode("gm:0");
                continue;
            }
            int seat = t.trickCount;
            // The player sees the table as its own seat sees it, through getPlayerString, and its
            // move must name that same seat.
            Move move = players[seat].chooseFirstMove(SpadesEngine.readTable(game.getPlayerString(seat)));
            assertEquals(seat, move.playerIndex);
            // A bid is checked against history, and a card or passed cards against
            // currentMove.value of the full table; any other kind of move is sent unchecked.
            if (move instanceof BidMove) {
                assertTrue(move.toString(), t.history.contains(((BidMove) move).bid));
            } else if (move.isPlayCard()) {
                assertTrue(move.toString(), t.currentMove.value.contains(((PlayerMove) move).card));
            } else if (move instanceof PassCardsMove) {
                assertTrue(t.currentMove.value.containsAll(((PassCardsMove) move).cards));
            }
            // The move's toString is the command the engine accepts back.
            game.setMode(move.toString());
        }
        throw new AssertionError("the game did not end");
    }

    @Test
    public void computerPlayersPlayAPartnershipGameToTheEnd() {
        SpadesAiOptions options = new SpadesAiOptions(GameType.PARTNERSHIP_SPADES);
        options.blindNilMode = NilCardRule.ONE_CARD_ON_NIL_TWO_CARDS_ON_BLIND_NIL;
        Set<DetailedState> seen = EnumSet.noneOf(DetailedState.class);
        // Under this nil card rule the game is expected to pass through passPass and passReceived,
        // along with the other listed states.
        playGame(options, "7", seen, "3", "6");
        assertTrue(seen.containsAll(EnumSet.of(DetailedState.dealDeal, DetailedState.bidBid, DetailedState.playPlayTrick,
                DetailedState.playEndTrick, DetailedState.scoreScore, DetailedState.endHandStart,
                DetailedState.endHandAd, DetailedState.endHandEnd, DetailedState.passPass, DetailedState.passReceived)));
    }

    @Test
    public void computerPlayersPlayAnIndividualGameToTheEnd() {
        Set<DetailedState> seen = EnumSet.noneOf(DetailedState.class);
        // One level per seat; with this seed the game must reach playClaimChoice at some point.
        playGame(new SpadesAiOptions(GameType.INDIVIDUAL_SPADES), "11", seen, "1", "4", "6", "C");
        assertTrue(seen.contains(DetailedState.playClaimChoice));
    }

    @Test
    public void everyPresetLoads() {
        for (GameType type : GameType.values()) {
            SpadesAiOptions options = new SpadesAiOptions(type);
            assertEquals(type, options.presetType);
            // Sent with val|, each preset's option string must come back unchanged, so validation
            // finds nothing to correct in any preset.
            assertEquals(options.toOptionString(), new SpadesCppAiWrapper().getResponse("val|" + options.toOptionString()));
        }
        // Adding or removing a preset means changing this number.
        assertEquals(5, SpadesAiOptions.PRESETS.size());
    }

    @Test
    public void oneSeedDealsTheSameHands() {
        SpadesCppAiWrapper a = new SpadesCppAiWrapper(), b = new SpadesCppAiWrapper(), c = new SpadesCppAiWrapper();
        a.setState("123456");
        b.setState("123456");
        c.setState("654321");
        // Engines seeded alike produce identical table text, a different seed must deal a
        // different hand, and a seat is dealt 13 cards.
        assertEquals(a.getTableState(), b.getTableState());
        assertNotEquals(table(a).currentMove.hand, table(c).currentMove.hand);
        assertEquals(13, table(a).currentMove.hand.getHand(0).size);
    }

    @Test
    public void trumpedLeadWinsWithTheSpade() {
        SpadesCppAiWrapper ai = new SpadesCppAiWrapper();
        // Each cw| reply is parsed by Trick, whose getWinner gives a seat index. The last line
        // checks the raw reply instead, which comes back as the two-card trick with :0 appended.
        assertEquals(2, (int) new Trick(ai.getResponse("cw|S:1:AH 2S KH 3H")).getWinner());
        assertEquals(3, (int) new Trick(ai.getResponse("cw|:1:AH KH 2S 3H")).getWinner());
        assertEquals(0, (int) new Trick(ai.getResponse("cw|:1:AH 2S KH 3H::1")).getWinner());
        assertEquals("S:3:KD AD:0", ai.getResponse("cw|S:3:KD AD"));
    }

    @Test
    public void validationCorrectsAnInconsistentOptionSet() {
        SpadesCppAiWrapper ai = new SpadesCppAiWrapper();
        SpadesAiOptions options = new SpadesAiOptions(GameType.INDIVIDUAL_SPADES);
        options.blindNilMode = NilCardRule.TWO_CARDS_ON_ALL_NILS;
        // An individual preset given this nil card rule must come back with blindNilMode NONE. The
        // corrected string then validates to itself, so one pass settles it.
        SpadesAiOptions fixed = new SpadesAiOptions(ai.getResponse("val|" + options.toOptionString()));
        assertEquals(NilCardRule.NONE, fixed.blindNilMode);
        assertEquals(fixed.toOptionString(), ai.getResponse("val|" + fixed.toOptionString()));
    }

    @Test
    public void savedGameLoadsBackToTheSameTable() {
        SpadesCppAiWrapper game = new SpadesCppAiWrapper();
        game.setState("99");
        // Forty steps, each either gm:0 or a level-4 player's move with the options in game.move,
        // must leave the game in playPlayTrick for the load below.
        for (int i = 0; i < 40; i++) {
            Integer seat = table(game).trickCount;
            game.setMode(seat == null ? "gm:0" : new NativeSpadesPlayer(new SpadesRules(), game.move, seat, "4")
                    .chooseFirstMove(SpadesEngine.readTable(game.getPlayerString(seat))).toString());
        }
        SpadesCppAiWrapper loaded = new SpadesCppAiWrapper();
        // getSummary is the saved form. Loading it into a new wrapper must restore both the table
        // text and the options string.
        loaded.loadGame(game.getSummary());
        assertEquals(DetailedState.playPlayTrick, table(loaded).state);
        assertEquals(game.getTableState(), loaded.getTableState());
        assertEquals(game.move.toOptionString(), loaded.move.toOptionString());
    }

    @Test
    public void undoReturnsToTheSeatsLastCardAndToTheDeal() {
        SpadesCppAiWrapper game = new SpadesCppAiWrapper();
        game.setState("3");
        game.setMode("gm:0");
        // The table text right after the deal, kept to compare against after undoing back to the
        // deal.
        String dealt = game.getTableState();
        // Each seat bids 3, in the order the engine names through trickCount.
        for (int i = 0; i < 4; i++) {
            game.setMode("bm:" + table(game).trickCount + ":3");
        }
        int first = table(game).trickCount;
        String beforeCard = null;
        for (int i = 0; i < 3; i++) {
            GameTable t = table(game);
            // Within three cards, first acts only once, as the leader, so beforeCard ends as the
            // table just before the lead.
            beforeCard = t.trickCount == first ? game.getTableState() : beforeCard;
            game.setMode("pm:" + t.trickCount + ":pc:" + t.currentMove.value.iterator().next());
        }
        // Undoing first's last card must restore the table from before the lead, even though two
        // later cards were played.
        game.setMode("um:" + first + ":lt");
        assertEquals(beforeCard, game.getTableState());
        game.setMode("um:" + first + ":sh");
        // The hand is compared with the ninth line of the dealt text, up to its first semicolon.
        // bid-bid is first renamed deal-deal to match the state the undo is expected to reach.
        assertEquals(dealt.replace("bid-bid", "deal-deal").split("\n")[8].split(";")[0],
                table(game).currentMove.hand.toString());
        assertEquals(DetailedState.dealDeal, table(game).state);
    }

    @Test
    public void higherLevelsPlayBetter() {
        int strong = 0, weak = 0;
        // Seats 0 and 2 play at level 6 and seats 1 and 3 at level 1. Because final scores are
        // summed over three seeds, one poor game for the stronger side can still pass.
        for (int seed = 1; seed <= 3; seed++) {
            GameTable end = playGame(new SpadesAiOptions(GameType.PARTNERSHIP_SPADES), "" + seed,
                    EnumSet.noneOf(DetailedState.class), "6", "1");
            strong += (Integer) end.trickState.players.get(0);
            weak += (Integer) end.trickState.players.get(1);
        }
        assertTrue(strong + " vs " + weak, strong > weak);
    }

    /** Bids, then the first leader claims: the leader takes `lead` tricks, the next seat the rest. */
    private static GameTable hand(SpadesCppAiWrapper game, String[] bids, int lead) {
        game.setMode("gm:0");
        for (String bid : bids) {
            // trickCount names the seat to act, so each command goes to whichever seat the engine
            // expects next.
            int seat = table(game).trickCount;
            game.setMode("bm:" + seat + ":" + bid);
        }
        int leader = table(game).trickCount;
        // The leader claims lead tricks, then the seats after and before it answer with ca; for
        // leader 3 those are seats 0 and 2. The final gm:0 brings the table to scoreScore, as the
        // caller checks.
        game.setMode("pm:" + leader + ":c:" + lead);
        game.setMode("pm:" + (leader + 1) % 4 + ":ca");
        game.setMode("pm:" + (leader + 3) % 4 + ":ca");
        game.setMode("gm:0");
        return table(game);
    }

    @Test
    public void handsAreScoredByTheRules() {
        SpadesCppAiWrapper game = new SpadesCppAiWrapper();
        game.setState("5");
        // a is the side index, 0 or 1, of the seat after the dealer: dealer 1 gives 0, dealer 0
        // gives 1. That seat bids first.
        int a = (table(game).dealer + 1) % 2;
        // A: bid 5 + nil, takes 7 + 0 -> 52 + 100; B: bid 4 + 3, takes 6 -> failed, -70.
        GameTable t = hand(game, new String[] {"5", "4", "n", "3"}, 7);
        assertEquals(DetailedState.scoreScore, t.state);
        assertEquals(152, (int) t.trickState.players.get(a));
        assertEquals(-70, (int) t.trickState.players.get(1 - a));
        for (int i = 0; i < 4; i++) {
            // Together with the gm:0 that hand sends first, these steps must bring the engine from
            // scoring to the next hand's bidding.
            game.setMode("gm:0");
        }
        // B (222 behind) bids blind nil and 4 and takes 3 + 0 -> -200 - 40; A bids 1 + 1, takes
        // 10 -> 28, and its bags reach 2 + 8 = 10 -> -100.
        t = hand(game, new String[] {"bn", "1", "sc", "4", "1"}, 3);
        GameStateRecord record = t.cardSet;
        assertEquals(-240, (int) record.scoresAfter.get(1 - a));
        assertEquals(28, (int) record.scoresBefore.get(a));
        assertEquals(-72, (int) record.scoresAfter.get(a));
        assertEquals(-100, (int) record.scoreDifferences().get(a));
        // The totals add each side's per-hand score after penalties: 152 + (-72) = 80 for a, and
        // -70 + (-240) = -310 for the other side.
        assertEquals(80, (int) t.trickState.players.get(a));
        assertEquals(-310, (int) t.trickState.players.get(1 - a));
        // roundDetails.cards holds each seat's bid; the seat after the dealer received the first
        // command, bn.
        assertEquals(Bid.BLIND_NIL, record.roundDetails.cards.get((table(game).dealer + 1) % 4));
        for (int i = 0; i < 4; i++) {
            game.setMode("gm:0");
        }
        // Four more gm:0 steps must end the game, and side a, ahead 80 to -310, must be an allowed
        // seat.
        assertEquals(DetailedState.endGame, table(game).state);
        assertTrue(table(game).trickState.isAllowedSeat(a));
    }
}
