package unnamed;

public final class MultiViewModelFactory implements ViewModelFactory {

    public final ViewModelInitializer[] initializers;

    public MultiViewModelFactory(ViewModelInitializer... initializers) {
        this.initializers = initializers;
    }

    @Override
    public final ViewModel create(Class cls, CreationExtras creationExtras) {
        ViewModelInitializer[] viewModelInitializerArr = this.initializers;
        ViewModel viewModel = null;
        for (ViewModelInitializer viewModelInitializer : viewModelInitializerArr) {
            if (MarketApi.areEqual(viewModelInitializer.a, cls)) {
                Object viewModelFactoryDsl = viewModelInitializer.b.c(creationExtras);
                viewModel = (viewModelFactoryDsl instanceof ViewModel) ? (ViewModel) viewModelFactoryDsl : null;
            }
        }
        if (viewModel != null) {
            return viewModel;
        }
        throw new IllegalArgumentException(TextBuilder.of("No initializer set for given class ").append(cls.getName()).toString());
    }

    @Override
    public final ViewModel create(Class cls) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }
}
