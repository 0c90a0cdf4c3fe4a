/*
 * RequestException subtype passing its message, cause and int straight to the superclass.
 */
package unnamed;

public final class WrappedRequestException extends RequestException {
    public WrappedRequestException(String string, Exception exception, int n) {
        super(string, exception, n);
    }
}
