/*
 * Gson maps the JSON keys "code" and "error" of an error body onto these two public fields;
 * toString prints both.
 */
package pl.ellabex.factory10urodziny.Model;

import com.google.gson.annotations.SerializedName;

public class RestError {

    @SerializedName("code")
    public int code;

    @SerializedName("error")
    public String errorDetails;


    @Override
    public String toString() {
        return "RestError{" +
                "code=" + code +
                ", errorDetails='" + errorDetails + '\'' +
                '}';
    }
}
