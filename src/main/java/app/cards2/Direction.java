package app.cards2;

import java.util.HashMap;
import java.util.Map;

/**
 * Compass directions of the players.
 */
public enum Direction {
    NORTH(0),
    EAST(1),
    SOUTH(2),
    WEST(3);

    private static final Map<String, Direction> stringToDirection = new HashMap<String, Direction>();

    /**
     * Indexed by the direction value, which equals the ordinal for every constant.
     */
    private final String[] directionStrings = {"N", "E", "S", "W"};

    private final int direction;

    static {
        // Runs after all constants exist. It keys the map by the one-letter code from toString,
        // which is what fromString looks up.
        for (Direction d : Direction.values()) {
            stringToDirection.put(d.toString(), d);
        }
    }

    /**
     * Conver string representation to direction.<p>
     *
     * Accepts single letter codes: "N", "E", "S", and "W".<p>
     *
     * If not a direction, null will be returned.
     * 
     * @param str string representation of direction
     * @return direction represented by string, or null
     */
    public static Direction fromString(final String str) {
        return stringToDirection.get(str);
    }

    /**
     * Return direction represented by integer.
     *
     * @param dir ordinal of the direction
     * @return Direction value directly representing the int passed
     */
    public static Direction get(final int dir) {
        // Throws ArrayIndexOutOfBoundsException for values outside 0..3.
        return Direction.values()[dir];
    }

    private Direction(final int direction) {
        this.direction = direction;
    }

    /**
     * @return true, if East or West; false, if North or South
     */
    public boolean isEastWest() {
        return this == EAST || this == WEST;
    }

    /**
     * @return true, if North or South; false, if East or West
     */
    public boolean isNorthSouth() {
        return this == NORTH || this == SOUTH;
    }

    /**
     * Judge if the other player is in the opposing partnership.
     *
     * @param you other player to test
     * @return true if the players are in different partnerships
     */
    public boolean isThem(final Direction you) {
        return !isUs(you);
    }

    /**
     * Judge if the other player is in the same partnership.
     *
     * @param you player to test for being on same partnership
     * @return true if in same partnership
     */
    public boolean isUs(final Direction you) {
        // Same parity of ordinal means the same partnership: NORTH/SOUTH are even and EAST/WEST
        // are odd.
        return (this.ordinal() + you.ordinal()) % 2 == 0;
    }

    /**
     * Return the single-letter code of this direction.
     */
    @Override
    public String toString() {
        return directionStrings[direction];
    }
}
