/*
 * Holds the loading components that the rest of the image loading code reads from a single context
 * object. The constructor stores the engine, pools, disk cache factory, interceptors, map and
 * parse context as given. It wraps the supplier in a CachedSupplier, from which getRegistry
 * returns the component registry.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;
import java.util.Map;

/**
 * Wraps the application context and holds the components used for loading.
 */
public final class GlideContext extends ContextWrapper {

	public final LoadEngine engine;
	public final ChannelPool memoryCache;
    public final BitmapStore bitmapPool;
	public final CacheFactory diskCacheFactory;
	public final List interceptors;
	public final Map registry;
	public final ParseContext parseContext;
    public final int logLevel;
	public final CachedSupplier registrySupplier;
    /**
     * The only non-final field, null until assigned elsewhere.
     */
    public LoadOptions requestOptions;

    public GlideContext(Context context, LoadEngine engine, ComponentSource supplier, ChannelPool memoryCache, BitmapStore bitmapPool,
                        KeyValueMap registry, List interceptors, CacheFactory diskCacheFactory, ParseContext parseContext,
                        int logLevel) {
        // The application context is stored rather than the one passed, so an Activity passed in
        // is not kept alive by this object.
        super(context.getApplicationContext());
        this.engine = engine;
        this.memoryCache = memoryCache;
        this.bitmapPool = bitmapPool;
        this.interceptors = interceptors;
        this.registry = registry;
        this.diskCacheFactory = diskCacheFactory;
        this.parseContext = parseContext;
        this.logLevel = logLevel;
        this.registrySupplier = new CachedSupplier(supplier);
    }

	/**
	 * The value from the supplier is cast to ComponentRegistry, so the supplier must produce one.
	 */
	public final ComponentRegistry getRegistry() {
		return (ComponentRegistry) registrySupplier.get();
	}

    /**
     * Shared static default options used by every instance.
     */
    public static final RequestDefaults DEFAULT_REQUEST_OPTIONS = new RequestDefaults();
}
