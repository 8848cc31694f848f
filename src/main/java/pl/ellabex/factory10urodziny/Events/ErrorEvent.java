package pl.ellabex.factory10urodziny.Events;

public class ErrorEvent extends MessageEvent {
}
