/*
 * Prepares Android library archives for a plain Java build and test run: main lists the .aar
 * files, unpacks them into the class output directories when their name list differs from the
 * stored stamp, then builds and runs one aapt package command over the app's and the libraries'
 * resources and assets. Library resource trees first pass through fixResources and fix, which
 * judge android: names against the frameworkAttrs set that readFrameworkAttrs fills, so that set
 * must be filled before any rewrite. After aapt succeeds the generated R.java files are patched,
 * the test config is written, and the stamp is saved last.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build step before compiling (run by the pom with the JDK's single-file launcher): unpacks the
 * AndroidX/Compose aar files that maven-dependency-plugin copied to target/aar/{main,test},
 * puts their classes into target/classes (test-only ones into target/test-classes), makes the R
 * classes and the resource apk with Debian's aapt, and writes Robolectric's test_config.properties.
 * Debian's aapt reads the API 29 framework-res.apk, so copies of the aar resources are rewritten
 * first where that aapt rejects them.
 */
public class AarPrep {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "com.melsaro.mobilepoker";
    static Path base, target;
    /**
     * Attribute names without the android: prefix; while empty, unknownAndroid treats every
     * android: name as unknown.
     */
    static Set<String> frameworkAttrs = new HashSet<>();

    public static void main(String[] args) throws Exception {
        // args[0] is the project directory; made absolute so the paths written to the config file
        // are absolute too.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<Path> mainAars = list(target.resolve("aar/main"));
        Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        // A test aar whose file name is also among the main ones is dropped, so each library is
        // unpacked once, into classes.
        List<Path> testAars = list(target.resolve("aar/test")).stream()
                .filter(p -> !mainNames.contains(p.getFileName().toString())).collect(Collectors.toList());

        Path work = target.resolve("aar-prep");
        // Only file names are compared, sorted and joined by newlines: a changed, added or removed
        // aar changes the stamp and forces a full rebuild, but identical names with new contents
        // do not.
        String stamp = Stream.concat(mainAars.stream(), testAars.stream())
                .map(p -> p.getFileName().toString()).sorted().collect(Collectors.joining("\n"));
        Path stampFile = work.resolve("stamp");
        boolean fresh = !Files.exists(stampFile) || !Files.readString(stampFile).equals(stamp);
        if (fresh) {
            // Clearing the class directories keeps classes of libraries no longer listed from
            // lingering; deleting work also deletes the stamp, so a run that fails before the end
            // is fresh again next time.
            deleteTree(work);
            deleteTree(target.resolve("classes"));
            deleteTree(target.resolve("test-classes"));
            for (Path aar : mainAars) unpack(aar, work.resolve("x"), target.resolve("classes"));
            for (Path aar : testAars) unpack(aar, work.resolve("x"), target.resolve("test-classes"));
        }

        // Resources: the app's first (the first -S wins), then each runtime aar's fixed copy
        readFrameworkAttrs();
        // -m creates package directories under -J, and --auto-add-overlay lets a later -S
        // directory add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "--min-sdk-version", "24", "--target-sdk-version", "35"));
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        List<String> packages = new ArrayList<>();
        Path assets = work.resolve("assets");
        Files.createDirectories(assets);
        Path appAssets = base.resolve("src/main/assets");
        // App assets go in first; each aar's assets are copied after with REPLACE_EXISTING, so a
        // same-named library file overwrites an earlier one.
        if (Files.isDirectory(appAssets)) copyTree(appAssets, assets);
        for (Path aar : mainAars) {
            Path dir = work.resolve("x").resolve(name(aar));
            if (Files.isDirectory(dir.resolve("assets"))) copyTree(dir.resolve("assets"), assets);
            Path res = dir.resolve("res");
            // An aar with no res, or an empty one, adds no -S and no extra package.
            if (!Files.isDirectory(res) || isEmpty(res)) continue;
            Path fixed = work.resolve("res").resolve(name(aar));
            // Fixed copies from an earlier run are reused unless the run is fresh or the copy is
            // missing.
            if (fresh || !Files.exists(fixed)) {
                deleteTree(fixed);
                fixResources(res, fixed);
            }
            cmd.addAll(List.of("-S", fixed.toString()));
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // Each distinct library package gets its own R class; the app package is skipped
            // because the manifest already yields it.
            if (pkg != null && !pkg.equals(APP_PACKAGE) && !packages.contains(pkg)) packages.add(pkg);
        }
        Path gen = target.resolve("generated-sources/aapt");
        // Cleared so that R files of dropped libraries do not survive.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(target.resolve("android"));
        cmd.addAll(List.of("-A", assets.toString(), "-J", gen.toString(),
                "--extra-packages", String.join(":", packages),
                "-F", target.resolve("android/resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A failing aapt stops the run before the stamp is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // androidx.core reads ColorStateListItem_android_lStar, which the API 29 aapt drops
        try (Stream<Path> files = Files.walk(gen)) {
            // The alias is added only when lStar exists and the alias does not, so a second pass
            // changes nothing; for "ColorStateListItem_lStar = 3;" it appends a line with
            // ColorStateListItem_android_lStar=3.
            for (Path r : files.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
                String s = Files.readString(r);
                Matcher m = Pattern.compile("public static final int ColorStateListItem_lStar\\s*=\\s*(\\d+);").matcher(s);
                if (m.find() && !s.contains("ColorStateListItem_android_lStar")) {
                    s = s.replace(m.group(), m.group() + "\n        public static final int ColorStateListItem_android_lStar=" + m.group(1) + ";");
                    Files.writeString(r, s);
                }
            }
        }

        // Written on every run, under test-classes so it lands on the test classpath.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + target.resolve("android/resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
        if (fresh) {
            Files.createDirectories(work);
            Files.writeString(stampFile, stamp);
        }
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing directory yields an empty list; sorting fixes the order of the -S arguments.
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static String name(Path aar) {
        String n = aar.getFileName().toString();
        // Drops the four characters of ".aar", so "foo.aar" gives "foo"; callers only pass names
        // from list, which all end in .aar.
        return n.substring(0, n.length() - 4);
    }

    static boolean isEmpty(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) { return s.findAny().isEmpty(); }
    }

    /** Unzips the aar, then its classes.jar and libs/*.jar into classes. */
    static void unpack(Path aar, Path into, Path classes) throws IOException {
        Path dir = into.resolve(name(aar));
        unzip(aar, dir, null);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) jars.addAll(list(dir.resolve("libs"), ".jar"));
        // All jars share one classes directory; a later jar's same-named entry overwrites the
        // earlier one, since Files.write truncates.
        for (Path jar : jars) unzip(jar, classes, classes);
    }

    static List<Path> list(Path dir, String ext) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(ext)).collect(Collectors.toList());
        }
    }

    /** With classes set, leaves out module-info.class and appends META-INF/services files. */
    static void unzip(Path zip, Path to, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                String n = e.getName();
                // Skipped so that one jar's module-info does not overwrite another's in the shared
                // directory.
                if (classes != null && n.endsWith("module-info.class")) continue;
                Path out = to.resolve(n).normalize();
                // An entry whose normalized path leaves the target, such as one starting with
                // "../", is skipped.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                byte[] data = in.readAllBytes();
                // The first services file is written as is; later ones with the same name are
                // appended after a newline, so every jar's providers stay listed.
                if (classes != null && n.startsWith("META-INF/services/") && Files.exists(out)) {
                    Files.write(out, ("\n" + new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8),
                            StandardOpenOption.APPEND);
                } else {
                    Files.write(out, data);
                }
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = to.resolve(from.relativize(f).toString());
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their parent directories.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." in the raw text; null when the file or the attribute is
        // missing.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void readFrameworkAttrs() throws Exception {
        // Standard error is merged into the one stream read below, so both get drained before
        // waitFor.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Pattern attr = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = attr.matcher(line);
                if (m.find()) frameworkAttrs.add(m.group(1));
            }
        }
        p.waitFor();
    }

    /** Copies res to fixed, rewriting the XML that the API 29 aapt rejects. */
    static void fixResources(Path res, Path fixed) throws Exception {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path out = fixed.resolve(res.relativize(f).toString());
                Files.createDirectories(out.getParent());
                // Non-XML files are copied unchanged; plain Files.copy would fail on an existing
                // file, which callers avoid by deleting fixed first.
                if (!f.toString().endsWith(".xml")) { Files.copy(f, out); continue; }
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f.toFile());
                // Directories such as values or values-v21 select the value-resource rules in fix.
                fix(doc.getDocumentElement(), f.getParent().getFileName().toString().startsWith("values"));
                var t = TransformerFactory.newInstance().newTransformer();
                t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                t.transform(new DOMSource(doc), new StreamResult(out.toFile()));
            }
        }
    }

    static boolean unknownAndroid(String name) {
        // substring(8) removes "android:"; names without that prefix are never unknown.
        return name.startsWith("android:") && !frameworkAttrs.contains(name.substring(8));
    }

    static void fix(Element e, boolean values) {
        // XML attributes naming framework attributes that API 29 lacks
        NamedNodeMap attrs = e.getAttributes();
        // Runs backwards because removal shrinks the live NamedNodeMap; going forward would skip
        // the attribute after each removed one.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            String n = attrs.item(i).getNodeName();
            if (unknownAndroid(n)) e.removeAttribute(n);
        }
        // A snapshot is needed since replaceChild and removeChild change the sibling links the
        // loop would follow.
        List<Element> children = new ArrayList<>();
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element) children.add((Element) c);
        if (values) {
            Set<String> seen = new HashSet<>();
            for (Element c : children) {
                String tag = c.getTagName(), name = c.getAttribute("name");
                // An id element directly under resources becomes an item with type id and the same
                // name; other attributes and content of the original are not carried over.
                if (tag.equals("id") && e.getTagName().equals("resources")) {
                    Element item = c.getOwnerDocument().createElement("item");
                    item.setAttribute("type", "id");
                    item.setAttribute("name", name);
                    e.replaceChild(item, c);
                    continue;
                }
                if (e.getTagName().equals("declare-styleable") && tag.equals("attr")) {
                    // The first attr of a name in a styleable stays, later duplicates go, and so
                    // does any android: attr the framework lacks.
                    if (!seen.add(name) || unknownAndroid(name)) { e.removeChild(c); continue; }
                    if (name.startsWith("android:")) {
                        // A known android: attr is cut down to a plain reference, with no format
                        // and no children.
                        c.removeAttribute("format");
                        while (c.getFirstChild() != null) c.removeChild(c.getFirstChild());
                        continue;
                    }
                }
                if (e.getTagName().equals("style") && tag.equals("item") && unknownAndroid(name)) {
                    e.removeChild(c);
                    continue;
                }
                // Any other child is handled recursively with the value rules.
                fix(c, true);
            }
        } else {
            // Outside values directories only the attribute removal applies, at every depth.
            for (Element c : children) fix(c, false);
        }
    }
}
