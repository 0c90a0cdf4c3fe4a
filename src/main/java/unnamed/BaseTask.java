/*
 * Declares an abstract task type that adds nothing to TaskBase.
 */
package unnamed;

public abstract class BaseTask extends TaskBase {
	
}
