/*
 * Builds a graph of shared providers from an Android Context and picks a model loader by variant
 * number. createGraph needs the context to be set. It wires the context provider into the scoped
 * and time-tuning providers, then combines those with the cache provider into the component
 * provider.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

public final class ComponentFactory implements LoaderFactory {
    public final int variant;
    public Context context;

    /**
     * Leaves context null, so createGraph throws until the public context field is assigned.
     */
    public ComponentFactory() {
        variant = 0;
    }

    public ComponentFactory(Context context, int variant) {
        this.variant = variant;
        this.context = context;
    }

    public ComponentFactory(Context context) {
        variant = 4;
        Preconditions.checkNotNull(context);
        // Stores the application context instead of the one passed in, and checks both for null.
        context = context.getApplicationContext();
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    public Graph createGraph() {
        if (this.context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }

        Graph graph = new Graph();
        graph.cacheProvider = DoubleCheck.provider(CacheModule.cache);
        // Created before the other providers because those below read it.
        graph.contextProvider = new ServiceHolder(25,this.context);
        graph.scopedProvider = DoubleCheck.provider(new ServiceProvider( graph.contextProvider,17,new ServiceHolder(15,graph.contextProvider)));
        graph.timeControlAdapter = new TimeControlAdapter(29,graph.contextProvider);
        graph.timeTuningProvider = DoubleCheck.provider(new ServiceProvider( graph.timeControlAdapter,22,DoubleCheck.provider(new SaveListener2( graph.contextProvider)) ));
        // One binding instance is shared by all three dependents below.
        TimeTuningBinding binding = new TimeTuningBinding( graph.contextProvider, graph.timeTuningProvider, new ValueSupplier(28), 20 );
        graph.componentProvider = DoubleCheck.provider(new TimeTuningBinding( new AboutBinding( graph.cacheProvider,graph.scopedProvider, 
                binding,  graph.timeTuningProvider , graph.timeTuningProvider ,5), 
                new CrashReportWriter( graph.contextProvider,graph.scopedProvider  ,  graph.timeTuningProvider , binding  ,  graph.cacheProvider , graph.timeTuningProvider , graph.timeTuningProvider) ,
                new ModelRegistry( graph.cacheProvider ,  graph.timeTuningProvider , binding  ,  graph.timeTuningProvider ,26),
                25
                ));
        return graph;
    }

    @Override
    public Loader buildLoader(ModelRegistry registry) {
        switch (variant) {
            case 2:
                return new ContextModelLoader(this.context, 0);
            default:
                // Every variant other than 2, including 0 and 4, gets this loader; the registry is
                // consulted only on this path.
                return new AssetDescriptorLoader(this.context, registry.lookup(Integer.class,AssetFileDescriptor.class));
        }
    }
}
