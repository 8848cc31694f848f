package pl.ellabex.factory10urodziny.Events;

public class ResumeEvent extends MessageEvent {
}
