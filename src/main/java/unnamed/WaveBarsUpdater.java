/*
 * Per-frame animation callback that drives a wave-bars view, a label and a caption from the
 * animated fraction. The bars' played fraction follows the media player's position when a player
 * is present, and follows the animation fraction otherwise. Without a player, and while
 * state.value is false, the fraction also steps the highlighted option through three indices. In
 * the same frame the bars and the label slide in and the caption text switches.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.view.WaveBarsView;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.util.List;

public final class WaveBarsUpdater implements AnimationFrameCallback {
    public final WaveBarsBinding holder;
    public final OnboardingAudioPlayer player;
    public final MutableFlag state;
    public final MutableCounter controller;
    public final float barsOffsetX;
    public final float labelOffsetX;
    public final List items;
    public final int activeColor;
    public final int inactiveColor;

    public WaveBarsUpdater(WaveBarsBinding holder, OnboardingAudioPlayer player, MutableFlag state, MutableCounter controller, float barsOffsetX, float labelOffsetX, List items, int activeColor, int inactiveColor) {
        this.holder = holder;
        this.player = player;
        this.state = state;
        this.controller = controller;
        this.barsOffsetX = barsOffsetX;
        this.labelOffsetX = labelOffsetX;
        this.items = items;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
    }

    @Override
    public final Object onAnimationFrame(Object obj) {
        float animatedFraction = ((Float) obj).floatValue();
        WaveBarsView waveBarsView = (WaveBarsView) this.holder.waveBars;
        OnboardingAudioPlayer onboardingAudioPlayer = this.player;
        // With a player the bars follow the real playback position, otherwise the animation itself
        float playedFraction;
        if (onboardingAudioPlayer != null) {
            MediaPlayer mediaPlayer = onboardingAudioPlayer.mediaPlayer;
            if (mediaPlayer != null) {
                try {
                    int duration = mediaPlayer.getDuration();
                    if (duration > 0) {
                        // Divides position by duration and clamps the result to 0..1, so 15000 ms
                        // of 60000 gives 0.25. A duration of zero or less, an
                        // IllegalStateException from the player, or a missing MediaPlayer all fall
                        // back to 0.
                        playedFraction = AppUtils.clampFloat((float) mediaPlayer.getCurrentPosition() / duration, 0.0f, 1.0f);
                    } else {
                        playedFraction = 0.0f;
                    }
                } catch (IllegalStateException e) {
                    playedFraction = 0.0f;
                }
            } else {
                playedFraction = 0.0f;
            }
        } else {
            playedFraction = animatedFraction;
        }
        waveBarsView.setPlayedFraction(playedFraction);
        if (onboardingAudioPlayer == null && !this.state.value) {
            // Splits the animation into thirds: fraction 0.5 gives index 1, and 1.0 gives 3, which
            // is clamped to 2. The option list is rebound only when the index changes.
            int index = AppUtils.clampInt((int) (3 * animatedFraction), 0, 2);
            MutableCounter mutableCounter = this.controller;
            if (index != mutableCounter.value) {
                OptionListBinder.bindOptionList(mutableCounter, this.items, this.player, this.activeColor, this.inactiveColor, index);
            }
        }
        // The slide runs over fractions 0.35 to 0.55, eased by DecelerateInterpolator with factor
        // 1.6. At fraction 0.45 the eased value is about 0.89, so each translation falls to about
        // 11% of its offset.
        float interpolation = new DecelerateInterpolator(1.6f).getInterpolation(AppUtils.clampFloat((animatedFraction - 0.35f) / 0.20000002f, 0.0f, 1.0f));
        float f = 1.0f - interpolation;
        // The bars and the label both move by their offset times (1 - eased value), reaching 0
        // when the slide ends. The caption switches text once the eased value reaches 0.5, which
        // happens near fraction 0.39 rather than halfway through the slide.
        waveBarsView.setTranslationX(this.barsOffsetX * f);
        ((View) this.holder.label).setTranslationX(this.labelOffsetX * f);
        ((TextView) this.holder.caption).setText(interpolation < 0.5f ? 2131952364 : 2131952363);
        return UnitValue.INSTANCE;
    }
}
