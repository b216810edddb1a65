// Build step run by maven-antrun in generate-sources (see pom.xml), with jetifier-processor on its class path:
// jetifies the AARs built on the old support library, unpacks every AAR's classes into target/classes,
// rewrites the aapt2-only resource forms Debian's aapt (v1) refuses, runs aapt over the app's and the
// libraries' resources (R.java with final ids, R.txt, resources.ap_) and writes each library's R class.
// usage: java PrepareAndroid.java <basedir> <androidDir> <classesDir> <framework-res.apk>
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Turns the AARs in androidDir/aar into inputs a plain Java build can use, in three passes that
 * must run in order. First each AAR is copied or jetified under the same file name into jetified.
 * Then every produced AAR is unpacked, its jars are merged into the class folder and its patched
 * res folder is added to one aapt command. Last, the R.txt that aapt writes for the app is read to
 * give each library an R class whose ids match the merged resources. Pass three reads files that
 * only exist once aapt has exited with 0.
 */
public class PrepareAndroid {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), dir = Paths.get(args[1]), classes = Paths.get(args[2]);
        String framework = args[3];
        Path aars = dir.resolve("aar"), jetified = dir.resolve("jetified"), unpacked = dir.resolve("unpacked");
        Files.createDirectories(jetified);
        Files.createDirectories(classes);

        // 1. jetify what is not androidx or Google's own (jetifying those breaks them)
        Set<FileMapping> mappings = new HashSet<>();
        List<Path> ready = new ArrayList<>();
        try (Stream<Path> s = Files.list(aars)) {
            for (Path aar : s.sorted().collect(Collectors.toList())) {
                String name = aar.getFileName().toString();
                Path out = jetified.resolve(name);
                // The output path is added to ready before it exists for jetified AARs; those
                // files are only written by transform2 below, so ready must not be read until that
                // call has run.
                if (name.startsWith("androidx.") || name.startsWith("com.google.android.")) Files.copy(aar, out);
                else mappings.add(new FileMapping(aar.toFile(), out.toFile()));
                ready.add(out);
            }
        }
        if (!mappings.isEmpty()) {
            Config config = ConfigParser.INSTANCE.loadDefaultConfig();
            // The processor is built through its Kotlin default-argument bridge, found by
            // reflection with the full parameter list that bridge takes: the companion, each
            // declared parameter, an int mask and a trailing Object.
            Method create = Processor.Companion.class.getMethod("createProcessor4$default", Processor.Companion.class,
                    Config.class, boolean.class, boolean.class, boolean.class, boolean.class, boolean.class,
                    String.class, Class.forName("com.android.tools.build.jetifier.processor.TimestampsPolicy"),
                    int.class, Object.class);
            Processor processor = (Processor) create.invoke(null, Processor.Companion, config,
                    false, false, false, false, false, null, null, 0xFE, null);
            processor.transform2(mappings, true, true);
        }

        // 2. unpack; classes and libs onto the class path; resources rewritten for aapt v1
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "-S", base.resolve("src/main/res").toString()));
        Map<String, Path> libraries = new TreeMap<>(); // manifest package -> unpacked folder
        for (Path aar : ready) {
            // Each AAR gets its own folder named after the file without its ".aar" suffix, e.g.
            // jetified/foo-1.0.aar unpacks to unpacked/foo-1.0.
            Path to = unpacked.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            unzip(aar, to, n -> true);
            // All libraries' jars go into the one classes folder with REPLACE_EXISTING, so a class
            // present in two AARs ends up as the copy from the later AAR in sorted name order;
            // META-INF entries and module-info.class are left out.
            for (Path jar : jars(to)) unzip(jar, classes, n -> !n.startsWith("META-INF/") && !n.equals("module-info.class"));
            Path res = to.resolve("res");
            // A res folder holding only empty subfolders is skipped, so aapt is never given an
            // empty -S.
            if (Files.isDirectory(res) && nonEmpty(res)) {
                rewriteResources(res);
                aapt.add("-S");
                aapt.add(res.toString());
            }
            Path rtxt = to.resolve("R.txt");
            // Only libraries with a non-empty R.txt get an R class, under the first package="..."
            // found in their manifest; a manifest without such an attribute means no R class for
            // that library.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(to.resolve("AndroidManifest.xml")));
                if (m.find()) libraries.put(m.group(1), to);
            }
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { aapt.add("-A"); aapt.add(assets.toString()); }
        Path r = dir.resolve("r");
        Files.createDirectories(r);
        aapt.addAll(List.of("-J", r.toString(), "--output-text-symbols", dir.toString(),
                "-F", dir.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(aapt).inheritIO().start();
        // A failing aapt stops the build here, before pass three reads the R.txt it would have
        // written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // 3. each library's R class: its own symbols, with the app's values
        Map<String, String> values = new HashMap<>();
        // R.txt lines have four space-separated fields, e.g. "int id title 0x7f080012" or "int[]
        // styleable Box { 0x1, 0x2 }"; the key is resource type plus name ("id title"), and the
        // whole line is kept for its type and value.
        for (String line : Files.readAllLines(dir.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            values.put(f[1] + " " + f[2], line);
        }
        for (Map.Entry<String, Path> lib : libraries.entrySet()) {
            // The app's own R class is already in r, written by aapt through -J.
            if (lib.getKey().equals("com.WelveRen.app")) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            Set<String> written = new HashSet<>();
            for (String line : Files.readAllLines(lib.getValue().resolve("R.txt"))) {
                String[] f = line.split(" ", 4);
                // Lines with fewer than four fields are skipped; a symbol the app's R.txt does not
                // have is dropped, and a repeated type and name is written only once.
                if (f.length < 4) continue;
                String app = values.get(f[1] + " " + f[2]);
                if (app == null || !written.add(f[1] + " " + f[2])) continue;
                String[] v = app.split(" ", 4);
                // The Java type, name and value come from the app's line, not the library's, so
                // the library sees the same ids as the merged resources; an int[] value "{ 0x1,
                // 0x2 }" is written as "new int[]{ 0x1, 0x2 }".
                types.computeIfAbsent(f[1], t -> new StringBuilder()).append("    public static final ")
                        .append(v[0]).append(' ').append(v[2]).append(" = ")
                        .append(v[0].equals("int[]") ? "new int[]" + v[3] : v[3]).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + lib.getKey() + ";\npublic final class R {\n");
            // Nested classes appear in the TreeMap's order of resource type names, e.g. attr
            // before id before styleable.
            types.forEach((t, body) -> java.append("  public static final class ").append(t).append(" {\n")
                    .append(body).append("  }\n"));
            java.append("}\n");
            // The file goes beside the app's R.java under r, e.g. package com.example.lib becomes
            // r/com/example/lib/R.java.
            Path out = r.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java);
        }
    }

    static boolean nonEmpty(Path dir) throws IOException {
        // True as soon as any regular file is found at any depth below dir.
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static List<Path> jars(Path aar) throws IOException {
        List<Path> jars = new ArrayList<>();
        // Only classes.jar and the .jar files directly inside libs are collected, not those in
        // subfolders of libs.
        if (Files.exists(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
        if (Files.isDirectory(aar.resolve("libs")))
            try (Stream<Path> s = Files.list(aar.resolve("libs"))) { s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
        return jars;
    }

    static void unzip(Path zip, Path to, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                // Entry names are resolved under the target folder and normalized; parent folders
                // are created because entries can come before or without their directory entries,
                // which are skipped.
                Path out = to.resolve(e.getName()).normalize();
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void rewriteResources(Path res) throws IOException {
        // Macros are gathered from every XML file before any file is rewritten, so an @macro
        // reference can be replaced even when its declaration sits in another file.
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            Matcher m = macro.matcher(Files.readString(f, StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String s = Files.readString(f, StandardCharsets.UTF_8), t = s;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            if (values) {
                // The short <id name="x"/> form and the empty <id name="x"></id> form both become
                // <item type="id" name="x"/>.
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // A format attribute is removed from attr entries that name an android: attribute,
                // whether it appears before or after the name.
                t = t.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                // Only dimens whose value ends in % are rewritten, e.g. <dimen
                // name="w">50%</dimen> becomes <item name="w" type="dimen">50%</item>.
                t = t.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
                // Macro declarations are removed from values files once their bodies have been
                // collected above.
                t = macro.matcher(t).replaceAll("");
            } else if (f.getParent().getFileName().toString().startsWith("layout")) {
                // In layouts "@id/" references become "@+id/", which declares the id where it is
                // used, so an id referenced but never declared elsewhere still gets a value.
                t = t.replace("\"@id/", "\"@+id/");
            }
            // Each "@macro/name" reference is replaced as plain text by the trimmed body of that
            // macro, in every XML file, not only in values files.
            for (Map.Entry<String, String> e : macros.entrySet()) t = t.replace("@macro/" + e.getKey(), e.getValue());
            // A file is written back only when a rewrite changed it.
            if (!t.equals(s)) Files.writeString(f, t, StandardCharsets.UTF_8);
        }
    }
}
