package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * A background loop chosen by kind. Kind 21 is the live-pitch worker of a LivePitchStream
 * (target): while the stream runs it takes each recorded chunk from the ready queue (waiting up to
 * 50 ms), hands it to the pitch tracker and returns it to the free queue; when the stream stops it
 * releases the native stream.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 21) {
            LivePitchStream stream = (LivePitchStream) target;
            try {
                while (stream.running.get()) {
                    AudioChunk chunk;
                    try {
                        chunk = stream.readyQueue.poll(50L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                    if (chunk == null) {
                        continue;
                    }
                    try {
                        stream.processChunk(chunk);
                    } finally {
                        stream.freeQueue.offer(chunk);
                    }
                }
            } finally {
                stream.releaseStream();
            }
        }
    }
}
