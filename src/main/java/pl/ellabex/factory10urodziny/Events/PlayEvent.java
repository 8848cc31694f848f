package pl.ellabex.factory10urodziny.Events;

public class PlayEvent extends MessageEvent {
}
