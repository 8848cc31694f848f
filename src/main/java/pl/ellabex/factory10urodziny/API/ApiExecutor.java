/*
 * Declares an empty public class in the API package, with no members.
 */
package pl.ellabex.factory10urodziny.API;

public class ApiExecutor {

}
