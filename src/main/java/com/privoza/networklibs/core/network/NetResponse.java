package com.privoza.networklibs.core.network;

/**
 * The server's reply envelope: {"data": ...}.
 */
public class NetResponse<T> {
    public T data;

    public T getData() {
        return data;
    }
}
