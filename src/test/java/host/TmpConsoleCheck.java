package host;

import java.io.ByteArrayInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import it.evvibex.mario.BackendTestRunner;
import it.evvibex.mario.view.worker.WorkerFixture;

@RunWith(BackendTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpConsoleCheck {
    @Test
    public void run() throws Exception {
        WorkerFixture fixture = new WorkerFixture();
        fixture.signIn(RuntimeEnvironment.getApplication());
        fixture.request("idraulico", "flexible", 45.47, 9.19);
        it.evvibex.mario.layer.AppPreferences p = it.evvibex.mario.app.App.getAppComponent(RuntimeEnvironment.getApplication()).appPreferences();
        p.markRegistrationCompleted();
        p.markInformationCompleted();
        com.google.firebase.auth.FirebaseAuth.getInstance().signIn("worker@example.it", null);
        System.setIn(new ByteArrayInputStream(System.getProperty("cmds").replace(';', '\n').getBytes()));
        new AppConsole().run();
    }
}
