/*
 * Drives one seat of a spades game through a native AI: the constructor loads the game-over
 * settings and a play style into a SpadesCppAiWrapper, and chooseFirstMove picks a move for the
 * current game state. For states that need a decision, it sends getResponse a request made of a
 * short prefix, a "|" and the semicolon-separated table from encodeState, then turns the reply
 * into a Move. chooseMove simply delegates there. Most decision states query the AI only when
 * trickCount equals this player's seat; otherwise, and for any state not listed, a StartGameMove
 * for the seat is returned.
 */
package spades.ai;

import app.cards2.Card;
import app.cards2.Hand;
import app.cards2.Trick;

import com.briteren.cards.game.move.BidChoiceMove;
import com.briteren.cards.game.move.BidMove;
import com.briteren.cards.game.move.DealMove;
import com.briteren.cards.game.move.KittyMove;
import com.briteren.cards.game.move.Move;
import com.briteren.cards.game.move.MoveType;
import com.briteren.cards.game.move.PassCardsMove;
import com.briteren.cards.game.move.PlayerMove;
import com.briteren.cards.game.move.StartGameMove;
import com.briteren.cards.game.move.YesNoMove;

import com.briteren.spades.ai.SpadesCppAiWrapper;

import com.briteren.spades.common.Bid;

import app.deal.DealSequenceHost;

import cards.game.state.DetailedState;
import cards.game.state.GameOverSettings;
import cards.game.state.GameTable;
import cards.game.state.MovePicker;
import cards.game.state.SeatConfig;
import cards.game.state.TrickRecord;

import rules.BaseRules;

import util.SqlUtil;

