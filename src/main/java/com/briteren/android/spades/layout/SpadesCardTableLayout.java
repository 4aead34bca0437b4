/*
 * Fills in the Spades table's info panel with the game-type label, dealer, computer level, each
 * seat's bid and tricks, and the score rows. The constructor builds the game-type-to-label map
 * stored in settings from two parallel resource arrays. When the saved preset is a custom type, it
 * also adds one entry per stored custom option. If building that map fails, it logs the entries,
 * rebuilds it from the resource arrays alone and clears the "customOptions" preference.
 * setTableState hands the state to the base class first and then to setBidsTricksTaken, and
 * setTotalScores fills rows through setSeatScoreRow and setScoreRow.
 */
package com.briteren.android.spades.layout;

import com.google.common.collect.ImmutableMap;

import spades.ai.BagPenalty;
import spades.ai.GameStateRecord;
import spades.ai.GameType;
import spades.ai.SpadesAiOptions;
import spades.ai.SpadesMoveContext;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.cards.BaseGameTableLayout;
import app.cards2.Direction;
import app.rules.RuleEntry;
import app.settings.GamePreferences;
import app.ui.AppPreferences;

import cards.game.state.DetailedState;
import cards.game.state.GameStateChecks;
import cards.game.state.GameTable;
import cards.game.state.TrickRecord;

import app.rules.CustomOptions;
import com.briteren.android.cards.layout.BidTakenView;
import com.briteren.android.cards.preferences.PlayerComputerLevelsPreference;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;
import com.briteren.spades.common.Bid;

import logging.Logger;
import util.DirectionTables;

import java.util.Arrays;
import java.util.List;

import spades.bids.BidText;

public class SpadesCardTableLayout extends BaseGameTableLayout {
   /**
    * Ids of the four score rows, indexed by row position: rows 0–1 hold the two team totals and
    * rows 0–3 hold one seat each.
    */
   public static final int[] scoreRowIds = {R.id.table_score_row_one, R.id.table_score_row_two, R.id.table_score_row_three, R.id.table_score_row_four};
   /**
    * Null when the view is drawn in the layout editor (isInEditMode); otherwise the shared
    * GamePreferences instance, which later supplies player names.
    */
   public GamePreferences appPreferences;

   public SpadesCardTableLayout(final Context context, final AttributeSet attrs) {
      super(context, attrs);

      if (isInEditMode()) {
         appPreferences = null;
      } else {
         appPreferences = GamePreferences.getInstance();
      }

      Context ctx = getContext();
      // keys and values are read as parallel arrays: the loop runs to values.length, so keys needs
      // at least that many entries, and GameType.valueOf throws for a key that names no constant.
      String[] keys = ctx.getResources().getStringArray(R.array.game_type_keys);
      String[] values = ctx.getResources().getStringArray(R.array.game_type_strings);

      ImmutableMap.Builder<GameType, String> typeToStringB = new ImmutableMap.Builder<>();

      for (int i = 0; i < values.length; i++)
         typeToStringB.put(GameType.valueOf(keys[i]), values[i]);

      // Custom labels are added only outside edit mode and only when the saved preset type is
      // itself a custom type.
      if (!isInEditMode()) {
         if (GameStateChecks.isCustomGameType(appPreferences.loadSettings().presetType)) {

            CustomOptions ruleEntries = SpadesApplication.appComponent.loadCustomOptions();

            for (int i = 0; i < ruleEntries.entries.size(); i++) {
               RuleEntry e = ruleEntries.get(i);
               SpadesAiOptions o = (SpadesAiOptions)e.value;
               GameType type = o.presetType;
               // A custom type for which fromPreset(type, 0) returns that same type gets the
               // generic custom label; any other entry is labelled with its own rule name.
               String typeState = GameStateChecks.isCustomGameType(type) && GameStateChecks.fromPreset(type, 0) == type
                  ? ctx.getString(R.string.table_info_custom) : e.name;
               typeToStringB.put(type, typeState);
            }
         }
      }

      // ImmutableMap.Builder.build throws when one key was put twice, for example a custom entry
      // whose presetType matches a built-in key or another entry's.
      try {
         settings = typeToStringB.build();
      } catch (Exception e) {
         Logger.error(e);

         // Logs every preset:name pair so the log shows which custom entries collided.
         CustomOptions ruleEntries = SpadesApplication.appComponent.loadCustomOptions();

         StringBuilder sb = new StringBuilder();
         for (int i = 0; i < ruleEntries.entries.size(); i++) {
            RuleEntry entry = ruleEntries.get(i);
            SpadesAiOptions o = (SpadesAiOptions)entry.value;
            sb.append(o.presetType).append(":").append(entry.name).append("; ");
         }
         Logger.log("warn", sb.toString());

         // fall back to the built-in game types and drop the stored custom options
         typeToStringB = new ImmutableMap.Builder<>();
         for (int i = 0; i < values.length; i++)
            typeToStringB.put(GameType.valueOf(keys[i]), values[i]);
         settings = typeToStringB.build();

         PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("customOptions", null).apply();
      }
   }

