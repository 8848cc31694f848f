package pl.ellabex.factory10urodziny.Events;

public class UnlockEvent extends MessageEvent {
}
