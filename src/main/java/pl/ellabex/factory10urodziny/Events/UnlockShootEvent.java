package pl.ellabex.factory10urodziny.Events;

public class UnlockShootEvent extends MessageEvent {
}
