/*
 * Prompt panel for card selection: two text lines, an optional hint and an optional continue
 * button, each given as a string resource id. The ids arrive through arguments in onCreate, go
 * into saved state, and are read back in onViewStateRestored; refreshViews draws them. The owning
 * dialog also sets the fields directly. A value of -1 for the hint or the button hides that view.
 */
package app.cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briteren.android.spades.R;

public class SelectCardsPromptFragment extends Fragment {
    public TextView infoText;
    public int infoResId;
    public int line1ResId;
    public int line2ResId;
    public int buttonResId;
    public TextView continueButton;
    public TextView line1Text;
    public TextView line2Text;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments, since getArguments() is used without a null
        // check; the dialog's show() supplies all four keys.
        int line1 = getArguments().getInt("ARG_LINE1");
        this.line1ResId = line1;
        int line2 = getArguments().getInt("ARG_LINE2");
        this.line2ResId = line2;
        int info = getArguments().getInt("ARG_INFO");
        this.infoResId = info;
        int button = getArguments().getInt("ARG_BUTTON");
        this.buttonResId = button;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_cards_prompt, container, false);
        View child = view.findViewById(R.id.select_cards_prompt_line_one);
        this.line1Text = (TextView) child;
        child = view.findViewById(R.id.select_cards_prompt_line_two);

        this.line2Text = (TextView) child;
        child = view.findViewById(R.id.select_cards_prompt_info);

        this.infoText = (TextView) child;
        child = view.findViewById(R.id.select_cards_prompt_continue);

        this.continueButton = (TextView) child;
        this.continueButton.setOnClickListener(new FragmentViewListener(this));
        // Draws from the ids known so far; a restore redraws later with the saved ids.
        this.refreshViews();
        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saved under STATE_ keys, separate from the ARG_ keys, so a restore overrides the values
        // onCreate read from the arguments.
        outState.putInt("STATE_LINE1", this.line1ResId);
        outState.putInt("STATE_LINE2", this.line2ResId);
        outState.putInt("STATE_INFO", this.infoResId);
        outState.putInt("STATE_BUTTON", this.buttonResId);
    }

    public final void refreshViews() {
        this.line1Text.setText(this.line1ResId);
        this.line2Text.setText(this.line2ResId);

        int info = this.infoResId;
        TextView infoView = this.infoText;
        // 0 and 4 are View.VISIBLE and View.INVISIBLE; an invisible view still keeps its layout
        // space.
        if (info != -1) {
            infoView.setVisibility(0);
            infoView.setText(info);
        } else {
            infoView.setVisibility(4);
        }

        int button = this.buttonResId;
        TextView buttonView = this.continueButton;
        if (button != -1) {
            buttonView.setVisibility(0);
            buttonView.setText(button);
        } else {
            buttonView.setVisibility(4);
        }
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        // marks the superclass call as made
        super.onViewStateRestored(savedInstanceState);
        // A null bundle means a fresh view, so the argument ids stand and no redraw is needed.
        if (savedInstanceState != null) {
            int value = savedInstanceState.getInt("STATE_LINE1");
            this.line1ResId = value;
            value = savedInstanceState.getInt("STATE_LINE2");
            this.line2ResId = value;
            value = savedInstanceState.getInt("STATE_INFO");
            this.infoResId = value;
            value = savedInstanceState.getInt("STATE_BUTTON");
            this.buttonResId = value;
            // Redraws because onCreateView drew with the argument ids before this restore ran.
            this.refreshViews();
        }
    }
}
