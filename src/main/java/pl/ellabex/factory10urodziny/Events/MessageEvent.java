/*
 * Base type holding the text that EventSender sets before posting each event.
 */
package pl.ellabex.factory10urodziny.Events;

public abstract class MessageEvent {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String msg) {
        message = msg;
    }
}
