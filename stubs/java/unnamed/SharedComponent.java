package unnamed;

/** Stand-in for SharedComponent, the instance type of the library copy SharedState, which nothing in the program calls. */
public class SharedComponent {
}
