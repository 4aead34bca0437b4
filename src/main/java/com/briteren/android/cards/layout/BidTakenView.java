/*
 * Shows two optional text values, a bid and a tricks-taken count, each in its own container inside
 * an inflated layout. The constructor reads the starting strings from XML attributes, picks the
 * tricks container's background from the app's current deck back, and then passes the strings
 * through setTricksTaken and setBid. A null string hides its container and a non-null one shows it
 * with the text.
 */
package com.briteren.android.cards.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;

public class BidTakenView extends FrameLayout {
    public TextView bidView;
    public TextView tricksView;
    public View tricksContainer;
    public View bidContainer;

    public BidTakenView(Context context, AttributeSet attrs) {
        super(context, attrs);

        String bidText;
        String takenText;
        // The attribute values are copied into local strings before the finally block recycles the
        // TypedArray, which is returned even if a read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BidTakenView);

        try {
            takenText = typedArray.getString(R.styleable.BidTakenView_takenText);
            bidText = typedArray.getString(R.styleable.BidTakenView_bidText);
        } finally {
            typedArray.recycle();
        }
        inflate(getContext(), R.layout.bid_taken_view, this);

        bidView = (TextView) findViewById(R.id.bid_taken_view_bid);
        tricksView = (TextView) findViewById(R.id.bid_taken_view_taken);
        tricksContainer = findViewById(R.id.bid_taken_view_taken_container);
        bidContainer = findViewById(R.id.bid_taken_view_bid_container);

        // Blue is the fallback, so BLUE and any deck back not listed in the switch keep this
        // drawable.
        int cardResourceIdTable = R.drawable.bid_taken_card_back_blue;
        switch (SpadesApplication.appComponent.getDeckBack()) {
            case RED:
                cardResourceIdTable = R.drawable.bid_taken_card_back_red;
                break;

            case GREEN:
                cardResourceIdTable = R.drawable.bid_taken_card_back_green;
                break;

            case PURPLE:
                cardResourceIdTable = R.drawable.bid_taken_card_back_purple;
                break;

            case BROWN:
                cardResourceIdTable = R.drawable.bid_taken_card_back_brown;
                break;

            case TEAL:
                cardResourceIdTable = R.drawable.bid_taken_card_back_teal;
                break;
        }

        // Only the tricks container shows the card back; the bid container keeps the background
        // from the layout.
        tricksContainer.setBackgroundResource(cardResourceIdTable);

        setTricksTaken(takenText);
        setBid(bidText);
    }

    private void setBidVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the container's space in the layout while it is hidden.
        bidContainer.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    public void setBid(String bid) {
        if (bid != null) {
            setBidVisible(true);
            bidView.setText(bid);
        } else {
            setBidVisible(false);
        }
    }

    public void setTricksTaken(String tricks) {
        if (tricks != null) {
            setTricksTakenVisible(true);
            tricksView.setText(tricks);
        } else {
            setTricksTakenVisible(false);
        }
    }

    public void setTricksTakenVisible(boolean isVisible) {
        tricksContainer.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }
}
