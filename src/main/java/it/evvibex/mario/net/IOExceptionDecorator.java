package it.evvibex.mario.net;

import java.io.IOException;

import it.evvibex.mario.Utils2;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs a failed call with the request's method and URL, then rethrows the same exception so that
 * the interceptors before it still see its type.
 */
public class IOExceptionDecorator implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            Utils2.logException("Network", request.method() + " " + request.url(), e);
            throw e;
        }
    }
}
