package pl.ellabex.factory10urodziny.Events;

public class PauseEvent extends MessageEvent {
}
