/*
 * Names each card image: 52 ranked suit cards, two jokers and three non-card faces, each holding a
 * short code that toString returns.
 */
package app.cards;

public enum CardFace {
    /**
     * Codes are rank then suit, with T for ten, so tenOfClubs gives TC. Constants run two to ace
     * within clubs, diamonds, hearts and spades in turn.
     */
    twoOfClubs("2C"), threeOfClubs("3C"), fourOfClubs("4C"), fiveOfClubs("5C"), sixOfClubs("6C"), sevenOfClubs("7C"), eightOfClubs("8C"), nineOfClubs("9C"), tenOfClubs("TC"),
    jackOfClubs("JC"), queenOfClubs("QC"), kingOfClubs("KC"), aceOfClubs("AC"),

    twoOfDiamonds("2D"), threeOfDiamonds("3D"), fourOfDiamonds("4D"), fiveOfDiamonds("5D"), sixOfDiamonds("6D"), sevenOfDiamonds("7D"), eightOfDiamonds("8D"), nineOfDiamonds("9D"), tenOfDiamonds("TD"),
    jackOfDiamonds("JD"), queenOfDiamonds("QD"), kingOfDiamonds("KD"), aceOfDiamonds("AD"),

    twoOfHearts("2H"), threeOfHearts("3H"), fourOfHearts("4H"), fiveOfHearts("5H"), sixOfHearts("6H"), sevenOfHearts("7H"), eightOfHearts("8H"), nineOfHearts("9H"), tenOfHearts("TH"),
    jackOfHearts("JH"), queenOfHearts("QH"), kingOfHearts("KH"), aceOfHearts("AH"),

    twoOfSpades("2S"), threeOfSpades("3S"), fourOfSpades("4S"), fiveOfSpades("5S"), sixOfSpades("6S"), sevenOfSpades("7S"), eightOfSpades("8S"), nineOfSpades("9S"), tenOfSpades("TS"),
    jackOfSpades("JS"), queenOfSpades("QS"), kingOfSpades("KS"), aceOfSpades("AS"),

    /**
     * These codes break the two-letter pattern: back, arrow and transparent are whole words.
     */
    redJoker("RJ"), blackJoker("BJ"),  cardBack("back"), arrow("arrow"), transparent("transparent");

    private final String string;

    CardFace(String str) {
        string = str;
    }

    @Override
    public String toString() {
        return string;
    }
}
