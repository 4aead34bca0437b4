/*
 * Actions a PlayerMove can take; only playCard carries a card, and toString prints numTricks only
 * for claim.
 */
package com.briteren.cards.game.move;

public enum MoveType {
   playCard,
   claim,
   claimReject,
   claimAccept,
   revealTrump,
   finishHandEarly
}
