/*
 * Rebuilds 16-bit PCM frames so that output channel i of each frame copies input channel map[i],
 * which can reorder channels, repeat them or keep a subset. onConfigure checks channelMap against
 * the input format and turns the processor on only when the map changes the layout. onFlush copies
 * channelMap into activeMap, which queueInput then reads, and onReset clears both.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioProcessor.AudioFormat;
import com.google.android.exoplayer2.audio.AudioProcessor.UnhandledAudioFormatException;
import com.google.android.exoplayer2.audio.BaseAudioProcessor;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ChannelMappingProcessor extends BaseAudioProcessor {
    public int[] activeMap;
    public int[] channelMap;

    @Override
    public final void queueInput(ByteBuffer input) {
        int[] map = this.activeMap;
        // Throws NullPointerException when no flush has set activeMap.
        map.getClass();
        int position = input.position();
        int limit = input.limit();
        int size = limit - position;
        int outputFrameSize = this.outputAudioFormat.bytesPerFrame;
        // Output size is the input frame count times the output frame size; for example, 400 bytes
        // of stereo mapped to one channel gives 100 frames, or 200 bytes.
        ByteBuffer output = replaceOutputBuffer((size / this.inputAudioFormat.bytesPerFrame) * outputFrameSize);
        for (int frame = position; frame < limit; frame += this.inputAudioFormat.bytesPerFrame) {
            for (int channel : map) {
                // Samples are 2 bytes wide, so channel c starts c * 2 bytes into its frame; map
                // {1, 0} swaps left and right.
                output.putShort(input.getShort(frame + (channel * 2)));
            }
        }
        ((Buffer) input).position(limit);
        ((Buffer) output).flip();
    }

    @Override
    public final AudioFormat onConfigure(AudioFormat format) throws UnhandledAudioFormatException {
        int[] map = this.channelMap;
        if (map == null) {
            return AudioFormat.NOT_SET;
        }
        int encoding = format.encoding;
        int channelCount = format.channelCount;
        // Encoding 2 is C.ENCODING_PCM_16BIT, the only encoding accepted.
        if (encoding != 2) {
            throw new UnhandledAudioFormatException(format);
        }
        boolean changed = channelCount != map.length;
        int index = 0;
        while (index < map.length) {
            int channel = map[index];
            if (channel >= channelCount) {
                throw new UnhandledAudioFormatException(format);
            }
            changed = (channel != index) | changed;
            index++;
        }
        // An identity map over the same channel count returns NOT_SET, which leaves the processor
        // inactive.
        return changed ? new AudioFormat(format.sampleRate, map.length, 2) : AudioFormat.NOT_SET;
    }

    @Override
    public final void onFlush() {
        this.activeMap = this.channelMap;
    }

    @Override
    public final void onReset() {
        this.activeMap = null;
        this.channelMap = null;
    }
}
