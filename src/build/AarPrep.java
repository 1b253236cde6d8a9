/*
 * Prepares the Android parts a plain JVM build needs, in one pass from main: it stages the Java
 * sources, unpacks the library archives, patches their resources, runs aapt, then derives extra R
 * classes from aapt's symbol output. Unpacked resources and classes are reused across runs while
 * target/aar-res/.stamp holds the same archive list as target/aars.txt and target/classes exists;
 * otherwise they are extracted again from scratch. The resource directories gathered while
 * unpacking feed both fixResources and the aapt command. The package and R.txt pairs feed
 * writeLibraryRs, which has to run after aapt has written target/R.txt.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step, run by exec-maven-plugin in generate-sources as a single-file Java program:
 *   java src/build/AarPrep.java BASEDIR APP_PACKAGE [STAGED_OUT_GLOBS...]
 * 1. copies src/main/java, less the staged list of pom.xml, into target/staged/java;
 * 2. unpacks each AAR (target/aars.txt) - classes into target/classes, resources into target/aar-res -
 *    and rewrites the few aapt2-era resource forms that Debian's aapt (v1) can't read;
 * 3. runs aapt: the app's R (and a copy for the application id's package), one R per library package,
 *    the resource apk and the config Robolectric reads.
 */
public class AarPrep {
    /**
     * Package of the second R copy; its dots become the directory path under generated-sources/r.
     */
    static final String GALROLIN = "com.wisdomhouse.galrolin";

