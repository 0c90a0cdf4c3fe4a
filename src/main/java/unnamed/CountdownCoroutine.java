package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.media.ToneGenerator;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/**
 * The count-in of a take (KaraokeActivity.startCountdown, in the activity's lifecycleScope): the
 * singing screen is shown with the player held at the take's start, the status line counts 3, 2, 1 (and then shows again what it showed)
 * a second apart with a beep each (toneGenerator, when there is one), and then the take starts:
 * the microphone records into the take's file (AudioRecorderTask on the recorder's executor) with
 * the live pitch judged against the reference notes, and the song plays from the take's start.
 * Cancelling the job (a new countdown, leaving the screen) stops it before the take starts.
 */
public final class CountdownCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KaraokeActivity activity;
    public final TrackPosition position;
    private int label;
    private int count;
    /** The status line the count replaces, put back when the take starts. */
    private CharSequence savedStatus;
    private boolean savedError;

    public CountdownCoroutine(KaraokeActivity activity, TrackPosition position, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CountdownCoroutine(activity, position, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CountdownCoroutine) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                activity.startKaraoke(false);
                savedStatus = activity.lyricsStatus;
                savedError = activity.lyricsError;
                count = 3;
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                count--;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        while (count > 0) {
            activity.setStatus(String.valueOf(count), false);
            ToneGenerator tone = activity.toneGenerator;
            if (tone != null) {
                tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            }
            label = 1;
            if (DelayKt.delay(1000L, this) == suspended) {
                return suspended;
            }
            count--;
        }
        activity.releaseToneGenerator();
        activity.setStatus(savedStatus != null ? savedStatus.toString() : null, savedError);
        startTake(activity, position);
        return Unit.INSTANCE;
    }

    /**
     * Starts recording the take at position (positionUs: the start frame; mediaId: the punch-in
     * range in frames, null for the rest of the song; enabled: a fresh take, whose file is cleared)
     * and plays the song from there.
     */
    public static void startTake(KaraokeActivity activity, TrackPosition position) {
        KaraokeRecorder recorder = activity.recorder;
        Song song = activity.currentSong;
        PcmAudioPlayer player = activity.audioPlayer2;
        FileRequest request = activity.fileRequest;
        if (recorder == null || song == null || player == null || request == null || recorder.running.get() || recorder.closed.get()) {
            return;
        }
        File output = request.getFile();
        if (position.enabled) {
            try (RandomAccessFile file = new RandomAccessFile(output, "rw")) {
                file.setLength(0L);
            } catch (Throwable e) {
                KaraokeRecorder.reportError(recorder, e.getMessage());
                return;
            }
        }
        android.media.AudioRecord record = recorder.createAudioRecord();
        if (record == null) {
            return;
        }
        activity.discardRecording = false;
        activity.closePitchStream();
        LivePitchStream stream = null;
        PitchTable reference = activity.leftTask;
        if (reference != null) {
            stream = new LivePitchStream(new PitchState(reference, eventsOf(reference, activity.lastResult), 0, new KaraokeCallback(activity, 1)), position.positionUs);
            activity.pitchStream = stream;
        }
        int session = recorder.generation.incrementAndGet();
        recorder.cancelled.set(false);
        recorder.running.set(true);
        recorder.audioRecord = record;
        recorder.recordingFile = output;
        // A fresh take fades in; continuing a take right where the last one stopped does not.
        boolean overdub = !position.enabled && position.mediaId == null;
        player.seekAndPlay(position.positionUs * 4);
        recorder.recordingTask = recorder.executor.submit(new AudioRecorderTask(recorder, record, output, song.totalFrames, position.mediaId, overdub, position.positionUs, session, stream));
        // The recording layout: the take's timer and the microphone meters run while it records.
        activity.updateModeUi(true);
        activity.updatePlayButtons();
    }

    /**
     * The reference notes as the live judge's events: runs of one pitch of the reference
     * (ActivityTask.notesOf), each with its frames and the index of the lyric segment it starts in
     * (segments: the SegmentRange list of the last scoring, -1 outside them).
     */
    public static ArrayList<PitchEvent> eventsOf(PitchTable reference, Object segments) {
        ArrayList<PitchEvent> events = new ArrayList<>();
        List ranges = segments instanceof List ? (List) segments : null;
        int frameMs = reference.frameMs;
        int id = 0;
        for (NoteEvent note : ActivityTask.notesOf(reference)) {
            int segmentIndex = -1;
            if (ranges != null) {
                for (int i = 0; i < ranges.size(); i++) {
                    Object item = ranges.get(i);
                    if (item instanceof SegmentRange && note.startMs >= ((SegmentRange) item).startMs && note.startMs < ((SegmentRange) item).endMs) {
                        segmentIndex = i;
                        break;
                    }
                }
            }
            events.add(new PitchEvent(id++, (int) (note.startMs / frameMs), (int) (note.endMs / frameMs), note.startMs, note.pitch, segmentIndex, false));
        }
        return events;
    }
}
