package unnamed;

/**
 * The outcome of a MIDI render: the error code (0 on success), the renderer's value on success,
 * the error's category name ("OK" on success) and whether it succeeded.
 */
public final class RenderResult {
    public final int code;
    public final long value;
    public final String category;
    public final boolean success;

    public RenderResult(int code, long value, String category, boolean success) {
        this.code = code;
        this.value = value;
        this.category = category;
        this.success = success;
    }
}
