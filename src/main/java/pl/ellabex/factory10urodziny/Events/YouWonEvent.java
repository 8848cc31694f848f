package pl.ellabex.factory10urodziny.Events;

/**
 * Posted by PlayActivity when the server ends the game with a prize.
 */
public class YouWonEvent {
}
