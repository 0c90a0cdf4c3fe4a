/*
 * Changes the tempo and pitch of interleaved 16-bit frames held in inputBuffer. When tempo/pitch
 * is not 1, processBuffer finds a local period with findPeriod and drops or repeats whole periods
 * through overlapAdd cross-fades into outputBuffer. It then resamples the new output linearly when
 * the rate is not 1. findPeriod reports match quality through slope and slopeSpread, which
 * processBuffer reads right after each call.
 */
package unnamed;

import java.util.Arrays;

public final class TimeStretcher {
  public final int channelCount;
  public final float tempo;
  public final float pitch;
  public final float baseRatio;
  public final int minPeriod;
  public final int maxPeriod;
  public final int windowSize;
  public final int frameSize;
  public final short[] envelope;
  public int inputFrames;
  public int outputFrames;
  public int lastPeriod;
  public int lastCorrelation;
  /**
   * Written by findPeriod: the best and the worst summed difference per frame, both truncated to
   * integers.
   */
  public int slope;
  public int slopeSpread;
  public short[] inputBuffer;
  public short[] outputBuffer;
  public short[] stretchBuffer;
  public int stretchFrames;
  public int readPosition;
  public int writePosition;
  public int pendingSkip;

  public TimeStretcher(int channelCount, int frameSize, float tempo, float pitch, int sampleRate) {
    this.channelCount = channelCount;
    this.frameSize = frameSize;
    this.tempo = tempo;
    this.pitch = pitch;
    // channelCount is divided like a sample rate: 44100 gives minPeriod 110, maxPeriod 678 and
    // windowSize 1356 frames. baseRatio is 1 when channelCount equals sampleRate.
    this.baseRatio = (float) channelCount / sampleRate;
    this.minPeriod = channelCount / 400;
    this.maxPeriod = channelCount / 65;
    this.windowSize = maxPeriod * 2;
    this.envelope = new short[windowSize];
    // Buffer sizes count frames of frameSize interleaved samples, which is the stride used
    // throughout this class.
    this.inputBuffer = new short[windowSize * frameSize];
    this.outputBuffer = new short[windowSize * frameSize];
    this.stretchBuffer = new short[windowSize * frameSize];
  }

  /**
   * For each channel, rampDown's weight falls from 1 while rampUp's rises from 0. With frameCount
   * 4, frame 2 is (2*down + 2*up)/4, and a frameCount of 0 writes nothing.
   */
  public static void overlapAdd(int frameCount, int frameSize, short[] out, int outStart,
      short[] rampDown, int rampDownStart, short[] rampUp, int rampUpStart) {
    for (int channel = 0; channel < frameSize; channel++) {
      int outputOffset = outStart * frameSize + channel;
      int rampUpOffset = rampUpStart * frameSize + channel;
      int rampDownOffset = rampDownStart * frameSize + channel;
      for (int i = 0; i < frameCount; i++) {
        int rampDownSample = (frameCount - i) * rampDown[rampDownOffset];
        out[outputOffset] = (short) ((rampDownSample + rampUp[rampUpOffset] * i) / frameCount);
        outputOffset += frameSize;
        rampDownOffset += frameSize;
        rampUpOffset += frameSize;
      }
    }
  }

  public final void appendSamples(short[] buffer, int samplePosition, int sampleCount) {
    outputBuffer =
        ensureCapacity(outputBuffer, outputFrames, sampleCount);
    System.arraycopy(buffer, samplePosition * frameSize, outputBuffer, outputFrames * frameSize,
        sampleCount * frameSize);
    outputFrames += sampleCount;
  }

  /**
   * Each envelope entry averages frameCount frames over all channels, starting at frame offset;
   * windowSize 1356 with frameCount 11 gives 123 entries.
   */
  public final void computeEnvelope(short[] buffer, int offset, int frameCount) {
    int envelopeLength = windowSize / frameCount;
    int downsampledFrameSize = frameCount * frameSize;
    int downsampledOffset = offset * frameSize;
    for (int i = 0; i < envelopeLength; i++) {
      int sum = 0;
      for (int j = 0; j < downsampledFrameSize; j++) {
        sum += buffer[i * downsampledFrameSize + downsampledOffset + j];
      }
      int average = sum / downsampledFrameSize;
      envelope[i] = (short) average;
    }
  }

  /**
   * Grows only when the buffer is full, to 1.5 times the old frame capacity plus newFrameCount:
   * 1356 frames needing 200 more become 2234.
   */
  public final short[] ensureCapacity(short[] buffer, int neededFrameLength, int newFrameCount) {
    int frameCapacity = buffer.length / frameSize;
    if (neededFrameLength + newFrameCount <= frameCapacity) {
      return buffer;
    }
    int newCapacityFrames = 3 * frameCapacity / 2 + newFrameCount;
    return Arrays.copyOf(buffer, newCapacityFrames * frameSize);
  }

