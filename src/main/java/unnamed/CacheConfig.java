/*
 * Assembles a configuration from a RequestBuilder: converters, a pool with a fallback, handlers
 * and interceptors, the last of which also seed a ServiceRegistry wrapped in a ServiceHolder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class CacheConfig {

  public final ClosedToken pool;
  public final List interceptors;
  public final List handlers;
  public final ArrayList converters;


  public CacheConfig(RequestBuilder builder) {
    List factories = (List) builder.converters;
    Set<Class<?>> defaults = (Set<Class<?>>) builder.defaultTypes;
    Set<Class<?>> registeredTypes = LoadRequest.registeredTypes;
    ArrayList merge = new ArrayList<>();
    merge.addAll(factories);

    // The builder's converters come first, then one entry per default type from
    // LoadRequest.typeFactories, in the set's iteration order.
    for (Class<?> cls : defaults){
      merge.add(LoadRequest.typeFactories.get(cls));
    }

    this.converters = merge;

    ClosedToken pool = (ClosedToken) builder.pool;
    this.pool = pool == null ? new ClosedToken(20, builder) : pool;

    this.handlers = (List) builder.handlers;
    interceptors = (List) builder.interceptors;

    ServiceRegistry service = new ServiceRegistry(interceptors, Collections.emptyMap());
    new ServiceHolder(service);
  }
}
