/*
 * Holds the precomputed rank tables in public fields with no logic; every array stays null and
 * every int zero until another class fills them.
 */
package tables;

/**
 * The rank tables that CardTables fills: masks per rank index and, per 20-bit suit mask, its
 * highest rank, lowest rank, bit count and reversed low ranks.
 */
public final class LookupTables {
    public int allRanksMask;
    public int aceBit;
    public int[] rankMasks;
    public int[] lowerRankMasks;
    public int[] reversedLowRanks;
    public byte[] rankValueSums;
    public byte[] highestRanks;
    public byte[] lowestRanks;
    public byte[] bitCounts;
}
