import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.VFS;
import org.junit.Test;

/**
 * Runs the round trip twice against the server that stubs/with-webdav.sh starts; the second run
 * meets a filled TESTWWWW, an old testfile.txt and the newtestfile.txt of the first.
 */
public class TestDAVTest
{
    @Test
    public void secondRoundTripReplacesWhatIsLeft() throws Exception
    {
        TestDAV.main(new String[0]);
        FileObject root = VFS.getManager().resolveFile("webdav://localhost/eedb/");
        // A file two levels down leaves TESTWWWW non-empty, so the second run must clear it
        // recursively.
        write(root.resolveFile("TESTWWWW/sub/old.txt"));
        // Recreates testfile.txt beside the first run's newtestfile.txt.
        write(root.resolveFile("testfile.txt"));

        TestDAV.main(new String[0]);

        FileObject testFolder = root.resolveFile("TESTWWWW");
        assertTrue(testFolder.exists());
        assertEquals(0, testFolder.getChildren().length);
        assertFalse(root.resolveFile("testfile.txt").exists());
        // %n is the platform line separator, so the expected bytes differ between Windows and
        // Unix.
        assertEquals(String.format("Line1%nLine2%nLine3%n"),
                new String(root.resolveFile("newtestfile.txt").getContent().getByteArray()));
    }

    private static void write(FileObject file) throws Exception
    {
        try (OutputStream out = file.getContent().getOutputStream())
        {
            out.write("old".getBytes());
        }
    }
}
