/*
 * Converts GameType columns to text for Room and back; null stays null both ways, and reading back
 * needs valueOf to accept the stored toString text.
 */
package com.briteren.android.spades.db;

import androidx.room.TypeConverter;

import game.stats.GameType;

/** Stores a GameType as its name. */
public class GameTypeConverters {
    @TypeConverter
    public static String toText(GameType type) {
        return type == null ? null : type.toString();
    }

    @TypeConverter
    public static GameType fromText(String text) {
        return text == null ? null : GameType.valueOf(text);
    }
}
