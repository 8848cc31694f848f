/*
 * Plain holder for a gun state, a game counter, a gun-moving flag, shots left and a game state,
 * with getters and setters and no logic.
 */
package pl.ellabex.factory10urodziny.Model;

public class GameState {

    private int gunState;
    /**
     * GameStatus declares its own gameCounter and overrides both accessors, so for a GameStatus
     * this field is set only through the super constructor.
     */
    private int gameCounter;
    private boolean gunMoving;

    private int shootsLeft;
    private int gameState;


    /**
     * Leaves every int at 0 and gunMoving false.
     */
    public GameState() {
    }

    public GameState(int gunState, int gameCounter, boolean gunMoving,int shootsLeft,int gameState) {
        this.gunState = gunState;
        this.gameCounter = gameCounter;
        this.gunMoving = gunMoving;
        this.shootsLeft = shootsLeft;
        this.gameState = gameState;
    }

    public int getGunState() {
        return gunState;
    }

    public void setGunState(int gunState) {
        this.gunState = gunState;
    }

    public boolean isGunMoving() {
        return gunMoving;
    }

    public void setGunMoving(boolean gunMoving) {
        this.gunMoving = gunMoving;
    }

    public int getGameCounter() {
        return gameCounter;
    }

    public void setGameCounter(int gameCounter) {
        this.gameCounter = gameCounter;
    }

    public int getShootsLeft() {
        return shootsLeft;
    }

    public void setShootsLeft(int shootsLeft) {
        this.shootsLeft = shootsLeft;
    }

    public int getGameState() {
        return gameState;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }
}
