package pl.ellabex.factory10urodziny.Events;

public class WaitEvent extends MessageEvent {
}
