/*
 * Robolectric tests for the ad package. The parcel test writes AdConfigParcel and AdFlagParcel
 * into a Parcel and reads them back through their CREATORs, with binders set and null. The options
 * test checks that objects built from one builder keep the values set before their own build call.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdPartsTest {
    /**
     * Writes the object, rewinds to position 0 so the creator reads from the start, reads it back,
     * then recycles the parcel. Without the rewind, reading would begin after the written data.
     */
    static <T> T roundTrip(Parcelable written, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void parcelsReadBackWhatTheyWrite() {
        Binder binder = new Binder();
        AdConfigParcel config = roundTrip(new AdConfigParcel(true, binder, binder), AdConfigParcel.CREATOR);
        assertTrue(config.isEnabled());
        // assertSame holds because writing and reading happen in one process: a plain Binder has
        // no local AdInterface, so asInterface wraps it in a proxy that hands back the same
        // binder.
        assertSame(binder, config.getAdInterface().asBinder());
        assertSame(binder, config.getBinder().asBinder());

        AdConfigParcel empty = roundTrip(new AdConfigParcel(false, null, null), AdConfigParcel.CREATOR);
        assertFalse(empty.isEnabled());
        // Null binders come back as null interfaces, not as proxies.
        assertNull(empty.getAdInterface());
        assertNull(empty.getBinder());

        AdFlagParcel flag = roundTrip(new AdFlagParcel(true, binder), AdFlagParcel.CREATOR);
        assertTrue(flag.isEnabled());
        assertSame(binder, flag.getBinder().asBinder());
        assertNull(roundTrip(new AdFlagParcel(false, null), AdFlagParcel.CREATOR).getBinder());
    }

    @Test
    public void nativeAdOptionsKeepWhatTheBuilderSetAtBuildTime() {
        NativeAdOptions.NativeAdOptionsBuilder builder = new NativeAdOptions.NativeAdOptionsBuilder();
        // defaults is built before any setter runs, so its asserts show that a built object does
        // not change when the builder is modified afterwards.
        NativeAdOptions defaults = builder.build();
        NativeAdOptions options = builder.setMediaAspectRatio(3).setAdChoicesPlacement(2)
                .setImageAspectRatio(1).setStartMuted(true).setReturnUrlsForImageAssets(true)
                .setRequestMultipleImages(true).build();
        // The defaults are media aspect ratio 1, AdChoices placement -1 and not muted.
        assertEquals(1, defaults.getMediaAspectRatio());
        assertEquals(-1, defaults.getAdChoicesPlacement());
        assertFalse(defaults.isStartMuted());
        assertEquals(3, options.getMediaAspectRatio());
        assertEquals(2, options.getAdChoicesPlacement());
        assertEquals(1, options.getImageAspectRatio());
        assertTrue(options.isStartMuted() && options.getReturnUrlsForImageAssets()
                && options.getRequestMultipleImages());
    }
}
