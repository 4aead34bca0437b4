/*
 * Carries one hand's review data between screens as a Parcelable. Each object field is flattened
 * to a string through its own formatter, except the two pending lists, which travel as serialized
 * ArrayLists. The Parcel constructor reads values back in the same order writeToParcel writes
 * them, so adding or reordering a field means changing both.
 */
package app.review;

import spades.ai.SpadesAiOptions;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.cards2.CardTables;
import app.cards2.Hands;
import app.cards2.Trick;

public final class PlayReviewData implements Parcelable {
    public static final Parcelable.Creator<PlayReviewData> CREATOR = new Parcelable.Creator<PlayReviewData>() {
        @Override
        public PlayReviewData createFromParcel(Parcel parcel) {
            return new PlayReviewData(parcel);
        }

        @Override
        public PlayReviewData[] newArray(int size) {
            return new PlayReviewData[size];
        }
    };
    public SpadesAiOptions identifier;
    public int seatIndex;
    public Hands contract;
    public List hands;
    public List tricks;
    public Hands trump;
    public List cardsPlayed;
    public boolean handOver;
    public int trickNumber;
    public boolean passReceived;
    public List pendingPlays;
    public List pendingDeals;

    /** Empty; the caller fills every field. */
    public PlayReviewData() {
    }

    public PlayReviewData(Parcel parcel) {
        this.identifier = new SpadesAiOptions(parcel.readString());
        this.seatIndex = parcel.readInt();
        this.contract = new Hands(parcel.readString());
        this.hands = CardTables.parseHands(parcel.readString());
        this.tricks = CardTables.parseHands(parcel.readString());
        this.trump = new Hands(parcel.readString());
        this.cardsPlayed = Trick.parseTricks(parcel.readString());
        // Booleans are stored as ints, and only 1 reads back as true.
        this.handOver = parcel.readInt() == 1;
        this.trickNumber = parcel.readInt();
        this.passReceived = parcel.readInt() == 1;
        this.pendingPlays = (ArrayList) parcel.readSerializable();
        this.pendingDeals = (ArrayList) parcel.readSerializable();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Every object field must be set before parcelling; a null one throws NullPointerException
        // here.
        parcel.writeString(this.identifier.toOptionString());
        parcel.writeInt(this.seatIndex);
        parcel.writeString(this.contract.toString());
        parcel.writeString(CardTables.formatHands(this.hands));
        parcel.writeString(CardTables.formatHands(this.tricks));
        parcel.writeString(this.trump.toString());
        List cardsPlayed = this.cardsPlayed;
        // Removes every square bracket from the list's text and the space after each comma, so a
        // list printing as [x, y] is written as x,y for Trick.parseTricks to read.
        parcel.writeString(cardsPlayed.toString().replaceAll("[]\\[]", "").replaceAll(", ", ","));
        parcel.writeInt(this.handOver ? 1 : 0);
        parcel.writeInt(this.trickNumber);
        parcel.writeInt(this.passReceived ? 1 : 0);
        // Copying into an ArrayList gives writeSerializable a Serializable list whatever list type
        // the field holds, which matches the ArrayList cast on read.
        parcel.writeSerializable(new ArrayList(this.pendingPlays));
        parcel.writeSerializable(new ArrayList(this.pendingDeals));
    }
}
