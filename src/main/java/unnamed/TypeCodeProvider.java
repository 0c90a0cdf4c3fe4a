/*
 * Reports the fixed type code 1718776947 from getType on every call; the stored extractor is not
 * read here.
 */
package unnamed;

public final class TypeCodeProvider implements TypeCodeInterface {

    public final Source extractor;

    public TypeCodeProvider(Source extractor) {
        this.extractor = extractor;
    }

    @Override
    public final int getType() {
        return 1718776947;
    }
}
