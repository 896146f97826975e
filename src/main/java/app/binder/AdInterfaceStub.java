package app.binder;

import android.os.IBinder;
import android.os.IInterface;

public final class AdInterfaceStub {
    static final String DESCRIPTOR = "app.binder.AdInterface";

    /**
     * The binder's own AdInterface when it lives in this process, else a proxy that hands the
     * binder back.
     */
    public static AdInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof AdInterface) {
            return (AdInterface) local;
        }
        return () -> binder;
    }
}
