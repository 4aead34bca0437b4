/*
 * Reads typed column values at one row of a DataHolder, or scans the occupied slots of an
 * EntryMap, depending on which constructor was used. Every method casts source back to one of the
 * two types, so calling a method of the other mode throws ClassCastException. For a DataHolder,
 * index is the row and subIndex selects the element of dataHolder.v that is read; for a map, index
 * is the scan position and subIndex is the slot remove() deletes, with -1 meaning none.
 */
package app.cursor;

import android.net.Uri;

import com.google.android.gms.common.data.DataHolder;

import common.Checks;

import maps.EntryMap;

import support.ArgChecks;

public abstract class DataHolderCursor {
    public final Object source;
    public int index;
    public int subIndex;

    public DataHolderCursor(DataHolder dataHolder, int row) {
        Checks.checkNotNull(dataHolder);
        this.source = dataHolder;
        int i = 0;
        Checks.checkArgument(row >= 0 && row < dataHolder.z);
        this.index = row;
        Checks.checkArgument(row >= 0 && row < dataHolder.z);
        // find the cursor window that holds the row
        int length;
        // The search stops at the first offset above row and steps back one: offsets [0, 10, 25]
        // and row 12 give 1.
        while (true) {
            int[] offsets = dataHolder.y;
            length = offsets.length;
            if (i >= length) {
                break;
            }
            if (row < offsets[i]) {
                i--;
                break;
            }
            i++;
        }
        // If no offset exceeds row, the last element is used, so row 30 gives 2; an empty offsets
        // array gives -1.
        this.subIndex = i == length ? i - 1 : i;
    }

    public DataHolderCursor(EntryMap map) {
        ArgChecks.checkParameterNotNull(map, "map");
        this.source = map;
        this.subIndex = -1;
        advance();
    }

    public final boolean hasNext() {
        return this.index < ((EntryMap) this.source).length;
    }

    /**
     * True only when the stored long is exactly 1; 2 or -1 read as false.
     */
    public final boolean getBoolean(String column) {
        DataHolder dataHolder = (DataHolder) this.source;
        int i = this.index;
        int i2 = this.subIndex;
        dataHolder.l0(i, column);
        return dataHolder.v[i2].getLong(i, dataHolder.u.getInt(column)) == 1;
    }

    public final boolean hasColumn(String column) {
        return ((DataHolder) this.source).u.containsKey(column);
    }

    public final boolean isNull2(String column) {
        DataHolder dataHolder = (DataHolder) this.source;
        int i = this.index;
        int i2 = this.subIndex;
        dataHolder.l0(i, column);
        return dataHolder.v[i2].isNull(i, dataHolder.u.getInt(column));
    }

    public final Uri getUri(String str) {
        DataHolder dataHolder = (DataHolder) this.source;
        int i = this.index;
        int i2 = this.subIndex;
        dataHolder.l0(i, str);
        String string = dataHolder.v[i2].getString(i, dataHolder.u.getInt(str));
        // A null stored string gives a null Uri rather than a parse.
        if (string == null) {
            return null;
        }
        return Uri.parse(string);
    }

    public final int getInt2(String column) {
        DataHolder dataHolder = (DataHolder) this.source;
        int i = this.index;
        int i2 = this.subIndex;
        dataHolder.l0(i, column);
        return dataHolder.v[i2].getInt(i, dataHolder.u.getInt(column));
    }

    public final long getLong2(String column) {
        DataHolder dataHolder = (DataHolder) this.source;
        int i = this.index;
        int i2 = this.subIndex;
        dataHolder.l0(i, column);
        return dataHolder.v[i2].getLong(i, dataHolder.u.getInt(column));
    }

    public final String getString2(String column) {
        DataHolder dataHolder = (DataHolder) this.source;
        int i = this.index;
        int i2 = this.subIndex;
        dataHolder.l0(i, column);
        return dataHolder.v[i2].getString(i, dataHolder.u.getInt(column));
    }

    // skips map slots that hold no entry
    public final void advance() {
        EntryMap map = (EntryMap) this.source;
        // Negative presence values mark empty slots; the loop stops on the first occupied slot or
        // at length.
        while (this.index < map.length && map.presence[this.index] < 0) {
            this.index++;
        }
    }

    public final void remove() {
        // -1 means no slot is selected, and it is restored after each removal, so a second remove
        // without a new selection throws.
        if (this.subIndex == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        }
        EntryMap map = (EntryMap) this.source;
        map.checkMutable();
        map.removeAt(this.subIndex);
        this.subIndex = -1;
    }
}
