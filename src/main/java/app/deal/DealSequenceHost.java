/*
 * Wraps a deal sequence's text so that toString returns that text.
 */
package app.deal;

/** The deal sequence a game was dealt from, printed as its text. */
public final class DealSequenceHost {
    public final String text;

    public DealSequenceHost(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