   @Override
   public AppPreferences getAppPreferences() {
      return appPreferences;
   }

   /**
    * Covers the four seat views in order, so non-null bids and tricks need at least four entries.
    * A null list hides every view; a null bid, or one with isShowCards set, shows no bid text, and
    * a null tricks list leaves the tricks text null.
    */
   public final void updateBidViews(final List<Bid> bids, final List<Integer> tricks) {
      for (int i = 0; i < 4; i++) {
         BidTakenView bidView = findViewById(bidViewIds[i]);

         if (bids != null) {
            bidView.setVisibility(View.VISIBLE);

            Bid bid = bids.get(i);
            String bidStr = bid != null && !bid.isShowCards() ? BidText.format(bid) : null;

            String tricksStr = null;
            if (tricks != null) {
               tricksStr = String.valueOf(tricks.get(i));
            }

            bidView.setTricksTaken(tricksStr);
            bidView.setBid(bidStr);
         } else {
            bidView.setVisibility(View.INVISIBLE);
         }
      }
   }

   public void setBidsTricksTaken(final SpadesMoveContext tableState) {
      DetailedState activity = tableState.state;
      List<Integer> tricks = tableState.discards;

      // The phase picks the bid source: getSeatHands during bidding, scores.cards during passing
      // and play, and no bids (all views hidden) in any other phase.
      switch (activity.main) {
         case bid:
            List<Bid> bids1 = tableState.getSeatHands();
            updateBidViews(bids1, tricks);
            break;

         case pass:
         case play:
            List<Bid> bids = tableState.scores.cards;
            updateBidViews(bids, tricks);
            break;

         default:
            updateBidViews(null, tricks);
            break;
      }
   }

   @Override
   public void setGameInfo(final GameTable gameState) {
      SpadesAiOptions game = (SpadesAiOptions)gameState.hand;
      Integer dealer = gameState.dealer;

      String level = PlayerComputerLevelsPreference.getAbbreviation(gameState.hand);
      // The two static lists are loaded lazily from resources and cached on first use; they are
      // parallel, so the index of level in the full list picks its very short label.
      List<String> levels = DirectionTables.computerLevelValues;
      if (levels == null) {
         Context context = SpadesApplication.getAppContext();
         levels = DirectionTables.computerLevelValues = Arrays.asList(context.getResources().getStringArray(R.array.computer_level_values));
         DirectionTables.abbreviatedLevels = Arrays.asList(context.getResources().getStringArray(R.array.very_abbreviated_computer_levels));
      }

      int i = levels.indexOf(level);
      String levelValue = DirectionTables.abbreviatedLevels.get(i);

      // A preset type with no entry in settings falls back to the generic custom label.
      String game1 = settings.get(game.presetType);
      if (game1 == null)
         game1 = getContext().getString(R.string.table_info_custom);

      TextView statusView = findViewById(R.id.table_info_game_type);
      statusView.setText(game1);

      // The dealer and bot-level rows are both shown only while a dealer is set; the dealer number
      // is turned into a seat with Direction.get to look up the player's name.
      boolean visible = dealer != null;
      findViewById(R.id.table_info_dealer_row).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
      if (dealer == null) {
         TextView compStatusView = findViewById(R.id.table_info_dealer);
         compStatusView.setText("-");
      } else {
         Direction compIndex = Direction.get(dealer);
         String playerName = appPreferences.getPlayerName(compIndex);
         TextView compStatusView = findViewById(R.id.table_info_dealer);
         compStatusView.setText(playerName);
      }

      boolean visible1 = dealer != null;
      findViewById(R.id.table_info_bot_level_row).setVisibility(visible1 ? View.VISIBLE : View.INVISIBLE);
      TextView compLevelView = findViewById(R.id.table_info_bot_level);
      compLevelView.setText(levelValue);
   }

