package unnamed;

import java.util.ArrayList;

/**
 * Collects the pieces of one FFmpeg command line in order; build joins them with spaces into the
 * command string that executeCommand runs (FFmpegKit splits it again, keeping quoted parts whole).
 */
public final class ScriptBuilder {
    public final ArrayList<String> parts = new ArrayList<>();

    public ScriptBuilder add(String part) {
        parts.add(part);
        return this;
    }

    public String build() {
        return String.join(" ", parts);
    }
}
