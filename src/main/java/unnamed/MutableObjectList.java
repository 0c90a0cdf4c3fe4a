/*
 * Array-backed object list built on o1, holding its items in elements[0, size) with any slots past
 * size unused. Mutating methods call a() first and increase modCount. get, set and remove accept
 * indexes 0 to size-1, while insertion also accepts size itself. EMPTY is one shared list with a
 * zero-length array, and copyWithCapacity returns a separate list backed by a larger copy.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class MutableObjectList extends o1
implements RandomAccess {
    public static final MutableObjectList EMPTY;
    public Object[] elements;
    public int size;

    static {
        Object[] objectArray = new Object[]{};
        EMPTY = new MutableObjectList(objectArray, 0, false);
    }

    /**
     * The array is used directly as storage, and n must not exceed its length.
     */
    public MutableObjectList(Object[] objectArray, int n, boolean bl) {
        this.p = bl;
        this.elements = objectArray;
        this.size = n;
    }

    @Override
    public final boolean add(Object object) {
        this.a();
        if (this.size == this.elements.length) {
            int n2 = this.size;
            // Capacity grows to size*3/2+1, for example 0 to 1, 4 to 7 and 10 to 16.
            int n4 = n2 * 3 / 2 + 1;
            Object[] objectArray = Arrays.copyOf(this.elements, n4);
            this.elements = objectArray;
        }
        Object[] objectArray = this.elements;
        int n5 = this.size;
        this.size = n5 + 1;
        objectArray[n5] = object;
        ++this.modCount;
        return true;
    }

    @Override
    public final void add(int n, Object object) {
        int n2;
        this.a();
        if (n < 0 || n > (n2 = this.size)) {
            StringBuilder stringBuilder = StringUtils2.startMessage(n, "Index:", ", Size:");
            throw new IndexOutOfBoundsException(stringBuilder.append(this.size).toString());
        }
        Object[] objectArray = this.elements;
        // With spare room the tail shifts right by one in place; inserting at 1 into size 3 moves
        // slots 1-2 to 2-3.
        if (n2 < objectArray.length) {
            System.arraycopy(objectArray, n, objectArray, n + 1, n2 - n);
        } else {
            // When full, the new array is filled in two copies that leave slot n free for the new
            // item.
            Object[] objectArray2 = new Object[n2 * 3 / 2 + 1];
            System.arraycopy(objectArray, 0, objectArray2, 0, n);
            System.arraycopy(this.elements, n, objectArray2, n + 1, this.size - n);
            this.elements = objectArray2;
        }
        this.elements[n] = object;
        this.size++;
        ++this.modCount;
    }

    public final void checkIndex(int n) {
        if (n < 0 || n >= this.size) {
            StringBuilder stringBuilder = StringUtils2.startMessage(n, "Index:", ", Size:");
            throw new IndexOutOfBoundsException(stringBuilder.append(this.size).toString());
        }
    }

    /**
     * The capacity must be at least size; extra slots come back null from Arrays.copyOf.
     */
    public final MutableObjectList copyWithCapacity(int n) {
        int n2;
        if (n < (n2 = this.size)) {
            throw new IllegalArgumentException();
        }
        Object[] objectArray = Arrays.copyOf(this.elements, n);
        return new MutableObjectList(objectArray, n2, true);
    }

    @Override
    public final Object get(int n) {
        this.checkIndex(n);
        return this.elements[n];
    }

    @Override
    public final Object remove(int n) {
        this.a();
        this.checkIndex(n);
        Object[] objectArray = this.elements;
        Object object = objectArray[n];
        int n4 = this.size - 1;
        // Removing the last element needs no shift.
        if (n < n4) {
            System.arraycopy(objectArray, n + 1, objectArray, n, n4 - n);
        }
        this.size--;
        ++this.modCount;
        return object;
    }

    @Override
    public final Object set(int n, Object object) {
        this.a();
        this.checkIndex(n);
        Object[] objectArray = this.elements;
        Object object2 = objectArray[n];
        objectArray[n] = object;
        ++this.modCount;
        return object2;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
