/*
 * SortedSet view over a multimap's sorted key map. The comparator, first and last come straight
 * from the backing SortedMap. Each range view wraps the matching sub-map in a new view bound to
 * the same multimap, so it stays backed by the original map just as SortedMap sub-maps are.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedKeySetView extends KeySetView implements SortedSet {
  public final MapBasedMultimap multimap;

  public SortedKeySetView(MapBasedMultimap multimap, SortedMap map) {
    super(multimap, map);
    this.multimap = multimap;
  }

  public SortedMap getSortedMap() {
    return (SortedMap) map;
  }

  @Override
  public final Comparator comparator() {
    return getSortedMap().comparator();
  }

  @Override
  public final Object first() {
    // An empty map throws NoSuchElementException, per the SortedMap contract.
    return getSortedMap().firstKey();
  }

  @Override
  public SortedSet headSet(Object toElement) {
    // toElement is exclusive, as in SortedMap.headMap.
    return new SortedKeySetView(multimap, getSortedMap().headMap(toElement));
  }

  @Override
  public final Object last() {
    return getSortedMap().lastKey();
  }

  @Override
  public SortedSet subSet(Object fromElement, Object toElement) {
    // The range includes fromElement and excludes toElement.
    return new SortedKeySetView(multimap, getSortedMap().subMap(fromElement, toElement));
  }

  @Override
  public SortedSet tailSet(Object fromElement) {
    return new SortedKeySetView(multimap, getSortedMap().tailMap(fromElement));
  }
}
