/*
 * Declares an abstract encoder of booleans, integers, fixed-width values, strings, byte arrays and
 * messages. Some writes take a field number and others, suffixed NoTag or Raw, take the value
 * alone. Two static helpers give the byte length of a varint, and subclasses hold the output
 * stream.
 */
package unnamed;

import java.io.IOException;

public abstract class CodedOutput extends AudioUtils {
    public static final boolean ENABLED = Flags.ENABLED;
    public CodedStream output;

    // number of bytes a varint encoding of the value takes
    public static int computeUInt32SizeNoTag(int value) {
        // Each 7 significant bits need one byte: 0 and 127 give 1, 128 gives 2, and any negative
        // value, having no leading zeros, gives 5.
        return (352 - (Integer.numberOfLeadingZeros(value) * 9)) >>> 6;
    }

    public static int computeUInt64SizeNoTag(long value) {
        // The same rule for 64 bits: 128 gives 2, and any negative value gives 10.
        return (640 - (Long.numberOfLeadingZeros(value) * 9)) >>> 6;
    }

    public abstract void writeBool(int fieldNumber, boolean value) throws IOException;

    public abstract void writeByteArray(int fieldNumber, byte[] value) throws IOException;

    public abstract void writeBytes(int fieldNumber, gx3 value) throws IOException;

    public abstract void writeBytesNoTag(gx3 value) throws IOException;

    public abstract void writeEnumNoTag(int value) throws IOException;

    public abstract void writeFixed32(int fieldNumber, int value) throws IOException;

    public abstract void writeFixed64(int fieldNumber, long value) throws IOException;

    public abstract void writeInt32(int fieldNumber, int value) throws IOException;

    public abstract void writeInt64(int fieldNumber, long value) throws IOException;

    public abstract void writeMessageNoTag(zw3 value) throws IOException;

    public abstract void writeRawByte(byte value) throws IOException;

    public abstract void writeRawFixed64(long value) throws IOException;

    public abstract void writeRawInt32(int value) throws IOException;

    public abstract void writeRawVarint32(int value) throws IOException;

    public abstract void writeRawVarint64(long value) throws IOException;

    public abstract void writeSFixed32(int fieldNumber, int value) throws IOException;

    public abstract void writeString(int fieldNumber, String value) throws IOException;

    public abstract void writeStringNoTag(String value) throws IOException;

    public abstract void writeUInt32(int fieldNumber, int value) throws IOException;
}
