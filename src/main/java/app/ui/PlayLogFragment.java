package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.s_2;

import com.briteren.android.spades.R;

import app.cards2.Direction;
import app.ui.textinput.CheckBoxClickListener;
import cards.game.state.Contract;
import cards.game.state.GameOverSettings;
import calsavo.PlayLogAdapter;
import spades.ai.CardSequence;
import spades.ai.SpadesAiOptions;
import suits.SuitFormatter;

import java.util.ArrayList;
import java.util.List;

public final class PlayLogFragment extends s_2 {
    public static final int DEFAULT_VALUE = 0;

  public SuitFormatter suitAdapter;

  /**
   * Everything goes into the argument bundle so the fragment can be rebuilt from it. Tricks and
   * names are copied into ArrayLists, which Bundle stores directly.
   */
  public static PlayLogFragment newInstance(
      GameOverSettings options, CardSequence contract, List tricks, ArrayList playerNames)
  {
    PlayLogFragment fragment = new PlayLogFragment();
    Bundle args = new Bundle();
    args.putString("ARG_OPTIONS", options.serialize());
    args.putSerializable("ARG_CONTRACT", contract);
    args.putSerializable("TRICKS_PARCELABLE", new ArrayList(tricks));
    args.putStringArrayList("PLAYER_NAMES_PARCELABLE", new ArrayList(playerNames));
    fragment.a0(args);
    return fragment;
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    final String[] suits = q().getResources().getStringArray(R.array.suit_to_unicode_outline_string);
    final String optionString = x_3.getString("ARG_OPTIONS");
    final Contract contract = (Contract)x_3.getSerializable("ARG_CONTRACT");

    SpadesAiOptions options = new SpadesAiOptions(optionString);
    suitAdapter = new SuitFormatter(suits, options.deckVariant);

    //noinspection unchecked
    List list = (ArrayList)x_3.getSerializable("TRICKS_PARCELABLE");
    // A single null entry keeps the list from being empty. With no entries, and an adapter that
    // counts list items, the selection below would be getCount() - 1 = -1.
    if (list.size() == 0) {
      list.add(null);
    }

    View rootView = inflater.inflate(R.layout.play_log_prompt, container, false);

    PlayLogAdapter mListAdapter = new PlayLogAdapter(
        this, o(), R.layout.play_log_list_view_row, list, options, 3);
    ListView mainListView = rootView.findViewById(R.id.list_view);
    mainListView.setAdapter(mListAdapter);
    // Selects the last row so the log opens at its end.
    mainListView.setSelection(mListAdapter.getCount() - 1);

    Bundle args = x_3;
    // Names are read by Direction ordinal, so the list needs an entry at every ordinal of the four
    // directions used below.
    List<String> names = args.getStringArrayList("PLAYER_NAMES_PARCELABLE");
    TextView v = rootView.findViewById(R.id.play_log_north_name);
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
}
