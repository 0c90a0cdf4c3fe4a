/*
 * Abstract base whose subclasses report an error through getError.
 */
package unnamed;

public abstract class ErrorHolder {

    public abstract Throwable getError();

}
