package unnamed;

/** A type KaraokeActivity declares; none of its members is called. */
public interface ProgressListener {
}
