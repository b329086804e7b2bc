/*
 * Cancellation exception that records the job it belongs to and an optional cause, compares by
 * message, job and cause, and skips stack trace capture.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelledJobException extends CancellationException {
    public final transient CoroutineJob job;

    public CancelledJobException(String message, Throwable cause, CoroutineJob job) {
        super(message);
        this.job = job;
        // initCause may run only once per throwable; super(message) leaves the cause unset, so it
        // is set here, and only when one is given.
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof CancelledJobException) {
            CancelledJobException that = (CancelledJobException) other;
            if (MarketApi.equalsNullable(that.getMessage(), getMessage()) && MarketApi.equalsNullable(that.job, this.job) && MarketApi.equalsNullable(that.getCause(), getCause())) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        // Stores an empty stack instead of walking the current thread's frames, so creating the
        // exception costs little.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        String message = getMessage();
        // Unlike equals, hashCode needs a non-null message and a non-null job.
        MarketApi.checkNotNull(message);
        int result = 31 * message.hashCode();
        int result2 = (result + this.job.hashCode()) * 31;
        Throwable cause = getCause();
        return result2 + (cause == null ? 0 : cause.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        return super.toString() + "; job=" + this.job;
    }

}
