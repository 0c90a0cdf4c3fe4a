package unnamed;

/** Told when a save sheet (the editor's and converter's SaveDialog) has its choices stored. */
public interface SaveListener {
    void onSave();
}
