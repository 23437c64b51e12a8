/*
 * Dagger factory that provides the activity held by WorkerModule. get delegates to
 * provideActivity, which reads the activity from the module on every call and throws
 * NullPointerException if it is null. Caching happens in DaggerWorkerComponent's DoubleCheck
 * wrapper, not here.
 */
package it.evvibex.mario.view.worker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkerActivityFactory implements Factory<WorkerActivity> {
    private final WorkerModule workerModule;

    @Override
    public WorkerActivity get() {
        return provideActivity();
    }

    public WorkerActivityFactory(WorkerModule module) {
        this.workerModule = module;
    }

    public WorkerActivity provideActivity() {
        return Preconditions.checkNotNull(
                workerModule.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static WorkerActivityFactory create(WorkerModule module) {
        return new WorkerActivityFactory(module);
    }
}
