/*
 * Collects the fields for an nj and builds it only when setFlags is 7, with bits 1, 2 and 4 all
 * set, and symbol is non-null. file and address are never checked.
 */
package unnamed;

public final class SymbolBuilder {
    public String symbol;
    public String file;
    public long offset;
    public int importance;
    public long address;
    public byte setFlags;

    public final nj build() {
        String concat;
        // Otherwise the exception lists what is missing. For example, setFlags 5 with a symbol
        // gives "Missing required properties: offset".
        if (this.setFlags != 7 || (concat = this.symbol) == null) {
            StringBuilder sb = new StringBuilder();
            if ((this.setFlags & 1) == 0) {
                sb.append("");
            }
            if (this.symbol == null) {
                sb.append(" symbol");
            }
            if ((this.setFlags & 2) == 0) {
                sb.append(" offset");
            }
            if ((this.setFlags & 4) == 0) {
                sb.append(" importance");
            }
            throw new IllegalStateException("Missing required properties:" + sb);
        }
        return new nj(this.address, concat, this.file, this.offset, this.importance);
    }
}
