/*
 * Supplies the SettingsActivity held by a SettingsActivityModule as a Dagger Factory.
 * provideActivity turns a null activity into a NullPointerException carrying the given message, so
 * a module built with null fails on the first get. SettingsComponent wraps it in DoubleCheck, so
 * the activity is read once.
 */
package it.evvibex.mario.view.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideActivityFactory implements Factory<SettingsActivity> {
    private final SettingsActivityModule module;

    public ProvideActivityFactory(SettingsActivityModule module) {
        this.module = module;
    }

    @Override
    public SettingsActivity get() {
        return provideActivity();
    }

    public SettingsActivity provideActivity() {
        return Preconditions.checkNotNull(
                module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideActivityFactory create(SettingsActivityModule module) {
        return new ProvideActivityFactory(module);
    }
}
