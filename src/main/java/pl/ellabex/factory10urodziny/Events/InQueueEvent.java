package pl.ellabex.factory10urodziny.Events;

public class InQueueEvent extends MessageEvent {
}
