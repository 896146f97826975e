/*
 * Checks that InitializerViewModelFactory builds view models, keyed by model class, from the
 * initializers handed to it when a ViewModelProvider asks for one. Two initializers for the same
 * class are registered to show which one wins. A class with no initializer must be refused with a
 * message naming it.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import org.junit.Test;

public class InitializerViewModelFactoryTest {
    public static class Counter extends ViewModel {
        final int start;

        Counter(int start) {
            this.start = start;
        }
    }

    public static class Other extends ViewModel {
    }

    @Test
    public void createsTheRegisteredModelAndRefusesAnUnknownClass() {
        InitializerViewModelFactory factory = new InitializerViewModelFactory(
                new ViewModelInitializer<>(Counter.class, extras -> new Counter(1)),
                new ViewModelInitializer<>(Counter.class, extras -> new Counter(2)));
        ViewModelProvider provider = new ViewModelProvider(new ViewModelStore(), factory);
        // The provider finds nothing in the new store and asks the factory; the start of 2 shows
        // that the later of the two Counter initializers is used.
        assertEquals(2, provider.get(Counter.class).start);
        // Other has no initializer, so the factory throws IllegalArgumentException instead of
        // returning a model.
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
                () -> provider.get(Other.class));
        assertEquals("No initializer set for given class " + Other.class.getName(), refused.getMessage());
    }
}
