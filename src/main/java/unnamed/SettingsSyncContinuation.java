/*
 * Keeps the suspended state of SettingsResolver.awaitSettingsSync; resuming stores the value, sets
 * the top bit of label and calls awaitSettingsSync again with this object.
 */
package unnamed;

public final class SettingsSyncContinuation extends ContinuationBase {
    public final SettingsResolver outer;
    public Object result;
    public int label;

    public SettingsSyncContinuation(SettingsResolver settingsResolver, ContinuationBase continuation) {
        super(continuation);
        this.outer = settingsResolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.awaitSettingsSync(this);
    }
}