    /**
     * Needs at least two arguments; with fewer, args[1] throws ArrayIndexOutOfBoundsException
     * before any file is touched.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        String appPackage = args[1];
        List<String> stagedOut = new ArrayList<>();
        // One argument may hold several whitespace-separated globs; an all-blank argument splits
        // to a single empty string, which is skipped.
        for (int i = 2; i < args.length; i++)
            for (String g : args[i].trim().split("\\s+")) if (!g.isEmpty()) stagedOut.add(g);
        Path target = base.resolve("target");
        stage(base.resolve("src/main/java"), target.resolve("staged/java"), stagedOut);

        // The trimmed text is also the cache key compared with the stamp below.
        String aarList = Files.readString(target.resolve("aars.txt")).trim();
        List<Path> aars = new ArrayList<>();
        // Blank pieces, such as those from a trailing separator, are skipped.
        for (String p : aarList.split(File.pathSeparator)) if (!p.isBlank()) aars.add(Paths.get(p));
        // material first: its resources override appcompat's, as the app's own override all of them
        aars.sort(Comparator.comparing(p -> p.getFileName().toString().startsWith("material-") ? 0 : 1));

        Path classes = target.resolve("classes"), resRoot = target.resolve("aar-res");
        Path stamp = resRoot.resolve(".stamp");
        // A missing or different stamp, or a missing classes directory, forces a full extraction;
        // when this is false, only each archive's manifest and R.txt are read.
        boolean fresh = !(Files.exists(stamp) && Files.readString(stamp).equals(aarList) && Files.isDirectory(classes));
        // The stamp lives inside aar-res, so deleting it here means a run that fails midway
        // extracts again on the next run.
        if (fresh) deleteTree(resRoot);
        List<String[]> libs = new ArrayList<>(); // {package, R.txt text}
        List<Path> resDirs = new ArrayList<>();
        for (int i = 0; i < aars.size(); i++) {
            Path aar = aars.get(i);
            // The sorted index keeps two archives with the same file name apart; for example,
            // index 0 of material-1.0.aar gives 0-material-1.0. The same list gives the same names
            // on a later run.
            Path dir = resRoot.resolve(i + "-" + aar.getFileName().toString().replace(".aar", ""));
            // If the manifest has no package attribute, pkg stays null; if there is no R.txt, rTxt
            // stays empty. Either case keeps the archive out of libs.
            String pkg = null, rTxt = "";
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("AndroidManifest.xml")) {
                        // The first package="..." anywhere in the manifest text is taken.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip, e));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("R.txt")) {
                        rTxt = read(zip, e);
                    } else if (fresh && n.startsWith("res/") && !e.isDirectory()) {
                        // The res/ prefix is kept, so dir/res becomes the resource root passed to
                        // aapt.
                        Path out = dir.resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    } else if (fresh && (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) {
                        try (InputStream in = zip.getInputStream(e)) { unzip(in, classes); }
                    }
                }
            }
            // This check runs on every run, not only fresh ones, so resDirs is rebuilt from the
            // files an earlier extraction left.
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
            if (pkg != null && !rTxt.isBlank()) libs.add(new String[]{pkg, rTxt});
        }
        // Resources are patched only right after extraction, because fixResources rewrites files
        // in place.
        if (fresh) {
            fixResources(resDirs);
            // aar-res may not exist yet if no archive had resources, and the stamp needs the
            // directory.
            Files.createDirectories(resRoot);
            Files.writeString(stamp, aarList);
        }

        Path rOut = target.resolve("generated-sources/r");
        // The directory is cleared so that R classes of packages no longer present do not linger.
        deleteTree(rOut);
        Files.createDirectories(rOut);
        // With -m, aapt writes R.java under package directories in -J. --output-text-symbols
        // writes the target/R.txt that writeLibraryRs reads.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", target.resolve("framework-res").toString(),
                "-J", rOut.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", target.toString(),
                "-S", base.resolve("src/main/res").toString()));
        // Library directories follow the app's own, in the sorted archive order.
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        // Assets are passed only when the directory exists.
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // inheritIO sends aapt's messages to the build log; a nonzero exit stops the run before
        // any R file is derived.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // This path must match the manifest's package, or Files.readString throws
        // NoSuchFileException.
        Path appR = rOut.resolve(appPackage.replace('.', '/')).resolve("R.java");
        Path galR = rOut.resolve(GALROLIN.replace('.', '/')).resolve("R.java");
        Files.createDirectories(galR.getParent());
        // This is a plain text replacement of the declaration line only, so the class body stays
        // identical to the app's R.
        Files.writeString(galR, Files.readString(appR).replace("package " + appPackage + ";", "package " + GALROLIN + ";"));
        // Must follow the aapt run, since target/R.txt is its output.
        writeLibraryRs(rOut, target.resolve("R.txt"), libs, appPackage);

        // The file is placed under test-classes, so it is on the test class path.
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    /** Copies the sources that are not on the staged list; the compilers read only the copy. */
    static void stage(Path src, Path out, List<String> globs) throws IOException {
        // Wiping first means deleted or newly excluded sources do not survive from an earlier run.
        deleteTree(out);
        List<PathMatcher> matchers = new ArrayList<>();
        for (String g : globs) matchers.add(FileSystems.getDefault().getPathMatcher("glob:" + g));
        try (Stream<Path> files = Files.walk(src)) {
            // The stream is iterated in a plain loop so the IOException from Files.copy can
            // propagate, which a lambda could not do.
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path rel = src.relativize(f);
                if (matchers.stream().anyMatch(m -> m.matches(rel))) continue;
                Path to = out.resolve(rel.toString());
                Files.createDirectories(to.getParent());
                // No replace option is given because out was just emptied.
                Files.copy(f, to);
            }
        }
    }

    /**
     * Leading whitespace is part of the match, so removing a definition leaves no blank line.
     * DOTALL lets a body span lines, and the lazy .*? stops at the first closing tag.
     */
    static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
    /**
     * The name ends at the first character outside letters, digits, _ and ., such as a closing
     * quote.
     */
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * The lazy match makes each hit exactly one styleable block.
     */
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL);
    /**
     * Only self-closing attrs whose sole attributes are an android: name and an optional format
     * before or after it match. For example, <attr format="string" name="android:text"/> matches.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\s+(?:format=\"[^\"]*\"\\s+)?name=\"(android:[^\"]+)\"(?:\\s+format=\"[^\"]*\")?\\s*/>");
    /**
     * The % is required, so values like 50% or 10%p match and plain numbers do not.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>");

    /** Rewrites what aapt v1 can't read: macros, id tags, android: attrs with formats in styleables, fraction dimens, forward @id. */
    static void fixResources(List<Path> resDirs) throws IOException {
        List<Path> xmls = new ArrayList<>();
        for (Path d : resDirs) try (Stream<Path> s = Files.walk(d)) {
            s.filter(f -> f.toString().endsWith(".xml")).forEach(xmls::add);
        }
        Map<String, String> macros = new HashMap<>();
        for (Path f : xmls) {
            // Macro definitions are read only from values* folders.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            String t = Files.readString(f);
            Matcher m = MACRO.matcher(t);
            boolean any = false;
            // A later definition of the same name, from any file, replaces the earlier one.
            while (m.find()) { macros.put(m.group(1), m.group(2).trim()); any = true; }
            if (any) Files.writeString(f, MACRO.matcher(t).replaceAll(""));
        }
        // This runs only after every definition is collected, so a reference can use a macro from
        // another file.
        for (Path f : xmls) {
            String t = Files.readString(f), o = t;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            // Up to five passes resolve macros that refer to other macros. An unknown name is left
            // as written, which keeps @macro/ in the text, so the loop then runs all five rounds.
            for (int round = 0; round < 5 && t.contains("@macro/"); round++)
                t = MACRO_REF.matcher(t).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            if (values) {
                // Both the self-closing and the empty-element forms of <id> become an id item.
                t = t.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                     .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // For example, <dimen name="w">50%</dimen> becomes <item name="w"
                // type="dimen">50%</item>.
                t = FRACTION_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
                StringBuilder sb = new StringBuilder();
                Matcher st = STYLEABLE.matcher(t);
                while (st.find()) {
                    // seen is per block, so the same android: attr may appear in different
                    // styleables; within a block, a repeat is dropped.
                    Set<String> seen = new HashSet<>();
                    Matcher am = ANDROID_ATTR.matcher(st.group());
                    StringBuilder block = new StringBuilder();
                    while (am.find()) am.appendReplacement(block, seen.add(am.group(1)) ? "<attr name=\"" + am.group(1) + "\"/>" : "");
                    am.appendTail(block);
                    // quoteReplacement stops any $ or backslash in the block from being read as a
                    // group reference.
                    st.appendReplacement(sb, Matcher.quoteReplacement(block.toString()));
                }
                st.appendTail(sb);
                t = sb.toString();
            } else if (f.getParent().getFileName().toString().startsWith("layout")) {
                // Every quoted @id/ reference in a layout becomes @+id/, so an id used before its
                // declaration is created rather than rejected.
                t = t.replace("\"@id/", "\"@+id/");
            }
            // Unchanged files are not rewritten.
            if (!t.equals(o)) Files.writeString(f, t);
        }
    }

    /** One R per library package: the names of its R.txt with the values aapt gave the app (target/R.txt). */
    static void writeLibraryRs(Path rOut, Path finalRTxt, List<String[]> libs, String appPackage) throws IOException {
        // A line such as "int id foo 0x7f0a0001" gives the key "id foo" and the value "int
        // 0x7f0a0001". The limit of 4 keeps an int[] value like "{ 0x1, 0x2 }" whole.
        Map<String, String> values = new HashMap<>(); // "type name" -> "int value" or "int[] {..}"
        for (String line : Files.readAllLines(finalRTxt)) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        Map<String, TreeMap<String, TreeSet<String>>> byPackage = new TreeMap<>(); // pkg -> type -> names
        for (String[] lib : libs) {
            // The app's own package is skipped because aapt already wrote its R.
            if (lib[0].equals(appPackage)) continue;
            for (String line : lib[1].split("\n")) {
                String[] f = line.trim().split(" ", 4);
                // Names missing from the final R.txt are dropped, so a library R lists only what
                // aapt assigned.
                if (f.length < 3 || !values.containsKey(f[1] + " " + f[2])) continue;
                // Sorted maps keep the output stable between runs, and names repeated across
                // libraries of one package collapse.
                byPackage.computeIfAbsent(lib[0], k -> new TreeMap<>()).computeIfAbsent(f[1], k -> new TreeSet<>()).add(f[2]);
            }
        }
        for (var pkg : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + pkg.getKey() + ";\n\npublic final class R {\n");
            for (var type : pkg.getValue().entrySet()) {
                sb.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (String name : type.getValue()) {
                    String[] v = values.get(type.getKey() + " " + name).split(" ", 2);
                    sb.append("    public static final ").append(v[0]).append(' ').append(name).append(" = ")
                      .append(v[0].equals("int[]") ? "new int[]" + v[1] : v[1]).append(";\n");
                }
                sb.append("  }\n");
            }
            sb.append("}\n");
            Path out = rOut.resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb);
        }
    }

    static String read(ZipFile zip, ZipEntry e) throws IOException {
        // Reads the whole entry as UTF-8 text.
        try (InputStream in = zip.getInputStream(e)) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    static void unzip(InputStream jar, Path into) throws IOException {
        ZipInputStream z = new ZipInputStream(jar);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            // Directory entries are skipped because Files.createDirectories makes parents as
            // needed; manifest entries are not copied into classes.
            if (e.isDirectory() || e.getName().startsWith("META-INF/MANIFEST")) continue;
            Path out = into.resolve(e.getName()).normalize();
            // An entry whose normalized path leaves the target, such as ../x, is skipped.
            if (!out.startsWith(into.normalize())) continue;
            Files.createDirectories(out.getParent());
            // Copies only the current entry, because reads of a ZipInputStream stop at the entry's
            // end.
            Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void deleteTree(Path p) throws IOException {
        // A missing path is a no-op.
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each directory is empty when it
            // is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