   @Override
   public void setTableState(final GameTable state) {
      super.setTableState(state);
      setBidsTricksTaken((SpadesMoveContext)state);
   }

   @Override
   public void setTotalScores(final GameTable gameState) {
      SpadesAiOptions game = (SpadesAiOptions)gameState.hand;
      TrickRecord scores = gameState.trickState;

      // Without a trick record, all four score rows are hidden.
      if (scores == null) {
         for (int scoreRowId : scoreRowIds) {
            findViewById(scoreRowId).setVisibility(View.INVISIBLE);
         }
      } else {
         // With enableBags, rows 0–1 show "we" and "they", row 2 is invisible (it keeps its space)
         // and row 3 is GONE. Otherwise all four rows show seats, in the order South, West, North,
         // East.
         boolean teamPlay = game.enableBags;

         findViewById(scoreRowIds[0]).setVisibility(View.VISIBLE);
         findViewById(scoreRowIds[1]).setVisibility(View.VISIBLE);
         findViewById(scoreRowIds[2]).setVisibility(!teamPlay ?
            View.VISIBLE : View.INVISIBLE);
         findViewById(scoreRowIds[3]).setVisibility(teamPlay ?
            View.GONE : View.VISIBLE);

         String one = getContext().getString(R.string.generic_we);
         String two = getContext().getString(R.string.generic_they);

         if (teamPlay) {
            setScoreRow(game, scores, 0, 0, one);
            setScoreRow(game, scores, 1, 1, two);
         } else {
            setSeatScoreRow(game, scores, 0, Direction.SOUTH);
            setSeatScoreRow(game, scores, 1, Direction.WEST);
            setSeatScoreRow(game, scores, 2, Direction.NORTH);
            setSeatScoreRow(game, scores, 3, Direction.EAST);
         }
      }
   }

   public final void setScoreRow(SpadesAiOptions game, TrickRecord scores, int index, int team, String name) {
      View v = findViewById(scoreRowIds[index]);
      TextView scoreName = v.findViewById(R.id.table_score_name);
      TextView scoreScore = v.findViewById(R.id.table_score_score_row);
      TextView scoreBags = v.findViewById(R.id.table_score_bags);

      // Score and bags are read at the same index. Bags come from the last record's bagsAfter and
      // are 0 before any record exists. For example, team 1 with bagsAfter [3, 7] shows 7, unless
      // the five-bag penalty is ZERO, which forces 0.
      int score1 = (Integer)scores.players.get(team);

      GameStateRecord lastEntry = scores.getLastEntry();
      int bags1 = lastEntry == null ? 0 : (Integer) lastEntry.bagsAfter.get(team);

      if (game.fiveBagsPenalty == BagPenalty.ZERO)
         bags1 = 0;

      scoreName.setText(name);
      scoreScore.setText(Integer.toString(score1));
      scoreBags.setText(Integer.toString(bags1));
   }

   public final void setSeatScoreRow(final SpadesAiOptions game,
                                final TrickRecord scores, final int index,
                                final Direction player) {
      String name = appPreferences.getPlayerName(player);
      // The seat's ordinal is used as the index into players and bagsAfter, so in seat play those
      // lists are ordered by Direction.
      setScoreRow(game, scores, index, player.ordinal(), name);
   }
}
