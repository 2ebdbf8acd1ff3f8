package com.privoza.networklibs.core.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback reduced to two outcomes: a parsed body, or a NetworkError for an error
 * status, an empty body or a failed connection.
 */
public abstract class NetworkCallback<T> implements Callback<T> {

    public abstract void onSuccess(T response);

    public abstract void onFailed(NetworkError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onFailed(new NetworkError(response.code(), response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailed(new NetworkError(-1, t.getMessage()));
    }
}
