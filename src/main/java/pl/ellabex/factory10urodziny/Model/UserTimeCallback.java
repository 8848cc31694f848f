/*
 * Holds a wait time, two state ints, a contact flag and a prize number, with getters, setters, an
 * all-field constructor and a toString that prints every field.
 */
package pl.ellabex.factory10urodziny.Model;

public class UserTimeCallback {

    /**
     * There is no no-arg constructor, so code creating this object must supply all five values.
     */
    private  int wait_time;
    private  int gameState;
    private  int state;
    private boolean contact;
    private int prize;

    public int getWait_time() {
        return wait_time;
    }

    public void setWait_time(int wait_time) {
        this.wait_time = wait_time;
    }

    public int getGameState() {
        return gameState;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isContact() {
        return contact;
    }

    public void setContact(boolean contact) {
        this.contact = contact;
    }

    public int getPrize() {
        return prize;
    }

    public void setPrize(int prize) {
        this.prize = prize;
    }

    /**
     * The parameter order here is wait_time, gameState, state, contact, prize, which differs from
     * the order toString prints them.
     */
    public UserTimeCallback(int wait_time, int gameState, int state, boolean contact, int prize) {
        this.wait_time = wait_time;
        this.gameState = gameState;
        this.state = state;
        this.contact = contact;
        this.prize = prize;
    }

    @Override
    public String toString() {
        return "UserTimeCallback{" +
                "wait_time=" + wait_time +
                ", prize=" + prize +
                ", contact=" + contact +
                ", state=" + state +
                ", gameState=" + gameState +
                '}';
    }
}
