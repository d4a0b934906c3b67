/*
 * Exercises a WebDAV server through Commons VFS as a chain of checks: it lists the root folder,
 * recreates a test folder and a text file, writes three lines and reads them back, then renames
 * the file. Each step relies on the one before, and any failed check throws an exception that ends
 * the run. Progress is printed to standard output.
 */
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.apache.commons.vfs2.AllFileSelector;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.VFS;

public class TestDAV
{
    public static void main(String[] args) throws Exception
    {
        FileObject root = VFS.getManager().resolveFile("webdav://localhost/eedb/");
        System.out.println("root = " + root + " exists " + root.exists());

        for (FileObject file : root.getChildren())
        {
            System.out.println(file.getName().getBaseName() + " = " + file.getType());
        }

        FileObject testFolder = root.resolveFile("TESTWWWW");
        if (testFolder.exists())
        {
            // The selector deletes the folder together with everything under it, so leftover
            // contents cannot block the recreation below.
            testFolder.delete(new AllFileSelector());
            if (testFolder.exists())
                throw new Exception("Test file should now not exist");
        }
        testFolder.createFolder();
        if (!testFolder.exists())
            throw new Exception("Test folder should now exist");


        FileObject testFile = root.resolveFile("testfile.txt");
        if (testFile.exists())
        {
            testFile.delete();
            if (testFile.exists())
                throw new Exception("Test file should now not exist");
        }

        OutputStream out = testFile.getContent().getOutputStream();
        // Auto-flush pushes each println into the content stream as it is written.
        PrintWriter pw = new PrintWriter(out, true);
        pw.println("Line1");
        pw.println("Line2");
        pw.println("Line3");
        // Closing the writer also closes the content stream, so the upload to the server finishes
        // here; the writer keeps its I/O errors to itself, so they are asked for after the close.
        pw.close();
        if (pw.checkError())
            throw new Exception("Test file could not be written");

        System.out.println("Test file exists: " + testFile.exists());
        if (!testFile.exists())
            throw new Exception("Test file should now exist");

        // With a one-character line separator, each line like "Line1" plus separator takes 6
        // bytes, giving 18.
        System.out.println("Test file: " + testFile.getContent().getSize());

        InputStream in = testFile.getContent().getInputStream();
        // Reading and writing both use the platform default charset, so the lines come back as
        // written.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line;
        while ((line = reader.readLine()) != null)
            System.out.println(line);
        reader.close();

        FileObject newName = root.resolveFile("newtestfile.txt");
        testFile.moveTo(newName);

        // A successful move must leave the old name absent and the new one present.
        if (testFile.exists())
            throw new Exception("Test file should now not exist");

        if (!newName.exists())
            throw new Exception("Newname should now exist");
    }
}
