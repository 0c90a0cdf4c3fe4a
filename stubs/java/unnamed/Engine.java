package unnamed;

/** Stand-in for Engine, the engine type held by the library copy PendingQueue, which nothing in the program calls. */
public class Engine {
}
