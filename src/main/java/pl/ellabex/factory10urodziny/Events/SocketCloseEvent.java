package pl.ellabex.factory10urodziny.Events;

/**
 * Posted by SocketManager when the socket closes.
 */
public class SocketCloseEvent {
}
