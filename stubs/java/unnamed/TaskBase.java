package unnamed;

/** Stand-in for TaskBase, the missing base of the library copies AbstractTask, AbstractTask2 and BaseTask, which nothing in the program calls. */
public abstract class TaskBase {
}