  /**
   * Scores each period by the summed absolute difference between one period and the next, read
   * with stride one from position*frameSize. Per-frame ratios are compared by cross-multiplying,
   * so the 1/0 starting value loses to the first candidate. minPeriod must be positive and not
   * above maxPeriod, because slope divides by the best period.
   */
  public final int findPeriod(short[] buffer, int position, int minPeriod, int maxPeriod) {
    int bestDiffNumerator = 1;
    int bestDiffDenominator = 0;
    int worstDiffNumerator = 0;
    int worstDiffDenominator = 255;
    int bestPeriod = 0;
    int worstPeriod = 255;
    int startPos = position * frameSize;
    for (int period = minPeriod; period <= maxPeriod; period++) {
      int difference = 0;
      for (int i = 0; i < period; i++) {
        difference +=
            Math.abs(buffer[startPos + i] - buffer[startPos + period + i]);
      }

      if (bestDiffNumerator * period > bestDiffDenominator * difference) {
        bestDiffNumerator = difference;
        bestDiffDenominator = period;
        bestPeriod = period;
      }
      if (worstDiffNumerator * period < worstDiffDenominator * difference) {
        worstDiffNumerator = difference;
        worstDiffDenominator = period;
        worstPeriod = period;
      }
    }
    slope = bestDiffNumerator / bestDiffDenominator;
    slopeSpread = worstDiffNumerator / worstPeriod;
    return bestPeriod;
  }

