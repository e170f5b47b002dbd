// Build helper (not the app): unpacks the AAR libraries that Maven copied to target/aars, jetifies the jars that
// still reference android.support, puts their classes on the classpath (target/classes), fixes three syntax-only
// quirks of library resources that Debian's aapt refuses, runs aapt once over the app's and the libraries' resources
// (R.java, R.txt and the resource APK that Robolectric loads), writes a slim R class for each library package, and
// writes Robolectric's test_config.properties.
// Usage: java -cp <jetifier-processor classpath> build-tools/PrepareAndroid.java <basedir>
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Paths are kept in static fields that main sets first, so libDir, unpack, unzipClasses, runAapt
 * and writeLibraryRClasses all work from the basedir given on the command line.
 */
public class PrepareAndroid {
    static Path base, target, aarDir, classes;
    static final String APP_PACKAGE = "com.app.EdugorillaTest1";
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // args[0] is the project basedir; with no argument this throws before anything is written.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        aarDir = target.resolve("aar");
        classes = target.resolve("classes");
        Files.createDirectories(classes);
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // Sorting fixes the order in which libraries are unpacked, passed to aapt as -S and
            // -A, and copied over each other in target/classes.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        // The empty .unpacked stamp records a finished unpack; it is written only after every AAR
        // has been unpacked.
        Path done = aarDir.resolve(".unpacked");
        // Unpacking runs again when the stamp is missing or older than pom.xml, so a dependency
        // change in the pom redoes it. Otherwise the existing target/aar tree is reused and only
        // aapt and the R classes are redone.
        if (!Files.exists(done) || Files.getLastModifiedTime(done).toMillis() < base.resolve("pom.xml").toFile().lastModified()) {
            for (Path aar : aars) unpack(aar);
            Files.write(done, new byte[0]);
        }
        runAapt(aars);
        writeLibraryRClasses(aars);
        // Robolectric reads test_config.properties from the classpath under com/android/tools,
        // which is why it goes into target/classes.
        Path config = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_resource_apk=" + target.resolve("app-resources.ap_"),
                "android_custom_package=" + APP_PACKAGE), StandardCharsets.UTF_8);
    }

    /**
     * Drops the last four characters (".aar"), so target/aars/foo-1.0.aar is unpacked into
     * target/aar/foo-1.0.
     */
    static Path libDir(Path aar) {
        String name = aar.getFileName().toString();
        return aarDir.resolve(name.substring(0, name.length() - 4));
    }

    static void unpack(Path aar) throws Exception {
        Path dir = libDir(aar);
        List<Path> jars = new ArrayList<>();
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                // Only the jars, resources, assets, manifest and R.txt are extracted; any other
                // entry in the AAR is ignored.
                boolean wanted = n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))
                        || n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml") || n.equals("R.txt");
                if (!wanted || e.isDirectory()) continue;
                Path out = dir.resolve(n);
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
                // Jars are collected and processed after the zip is closed. Resource XML is
                // patched right after it is copied, so aapt later sees only the fixed text.
                if (n.endsWith(".jar")) jars.add(out);
                else if (n.startsWith("res/") && n.endsWith(".xml")) fixResource(out);
            }
        }
        for (Path jar : jars) {
            // A jar that needs jetifying is replaced by its jetified copy, and only that copy's
            // classes go onto the classpath.
            if (referencesSupportLibrary(jar)) jar = jetify(jar);
            unzipClasses(jar);
        }
    }

    /**
     * Scans every .class entry as raw bytes for the text "android/support/". ISO-8859-1 maps each
     * byte to one char, so the byte sequence is found wherever it occurs in the constant pool.
     */
    static boolean referencesSupportLibrary(Path jar) throws IOException {
        boolean references = false;
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (!e.getName().endsWith(".class")) continue;
                // A jar that itself contains classes under android/support/ is never jetified,
                // whatever the other classes reference.
                if (e.getName().startsWith("android/support/")) return false; // androidx's own compat classes
                try (InputStream in = zip.getInputStream(e)) {
                    references |= new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains("android/support/");
                }
            }
        }
        return references;
    }

    static Path jetify(Path jar) {
        // The output sits next to the input as jetified-<name>, for example libs/x.jar becomes
        // libs/jetified-x.jar.
        Path out = jar.resolveSibling("jetified-" + jar.getFileName());
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, false, false, false, null);
        // Jetifier maps android.support references to androidx using its default config, rewriting
        // the input jar into the output file.
        processor.transform2(Collections.singleton(new FileMapping(jar.toFile(), out.toFile())), true, false);
        return out;
    }

    static void unzipClasses(Path jar) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                // Directory entries and META-INF are skipped, except META-INF/services, which
                // ServiceLoader needs at run time. When several jars hold the same path, the jar
                // processed last wins because of REPLACE_EXISTING.
                if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")) continue;
                Path out = classes.resolve(e.getName());
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** The three syntax-only fix-ups that Debian's aapt needs in library resources. */
    static void fixResource(Path xml) throws IOException {
        // The file is only rewritten when a replacement changed something, which keeps its
        // timestamp otherwise.
        String text = new String(Files.readAllBytes(xml), StandardCharsets.UTF_8);
        String fixed = text;
        // Any values* directory (values, values-v21, …) gets the value fix-ups.
        if (xml.getParent().getFileName().toString().startsWith("values")) {
            // <id name="x"/> becomes <item type="id" name="x"/>.
            fixed = fixed.replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // The format attribute is removed from <attr> elements that redeclare an android:
            // attribute, whichever of name and format comes first. For example, <attr
            // name="android:textSize" format="dimension"/> becomes <attr
            // name="android:textSize"/>.
            fixed = fixed.replaceAll("(<attr name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
        }
        // In layout* directories, every "@id/ reference becomes "@+id/, so aapt creates the id
        // instead of requiring an existing one.
        if (xml.getParent().getFileName().toString().startsWith("layout")) fixed = fixed.replace("\"@id/", "\"@+id/");
        if (!fixed.equals(text)) Files.write(xml, fixed.getBytes(StandardCharsets.UTF_8));
    }

    static void runAapt(List<Path> aars) throws Exception {
        Path rDir = target.resolve("generated-sources/r");
        Path textSymbols = target.resolve("aapt");
        Files.createDirectories(rDir);
        Files.createDirectories(textSymbols);
        // -m makes aapt write R.java into package directories, and --auto-add-overlay accepts
        // resources that only the libraries define. The app's res comes first in the -S list,
        // before any library.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", base.resolve("src/main/res").toString()));
        for (Path aar : aars) {
            Path res = libDir(aar).resolve("res");
            // Libraries without res or assets add no flag.
            if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        }
        for (Path aar : aars) {
            Path assets = libDir(aar).resolve("assets");
            if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        }
        // -I links against the framework resources. -J receives R.java, --output-text-symbols
        // writes R.txt into target/aapt (read back by writeLibraryRClasses), and -F writes the
        // resource APK named in test_config.properties.
        cmd.addAll(Arrays.asList("-I", FRAMEWORK_RES, "-J", rDir.toString(), "--output-text-symbols", textSymbols.toString(),
                "-F", target.resolve("app-resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output goes to this process's console. A non-zero exit stops the build before any
        // R class or config file is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /** R.java for each library package, with the library's own symbols and the ids aapt gave them. */
    static void writeLibraryRClasses(List<Path> aars) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("aapt/R.txt"))) {
            // R.txt lines look like "int string app_name 0x7f0b0001". The limit of 4 keeps the
            // whole value in parts[3], including a spaced array such as "int[] styleable Foo {
            // 0x1, 0x2 }". The map key is "type name", here "string app_name".
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) values.put(parts[1] + " " + parts[2], parts[3]);
        }
        Map<String, Set<String>> symbolsByPackage = new TreeMap<>();
        Pattern packageAttr = Pattern.compile("package=\"([^\"]+)\"");
        for (Path aar : aars) {
            Path dir = libDir(aar);
            Path manifest = dir.resolve("AndroidManifest.xml"), rTxt = dir.resolve("R.txt");
            // Libraries without a manifest or R.txt, those whose manifest has no package
            // attribute, and those declaring the app's own package get no R class here.
            if (!Files.exists(manifest) || !Files.exists(rTxt)) continue;
            Matcher m = packageAttr.matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
            if (!m.find() || m.group(1).equals(APP_PACKAGE)) continue;
            // Libraries sharing a package merge into one symbol set. The TreeMap and TreeSet keep
            // packages, symbols and therefore the generated files in a stable sorted order.
            Set<String> symbols = symbolsByPackage.computeIfAbsent(m.group(1), k -> new TreeSet<>());
            for (String line : Files.readAllLines(rTxt)) {
                String[] parts = line.split(" ", 4);
                if (parts.length == 4) symbols.add(parts[0] + " " + parts[1] + " " + parts[2]);
            }
        }
        for (Map.Entry<String, Set<String>> entry : symbolsByPackage.entrySet()) {
            Map<String, StringBuilder> byType = new TreeMap<>();
            for (String symbol : entry.getValue()) {
                String[] parts = symbol.split(" ");
                String value = values.get(parts[1] + " " + parts[2]);
                // A library symbol missing from aapt's R.txt is dropped rather than given a value.
                if (value == null) continue;
                // Each symbol "int string app_name" with aapt's value 0x7f0b0001 becomes "public
                // static int app_name = 0x7f0b0001;" inside nested class string. The fields are
                // not final, and the values are the app-wide ids aapt assigned, not the library's
                // own.
                byType.computeIfAbsent(parts[1], k -> new StringBuilder())
                        .append("    public static ").append(parts[0]).append(' ').append(parts[2]).append(" = ")
                        .append(value).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + entry.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> type : byType.entrySet()) {
                java.append("  public static final class ").append(type.getKey()).append(" {\n").append(type.getValue()).append("  }\n");
            }
            java.append("}\n");
            // Files go under the same generated-sources/r tree as aapt's -J output, at the package
            // path, for example a/b/R.java for package a.b.
            Path out = target.resolve("generated-sources/r/" + entry.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, java.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
