/*
 * ViewModel factory that picks, from the initializers given at construction, the one registered
 * for the requested class and builds the model from CreationExtras. The one-argument create always
 * throws, so callers must pass extras.
 */
package unnamed;

public final class MultiViewModelFactory implements ViewModelFactory {

    public final ViewModelInitializer[] initializers;

    public MultiViewModelFactory(ViewModelInitializer... initializers) {
        this.initializers = initializers;
    }

    @Override
    public final ViewModel create(Class cls, CreationExtras creationExtras) {
        ViewModel viewModel = null;
        // The loop keeps going after a match. With duplicate entries for a class the last one
        // wins, and a later match that produces a non-ViewModel resets the result to null.
        for (ViewModelInitializer viewModelInitializer : this.initializers) {
            if (MarketApi.objectsEqual(viewModelInitializer.a, cls)) {
                Object created = viewModelInitializer.b.c(creationExtras);
                viewModel = (created instanceof ViewModel) ? (ViewModel) created : null;
            }
        }
        if (viewModel != null) {
            return viewModel;
        }
        // Reached when nothing matched, or when the final match produced a non-ViewModel.
        throw new IllegalArgumentException(TextBuilder.of("No initializer set for given class ").append(cls.getName()).toString());
    }

    @Override
    public final ViewModel create(Class cls) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }
}
