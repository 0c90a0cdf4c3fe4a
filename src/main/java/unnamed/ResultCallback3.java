package unnamed;

/**
 * Result of a request, with one method for failure and one for success.
 */
public interface ResultCallback3 {
    void onFailure(Request request, Exception exc, Session session, int i);

    void onSuccess(Request request, Object obj, Session session, int i, Request request2);
}
