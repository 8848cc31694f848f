/*
 * Carries the game state and the types of the first and second prize as plain ints, with getters
 * and setters and no logic.
 */
package pl.ellabex.factory10urodziny.Model;

public class ServerStatus {

    private int gameState;
    private int secondPrizeType;
    private int firstPrizeType;

    public int getFirstPrizeType() {
        return firstPrizeType;
    }

    public void setFirstPrizeType(int firstPrizeType) {
        this.firstPrizeType = firstPrizeType;
    }

    public int getSecondPrizeType() {
        return secondPrizeType;
    }

    public void setSecondPrizeType(int secondPrizeType) {
        this.secondPrizeType = secondPrizeType;
    }

    public int getGameState() {
        return gameState;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    /**
     * The argument order is second prize before first: new ServerStatus(1, 2, 3) gives
     * secondPrizeType 2 and firstPrizeType 3.
     */
    public ServerStatus(int gameState, int secondPrizeType, int firstPrizeType) {
        this.gameState = gameState;
        this.secondPrizeType = secondPrizeType;
        this.firstPrizeType = firstPrizeType;
    }
}
