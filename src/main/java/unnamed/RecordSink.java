package unnamed;

import java.util.Set;

/**
 * An abstract record sink exposing a count, a key set and writeTo, plus one shared DefaultSink.
 */
public abstract class RecordSink {
    public static final DefaultSink DEFAULT_ADAPTER = new DefaultSink();

    public abstract int getCount();

    public abstract Set getKeys();

    public abstract void writeTo(SinkInput input, SinkOptions options);
}
