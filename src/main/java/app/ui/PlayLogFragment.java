/*
 * Shows a log of the current hand's tricks in a list, with player names placed by seat. show
 * collects data from the game's table and preferences. newInstance packs it into a Bundle as an
 * option string, a serialized contract, a trick list and a name list. onCreateView unpacks these,
 * builds a SuitFormatter and a PlayLogAdapter over the tricks, scrolls to the last row, fills the
 * four name labels and wires the OK button to a CheckBoxClickListener.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briteren.android.spades.R;

import app.cards.CardGameFragment;
import app.cards2.Direction;
import app.ui.textinput.CheckBoxClickListener;
import cards.game.state.GameOverSettings;
import calsavo.PlayLogAdapter;
import spades.ai.CardSequence;
import spades.ai.SpadesAiOptions;
import suits.SuitFormatter;

import java.util.ArrayList;
import java.util.List;

public final class PlayLogFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;

  public SuitFormatter suitAdapter;

  public static PlayLogFragment newInstance(
      GameOverSettings options, CardSequence contract, List tricks, ArrayList playerNames)
  {
    PlayLogFragment fragment = new PlayLogFragment();
    Bundle args = new Bundle();
    args.putString("ARG_OPTIONS", options.toOptionString());
    args.putSerializable("ARG_CONTRACT", contract);
    // Copying into an ArrayList gives a Serializable list whatever List type the caller passed.
    args.putSerializable("TRICKS_PARCELABLE", new ArrayList(tricks));
    args.putStringArrayList("PLAYER_NAMES_PARCELABLE", new ArrayList(playerNames));
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    final String[] suits = requireContext().getResources().getStringArray(R.array.suit_to_unicode_outline_string);
    final String optionString = getArguments().getString("ARG_OPTIONS");
    final CardSequence contract = (CardSequence)getArguments().getSerializable("ARG_CONTRACT");

    SpadesAiOptions options = new SpadesAiOptions(optionString);
    // Suit symbols come from a resource array and are paired with the deck variant parsed back
    // from the option string.
    suitAdapter = new SuitFormatter(suits, options.deckVariant);

    //noinspection unchecked
    List list = (ArrayList)getArguments().getSerializable("TRICKS_PARCELABLE");
    // An empty trick list gets one null element, so the list shows one row instead of none; the
    // adapter has to accept a null item.
    if (list.size() == 0) {
      list.add(null);
    }

    View rootView = inflater.inflate(R.layout.play_log_prompt, container, false);

    PlayLogAdapter mListAdapter = new PlayLogAdapter(
        this, getActivity(), R.layout.play_log_list_view_row, list, options, 3);
    ListView mainListView = rootView.findViewById(R.id.list_view);
    mainListView.setAdapter(mListAdapter);
    // getCount() - 1 is the last row index, for example 0 when only one row exists.
    mainListView.setSelection(mListAdapter.getCount() - 1);

    Bundle args = getArguments();
    List<String> names = args.getStringArrayList("PLAYER_NAMES_PARCELABLE");
    TextView v = rootView.findViewById(R.id.play_log_north_name);
    // Names are looked up by Direction ordinal, so the list must be long enough for every ordinal
    // used here.
    v.setText(names.get(Direction.NORTH.ordinal()));
    v = rootView.findViewById(R.id.play_log_south_name);
    v.setText(names.get(Direction.SOUTH.ordinal()));
    v = rootView.findViewById(R.id.play_log_east_name);
    v.setText(names.get(Direction.EAST.ordinal()));
    v = rootView.findViewById(R.id.play_log_west_name);
    v.setText(names.get(Direction.WEST.ordinal()));

    rootView.findViewById(R.id.play_log_dialog_ok).setOnClickListener(
        new CheckBoxClickListener(4, this));
    return rootView;
  }

  /** Shows the hand's tricks so far, with the bids and the names by seat. */
  public static void show(CardGameFragment game) {
    // Passes table.hand as the options, table.scores as the contract and table.scoreSummary as the
    // trick list.
    PlayLogFragment fragment = newInstance(
        game.table.hand, game.table.scores, game.table.scoreSummary, game.getPreferences().getPlayerNames());
    // Shown in the full-layout info container under tag "g", with the arguments bundle the
    // fragment was created with.
    game.showPrompt(R.id.full_layout_info_fragment_container, fragment, fragment.getArguments(), "g");
  }
}
