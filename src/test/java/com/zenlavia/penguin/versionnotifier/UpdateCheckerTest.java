/*
 * Tests the update notice and the version comparison. A local server answers with a two-entry list
 * whose first entry is the newest. The test expects an op, but not Kai, to see the notice only
 * after a one-second delay. Dotted versions are then compared part by part as numbers.
 */
package com.zenlavia.penguin.versionnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zenlavia.penguin.PenguinServer;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpdateCheckerTest {

    @TempDir
    File folder;

    @Test
    void adminsAreToldOfANewerVersionOneSecondAfterJoining() throws Exception {
        HttpServer http = PenguinServer.listen(200, "[{\"version_number\":\"9.9.9\"},{\"version_number\":\"1.0.0\"}]", new LinkedBlockingQueue<>());
        // setProperty returns the previous value, which the finally block puts back.
        String old = System.setProperty("penguin.updater.url", PenguinServer.url(http));
        try {
            PenguinServer penguin = new PenguinServer(folder, false);
            // Nothing is printed in the first 0.9 s after joining.
            assertEquals("", penguin.run("join Alex op", "join Kai", "wait 0.9"));
            // The next 0.2 s crosses the one-second mark, so only op Alex gets the three-line
            // notice.
            String out = penguin.run("wait 0.2");
            assertEquals("[Alex] \n[Alex] A new version of Penguin is available! (1.0.0 -> 9.9.9) Click here to view the latest version!\n[Alex] \n", out);
        } finally {
            System.setProperty("penguin.updater.url", old);
            http.stop(0);
        }
    }

    @Test
    void versionsCompareByTheirDottedNumbers() {
        assertTrue(UpdateChecker.compareVersions("1.3", "1.2.9") > 0);
        // As numbers, 2 is below 10, so "1.2" sorts before "1.10" even though it comes after it as
        // text.
        assertTrue(UpdateChecker.compareVersions("1.2", "1.10") < 0);
        assertEquals(0, UpdateChecker.compareVersions("1.2", "1.2.0"));
        assertTrue(UpdateChecker.compareVersions("1.2.1", "1.2") > 0);
        assertFalse(UpdateChecker.compareVersions("1.2", "1.2.1") >= 0);
    }
}
