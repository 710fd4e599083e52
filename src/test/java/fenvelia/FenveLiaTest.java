/*
 * Tests a command-line renumberer: main takes an input path and an output path and writes a copy
 * whose lines are numbered 1, 2, 3 in order, with GOSUB and goto targets rewritten to match. Each
 * test builds its files in a JUnit temporary folder.
 */
package fenvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FenveLiaTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void renumbersLinesAndJumpTargets() throws Exception {
        File from = dir.newFile("program.bas");
        // The output file is not created here, so its absence after a rejected run is meaningful.
        File to = new File(dir.getRoot(), "renumbered.bas");
        Files.write(from.toPath(), "10 PRINT \"Привет\"\n20 GOSUB 100\n30 goto 10\n40\n100 RETURN\n"
                .getBytes(Charset.forName("windows-1251")));
        FenveLia.main(new String[]{from.getPath(), to.getPath()});
        assertEquals("1 PRINT \"Привет\"\n2  GOSUB 5\n3  goto 1\n4\n5 RETURN\n",
                new String(Files.readAllBytes(to.toPath()), Charset.forName("windows-1251")));
    }

    @Test
    public void leavesNoOutputWhenLineNumbersDoNotIncrease() throws Exception {
        File from = dir.newFile("program.bas");
        File to = new File(dir.getRoot(), "renumbered.bas");
        // The first program's numbers fall from 20 to 10. The second has an unnumbered blank line.
        for (String program : new String[]{"20 PRINT\n10 END\n", "10 PRINT\n\n20 END\n"}) {
            // The content is pure ASCII, so the default UTF-8 encoding here does not matter.
            Files.writeString(from.toPath(), program);
            FenveLia.main(new String[]{from.getPath(), to.getPath()});
            assertFalse(to.exists());
        }
    }
}
