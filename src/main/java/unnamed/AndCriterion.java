/*
 * Combines a list of predicates into one that holds only when each of them holds, testing them in
 * list order and stopping at the first one that fails. Equality, hashing and the text form all
 * follow the list, so two instances whose lists are equal in the same order are equal.
 */
package unnamed;

import com.google.common.base.Predicate;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndCriterion implements Predicate, Serializable
{
    public final List predicates;
    
    public AndCriterion(final List predicates) {
        this.predicates = predicates;
    }
    
    @Override
    public final boolean apply(final Object o) {
        // The indexed loop calls get(i) on each pass; an empty list never enters it, so the result
        // is true.
        int i = 0;
        while (i < this.predicates.size()) {
            if (!((Predicate)this.predicates.get(i)).apply(o)) {
                return false;
            }
            ++i;
        }
        return true;
    }
    
    @Override
    public final boolean equals(final Object o) {
        return o instanceof AndCriterion && this.predicates.equals(((AndCriterion)o).predicates);
    }
    
    @Override
    public final int hashCode() {
        // Equal lists give equal hashes, which keeps hashCode consistent with equals.
        return this.predicates.hashCode() + 306654252;
    }
    
    @Override
    public final String toString() {
        // For predicates a and b this builds Predicates.and(a,b), with no space after the comma.
        final StringBuilder sb = new StringBuilder("Predicates.and(");
        final Iterator iterator = this.predicates.iterator();
        boolean first = true;
        while (iterator.hasNext()) {
            final Object next = iterator.next();
            if (!first) {
                sb.append(',');
            }
            sb.append(next);
            first = false;
        }
        sb.append(')');
        return sb.toString();
    }
}
