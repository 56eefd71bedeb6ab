/*
 * Writes a boolean into a parcel as an int and reads it back; any nonzero int reads as true.
 */
package app.ads.identifier;

import android.os.Parcel;

/**
 * Booleans travel through a parcel as an int: 1 for true, 0 for false.
 */
public final class ParcelUtils {

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    private ParcelUtils() {
    }
}
