package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

/**
 * Follows the audio outputs for the karaoke screen (kind 1): when a device comes or goes the
 * screen re-reads whether headphones are connected and adjusts its output hint and guide level.
 */
public final class DeviceCallback extends AudioDeviceCallback {
    public final int kind;
    public final KaraokeActivity activity;

    public DeviceCallback(int kind, KaraokeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        activity.updateProgressBar();
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        activity.updateProgressBar();
    }
}
