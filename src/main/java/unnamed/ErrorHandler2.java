package unnamed;

public abstract class ErrorHandler2 implements Releasable, UnaryFunction {

    /**
     * Receives the failure to handle. Each subclass decides what happens with it.
     */
    public abstract void handle(Throwable cause);
}
