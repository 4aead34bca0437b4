/*
 * Builds the prompt shown after a pass is received. It reuses the select-cards prompt layout,
 * fills its two text lines with the pass-received messages, hides the info view, and shows the
 * continue button wired to a PromptClickListener given 2 and this fragment.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briteren.android.spades.R;

public class PassPromptFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;

  @Override
  public final View onCreateView(
          LayoutInflater inflater,
          ViewGroup container,
          Bundle savedInstanceState)
  {
    // attachToRoot is false because the fragment system adds the returned view to the container
    // itself.
    View rootView = inflater.inflate(R.layout.select_cards_prompt, container, false);
    PromptClickListener listener = new PromptClickListener(2, this);
    ((TextView)rootView.findViewById(R.id.select_cards_prompt_line_one))
        .setText(R.string.pass_received_dialog_line1);
    ((TextView)rootView.findViewById(R.id.select_cards_prompt_line_two))
        .setText(R.string.pass_received_dialog_line2);
    // The shared layout also serves card selection, so the info view is hidden and the continue
    // button is made visible explicitly.
    rootView.findViewById(R.id.select_cards_prompt_info).setVisibility(View.GONE);
    rootView.findViewById(R.id.select_cards_prompt_continue).setVisibility(View.VISIBLE);
    rootView.findViewById(R.id.select_cards_prompt_continue).setOnClickListener(listener);

    return rootView;
  }
}
