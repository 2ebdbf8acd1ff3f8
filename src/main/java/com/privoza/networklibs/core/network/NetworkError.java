package com.privoza.networklibs.core.network;

/**
 * Why a request failed: the HTTP status and message, or -1 and the I/O error's message.
 */
public class NetworkError {
    public final int code;
    public final String message;

    public NetworkError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "NetworkError{code=" + code + ", message=" + message + "}";
    }
}
