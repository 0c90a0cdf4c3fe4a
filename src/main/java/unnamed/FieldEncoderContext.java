/*
 * Encodes exactly one value for a single field. The first add writes it through the writer under
 * fieldName with the inline flag, and any later add throws EncoderException.
 */
package unnamed;

import java.io.IOException;

public final class FieldEncoderContext implements ValueEncoderContext {

    /**
     * Stays true after the first value, so the context must be reset before it can encode again.
     */
    public boolean encoded = false;
    public EncodedField fieldName;
    public final ValueWriter writer;
    public boolean inline = false;

    public FieldEncoderContext(ValueWriter encoder) {
        this.writer = encoder;
    }

    @Override
    public final ValueEncoderContext add(String value) throws IOException {
        if (this.encoded) {
            throw new EncoderException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.encoded = true;
        this.writer.writeString(this.fieldName, value, this.inline);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean value) throws IOException {
        if (this.encoded) {
            throw new EncoderException("Cannot encode a second value in the ValueEncoderContext");
        }
        this.encoded = true;
        // Booleans are written as integers: true as 1 and false as 0.
        this.writer.writeInt(this.fieldName, value ? 1 : 0, this.inline);
        return this;
    }
}
