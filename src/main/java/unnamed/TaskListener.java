package unnamed;

public interface TaskListener<TResult>
{
    /**
     * Takes a listener typed to this task's TResult.
     */
    void addOnCompleteListener(kz2<TResult> onCompleteListener);
}
