/*
 * Fills a vertical layout with full-width buttons built from two parallel string arrays. Entry i
 * of the names labels a button, and entry i of the links goes, with that name, to the button's
 * click listener.
 */
package com.briteren.android.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.briteren.android.spades.R;

import app.ui.MultiActionClickListener;

/**
 * The main screen's more-games section: one button per entry of R.array.more_games_names, each
 * opening the matching R.array.more_games_links address (MultiActionClickListener kind 0, which
 * also logs the "more_games" event).
 */
public class MoreGamesView extends LinearLayout {

    public MoreGamesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String[] names = context.getResources().getStringArray(R.array.more_games_names);
        String[] links = context.getResources().getStringArray(R.array.more_games_links);
        // The loop runs over names, so the links array needs at least as many entries, or the
        // lookup throws.
        for (int i = 0; i < names.length; i++) {
            Button button = new Button(context);
            button.setText(names[i]);
            button.setOnClickListener(new MultiActionClickListener(names[i], links[i], context, 0));
            addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
