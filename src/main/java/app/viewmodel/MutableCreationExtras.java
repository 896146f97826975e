package app.viewmodel;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * CreationExtras that can be filled after construction through set, starting from the entries of
 * another instance.
 */
public final class MutableCreationExtras extends CreationExtras {

    /**
     * Starts from the empty extras, because the value 1 sets bit 0 of the mask.
     */
    public MutableCreationExtras() {this(null, 1, null);}



    public MutableCreationExtras(@NotNull CreationExtras initialExtras) {
        super();
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        this.getMap$lifecycle_viewmodel_release().putAll(initialExtras.getMap$lifecycle_viewmodel_release());
    }

    // bit 0 of the mask selects the empty extras instead of the given ones
    public MutableCreationExtras(CreationExtras initialExtras, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? CreationExtras.Empty.INSTANCE : initialExtras);
    }

    public final <T> void set(@NotNull CreationExtras.Key<T> key, T t) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.getMap$lifecycle_viewmodel_release().put(key, t);
    }

    @Override
    public <T> T get(@NotNull CreationExtras.Key<T> key) {
        return (T) this.getMap$lifecycle_viewmodel_release().get(key);
    }
}
