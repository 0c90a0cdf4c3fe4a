/*
 * Privileged action whose run returns ReflectiveAccess.obtain(), which may throw
 * IllegalAccessException.
 */
package unnamed;

import java.security.PrivilegedExceptionAction;

public final class PrivilegedCallRunner implements PrivilegedExceptionAction {

    @Override
    public final Object run() throws IllegalAccessException {
        return ReflectiveAccess.obtain();
    }
}
