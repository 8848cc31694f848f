/*
 * Keeps one GameStatus for the app process, created in onCreate and then shared and replaced
 * through a getter and setter.
 */
package pl.ellabex.factory10urodziny;

import android.app.Application;

import pl.ellabex.factory10urodziny.Model.GameStatus;

public class MyApplication extends Application {
    private GameStatus gameStatus;

    @Override
    public void onCreate() {
        gameStatus = new GameStatus();
        super.onCreate();
    }

    public GameStatus getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(GameStatus gameStatus) {
        this.gameStatus = gameStatus;
    }
}
