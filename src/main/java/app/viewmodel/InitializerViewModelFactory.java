/*
 * Builds a ViewModel by matching the requested class against the ViewModelInitializer entries
 * given at construction. It then runs the matching entry's function with the CreationExtras. If no
 * entry yields a ViewModel, it throws IllegalArgumentException instead of returning null.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class InitializerViewModelFactory implements ViewModelProvider.Factory {
    private final ViewModelInitializer<?>[] initializers;

    public InitializerViewModelFactory(@NotNull ViewModelInitializer<?>... initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public ViewModel create(Class modelClass) {
        // Falls back to the interface's default; the initializers are consulted only by the
        // overload that takes CreationExtras.
        return ViewModelProvider.Factory.super.create(modelClass);
    }

    @NotNull
    @Override
    public <T extends ViewModel> T create(@NotNull Class<T> modelClass, @NotNull CreationExtras extras) {

        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        ViewModel viewModel = null;
        Object created;
        // the last initializer registered for the class wins
        for(ViewModelInitializer initializer : initializers){
            // Classes are matched by equality, so an entry for a subclass or a superclass of
            // modelClass does not match.
            if (Intrinsics.areEqual(initializer.getViewModelClass(), modelClass)) {
                created = initializer.getInitializer().invoke(extras);
                // A null or non-ViewModel result sets viewModel back to null, which discards any
                // earlier match and leads to the exception below.
                viewModel = created instanceof ViewModel ? (ViewModel)created : null;
            }
        }

        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        } else {
            // The unchecked cast relies on the matched entry's class being modelClass.
            return (T) viewModel;
        }
    }
}
