/*
 * Animates cards passing between hands and the cards that stay sliding into new slots inside each
 * hand. The constructor sorts every before-hand and after-hand into IndexedCard lists. It then
 * builds, for each sender, the cards it gives from its before-hand, and for each target, the cards
 * it gets from its after-hand. animateMoves reads these lists by player position: it first puts
 * each target's final cards into its layout, then flies each sent card from the sender's old slot
 * to its new one, then slides staying cards within every changed hand. All these finishes count
 * down to the caller's single callback. exchangeCards is a two-hand shortcut that derives the
 * lists and runs the whole sequence.
 */
package app.cards;

import com.briteren.android.cards.layout.HandLayout;

import arrangement.CardArrangement;
import geometry.Bounds;
import indexing.IndexLists;
import indexing.IndexedCard;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.cards2.Card;
import bridge.suitorder.ComparatorAdapter;
import bridge.suitorder.HandSorter;
import bridge.suitorder.SuitOrderResolver;
import app.ui.ActionRunnable;
import util.DirectionTables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class CardExchangeAnimator {
    public static final Logger LOG = LoggerFactory.getLogger(CardExchangeAnimator.class);
    /**
     * Indexed by player; the same index selects that player's entry in every per-player list
     * below.
     */
    public final List handLayouts;
    /**
     * For each sender, the player index its cards go to; every entry must be a valid index into
     * the per-player lists.
     */
    public final List targetPlayers;
    /**
     * Per player, the hand sorted by that player's HandSorter, with handType 1 here and 2 in
     * afterSorted.
     */
    public final ArrayList beforeSorted;
    public final ArrayList afterSorted;
    /**
     * Per sender, the IndexedCards it gives, selected from its entry in beforeSorted.
     */
    public final ArrayList sendingCards;
    /**
     * Per receiving player, the IndexedCards it gets, selected from afterSorted; when several
     * senders target one hand, their cards are appended in sender order.
     */
    public final ArrayList receivingCards;

    public CardExchangeAnimator(List handLayouts, List before, List after, List sendingCards, List targetPlayers) {
        this.handLayouts = handLayouts;
        this.targetPlayers = targetPlayers;
        this.beforeSorted = this.sortHands(1, before);
        this.afterSorted = this.sortHands(2, after);
        this.sendingCards = new ArrayList();
        this.receivingCards = new ArrayList();
        // Pre-sized so the next loop can fill any target's slot whatever order the targets come
        // in.
        for (int i = 0; i < sendingCards.size(); ++i) {
            this.receivingCards.add(new ArrayList());
        }
        for (int from = 0; from < sendingCards.size(); ++from) {
            int to = ((Integer)targetPlayers.get(from)).intValue();
            List hand = (List)this.beforeSorted.get(from);
            List handTo = (List)this.afterSorted.get(to);
            // Both selections use the same sendingCards entry, one against the sender's sorted
            // before-hand and one against the target's sorted after-hand, and animateMoves pairs
            // their i-th elements as one card's flight.
            ArrayList sendingHandCards = IndexLists.select(hand, (List)sendingCards.get(from));
            ArrayList receivingHandCards = IndexLists.select(handTo, (List)sendingCards.get(from));
            ((List)this.receivingCards.get(to)).addAll(receivingHandCards);
            this.sendingCards.add(sendingHandCards);
        }
    }

    /**
     * Hand a gains aRecvCards and hand b loses bRecvCards; only b is a sender, and it sends to a.
     * For example, if a holds [x, y], b holds [p, q] and both received lists are [p], then before
     * is [[x,y],[p,q]], after is [[x,y,p],[q]], sending is [[], [p]] and targets are [1, 0].
     */
    public static void exchangeCards(HandLayout a, HandLayout b, List aRecvCards, List bRecvCards, int duration, Runnable callback) {
        List handLayouts = Arrays.asList(a, b);
        ArrayList before = new ArrayList(a.getCards());
        ArrayList handAAfter = new ArrayList(before);
        handAAfter.addAll(aRecvCards);
        ArrayList handATarget = new ArrayList(b.getCards());
        ArrayList handAfter = new ArrayList(handATarget);
        // take each sent card from the hand, or a card back (or the first card) when it is not shown
        for (Card c : (List<Card>) bRecvCards) {
            int i = handAfter.indexOf(c);
            if (i != -1) {
                handAfter.remove(c);
                continue;
            }
            i = handAfter.indexOf(Card.cardBack);
            if (i == -1) {
                i = 0;
            }
            // If handAfter is already empty here, remove(0) throws IndexOutOfBoundsException.
            handAfter.remove(i);
        }
        List before2 = Arrays.asList(before, handATarget);
        List after2 = Arrays.asList(handAAfter, handAfter);
        List sendingCards = Arrays.asList(new ArrayList(), bRecvCards);
        List targetPlayers = Arrays.asList(1, 0);
        CardExchangeAnimator cardExchangeAnimator = new CardExchangeAnimator(handLayouts, before2, after2, sendingCards, targetPlayers);
        cardExchangeAnimator.animateMoves(duration, callback);
    }

    public final void animateMoves(int duration, Runnable callback) {
        List handLayouts = this.handLayouts;
        int handCount = handLayouts.size();
        HashSet changedPlayers = new HashSet();
        HashSet targetPlayers = new HashSet();
        // Both ends of any transfer count as changed if they send or receive anything, but only
        // hands that receive go into this local targetPlayers set, which is separate from the
        // field of the same name.
        for (int from = 0; from < handCount; ++from) {
            int to = ((Integer)this.targetPlayers.get(from)).intValue();
            List sendCards = (List)this.sendingCards.get(from);
            List toHand = (List)this.receivingCards.get(to);
            List targetHandSending = (List)this.sendingCards.get(to);
            List after = (List)this.receivingCards.get(from);
            if (toHand.size() > 0 || targetHandSending.size() > 0) {
                changedPlayers.add(to);
            }
            if (after.size() > 0 || sendCards.size() > 0) {
                changedPlayers.add(from);
            }
            if (toHand.size() <= 0) continue;
            targetPlayers.add(to);
        }
        // one completion per changed hand plus one per hand receiving cards
        int count2 = targetPlayers.size() + changedPlayers.size();
        // A CountdownRunnable with goal 0 never fires, so when no hand changes, callback is run
        // directly instead.
        CountdownRunnable completionCallback = new CountdownRunnable(count2, new ActionRunnable(4, callback));
        if (count2 == 0) {
            callback.run();
        }
        // Each target layout gets its final sorted cards before any animation starts, because both
        // move loops below fetch views by their positions in the after-hands through getChildAt.
        for (int i2 = 0; i2 < handCount; ++i2) {
            Object[] object = new Object[5];
            int from2 = ((Integer)this.targetPlayers.get(i2)).intValue();
            HandLayout targetLayout = (HandLayout)handLayouts.get(from2);
            List sendCards2 = (List)this.sendingCards.get(i2);
            List receiveCards = (List)this.receivingCards.get(from2);
            List beforeMoveSendingHand = (List)this.beforeSorted.get(i2);
            List afterMoveReceivingHand = (List)this.afterSorted.get(from2);
            object[0] = i2;
            object[1] = sendCards2;
            object[2] = receiveCards;
            object[3] = beforeMoveSendingHand;
            object[4] = afterMoveReceivingHand;
            LOG.debug("fromPlayer: {} sendingCards: {} receivingCards: {} beforeMoveSendingHand: {} afterMoveReceivingHand: {}", object);
            targetLayout.setCards(IndexedCard.toCards(afterMoveReceivingHand));
        }
        // cards moving from one hand to another
        for (int from3 = 0; from3 < handCount; ++from3) {
            int from4 = ((Integer)this.targetPlayers.get(from3)).intValue();
            // Skips senders whose target receives nothing, and senders that name themselves as
            // target.
            if (!targetPlayers.contains(from4) || from3 == from4) continue;
            HandLayout handLayout2 = (HandLayout)handLayouts.get(from3);
            HandLayout toLayout = (HandLayout)handLayouts.get(from4);
            List sendCards = (List)this.sendingCards.get(from3);
            List receiveCards = (List)this.receivingCards.get(from4);
            List beforeMoveSendingHand = (List)this.beforeSorted.get(from3);
            List afterMoveReceivingHand = (List)this.afterSorted.get(from4);
            if (receiveCards.size() == 0) continue;
            // Positions of the sent cards in the sender's sorted before-hand and of the received
            // cards in the receiver's sorted after-hand; the i-th entries of each describe one
            // card.
            ArrayList indexesFrom = IndexLists.indexesOf(beforeMoveSendingHand, sendCards);
            ArrayList indexesTo = IndexLists.indexesOf(afterMoveReceivingHand, receiveCards);
            int direction = handLayout2.getDirection();
            int[] rotations = DirectionTables.rotationByDirection;
            // A card starts at the rotation for the sender's direction and ends at the receiver's,
            // so it turns while travelling between hands that face different ways.
            int rotation = rotations[direction];
            int targetRotation = rotations[toLayout.getDirection()];
            // Arrangements of the full before-hand and after-hand supply the slot rectangle each
            // card leaves and the one it lands in.
            CardArrangement sendingLayout = handLayout2.createAnimation(IndexedCard.toCards(beforeMoveSendingHand));
            CardArrangement receivingLayout = toLayout.createAnimation(IndexedCard.toCards(afterMoveReceivingHand));
            // Goal is one tick per CardMoveAnimation started in the loop below.
            CountdownRunnable moveCompletionCallback = new CountdownRunnable(sendCards.size(), new ActionRunnable(6, completionCallback));

            for (int i3 = 0; i3 < sendCards.size(); ++i3) {
                Object[] object = new Object[5];
                int iFrom = (Integer)indexesFrom.get(i3);
                int iTo = (Integer)indexesTo.get(i3);
                Bounds source = sendingLayout.getSourceRect(iFrom);
                Bounds finalRect = receivingLayout.getSourceRect(iTo);
                object[0] = i3;
                object[1] = source;
                object[2] = finalRect;
                object[3] = iFrom;
                object[4] = iTo;
                LOG.debug("animateCardsFromHandToHand: i: {} source: {} finalRect: {} iFrom: {} iTo: {}", object);
                CardMoveAnimation move = new CardMoveAnimation();
                move.duration = duration;
                move.startRotation = rotation;
                move.endRotation = targetRotation;
                move.src = source;
                move.dest = finalRect;
                move.original = finalRect;
                move.originalRotation = targetRotation;
                // The animated view is the receiver's child at iTo, which already holds the card
                // because setCards ran earlier; it is moved from the sender's slot to its own.
                move.animate(toLayout.getChildAt(iTo), moveCompletionCallback);

            }
            // With nothing sent, no move starts and a goal-0 countdown would never finish, so
            // completionCallback is ticked directly.
            if (sendCards.size() != 0) continue;
            completionCallback.run();
        }
        // cards shifting place inside each changed hand
        Iterator iterator = changedPlayers.iterator();
        while (iterator.hasNext()) {
            Object[] object = new Object[6];
            int player = ((Integer)iterator.next()).intValue();
            HandLayout handLayout = (HandLayout)handLayouts.get(player);
            List toHand = (List)this.receivingCards.get(player);
            List fromHand = (List)this.sendingCards.get(player);
            List before = (List)this.beforeSorted.get(player);
            List after = (List)this.afterSorted.get(player);
            CardArrangement animationLayoutAfter = handLayout.createAnimation(IndexedCard.toCards(after));
            CardArrangement animationLayoutBefore = handLayout.createAnimation(IndexedCard.toCards(before));
            // Staying cards are before minus the sent entries and after minus the received ones.
            // sendingCards came from beforeSorted and receivingCards from afterSorted, so each
            // removeAll subtracts entries drawn from the same list.
            ArrayList beforeAndMoving = new ArrayList(before);
            ArrayList afterAndMoving = new ArrayList(after);
            beforeAndMoving.removeAll(fromHand);
            afterAndMoving.removeAll(toHand);
            // The i-th before position pairs with the i-th after position. For example, if before
            // is [x, y] and the sorted after is [p, x, y], the indexes are [0, 1] and [1, 2], so x
            // slides from slot 0 to 1 and y from 1 to 2, with rotation unchanged.
            ArrayList indexFrom = IndexLists.indexesOf(before, beforeAndMoving);
            ArrayList indexTo = IndexLists.indexesOf(after, afterAndMoving);
            int direction = handLayout.getDirection();
            int rotation = DirectionTables.rotationByDirection[direction];

            object[0] = before;
            object[1] = after;
            object[2] = indexFrom;
            object[3] = indexTo;
            object[4] = beforeAndMoving;
            object[5] = afterAndMoving;
            LOG.debug("beforeHand: {} afterHand: {} beforeIndexes: {} afterIndexes: {} movingCards: after {} before {}", object);
            int moveCount = indexFrom.size();
            CountdownRunnable moveCompletionCallback = new CountdownRunnable(indexFrom.size(), new ActionRunnable(5, completionCallback));
            for (int i2 = 0; i2 < moveCount; ++i2) {
                Object[] object2 = new Object[5];
                int from2 = (Integer)indexFrom.get(i2);
                int to2 = (Integer)indexTo.get(i2);
                Bounds source = animationLayoutBefore.getSourceRect(from2);
                Bounds finalRect = animationLayoutAfter.getSourceRect(to2);
                object2[0] = i2;
                object2[1] = source;
                object2[2] = finalRect;
                object2[3] = from2;
                object2[4] = to2;
                LOG.debug("i: {} source: {} finalRect: {} indexFrom: {} indexTo: {}", object2);
                CardMoveAnimation move = new CardMoveAnimation();
                move.duration = duration;
                move.startRotation = rotation;
                move.endRotation = rotation;
                move.src = source;
                move.dest = finalRect;
                move.original = finalRect;
                move.originalRotation = rotation;
                move.animate(handLayout.getChildAt(to2), moveCompletionCallback);

            }
            // A hand with no staying cards starts no slides and is ticked directly, for the same
            // goal-0 reason.
            if (moveCount != 0) continue;
            completionCallback.run();
        }
    }

    /**
     * Wraps each card with its player, original index and handType, then sorts the hand by that
     * player's HandSorter. Positions in the result are the indexes later given to getSourceRect and
     * getChildAt.
     */
    public final ArrayList sortHands(int handType, List hands) {
        ArrayList sortedHands = new ArrayList();
        // hands must not outnumber handLayouts, since each player's sorter comes from the layout
        // at the same index.
        for (int player = 0; player < hands.size(); ++player) {
            List hand = (List)hands.get(player);
            HandLayout viewAdapter = (HandLayout)this.handLayouts.get(player);
            HandSorter handSorter = viewAdapter.getHandSorter();
            ArrayList iCards = new ArrayList();
            for (int index = 0; index < hand.size(); ++index) {
                iCards.add(new IndexedCard((Card)hand.get(index), player, index, handType));
            }
            ArrayList cards = new ArrayList();
            for (IndexedCard c : (ArrayList<IndexedCard>) iCards) {
                cards.add(c.card);
            }
            // The resolver sees this hand's plain cards, and the two ComparatorAdapters are
            // chained around it; Collections.sort is stable, so cards that compare equal keep
            // their original order.
            SuitOrderResolver resolver = new SuitOrderResolver(handSorter, cards);
            ComparatorAdapter comparator1 = new ComparatorAdapter(0, resolver);
            ComparatorAdapter comparator2 = new ComparatorAdapter(1, comparator1);
            Collections.sort(iCards, comparator2);
            sortedHands.add(iCards);
        }
        return sortedHands;
    }
}
