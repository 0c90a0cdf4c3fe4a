/*
 * A single callback that receives an untyped result object.
 */
package unnamed;

public interface ResultListener {
    void onResult(Object result);
}
