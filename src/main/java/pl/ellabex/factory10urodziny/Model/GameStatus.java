/*
 * Extends GameState with acceptance and pause flags plus two once-a-second countdowns that publish
 * their values on the default EventBus. Each Runnable decrements its counter if it is positive and
 * not paused, posts a TimeEvent with both values, and then reschedules itself. Ticks and events
 * therefore keep coming at zero or while paused, until the matching stop method removes the
 * pending callback. The no-arg constructor starts both countdowns; the full constructor starts
 * none, so its callers must call the run methods. Calling a run method again before stopping adds
 * a second self-rescheduling chain.
 */
package pl.ellabex.factory10urodziny.Model;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import pl.ellabex.factory10urodziny.Events.TimeEvent;

public class GameStatus extends GameState {

    private boolean isAccepted;
    /**
     * While true, both counters stay frozen, but events are still posted every second.
     */
    private boolean paused;
    private int timeLeft;
    /**
     * Hides GameState's gameCounter. The overridden getter and setter use this field.
     */
    private int gameCounter;
    // Tied to the main looper, so the ticks run on the UI thread whichever thread builds the
    // object. Both constructors get the handler and the two countdowns.
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable counterTimeLeft = new Runnable() {
        @Override
        public void run() {
            // Counts down to zero and stays there: a timeLeft of 3 gives 2, 1, 0, 0, and so on.
            if (timeLeft > 0 && !paused) {
                timeLeft--;
            }
            // Both countdowns post the same event type carrying both values, so with both running
            // a subscriber gets two events per second.
            EventBus.getDefault().post(new TimeEvent(gameCounter,timeLeft));
            // Rescheduling is unconditional; only stopCounterTimeLeft ends this chain.
            handler.postDelayed(this, 1000);
        }
    };

    private Runnable counterGameTime = new Runnable() {
        @Override
        public void run() {
            if (gameCounter > 0 && !paused) {
                gameCounter--;
            }
            EventBus.getDefault().post(new TimeEvent(gameCounter,timeLeft));
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Only a flag kept for callers; the no-arg constructor sets it false and nothing here reads
     * it.
     */
    private boolean isTimeDownloaded;
    private boolean gameIsStarted;

    public GameStatus(){
        timeLeft = 0;
        gameCounter = 0;
        isTimeDownloaded = false;

        runCounterTimeLeft();
        runGameTimeCounter();
    }

    public GameStatus(int gunState, int gameCounter, boolean gunMoving, int shootsLeft,int gameState, boolean isAccepted, boolean paused, int timeLeft, int gameTime) {
        super(gunState, gameCounter, gunMoving,shootsLeft,gameState);
        // gameTime is this class's own counter, the one that getGameCounter reads and
        // runGameTimeCounter counts down.
        this.gameCounter = gameTime;
        this.isAccepted = isAccepted;
        this.paused = paused;
        this.timeLeft = timeLeft;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    @Override
    public int getGameCounter() {
        return gameCounter;
    }

    @Override
    public void setGameCounter(int gameCounter) {
        this.gameCounter = gameCounter;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * The first tick comes one second after this call, not immediately.
     */
    public void runCounterTimeLeft(){
        handler.postDelayed(counterTimeLeft,1000);
    }

    public void runGameTimeCounter(){
        handler.postDelayed(counterGameTime,1000);
    }

    /**
     * Removing the single pending post ends the chain, because each tick only schedules the next
     * one when it runs.
     */
    public void stopCounterTimeLeft(){
        handler.removeCallbacks(counterTimeLeft);
    }

    public void stopGameTimeCounter(){
        handler.removeCallbacks(counterGameTime);
    }

    public boolean isAccepted() {
        return isAccepted;
    }

    public void setAccepted(boolean accepted) {
        isAccepted = accepted;
    }

    public boolean isGameIsStarted() {
        return gameIsStarted;
    }

    public void setGameIsStarted(boolean gameIsStarted) {
        this.gameIsStarted = gameIsStarted;
    }

    public boolean isTimeDownloaded() {
        return isTimeDownloaded;
    }

    public void setTimeDownloaded(boolean timeDownloaded) {
        isTimeDownloaded = timeDownloaded;
    }
}
