/*
 * Defines the fine-grained steps of a game, each tied to the MainState phase it belongs to, and
 * gives each step a text name such as "deal-start" through one static two-way map. fromString and
 * toString are inverse lookups in that map, so parsing a name and printing the result round-trips.
 * The map is filled by a static block that runs only after all constants exist, so the string
 * methods work only once the enum class has finished initializing.
 */
package cards.game.state;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

/** Detailed game states, each belonging to a main state */
public enum DetailedState {
   /**
    * Constants are named phase plus step, but the text form differs: dealStart prints as
    * "deal-start" rather than its constant name, while single-step phases such as startGame keep
    * the same text.
    */
   preinitialize(MainState.preinitialize),
   initialize(MainState.initialize),
   startGame(MainState.startGame),
   startHand(MainState.startHand),
   dealStart(MainState.deal),
   dealDeal(MainState.deal),
   dealEnd(MainState.deal),
   dealFinished(MainState.deal),
   bidStart(MainState.bid),
   bidBid(MainState.bid),
   bidBidDone(MainState.bid),
   bidBidTakeCards(MainState.bid),
   bidBidExchangeCards(MainState.bid),
   bidBidFinishExchangeCards(MainState.bid),
   bidShowSecondDeal(MainState.bid),
   bidBidChoice(MainState.bid),
   bidEnd(MainState.bid),
   bidChoiceStart(MainState.bidChoice),
   bidChoiceBidChoice(MainState.bidChoice),
   bidChoiceEnd(MainState.bidChoice),
   kittyStart(MainState.kitty),
   kittySport(MainState.kitty),
   kittyTake(MainState.kitty),
   kittyExchange(MainState.kitty),
   kittyDiscard(MainState.kitty),
   kittyExchangeJokers(MainState.kitty),
   kittyEnd(MainState.kitty),
   passStart(MainState.pass),
   passPass(MainState.pass),
   passAnimate(MainState.pass),
   passReceived(MainState.pass),
   passEnd(MainState.pass),
   discardStart(MainState.discard),
   discardDiscard(MainState.discard),
   discardAnimate(MainState.discard),
   discardEnd(MainState.discard),
   stockDiscardStart(MainState.stockDiscard),
   stockDiscardDiscard(MainState.stockDiscard),
   stockDiscardAnimate(MainState.stockDiscard),
   stockDiscardEnd(MainState.stockDiscard),
   playInitialize(MainState.play),
   playStartTrick(MainState.play),
   playPlayTrick(MainState.play),
   playEndTrick(MainState.play),
   playClaimChoice(MainState.play),
   playClaimAccepted(MainState.play),
   playClaimRejected(MainState.play),
   playEndPlay(MainState.play),
   playFinished(MainState.play),
   /**
    * A single-step phase, so its text key is just "waitForDuplicate" with no step suffix.
    */
   waitForDuplicate(MainState.waitForDuplicate),
   surrenderStart(MainState.surrender),
   surrenderSurrender(MainState.surrender),
   surrenderEnd(MainState.surrender),
   surrenderFinished(MainState.surrender),
   meldStart(MainState.meld),
   meldMeld(MainState.meld),
   meldEnd(MainState.meld),
   meldFinished(MainState.meld),
   scoreStart(MainState.score),
   scoreScore(MainState.score),
   scoreEnd(MainState.score),
   scoreFinished(MainState.score),
   shootStart(MainState.shoot),
   shootShoot(MainState.shoot),
   shootEnd(MainState.shoot),
   shootFinished(MainState.shoot),
   endHandStart(MainState.endHand),
   endHandAd(MainState.endHand),
   endHandEnd(MainState.endHand),
   endHandFinished(MainState.endHand),
   endGame(MainState.endGame);

   /**
    * The coarse phase this step belongs to; several steps share one value, so comparing main tells
    * whether two steps are in the same phase, e.g. bidStart.main == bidEnd.main is true.
    */
   public final MainState main;

   DetailedState(MainState main) {
      this.main = main;
   }

   /**
    * Looks the key up in the shared map; an unknown key, such as the constant name "dealStart"
    * instead of "deal-start", yields null rather than an exception, so callers must handle null.
    */
   public static DetailedState fromString(String key) {
      return (DetailedState) stringGameStateBiMap.get(key);
   }

   @Override
   public String toString() {
      // Returns the registered text name from the inverse view; because the enum overrides
      // toString, logging or string concatenation shows the dashed key, and a constant left out of
      // the map would print as null.
      return (String) stringGameStateBiMap.inverse().get(this);
   }

   /**
    * Raw BiMap from text name to constant, declared before the static block so it exists when the
    * block fills it; being a BiMap, it rejects a second name for a constant already present,
    * keeping the mapping one-to-one in both directions.
    */
   private static BiMap stringGameStateBiMap = HashBiMap.create();

