/*
 * Empty abstract subtype of TaskBase that adds no members or behavior.
 */
package unnamed;

public abstract class AbstractTask2 extends TaskBase {}
