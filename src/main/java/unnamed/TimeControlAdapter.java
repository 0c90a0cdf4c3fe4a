package unnamed;

/**
 * The time-tuning buttons of the music editor, the bound chosen by kind. Kind 25 moves the
 * selection start by STEP_MS; the selection keeps at least STEP_MS between its start and end, as
 * the waveform's own handles do.
 */
public final class TimeControlAdapter implements TimeTuningListener {
    /** One press moves the bound by 100 ms. */
    public static final long STEP_MS = 100L;
    public final int kind;
    public final ActivityEditorBinding binding;

    public TimeControlAdapter(int kind, ActivityEditorBinding binding) {
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public void onIncrease() {
        switch (kind) {
            case 25: {
                long start = binding.waveView.getSelectionStart() + STEP_MS;
                if (start <= binding.waveView.getSelectionEnd() - STEP_MS) {
                    binding.waveView.setSelectionStart(start);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDecrease() {
        switch (kind) {
            case 25: {
                long start = Math.max(0L, binding.waveView.getSelectionStart() - STEP_MS);
                binding.waveView.setSelectionStart(start);
                break;
            }
            default:
                break;
        }
    }
}
