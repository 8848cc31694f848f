/*
 * Mutable value that pairs a game counter with the time left. Both are set in the constructor and
 * can be changed through setters. It does not extend MessageEvent, so EventSender never creates
 * it.
 */
package pl.ellabex.factory10urodziny.Events;

public class TimeEvent {
    private int gameCounter;
    private int timeLeft;

    public TimeEvent(int gameCounter, int timeLeft) {
        this.gameCounter = gameCounter;
        this.timeLeft = timeLeft;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    public int getGameCounter() {
        return gameCounter;
    }

    public void setGameCounter(int gameCounter) {
        this.gameCounter = gameCounter;
    }

    /**
     * Renders both fields, for example TimeEvent{gameCounter=3, timeLeft=20}.
     */
    @Override
    public String toString() {
        return "TimeEvent{" +
                "gameCounter=" + gameCounter +
                ", timeLeft=" + timeLeft +
                '}';
    }
}