  public final void processBuffer() {
    int initialOutputFrames = outputFrames;
    float ratio = tempo / pitch;
    float rate = baseRatio * pitch;
    int minPeriod;
    int maxPeriod;
    boolean useAmdf;
    int divisor;
    int inputPosition;
    int selectedPeriod;
    short[] rawBuffer;
    // Ratios within 0.00001 of 1 pass input straight through. Otherwise nothing is consumed until
    // windowSize frames are buffered, which gives each search two maxPeriods of data.
    if (((double) ratio > 1.00001) || ((double) ratio < 0.99999)) {
      if (inputFrames >= windowSize) {
        inputPosition = 0;
        do {
          // Scheduled skips are paid first, copied unchanged up to one window per pass; any
          // remainder carries over.
          if (pendingSkip > 0) {
            int skipCount = Math.min(windowSize, pendingSkip);
            appendSamples(inputBuffer, inputPosition, skipCount);
            pendingSkip -= skipCount;
            inputPosition += skipCount;
          } else {
            rawBuffer = inputBuffer;

            // Above 4000 the search runs on an envelope first; 44100 gives divisor 11.
            if (channelCount > 4000) {
              divisor = channelCount / 4000;
            } else {
              divisor = 1;
            }
            minPeriod = this.minPeriod;
            maxPeriod = this.maxPeriod;

            if (frameSize == 1 && divisor == 1) {
              selectedPeriod = findPeriod(
                  rawBuffer, inputPosition, minPeriod, maxPeriod);
            } else {
              computeEnvelope(rawBuffer, inputPosition, divisor);

              int minDivided = minPeriod / divisor;
              int maxDivided = maxPeriod / divisor;
              selectedPeriod = findPeriod(
                  this.envelope, 0, minDivided, maxDivided);

              // Refine the coarse estimate around the downsampled result.
              if (divisor != 1) {
                // Refinement spans ±4*divisor around the scaled estimate, clamped to the
                // configured bounds: coarse 20 with divisor 11 searches 176 to 264.
                minDivided = selectedPeriod * divisor;
                maxDivided = 4 * divisor;
                minPeriod = minDivided - maxDivided;
                minDivided += maxDivided;
                if (minPeriod < this.minPeriod) {
                  minPeriod = this.minPeriod;
                }
                if (minDivided > this.maxPeriod) {
                  minDivided = this.maxPeriod;
                }
                if (frameSize == 1) {
                  selectedPeriod = findPeriod(
                      rawBuffer, inputPosition, minPeriod, minDivided);
                } else {
                  computeEnvelope(rawBuffer, inputPosition, 1);
                  selectedPeriod = findPeriod(
                      this.envelope, 0, minPeriod, minDivided);
                }
              }
            }

            // The old period is kept only when one exists, the worst match is within 3 times the
            // best, and the best difference exceeds 1.5 times the previous one.
            useAmdf = (slope != 0) && (lastPeriod != 0)
                && slopeSpread <= 3 * slope
                && 2 * slope > 3 * lastCorrelation;

            // Keep the previous period while the new estimate looks unreliable.
            int period = useAmdf ? lastPeriod : selectedPeriod;
            lastCorrelation = slope;
            lastPeriod = selectedPeriod;
            int overlapFrames;
            if (((double) ratio > 1.0)) {
              rawBuffer = inputBuffer;
              // Speeding up emits overlapFrames while consuming period + overlapFrames. With ratio
              // 3 and period 100 this gives 50 out for 150 in. Ratio 1.5 gives 100 for 200 plus
              // 100 skipped frames, so 300 in yield 200 out.
              if (ratio >= 2.0F) {
                overlapFrames = (int) (period / (ratio - 1.0F));
              } else {
                pendingSkip = (int) ((2.0F - ratio) * period / (ratio - 1.0F));
                overlapFrames = period;
              }
              outputBuffer = ensureCapacity(outputBuffer, outputFrames, overlapFrames);
              overlapAdd(overlapFrames, frameSize, outputBuffer, outputFrames,
                  rawBuffer, inputPosition, rawBuffer,
                  inputPosition + period);

              outputFrames += overlapFrames;
              inputPosition += period + overlapFrames;
            } else {
              rawBuffer = inputBuffer;

              // Slowing down copies one period and then cross-fades it again, emitting period +
              // overlapFrames while consuming overlapFrames. With ratio 0.25 and period 100 this
              // gives 133 out for 33 in. Ratio 0.75 gives 200 for 100 plus 200 skipped frames, so
              // 300 in yield 400 out.
              if (ratio < 0.5F) {
                overlapFrames = (int) (period * -ratio / (ratio - 1.0F));
              } else {
                pendingSkip = (int) ((2.0F * ratio - 1.0F) * period / (1.0F - ratio));
                overlapFrames = period;
              }
              outputBuffer =
                  ensureCapacity(outputBuffer, outputFrames, period + overlapFrames);
              System.arraycopy(rawBuffer, inputPosition * frameSize, outputBuffer,
                  outputFrames * frameSize, period * frameSize);

              overlapAdd(overlapFrames, frameSize, outputBuffer, outputFrames + period,
                  rawBuffer, inputPosition + period, rawBuffer,
                  inputPosition);

              outputFrames += period + overlapFrames;
              inputPosition += overlapFrames;
            }
          }
        } while (inputPosition + windowSize <= inputFrames);
        int remainingFrames = inputFrames - inputPosition;

        rawBuffer = inputBuffer;
        // Leftover frames, always fewer than a window, move to the front of inputBuffer.
        System.arraycopy(rawBuffer, inputPosition * frameSize, rawBuffer, 0,
            remainingFrames * frameSize);
        inputFrames = remainingFrames;
      }
    } else {
      appendSamples(inputBuffer, 0, inputFrames);
      inputFrames = 0;
    }
    // Resample the newly produced frames by linear interpolation.
    if (rate != 1.0F && outputFrames != initialOutputFrames) {
      // The resampler emits divisor output frames for every inputPosition input frames, and both
      // are halved together until neither exceeds 16384. For pitch 2 at 44100, 22050 and 44100
      // become 5512 and 11025.
      divisor = (int) (channelCount / rate);
      inputPosition = channelCount;
      while (divisor > 16384 || inputPosition > 16384) {
        divisor /= 2;
        inputPosition /= 2;
      }
      selectedPeriod = outputFrames - initialOutputFrames;
      stretchBuffer =
          ensureCapacity(stretchBuffer, stretchFrames, selectedPeriod);
      // The newly produced output moves to stretchBuffer and outputFrames rolls back, so the
      // resampled frames replace it.
      System.arraycopy(outputBuffer, initialOutputFrames * frameSize,
          stretchBuffer, stretchFrames * frameSize, selectedPeriod * frameSize);
      outputFrames = initialOutputFrames;
      stretchFrames += selectedPeriod;
      for (minPeriod = 0; minPeriod < stretchFrames - 1; minPeriod++) {
        while (true) {
          maxPeriod = readPosition + 1;
          if (maxPeriod * divisor <= writePosition * inputPosition) {
            break;
          }
          outputBuffer =
              ensureCapacity(outputBuffer, outputFrames, 1);
          for (int i = 0; i < frameSize; i++) {
            // Weights frame minPeriod + 1 by how far writePosition*inputPosition lies past
            // readPosition*divisor, and frame minPeriod by the rest of one divisor step.
            outputBuffer[outputFrames * frameSize + i] =
                (short) (((inputPosition * writePosition
                    - divisor * readPosition) * stretchBuffer[(minPeriod + 1) * frameSize + i]
                    + (divisor * (readPosition + 1) - inputPosition * writePosition)
                    * stretchBuffer[minPeriod * frameSize + i]) / (divisor * (readPosition + 1)
                    - divisor * readPosition));
          }

          writePosition++;
          outputFrames++;
        }

        readPosition = maxPeriod;
        if (readPosition == inputPosition) {
          readPosition = 0;
          // Exactly divisor output frames must have been written for each inputPosition input
          // frames.
          Checks.checkState(writePosition == divisor);
          writePosition = 0;
        }
      }
      // With fewer than two stretch frames nothing is consumed and the method returns. The last
      // frame is never consumed, because interpolation needs a following one.
      if (minPeriod == 0) {
        return;
      }

      rawBuffer = stretchBuffer;
      System.arraycopy(rawBuffer, minPeriod * frameSize,
          rawBuffer, 0, (stretchFrames - minPeriod) * frameSize);
      stretchFrames -= minPeriod;
    }
  }
}
