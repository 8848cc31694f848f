package pl.ellabex.factory10urodziny.Events;

/**
 * Posted by SocketManager when the socket reports an error.
 */
public class SockerErrorEvent {
}
