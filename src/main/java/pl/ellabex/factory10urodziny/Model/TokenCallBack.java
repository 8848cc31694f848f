package pl.ellabex.factory10urodziny.Model;

/**
 * The server's answer to a registration: the token that identifies the user from then on.
 */
public class TokenCallBack {

    private String token;

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "TokenCallBack{" +
                "token='" + token + '\'' +
                '}';
    }
}
