package pl.ellabex.factory10urodziny.Events;

/**
 * Base type for events built by name through reflection, so subclasses need a no-argument
 * constructor.
 */
public abstract class MessageEvent {
    public abstract String getMessage();
    public abstract void setMessage(String msg);
}
