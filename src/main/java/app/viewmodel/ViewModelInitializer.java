/*
 * Pairs a ViewModel class with a function that builds an instance of it from CreationExtras.
 * InitializerViewModelFactory reads both through the getters to pick an entry and run it.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ViewModelInitializer<T extends ViewModel> {
    @NotNull
    private final Class<T> viewModelClass;
    @NotNull
    private final Function1<CreationExtras, T> initializer;

    public ViewModelInitializer(@NotNull Class<T> clazz, @NotNull Function1<? super CreationExtras, ? extends T> initializer) {
        // Both arguments are checked for null here, so neither getter can return null.
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.viewModelClass = clazz;
        // The cast only narrows the declared generic type; the function object is stored as given.
        this.initializer = (Function1<CreationExtras, T>) initializer;
    }

    @NotNull
    public final Class<T> getViewModelClass() {
        return this.viewModelClass;
    }

    @NotNull
    public final Function1<CreationExtras, T> getInitializer() {
        return this.initializer;
    }

}
