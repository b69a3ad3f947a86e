package unnamed;

public interface ResultCallback {
    /**
     * Receives the OperationResult that an operation reports to this callback.
     */
    void onResult(OperationResult result);
}
