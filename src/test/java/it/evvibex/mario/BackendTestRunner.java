package it.evvibex.mario;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import backend.TestBackend;

/**
 * Runs a test against the backend replacement: the server starts before the app is created, so
 * App's graph reads its URL from the "mario.backend.url" setting.
 */
public class BackendTestRunner extends RobolectricTestRunner {

    public BackendTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        TestBackend.server();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.")
                .build();
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        // Each test creates a new App, whose graph sets Picasso's process-wide instance again. It is
        // cleared after the test: Picasso's class set-up needs the main looper, which exists only then.
        try {
            Class<?> picasso = bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass("com.squareup.picasso.Picasso");
            Field singleton = picasso.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            // ButterKnife's click debouncing is process-wide: a click whose re-enabling post is
            // dropped with this test's looper would swallow the next test's clicks.
            Class<?> debouncing = bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass("butterknife.internal.DebouncingOnClickListener");
            Field enabled = debouncing.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            // The sign-in stand-in keeps its user for the process: each test's app starts signed out.
            Class<?> auth = bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass("com.google.firebase.auth.FirebaseAuth");
            auth.getMethod("signOut").invoke(auth.getMethod("getInstance").invoke(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
