package com.oblano;

import static org.junit.Assert.assertSame;

import Main.GameCanvas;

import org.junit.Test;
import org.microemu.app.Headless;

/** A1: the MIDlet, started in MicroEmulator's headless runner, reaches the login screen. */
public class StartTest {

    @Test(timeout = 60000)
    public void startReachesLoginScreen() throws Exception {
        Headless.main(new String[]{"--usesystemclassloader", "com.oblano.TemMidlet"});
        while (GameCanvas.login == null || GameCanvas.currentScreen != GameCanvas.login) {
            Thread.sleep(100);
        }
        assertSame(GameCanvas.login, GameCanvas.currentScreen);
    }
}
