package com.solbelor.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LoggerHolderTest {

    private static String captureErr(Runnable action) {
        PrintStream old = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(old);
        }
        return out.toString();
    }

    @Test
    public void logWritesTaggedMessagesToStderr() {
        String one = captureErr(() -> LoggerHolder.logger.log(LoggerHolderTest.class, "started"));
        assertEquals("[LoggerHolderTest]:started" + System.lineSeparator(), one);

        String several = captureErr(() -> LoggerHolder.logger.log(String.class, "a", 1));
        assertEquals("[String]:a 1 " + System.lineSeparator(), several);

        String thrown = captureErr(() -> LoggerHolder.logger.log(String.class, new IllegalStateException("bad")));
        assertTrue(thrown.startsWith("[String]:java.lang.IllegalStateException: bad"));
    }
}
