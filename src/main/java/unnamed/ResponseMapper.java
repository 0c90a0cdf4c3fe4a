/*
 * Maps a String input to a ResponseResult built around the repository and session, and marks the
 * shared state completed as a side effect.
 */
package unnamed;

import java.util.function.Function;

public final class ResponseMapper implements Function {
    public final DependencyContainer repository;
    public final SessionHandle session;
    public final ResponseState state;

    @Override
    public final Object apply(Object object) {
        object = (String)object;
        ResponseResult result = new ResponseResult(new ResponseSource(this.repository, this.session));
        // completed is set only after the result is built, so it stays false if construction
        // throws.
        this.state.completed = true;
        return result;
    }

    public ResponseMapper(DependencyContainer dependencyContainer, SessionHandle sessionHandle, ResponseState responseState) {
        this.repository = dependencyContainer;
        this.session = sessionHandle;
        this.state = responseState;
    }
}
