/*
 * Rebuilds an AdConfigParcel from a SafeParcel-encoded Parcel by walking field headers up to the
 * object's end offset. It keeps fields 1 to 3 and skips any other id. A field missing from the
 * stream keeps its default: false for the flag and null for each binder.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back the fields 1 to 3 that AdConfigParcel.writeToParcel writes.
 */
public final class AdConfigParcelCreator implements Parcelable.Creator<AdConfigParcel> {

    @Override
    public AdConfigParcel createFromParcel(Parcel source) {
        // validateObjectHeader reads the object header and gives the end position. The loop stops
        // there, so data written after this object is not consumed.
        int end = SafeParcelReader.validateObjectHeader(source);
        boolean enabled = false;
        IBinder adInterfaceBinder = null;
        IBinder binder = null;
        while (source.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    enabled = SafeParcelReader.readBoolean(source, header);
                    break;
                case 2:
                    adInterfaceBinder = SafeParcelReader.readIBinder(source, header);
                    break;
                case 3:
                    binder = SafeParcelReader.readIBinder(source, header);
                    break;
                default:
                    // Unknown ids are skipped by the length in their header, so a writer that adds
                    // fields can still be read.
                    SafeParcelReader.skipUnknownField(source, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end offset the header announced.
        SafeParcelReader.ensureAtEnd(source, end);
        return new AdConfigParcel(enabled, adInterfaceBinder, binder);
    }

    @Override
    public AdConfigParcel[] newArray(int size) {
        return new AdConfigParcel[size];
    }
}
