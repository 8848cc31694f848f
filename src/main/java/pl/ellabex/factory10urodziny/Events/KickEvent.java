package pl.ellabex.factory10urodziny.Events;

public class KickEvent extends MessageEvent {
}
