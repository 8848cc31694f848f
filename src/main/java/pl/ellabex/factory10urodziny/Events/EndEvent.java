package pl.ellabex.factory10urodziny.Events;

public class EndEvent extends MessageEvent {
}
