package unnamed;

/** The music editor as the listener of its preview player (PreviewPlayer.listener). */
public interface PlayerListener2 {
}
