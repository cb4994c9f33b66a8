/*
 * Turns Android library archives under a target folder into plain compiler inputs. main runs the
 * unpack pass twice: first for the main archives with a resource folder, then for the test
 * archives with none. Each pass lists the archives and walks their entries, routing each one by
 * its path. Embedded jars are expanded in memory by unjar, while resources and Java sources are
 * streamed out by copy. copy creates parent folders and overwrites existing files, so when two
 * archives hold the same path, the one handled later wins.
 */
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build helper, run by Maven with the JDK's single-file launcher: unpacks each AAR that
 * maven-dependency-plugin copied to target/aars (Maven puts no AAR on a class path).
 * classes.jar and libs/*.jar go into target/classes (test AARs into target/test-classes),
 * res/ into target/aar-res/NAME for aapt. An apklib (PullToRefresh) gives its src/ to
 * target/generated-sources/apklib, less its WebView classes, which need FloatMath, gone from
 * these Android classes (the app uses neither).
 */
public class UnpackAars {

    /**
     * args[0] must be the target folder; run with no argument, this fails before anything is
     * written.
     */
    public static void main(String[] args) throws IOException {
        Path target = Path.of(args[0]);
        Files.createDirectories(target.resolve("generated-sources/r"));
        unpack(target.resolve("aars/main"), target.resolve("classes"), target.resolve("aar-res"));
        // Test archives pass null for res, so their res/ entries are dropped.
        unpack(target.resolve("aars/test"), target.resolve("test-classes"), null);
    }

    private static void unpack(Path aars, Path classes, Path res) throws IOException {
        File[] files = aars.toFile().listFiles((d, n) -> n.endsWith(".aar") || n.endsWith(".apklib"));
        // listFiles gives null when the folder is absent or unreadable; that pass then ends
        // without creating the classes folder.
        if (files == null) {
            return;
        }
        Files.createDirectories(classes);
        for (File aar : files) {
            // Only the last extension is stripped: lib-1.0.aar becomes lib-1.0, which names its
            // folder under res.
            String name = aar.getName().substring(0, aar.getName().lastIndexOf('.'));
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) {
                        continue;
                    }
                    // The top-level classes.jar and every jar under libs/ all merge into one
                    // classes folder, so a later jar overwrites same-named class files.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            unjar(in.readAllBytes(), classes);
                        }
                    } else if (res != null && n.startsWith("res/")) {
                        // substring(4) drops the res/ prefix: res/values/strings.xml lands at
                        // res/NAME/values/strings.xml under the aar-res folder.
                        copy(zip.getInputStream(e), res.resolve(name).resolve(n.substring(4)));
                    } else if (n.startsWith("src/") && n.endsWith(".java") && !n.contains("WebView")) {
                        // The sibling of both classes and test-classes is the target folder, so
                        // both passes share one generated-sources/apklib folder; src/ is stripped
                        // and any path containing WebView is skipped.
                        copy(zip.getInputStream(e), classes.resolveSibling("generated-sources/apklib").resolve(n.substring(4)));
                    }
                }
            }
        }
    }

    private static void unjar(byte[] jar, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // META-INF entries are left out, so only classes and resources reach the output.
                if (!e.isDirectory() && !e.getName().startsWith("META-INF/")) {
                    // copy reads just the current entry, because ZipInputStream reports end of
                    // stream at the entry's end; getNextEntry then moves on.
                    copy(in, out.resolve(e.getName()));
                }
            }
        }
    }

    private static void copy(InputStream in, Path to) throws IOException {
        // Parent folders are made first, since Files.copy does not create them; REPLACE_EXISTING
        // lets a rerun or a later archive overwrite.
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
