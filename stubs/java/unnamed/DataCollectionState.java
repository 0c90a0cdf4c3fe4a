package unnamed;

/**
 * Stand-in for Firebase Sessions' DataCollectionState (Firebase Sessions is not served): the
 * collection state of one SDK that {@link DataCollectionStatus} records.
 */
public enum DataCollectionState {
    COLLECTION_UNKNOWN,
    COLLECTION_SDK_NOT_INSTALLED,
    COLLECTION_ENABLED,
    COLLECTION_DISABLED,
    COLLECTION_DISABLED_REMOTE,
    COLLECTION_SAMPLED
}
