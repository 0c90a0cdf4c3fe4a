/*
 * Media source that reports whether it is ready and exposes a list of items and a keyframe
 * animation payload.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public interface MediaSource {

    boolean isReady();

    List getItems();

    BaseKeyframeAnimation getPayload();
}
