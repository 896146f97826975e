package app.binder;

import android.os.IInterface;

/**
 * The interface an AdConfigParcel carries as a binder.
 */
public interface AdInterface extends IInterface {
}