import com.google.common.collect.ImmutableBiMap;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class NativeSpadesPlayer implements MovePicker {
    public final BaseRules rules;
    /**
     * Seat index that is put on every Move and compared with trickCount to decide whether this
     * player acts.
     */
    public final int seat;
    /**
     * Each player owns its own native wrapper, which is created and configured in the constructor.
     */
    public final SpadesCppAiWrapper ai;

    public NativeSpadesPlayer(SpadesRules rules, GameOverSettings settings, int seat, String style) {
        this.rules = rules;
        this.seat = seat;
        this.ai = new SpadesCppAiWrapper();
        ai.setMove(settings);
        String effectiveStyle = style;
        // Style "C" is expanded into weighted scores with two decimals, e.g. 1, 0.5, 0.25, 0.75 and
        // weight 2 give "c:1.00:0.50:0.25:0.75:2.00".
        if ("C".equals(style)) {
            // Only style "C" needs the settings' weightedScore, which is cast to WeightedScore
            // here.
            WeightedScore score = (WeightedScore) settings.weightedScore;
            // Locale.US fixes the decimal separator as a dot, so 0.5 always prints as 0.50 and
            // never as 0,50 under a comma locale.
            DecimalFormat f = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            effectiveStyle = "c:" + f.format(score.first) + ":" + f.format(score.second) + ":"
                    + f.format(score.third) + ":" + f.format(score.fourth) + ":" + f.format(score.weight);
        }
        ai.play(effectiveStyle);
    }

    // Serializes the table into the semicolon-separated form sent to the native AI.
    public String encodeState(GameTable context) {
        int dealer = context.dealer;
        String nextPlayer = context.pendingMove.hand.toString();
        List hand = context.seatCards;
        // Missing parts become empty fields instead of being dropped, so every request keeps the
        // same ten positions.
        String handStr = hand == null ? "" : SqlUtil.listToString(hand);
        ArrayList history = context.history;
        String historyStr = history == null ? "" : SqlUtil.listToString(history);
        CardSequence scores = context.scores;
        String scoresStr = scores == null ? "" : scores.toString();
        ArrayList tricks = context.scoreSummary;
        String tricksStr;
        if (tricks == null) {
            tricksStr = "";
        } else {
            ImmutableBiMap suits = Trick.SUIT_LETTERS;
            // Removes every square bracket and tightens ", " to ","; for example, "[[a, b], [c]]"
            // becomes "a,b,c".
            tricksStr = tricks.toString().replaceAll("[]\\[]", "").replaceAll(", ", ",");
        }
        DealSequenceHost timer = context.timer;
        String timerStr = timer == null ? "" : timer.toString();
        SeatConfig seatConfig = context.rules;
        // Both values go into one field, written as cardA:cardB.
        String seatConfigStr = seatConfig == null ? "" : seatConfig.cardA + ":" + seatConfig.cardB;
        TrickRecord trickRecord = context.trickState;
        // A null trick record gives an empty participant field.
        List participants = trickRecord == null ? new ArrayList() : trickRecord.players;
        ArrayList<String> list = new ArrayList<>();
        // Seat numbers are joined with commas; for example, players 0 and 2 give "0,2".
        for (Integer participant : (List<Integer>) participants) {
            list.add(Integer.toString(participant.intValue()));
        }
        String participantsStr = String.join(",", list);
        Integer trickIndex = context.trickCount;
        // Unlike in chooseFirstMove, a null trickCount falls back here to this player's seat, not
        // to -1.
        int trickCount = trickIndex == null ? this.seat : trickIndex;
        // Field order is
        // dealer;nextPlayer;hand;history;scores;seatConfig;tricks;timer;participants;trickCount.
        // Empty fields leave adjacent semicolons; for example, an empty hand and history give
        // ";;;" between nextPlayer and scores.
        return String.valueOf(dealer) + ";" + nextPlayer + ";" + handStr + ";" + historyStr
                + ";" + scoresStr + ";" + seatConfigStr + ";" + tricksStr + ";" + timerStr
                + ";" + participantsStr + ";" + trickCount;
    }

    @Override
    public Move chooseMove(int playerIndex, GameTable context) {
        // playerIndex is ignored; the decision depends only on the table and this player's seat.
        return this.chooseFirstMove(context);
    }

    @Override
    public Move chooseFirstMove(GameTable context) {
        DetailedState state = context.state;
        // -1 marks a null trickCount, so for any non-negative seat the turn-gated cases below
        // return StartGameMove.
        int toAct = context.trickCount == null ? -1 : context.trickCount;
        Move move;
        // Cases are ordinals of the current game state.
        switch (state.ordinal()) {
            default: {
                // Used for any state not listed below; the gated cases also return this when it is
                // not this seat's turn.
                move = new StartGameMove(this.seat, state);
                break;
            }
            case 42: {
                if (toAct != this.seat) {
                    move = new StartGameMove(this.seat, state);
                    break;
                }
                // The reply is "claim", "reveal" or a card string for Card.get.
                String result = this.ai.getResponse("pm|" + encodeState(context));
                if (result.equals("claim")) {
                    // A claim carries the table's maximum trick number.
                    move = new PlayerMove(this.seat, state, MoveType.claim, context.getMaxTrickNumber());
                    break;
                }
                move = result.equals("reveal") ? new PlayerMove(this.seat, state, MoveType.revealTrump) : new PlayerMove(this.seat, state, Card.get(result));
                break;
            }
            case 44: {
                // This case does not check the turn; any reply other than "accept" becomes
                // claimReject.
                String result = this.ai.getResponse("cc|" + encodeState(context));
                move = new PlayerMove(this.seat, state, result.equals("accept") ? MoveType.claimAccept : MoveType.claimReject);
                break;
            }
            // Sends the same request as case 37.
            case 33: {
                if (toAct != this.seat) {
                    move = new StartGameMove(this.seat, state);
                    break;
                }
                String result = this.ai.getResponse("dm|" + encodeState(context));
                // The reply is parsed as a Hand for the deal move.
                move = new DealMove(this.seat, state, new Hand(result));
                break;
            }
            case 28: {
                // This case also skips the turn check; the reply is parsed as the Hand of cards to
                // pass.
                String result = this.ai.getResponse("ps|" + encodeState(context));
                move = new PassCardsMove(this.seat, state, new Hand(result));
                break;
            }
            case 23: {
                if (toAct == this.seat) {
                    // The reply is parsed as the kitty Hand.
                    String result = this.ai.getResponse("km|" + encodeState(context));
                    move = new KittyMove(this.seat, state, new Hand(result));
                    break;
                }
                move = new StartGameMove(this.seat, state);
                break;
            }
            case 18: {
                if (toAct == this.seat) {
                    // The reply is not read; the BidChoiceMove is built from the seat and state
                    // alone.
                    this.ai.getResponse("bc|" + encodeState(context));
                    move = new BidChoiceMove(this.seat, state);
                    break;
                }
                move = new StartGameMove(this.seat, state);
                break;
            }
            case 15: {
                if (toAct == this.seat) {
                    // Sends the same request and builds the same move as case 18.
                    this.ai.getResponse("bc|" + encodeState(context));
                    move = new BidChoiceMove(this.seat, state);
                    break;
                }
                move = new StartGameMove(this.seat, state);
                break;
            }
            case 12: {
                if (toAct == this.seat) {
                    // Sends the "bex|" request and returns the reply as a PassCardsMove hand.
                    String result = this.ai.getResponse("bex|" + encodeState(context));
                    move = new PassCardsMove(this.seat, state, new Hand(result));
                    break;
                }
                move = new StartGameMove(this.seat, state);
                break;
            }
            case 9: {
                if (toAct == this.seat) {
                    String strBid = this.ai.getResponse("bm|" + encodeState(context));
                    // Bid.fromString turns the reply text into the bid.
                    move = new BidMove(this.seat, state, Bid.fromString(strBid));
                    break;
                }
                move = new StartGameMove(this.seat, state);
                break;
            }
            case 63: {
                if (toAct == this.seat) {
                    String result = this.ai.getResponse("sh|" + encodeState(context));
                    // Only an exact "y" counts as yes; any other reply, including "Y", counts as
                    // no.
                    move = new YesNoMove(this.seat, state, result.equals("y"));
                    break;
                }
                move = new StartGameMove(this.seat, state);
                break;
            }
            case 51: {
                if (toAct == this.seat) {
                    String result = this.ai.getResponse("su|" + encodeState(context));
                    // Uses the same yes/no rule as case 63, with the "su|" request.
                    move = new YesNoMove(this.seat, state, result.equals("y"));
                    break;
                }
                move = new StartGameMove(this.seat, state);
                break;
            }
            case 37: {
                if (toAct == this.seat) {
                    String result = this.ai.getResponse("dm|" + encodeState(context));
                    move = new DealMove(this.seat, state, new Hand(result));
                    break;
                }
                // This is the last case, so control leaves the switch without a break.
                move = new StartGameMove(this.seat, state);
            }
        }
        return move;
    }
}
