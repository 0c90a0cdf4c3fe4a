package unnamed;

/** The host of a MixView (the mixer), whose players the view seeks when its play head is dropped. */
public interface MixListener {
}
