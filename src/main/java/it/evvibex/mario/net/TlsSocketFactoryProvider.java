/*
 * Dagger factory reached through one shared static instance, in which get() and create() each
 * construct and return a new TlsSocketFactory.
 */
package it.evvibex.mario.net;

import dagger.internal.Factory;

public final class TlsSocketFactoryProvider implements Factory<TlsSocketFactory> {

    private static final TlsSocketFactoryProvider INSTANCE = new TlsSocketFactoryProvider();

    @Override
    public TlsSocketFactory get() {
        return create();
    }

    public TlsSocketFactory create() {
        return new TlsSocketFactory();
    }

    public static TlsSocketFactoryProvider getInstance() {
        return INSTANCE;
    }
}
