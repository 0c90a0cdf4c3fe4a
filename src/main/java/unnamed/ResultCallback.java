package unnamed;

public interface ResultCallback {
    void onResult(ei2 result);
}
