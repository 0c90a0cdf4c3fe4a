/*
 * Keeps the ep0 array from the varargs constructor as it is given.
 */
package unnamed;

public final class InterceptorChain {

    public final ep0[] interceptors;

    public InterceptorChain(ep0... interceptors) {
        this.interceptors = interceptors;
    }
}
