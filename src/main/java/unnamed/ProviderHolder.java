/*
 * Supplies a shared TrackSettings: a LazyHolder built from new SessionStitchingFlags, whose
 * current value get casts and returns.
 */
package unnamed;

public final class ProviderHolder implements Provider {
	public final LazyHolder provider;
    
    public static final ProviderHolder INSTANCE = new ProviderHolder();
    
    public ProviderHolder() {
    	var flag = new SessionStitchingFlags();
    	provider = new LazyHolder(flag);
	}
	
    @Override
    public final Object get() {
    	return (TrackSettings) provider.value;
    }
}
