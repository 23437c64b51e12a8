package it.evvibex.mario.view.worker;

import a.a.b_2;
import a.a.c_2;

/**
 * Supplies the WorkerActivity held by WorkerModule. Each get() call asks the module again through
 * provideActivity.
 */
public final class WorkerActivityFactory implements b_2<WorkerActivity> {
    private final WorkerModule workerModule;

    @Override
    public WorkerActivity get() {
        return provideActivity();
    }

    public WorkerActivityFactory(WorkerModule module) {
        this.workerModule = module;
    }

    public WorkerActivity provideActivity() {
        return c_2.a(
                workerModule.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static WorkerActivityFactory create(WorkerModule module) {
        return new WorkerActivityFactory(module);
    }
}
