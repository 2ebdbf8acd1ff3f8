package com.privoza.networklibs.core.network;

import com.privoza.networklibs.core.ApiService;

/**
 * A fresh client whose connect and read timeouts are the given number of seconds.
 */
public class RestClientTimeout {
    private final ApiService service;

    private RestClientTimeout(int timeoutSeconds) {
        service = RestClient.createRetrofit(timeoutSeconds).create(ApiService.class);
    }

    public static RestClientTimeout newInstance(int timeoutSeconds) {
        return new RestClientTimeout(timeoutSeconds);
    }

    public ApiService getService() {
        return service;
    }
}
