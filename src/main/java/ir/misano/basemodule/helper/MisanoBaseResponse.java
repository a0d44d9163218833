/*
 * Gson model of the reply envelope that server responses share, exposing its code and message.
 */
package ir.misano.basemodule.helper;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply envelope: {"code":200,"message":"...", ...}; isOk() is true when code is 200.
 */
public class MisanoBaseResponse {
    /**
     * A missing code stays 0, so isOk() is false.
     */
    @SerializedName("code")
    private int code;

    /**
     * Gson keeps this default when the field is missing, so getMessage() is then empty.
     */
    @SerializedName("message")
    private String message = "";

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isOk() {
        return code == 200;
    }
}
