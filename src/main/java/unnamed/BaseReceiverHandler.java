/*
 * Holds the base for handlers whose two untyped fields, context and state, take different roles
 * depending on the constructor used. With a CompatDelegate in state, register and unregister
 * attach a lazily created ChangeReceiver, kept in context, to the delegate's context using the
 * filter the subclass builds. With a Context in context, wrapMenuItem caches one wrapper per
 * support menu item in a map created in state. With a Context and a data class, build creates a
 * media loader from File and Uri loaders. A count constructor fills state with that many
 * ViewTransform objects.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.MenuItem;

import java.io.File;
import java.util.ArrayList;

public abstract class BaseReceiverHandler implements DataLoaderFactory {
	
	public abstract void reset();
	public abstract void accept(final Update value);
	public abstract int getMode();
	public abstract void stop();
	public abstract void apply(final Payload value);
	public abstract void release();
	public abstract void onChange();
	public abstract void clear();
	public abstract void start();
	public abstract IntentFilter createFilter();
	
	public BaseReceiverHandler(final CompatDelegate delegate) {
		this.state = delegate;
	}
	
    public BaseReceiverHandler() {
		super();
	}
    
    /**
     * Unregisters first so the same receiver is never registered twice, and returns without
     * registering when the filter has no actions. It expects state to hold a CompatDelegate.
     */
    public void register() {
        this.unregister();
        final var filter = this.createFilter();
        if (filter.countActions() == 0) return;
        if ((ChangeReceiver)this.context == null) {
            this.context = new ChangeReceiver(0, this);
        }
        ((CompatDelegate)this.state).context.registerReceiver((ChangeReceiver)this.context, filter);
    }
    
    public void unregister() {
        final var receiver = (ChangeReceiver)this.context;
        if (receiver != null) {
            try {
                ((CompatDelegate)this.state).context.unregisterReceiver(receiver);
            }
            catch (final IllegalArgumentException ignored) {
                // already unregistered
            }
            // Clearing the receiver makes the next register create a fresh one.
            this.context = null;
        }
    }
	
	public BaseReceiverHandler(final Context context) {
		super();
		this.context = context;
	}
	
    /**
     * Returns the same wrapper each time a given CompatMenuItem is passed, because wrappers are
     * kept in the map held in state. Any other item is returned unchanged. It expects context to
     * hold a Context.
     */
    public MenuItem wrapMenuItem(final MenuItem item) {
        if (item instanceof CompatMenuItem) {
            final CompatMenuItem supportMenuItem = (CompatMenuItem)item;
            if ((SmallArrayMap)this.state == null) {
                this.state = new SmallArrayMap(0);
            }
            MenuItem wrapped = (MenuItem)((SmallArrayMap)this.state).get(supportMenuItem);
            if (wrapped == null) {
                wrapped = new MenuItemWrapper((Context)this.context, supportMenuItem);
                ((SmallArrayMap)this.state).put(supportMenuItem, wrapped);
            }
            return wrapped;
        }
        return item;
    }
	
	@Override
	public DataLoader build(final LoaderRegistry registry) {
		final Class dataClass = (Class)this.state;
		// Both the File loader and the Uri loader are requested for the data class held in state.
		return new MediaUriLoader((Context)this.context, registry.build(File.class, dataClass), registry.build(Uri.class, dataClass), dataClass);
	}
	
	/**
	 * The type held here depends on the constructor used, and each method casts it to the type it
	 * expects.
	 */
	public Object context;
	public Object state;
	
	/**
	 * A count of zero or less leaves the list empty.
	 */
	public BaseReceiverHandler(final int count) {
		super();
		this.state = new ArrayList();
		int i = 0;
		while (i < count) {
			((ArrayList)this.state).add(new ViewTransform());
			i++;
		}
	}
	
	public BaseReceiverHandler(final Context context, final Class dataClass) {
		super();
		this.context = context;
		this.state = dataClass;
	}
}
