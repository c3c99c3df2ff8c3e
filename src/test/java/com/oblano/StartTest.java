package com.oblano;

import static org.junit.Assert.assertSame;

import Main.GameCanvas;

import org.junit.Test;

/** The MIDlet, started in MicroEmulator's headless runner, reaches the login screen. */
public class StartTest {

    @Test(timeout = 60000)
    public void startReachesLoginScreen() throws Exception {
        // Once started, the first screen shown is the login screen.
        testutil.Game.start();
        assertSame(GameCanvas.login, GameCanvas.currentScreen);
    }
}
