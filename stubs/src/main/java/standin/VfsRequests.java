// Stand-in of the Blu-ray player's BD-J platform: the VFS update requests the player was asked for, and the virtual file system they make.
package standin;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VfsRequests
{
    /** Each org.bluray.vfs.VFSManager.requestUpdating call: "manifest file,signature file,initBackupRegs". */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** The manifest of the update requested since the last title start ("" for an unbind), null for none. */
    public static volatile String pending;

    /** The disc's own root, before any update. */
    private static String disc;

    private VfsRequests()
    {
    }

    /**
     * At a title start, the requested update takes effect: bluray.vfs.root becomes a folder holding the
     * disc's files with the binding unit's files over them (those in the manifest's folder, at the same
     * paths), or the disc alone after an unbind. The stand-in reads no manifest entries.
     */
    static void apply() throws IOException
    {
        String manifest = pending;
        pending = null;
        if (manifest == null)
            return;
        if (disc == null)
            disc = System.getProperty("bluray.vfs.root");
        if (manifest.length() == 0)
        {
            System.setProperty("bluray.vfs.root", disc);
            return;
        }
        Path root = Files.createTempDirectory("standin-vfs");
        copy(Paths.get(disc), root);
        copy(Paths.get(manifest).toAbsolutePath().getParent(), root);
        System.setProperty("bluray.vfs.root", root.toString());
        System.out.println("[stand-in] VFS updated: " + root);
    }

    private static void copy(final Path from, final Path to) throws IOException
    {
        Files.walkFileTree(from, new SimpleFileVisitor<Path>()
        {
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException
            {
                Path target = to.resolve(from.relativize(file).toString());
                Files.createDirectories(target.getParent());
                Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                return FileVisitResult.CONTINUE;
            }
        });
    }
}
