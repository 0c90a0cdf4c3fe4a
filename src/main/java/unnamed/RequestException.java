/*
 * Coded exception that carries a code and the exception that caused it.
 */
package unnamed;

public final class RequestException extends CodedException {
    public RequestException(int c, Exception originalException) {
        super(c, originalException);
    }
}
