/*
 * Holds one binary image's base address, size, name and optional uuid as an immutable record with
 * value semantics, so that two instances with equal fields compare equal and hash alike.
 */
package unnamed;

public final class BinaryImage extends BaseImage {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    public BinaryImage(long baseAddress, long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BaseImage)) {
            return false;
        }
        BinaryImage binaryImage = (BinaryImage) obj;
        // Fields are compared in declaration order. The uuid may be null on either side, and two
        // nulls count as equal.
        return this.baseAddress == binaryImage.baseAddress && this.size == binaryImage.size && this.name.equals(binaryImage.name) && (this.uuid == null ? binaryImage.uuid == null : this.uuid.equals(binaryImage.uuid));
    }

    @Override
    public final int hashCode() {
        long baseAddress = this.baseAddress;
        long size = this.size;
        // Each long is folded to an int by XORing its high and low 32 bits, then mixed in with the
        // multiplier 1000003. A null uuid adds 0.
        int hashCode = ((((((int) (baseAddress ^ (baseAddress >>> 32))) ^ 1000003) * 1000003 ^ ((int) ((size >>> 32) ^ size))) * 1000003) ^ this.name.hashCode()) * 1000003;
        String uuid = this.uuid;
        return hashCode ^ (uuid == null ? 0 : uuid.hashCode());
    }

    @Override
    public final String toString() {
        return ContextUtils.appendAndBuild(new StringBuilder("BinaryImage{baseAddress=").append(this.baseAddress).append(", size=").append(this.size)
                .append(", name=").append(this.name).append(", uuid="), this.uuid, "}");
    }
}
