/*
 * Runs in a fixed order: each listed AAR is unpacked once into target/aar, and a .done marker
 * skips it on later runs. Its jars are merged into the shared classes folder. aapt then builds one
 * resource table and one R.txt from the app's and the AARs' res folders together. Library R
 * classes can only be written after that, because every field takes the app's value rather than
 * the library's. The config file, written last, points at aapt's output.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (no compile step:
 * `java tools/Prepare.java target pkg [libraryPkg...]`).
 * Unpacks the classes of every AAR dependency into target/classes, gathers the AARs' resources
 * (leaving out folders for API levels above 29 and rewriting what only aapt2 reads), runs Debian's
 * aapt to make the app's R and resource table, writes an R class for each library package and the
 * test_config.properties that Robolectric reads.
 */
public class Prepare {
    /**
     * Given to aapt with -I, so android: references resolve against the platform instead of being
     * packaged into the app.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * Needs at least the target folder and the app package; any further arguments name packages
     * that each get a full copy of the app's R.
     */
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();
        String appPackage = args[1];
        Path base = target.getParent();
        Path classes = target.resolve("classes");
        Path aarDir = target.resolve("aar");
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        Files.createDirectories(rDir);
        List<Path> resDirs = new ArrayList<>();
        // The app's res goes first because aapt takes the first match across its -S folders, so
        // the app's values win over the libraries'.
        resDirs.add(base.resolve("src/main/res"));
        // Sorted by package; an AAR that repeats a package replaces the earlier one's R.txt.
        Map<String, Path> libraries = new TreeMap<>();
        for (String aarPath : listAars(target)) {
            Path aar = Paths.get(aarPath);
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = aarDir.resolve(name);
            // The marker is written only after a full unpack, so an unpack that stopped part way
            // runs again on the next build.
            if (!Files.exists(out.resolve(".done"))) {
                unpackAar(aar, out, classes);
                Files.writeString(out.resolve(".done"), "");
            }
            if (Files.isDirectory(out.resolve("res"))) {
                resDirs.add(out.resolve("res"));
            }
            String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
            // The app's own package is skipped because aapt already writes that R under
            // --custom-package.
            if (pkg != null && Files.exists(out.resolve("R.txt")) && !pkg.equals(appPackage)) {
                libraries.put(pkg, out.resolve("R.txt"));
            }
        }
        Path symbols = target.resolve("r-symbols");
        Files.createDirectories(symbols);
        // --output-text-symbols writes the R.txt parsed below, and --auto-add-overlay lets library
        // folders add names the app lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-J", rDir.toString(), "--custom-package", appPackage,
                "-F", target.resolve("resources.ap_").toString(), "--output-text-symbols", symbols.toString()));
        for (Path res : resDirs) {
            if (Files.isDirectory(res)) {
                cmd.add("-S");
                cmd.add(res.toString());
            }
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // A non-zero exit stops the step before any R class is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            // The limit of 4 keeps a styleable array such as "{ 0x1, 0x2 }" whole, so "int id
            // title 0x7f080123" maps key "id title" to "int 0x7f080123".
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) {
                values.put(parts[1] + " " + parts[2], parts[0] + " " + parts[3]);
            }
        }
        for (Map.Entry<String, Path> library : libraries.entrySet()) {
            writeLibraryR(library.getKey(), library.getValue(), values, rDir);
        }
        // Further arguments name packages of library code built into the app (the bundled maps
        // SDK): each gets an R class with all of the app's resources, as a library module would.
        for (int i = 2; i < args.length; i++) {
            // This runs after the AAR loop, so a package named here that an AAR also declares ends
            // up with this full R.
            writeLibraryR(args[i], symbols.resolve("R.txt"), values, rDir);
        }
        // It is placed inside classes so it sits on the test classpath, and it holds absolute
        // paths to the manifest and to aapt's resources.ap_.
        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    /**
     * The paths are joined by the platform separator (a.aar:b.aar on Unix); a missing or blank
     * file gives none, which leaves only the app's resources.
     */
    static List<String> listAars(Path target) throws IOException {
        Path list = target.resolve("aars.txt");
        if (!Files.exists(list)) {
            return List.of();
        }
        String text = Files.readString(list).trim();
        if (text.isEmpty()) {
            return List.of();
        }
        return Arrays.asList(text.split(File.pathSeparator));
    }

    /**
     * Jars go to classes, while res, R.txt and the manifest are copied under out; layout ids made
     * with @+id/ that are missing from res/values get declared in an extra file.
     */
    static void unpackAar(Path aar, Path out, Path classes) throws IOException {
        Set<String> declaredIds = new TreeSet<>();
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                String name = entry.getName();
                if (entry.isDirectory()) {
                    continue;
                }
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    unpackJar(zip.getInputStream(entry), classes);
                } else if (name.startsWith("res/")) {
                    // res/values-v31/x.xml gives the folder values-v31, whose version 31 is above
                    // 29, so it is skipped; values-v21 is kept.
                    String folder = name.split("/")[1];
                    Matcher m = Pattern.compile("-v(\\d+)").matcher(folder);
                    if (m.find() && Integer.parseInt(m.group(1)) > 29) {
                        continue;
                    }
                    byte[] data = zip.getInputStream(entry).readAllBytes();
                    // Only XML is rewritten; images and other files are copied byte for byte.
                    if (name.endsWith(".xml")) {
                        data = aapt1(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    }
                    write(out.resolve(name), data);
                    if (name.startsWith("res/layout")) {
                        Matcher ids = Pattern.compile("@\\+id/(\\w+)").matcher(new String(data, StandardCharsets.UTF_8));
                        while (ids.find()) {
                            declaredIds.add(ids.group(1));
                        }
                    }
                } else if (name.equals("R.txt") || name.equals("AndroidManifest.xml")) {
                    write(out.resolve(name), zip.getInputStream(entry).readAllBytes());
                }
            }
        }
        Path values = out.resolve("res/values");
        if (Files.isDirectory(values)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(values)) {
                for (Path file : files) {
                    // Only the unqualified res/values folder is read; because aapt1() has already
                    // turned <id/> tags into <item type="id"> ones, both forms count, in either
                    // attribute order.
                    Matcher m = Pattern.compile("<item (?:type=\"id\" name=\"(\\w+)\"|name=\"(\\w+)\" type=\"id\")").matcher(Files.readString(file));
                    while (m.find()) {
                        declaredIds.remove(m.group(1) != null ? m.group(1) : m.group(2));
                    }
                }
            }
        }
        // The TreeSet keeps the names sorted and unique, and no file is written when every layout
        // id is already declared.
        if (!declaredIds.isEmpty()) {
            // aapt v1 reads no forward @id/ references: declare the layouts' ids up front.
            StringBuilder ids = new StringBuilder("<resources>\n");
            declaredIds.forEach(id -> ids.append("<item type=\"id\" name=\"").append(id).append("\"/>\n"));
            write(out.resolve("res/values/aapt1-ids.xml"), ids.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Rewrites constructs that only aapt2 reads into their aapt v1 form. */
    static String aapt1(String xml) {
        // <id name="x"/> becomes <item type="id" name="x"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // Drops format only inside <attr> tags that name android: attributes, so <attr
        // name="android:textColor" format="color"/> becomes <attr name="android:textColor"/>.
        Matcher attrs = Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(xml);
        StringBuilder out = new StringBuilder();
        while (attrs.find()) {
            attrs.appendReplacement(out, Matcher.quoteReplacement(attrs.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
        }
        xml = attrs.appendTail(out).toString();
        return xml;
    }

    /**
     * Outside META-INF every file is kept, and inside it only .kotlin_module files; an existing
     * file is never overwritten, so when two jars hold the same class the first one unpacked wins.
     */
    static void unpackJar(InputStream in, Path classes) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
            // Kotlin finds top-level functions (viewModels, lifecycleScope...) through the .kotlin_module files.
            if (!entry.isDirectory() && (!entry.getName().startsWith("META-INF/")
                    || entry.getName().endsWith(".kotlin_module"))) {
                Path dest = classes.resolve(entry.getName());
                if (!Files.exists(dest)) {
                    write(dest, jar.readAllBytes());
                }
            }
        }
    }

    static void write(Path path, byte[] data) throws IOException {
        Files.createDirectories(path.getParent());
        Files.write(path, data);
    }

    /**
     * Returns the first package="..." in the text, such as androidx.core, or null if the file or
     * the attribute is missing.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) {
            return null;
        }
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /**
     * Only the names come from the library's R.txt and the values come from the app's, so names
     * the app lacks are dropped. For example, the library line "int id title 0x7f0a0001" with the
     * app value "int 0x7f080123" gives public static final int title = 0x7f080123; in class id.
     */
    static void writeLibraryR(String pkg, Path rTxt, Map<String, String> values, Path rDir) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] parts = line.split(" ", 4);
            if (parts.length < 4) {
                continue;
            }
            String value = values.get(parts[1] + " " + parts[2]);
            if (value == null) {
                continue;
            }
            // int[] literals such as { 0x1, 0x2 } get new int[] in front so they compile as field
            // initialisers.
            String javaType = value.substring(0, value.indexOf(' '));
            String javaValue = value.substring(value.indexOf(' ') + 1);
            types.computeIfAbsent(parts[1], k -> new StringBuilder()).append("        public static final ")
                    .append(javaType).append(' ').append(parts[2]).append(" = ")
                    .append(javaType.equals("int[]") ? "new int[]" + javaValue : javaValue).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> type : types.entrySet()) {
            src.append("    public static final class ").append(type.getKey()).append(" {\n")
                    .append(type.getValue()).append("    }\n");
        }
        src.append("}\n");
        // The package androidx.core goes to generated-sources/r/androidx/core/R.java, beside the
        // app R that aapt writes.
        write(rDir.resolve(pkg.replace('.', '/')).resolve("R.java"), src.toString().getBytes(StandardCharsets.UTF_8));
    }
}
