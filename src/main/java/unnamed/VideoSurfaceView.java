/*
 * A GLSurfaceView that draws through an li3 renderer. It uses an OpenGL ES 2 context kept across
 * pauses and draws only when asked.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;

public final class VideoSurfaceView extends GLSurfaceView implements oi3 {
    public static final int RESERVED;
    public final li3 renderer;

    static {
        RESERVED = 0;
    }

    public VideoSurfaceView(Context context) {
        super(context, null);
        this.renderer = new li3(this);
        setPreserveEGLContextOnPause(true);
        setEGLContextClientVersion(2);
        setRenderer(this.renderer);
        // 0 is RENDERMODE_WHEN_DIRTY, so a frame is drawn only after requestRender.
        setRenderMode(0);
    }

    @Deprecated
    public oi3 getVideoDecoderOutputBufferRenderer() {
        return this;
    }

    public void setOutputBuffer(ni3 outputBuffer) {
        li3 renderer = this.renderer;
        // The new buffer is swapped in atomically and the replaced one is released. A render is
        // then requested through renderer.p.
        ni3 replaced = renderer.u.getAndSet(outputBuffer);
        if (replaced != null) {
            replaced.release();
        }
        renderer.p.requestRender();
    }
}
