/*
 * Pairs a Format2 with a SettingsBundle in one immutable holder.
 */
package unnamed;

public final class CodecPair {
    public final Format2 codec;
    public final SettingsBundle config;

    public CodecPair(Format2 codec, SettingsBundle config) {
        this.codec = codec;
        this.config = config;
    }
}