   static {
      // Each constant is registered here, which toString and fromString depend on; a new constant
      // needs a matching line with a unique key, or put would throw while the class initializes.
      stringGameStateBiMap.put("preinitialize", preinitialize);
      stringGameStateBiMap.put("initialize", initialize);
      stringGameStateBiMap.put("startGame", startGame);
      stringGameStateBiMap.put("startHand", startHand);
      // Multi-step phases use the key pattern phase-step, e.g. dealDeal maps to "deal-deal" and
      // bidBidDone to "bid-bidDone".
      stringGameStateBiMap.put("deal-start", dealStart);
      stringGameStateBiMap.put("deal-deal", dealDeal);
      stringGameStateBiMap.put("deal-end", dealEnd);
      stringGameStateBiMap.put("deal-finished", dealFinished);
      stringGameStateBiMap.put("bid-start", bidStart);
      stringGameStateBiMap.put("bid-bid", bidBid);
      stringGameStateBiMap.put("bid-bidDone", bidBidDone);
      stringGameStateBiMap.put("bid-bidTakeCards", bidBidTakeCards);
      stringGameStateBiMap.put("bid-bidExchangeCards", bidBidExchangeCards);
      stringGameStateBiMap.put("bid-bidFinishExchangeCards", bidBidFinishExchangeCards);
      stringGameStateBiMap.put("bid-showSecondDeal", bidShowSecondDeal);
      stringGameStateBiMap.put("bid-bidChoice", bidBidChoice);
      stringGameStateBiMap.put("bid-end", bidEnd);
      stringGameStateBiMap.put("kitty-start", kittyStart);
      stringGameStateBiMap.put("kitty-sport", kittySport);
      stringGameStateBiMap.put("kitty-take", kittyTake);
      stringGameStateBiMap.put("kitty-exchange", kittyExchange);
      stringGameStateBiMap.put("kitty-discard", kittyDiscard);
      stringGameStateBiMap.put("kitty-exchangeJokers", kittyExchangeJokers);
      stringGameStateBiMap.put("kitty-end", kittyEnd);
      stringGameStateBiMap.put("pass-start", passStart);
      stringGameStateBiMap.put("pass-pass", passPass);
      stringGameStateBiMap.put("pass-animate", passAnimate);
      stringGameStateBiMap.put("pass-received", passReceived);
      stringGameStateBiMap.put("pass-end", passEnd);
      // Registration order is independent of declaration order: the bidChoice steps are declared
      // before kitty but registered after pass, which has no effect since lookups go by key.
      stringGameStateBiMap.put("bidChoice-start", bidChoiceStart);
      stringGameStateBiMap.put("bidChoice-bidChoice", bidChoiceBidChoice);
      stringGameStateBiMap.put("bidChoice-end", bidChoiceEnd);
      stringGameStateBiMap.put("discard-start", discardStart);
      stringGameStateBiMap.put("discard-discard", discardDiscard);
      stringGameStateBiMap.put("discard-animate", discardAnimate);
      stringGameStateBiMap.put("discard-end", discardEnd);
      stringGameStateBiMap.put("stockDiscard-start", stockDiscardStart);
      stringGameStateBiMap.put("stockDiscard-discard", stockDiscardDiscard);
      stringGameStateBiMap.put("stockDiscard-animate", stockDiscardAnimate);
      stringGameStateBiMap.put("stockDiscard-end", stockDiscardEnd);
      stringGameStateBiMap.put("play-initialize", playInitialize);
      stringGameStateBiMap.put("play-startTrick", playStartTrick);
      stringGameStateBiMap.put("play-playTrick", playPlayTrick);
      stringGameStateBiMap.put("play-endTrick", playEndTrick);
      stringGameStateBiMap.put("play-claimChoice", playClaimChoice);
      stringGameStateBiMap.put("play-claimAccepted", playClaimAccepted);
      stringGameStateBiMap.put("play-claimRejected", playClaimRejected);
      stringGameStateBiMap.put("play-endPlay", playEndPlay);
      stringGameStateBiMap.put("play-finished", playFinished);
      stringGameStateBiMap.put("score-start", scoreStart);
      stringGameStateBiMap.put("score-score", scoreScore);
      stringGameStateBiMap.put("score-end", scoreEnd);
      stringGameStateBiMap.put("score-finished", scoreFinished);
      stringGameStateBiMap.put("shoot-start", shootStart);
      stringGameStateBiMap.put("shoot-shoot", shootShoot);
      stringGameStateBiMap.put("shoot-end", shootEnd);
      stringGameStateBiMap.put("shoot-finished", shootFinished);
      stringGameStateBiMap.put("surrender-start", surrenderStart);
      stringGameStateBiMap.put("surrender-surrender", surrenderSurrender);
      stringGameStateBiMap.put("surrender-end", surrenderEnd);
      stringGameStateBiMap.put("surrender-finished", surrenderFinished);
      stringGameStateBiMap.put("meld-start", meldStart);
      stringGameStateBiMap.put("meld-meld", meldMeld);
      stringGameStateBiMap.put("meld-end", meldEnd);
      stringGameStateBiMap.put("meld-finished", meldFinished);
      stringGameStateBiMap.put("endHand-start", endHandStart);
      stringGameStateBiMap.put("endHand-ad", endHandAd);
      stringGameStateBiMap.put("endHand-end", endHandEnd);
      stringGameStateBiMap.put("endHand-finished", endHandFinished);
      stringGameStateBiMap.put("endGame", endGame);
      stringGameStateBiMap.put("waitForDuplicate", waitForDuplicate);
   }
}
