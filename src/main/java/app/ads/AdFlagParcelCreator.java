/*
 * Rebuilds an AdFlagParcel from a SafeParcel-encoded Parcel by reading field headers up to the
 * object's end. Field 1 becomes the boolean, field 2 becomes the binder, and every other id is
 * skipped. Missing fields stay false and null.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back the fields 1 and 2 that AdFlagParcel.writeToParcel writes.
 */
public final class AdFlagParcelCreator implements Parcelable.Creator<AdFlagParcel> {

    @Override
    public AdFlagParcel createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        boolean enabled = false;
        IBinder binder = null;
        // The loop is bounded by the object's end, not by the parcel's data size, so anything
        // written after this object stays unread.
        while (source.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    enabled = SafeParcelReader.readBoolean(source, header);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(source, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(source, end);
        return new AdFlagParcel(enabled, binder);
    }

    @Override
    public AdFlagParcel[] newArray(int size) {
        return new AdFlagParcel[size];
    }
}
