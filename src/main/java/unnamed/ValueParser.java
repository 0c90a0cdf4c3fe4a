package unnamed;

public interface ValueParser {
    Object parse(bh1 reader, float scale);
}
