/*
 * Single-method interface that yields a value of type C from get().
 */
package it.evvibex.mario.app.di;

public interface Supplier<C> {
    C get();
}
