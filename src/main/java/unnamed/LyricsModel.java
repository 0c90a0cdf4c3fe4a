package unnamed;

import java.io.File;

/**
 * An installed lyrics recognition model: the name of its pack and the folder holding its files
 * (the model path LyricsNets loads).
 */
public final class LyricsModel {
    public final String name;
    public final File directory;

    public LyricsModel(String name, File directory) {
        this.name = name;
        this.directory = directory;
    }
}
