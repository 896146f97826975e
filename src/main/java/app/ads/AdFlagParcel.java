/*
 * Carries an enabled flag and one binder across a parcel as safe-parcel fields 1 and 2, with
 * CREATOR building instances back. The binder is kept raw and wrapped only when asked for.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.ads.e40;
import com.google.android.gms.internal.ads.f40;

public final class AdFlagParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdFlagParcel> CREATOR = new AdFlagParcelCreator();

    private final boolean enabled;

    private final IBinder binder;

    AdFlagParcel(
            boolean enabled,
            IBinder binder) {
        this.enabled = enabled;
        this.binder = binder;
    }


    public boolean isEnabled(){
        return this.enabled;
    }

    public final f40 getBinder(){
        // Wraps the binder through e40.e6 on every call, and returns null when no binder was
        // given.
        return this.binder == null ? null : e40.e6(this.binder);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags){
        // Both field writes must sit between beginObjectHeader and finishObjectHeader, which
        // records the length at this position.
        int headerPosition = SafeParcelWriter.beginObjectHeader(dest);

        SafeParcelWriter.writeBoolean(dest, 1, this.isEnabled());
        // Because the last argument is false, a null binder is omitted from the parcel.
        SafeParcelWriter.writeIBinder(dest, 2, this.binder, false);
        SafeParcelWriter.finishObjectHeader(dest, headerPosition);

    }
}
