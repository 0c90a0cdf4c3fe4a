/*
 * Supplies the shared DataModelSerializer instance as this holder's serializer.
 */
package unnamed;

public final class SerializerHolder {
    public final DataSerializer serializer() {
        return DataModelSerializer.INSTANCE;
    }
}
