/*
 * Multimap backed by a map from keys to value collections, with a lazily built map view and a bulk
 * clear.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedMap;

public final class MapBasedMultimap extends MultimapBase implements Serializable {

    /**
     * These three fields are transient, so default serialization skips them.
     */
    public transient Map map;
    public transient int totalSize;
    public transient KeySetView keySetView;

    @Override
    public final AsMapView asMap() {
        // cachedAsMap is inherited. Once built, the view is reused and keeps the map it was given,
        // so a later replacement of the map field is not reflected in it.
        AsMapView result = this.cachedAsMap;
        if (result == null) {
            Map map = this.map;
            // NavigableMap is tested before SortedMap because every NavigableMap is also a
            // SortedMap.
            if (map instanceof NavigableMap) {
                result = new NavigableAsMapView(this, (NavigableMap) map);
            } else if (map instanceof SortedMap) {
                result = new SortedAsMapView(this, (SortedMap) map);
            } else {
                result = new AsMapView(this, map);
            }
            this.cachedAsMap = result;
        }
        return result;
    }

    public final void clearAll() {
        Map map = this.map;
        // Each value collection is emptied before the map is cleared, so views still holding those
        // collections see them empty; totalSize then drops to 0.
        for (Collection values : (Collection<Collection>) map.values()) {
            values.clear();
        }
        map.clear();
        this.totalSize = 0;
    }

    public MapBasedMultimap() {
        super(0);
    }
}
