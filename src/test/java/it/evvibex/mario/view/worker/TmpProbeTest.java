package it.evvibex.mario.view.worker;

import org.junit.Test;
import org.junit.runner.RunWith;

import it.evvibex.mario.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class TmpProbeTest {
    @Test
    public void probe() {
    }
}
