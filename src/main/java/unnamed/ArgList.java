package unnamed;

import java.util.ArrayList;

/**
 * The arguments of one FFmpeg command line as the export job builds it: each added piece is one
 * argument (a piece wrapped in double quotes, such as a filter or a path, stays one argument when
 * FFmpegKitConfig.parseArguments splits the joined line).
 */
public final class ArgList {
    private final ArrayList<String> args = new ArrayList<>();

    public void add(String arg) {
        args.add(arg);
    }

    /** The command line: the arguments in order, separated by single spaces. */
    public String join() {
        return String.join(" ", args);
    }
}
