/*
 * Generic result callback used throughout CustomerApi: a value on success, a message on error.
 */
package it.evvibex.mario.customer.callbacks;

public interface ValueCallback<T> {

    void onSuccess(T data);
    void onError(String message);
}
