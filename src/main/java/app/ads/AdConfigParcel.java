/*
 * Holds an enabled flag and two binders, and writes them as safe-parcel fields 1, 2 and 3, with
 * CREATOR rebuilding instances. The ad interface binder is turned into a typed AdInterface once,
 * in the constructor, and turned back into a binder when written. The other binder stays raw and
 * is wrapped only when getBinder is called.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.ads.e40;
import com.google.android.gms.internal.ads.f40;

import app.binder.AdInterface;
import app.binder.AdInterfaceStub;

@Deprecated
public final class AdConfigParcel  extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdConfigParcel> CREATOR = new AdConfigParcelCreator();

    private final boolean enabled;

    private final AdInterface adInterface;

    private final IBinder binder;

    AdConfigParcel(
            boolean enabled,
            IBinder adInterfaceBinder,
            IBinder binder) {
        this.enabled = enabled;
        // A null binder gives a null interface, so getAdInterface can return null.
        this.adInterface = adInterfaceBinder != null ? AdInterfaceStub.asInterface(adInterfaceBinder) : null;
        this.binder = binder;
    }

    public final AdInterface getAdInterface(){
        return this.adInterface;
    }

    public final f40 getBinder(){
        // Wraps the binder through e40.e6 on every call, and returns null when no binder was
        // given.
        return this.binder == null ? null : e40.e6(this.binder);
    }

    public final boolean isEnabled(){
        return this.enabled;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // finishObjectHeader needs the position returned here to fill in the object's length, so
        // every field write must fall between the two calls.
        int headerPosition = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBoolean(dest, 1, this.enabled);

        IInterface iInterface = this.adInterface;

        // With false as the last argument, a null binder is left out of the parcel instead of
        // being written as null.
        SafeParcelWriter.writeIBinder(dest, 2, iInterface == null ? null : iInterface.asBinder(), false);
        SafeParcelWriter.writeIBinder(dest, 3, this.binder, false);
        SafeParcelWriter.finishObjectHeader(dest, headerPosition);
    }

}
