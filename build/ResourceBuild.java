/*
 * Prepares the Android resources and library classes that a plain compile needs, in a fixed order
 * inside main. The AARs are unpacked first because their res folders, R.txt files and manifests
 * feed every later step. The R.txt names give each library's symbol set and the ids for
 * aar_ids.xml, and the manifest packages give aapt its --extra-packages. writePins then fixes the
 * app's id and drawable numbers, and aapt writes every R.java into a cleared
 * generated-sources/aapt and builds resources.ap_. The non-ASCII assets are then written into that
 * archive, and only after that does trimR rewrite the R files aapt made.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven before compiling (java ResourceBuild.java basedir builddir framework-res.apk):
 * unpacks the AARs that dependency:copy-dependencies put in builddir/aar/{main,test}, puts their classes on
 * the class path (builddir/classes, builddir/test-classes), rewrites the aapt2-only syntax in their resources,
 * turns R$id.java and R$drawable.java into public pins, runs aapt over the app's and the AARs' resources, and
 * trims each library's R class to the symbols of its R.txt.
 */
public class ResourceBuild {
    /**
     * The app's own package: its R keeps every field, its source folder holds R$id.java and
     * R$drawable.java, and an AAR that declares it gets no trimmed R.
     */
    static final String APP_PACKAGE = "com.rallarex.calendar";
    /** Packages whose R the code reads though no AAR of that package is in the build. */
    static final List<String> EXTRA_R = List.of("com.rallarex.basisframe", "com.yalantis.ucrop");

    public static void main(String[] args) throws Exception {
        // The arguments are positional: the project base dir, the build dir, then the framework
        // resources APK that aapt receives as -I.
        Path base = Paths.get(args[0]), build = Paths.get(args[1]);
        String framework = args[2];
        Path aapt = build.resolve("aapt");
        // Only the main AARs contribute resources; the test AARs only add classes to test-classes.
        List<Path> mainAars = unpack(build.resolve("aar/main"), build.resolve("classes"));
        unpack(build.resolve("aar/test"), build.resolve("test-classes"));

        // Maps each library package to the "type/name" keys of its R.txt. The TreeMap keeps the
        // trim order fixed and merges AARs that share a package.
        Map<String, Set<String>> symbolsByPackage = new TreeMap<>();
        // Holds every id name that any AAR's R.txt declares, sorted so that aar_ids.xml comes out
        // the same on every run.
        Set<String> aarIds = new TreeSet<>();
        List<String> resDirs = new ArrayList<>();
        for (Path aar : mainAars) {
            Path res = aar.resolve("res");
            if (Files.isDirectory(res)) {
                // Values files are rewritten in place before aapt reads this folder.
                rewriteValues(res);
                resDirs.add(res.toString());
            }
            Path rtxt = aar.resolve("R.txt");
            // An AAR with no R.txt, or an empty one, still adds its resources but gets no trimmed
            // R and adds no ids.
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
            Set<String> symbols = new HashSet<>();
            for (String line : Files.readAllLines(rtxt)) {
                // A line reads like "int id toolbar 0x7f0a0001" or "int[] styleable Foo { ... }".
                // p[1] is the resource type and p[2] the name, so the key becomes "id/toolbar";
                // lines with fewer than three parts are skipped.
                String[] p = line.split(" ");
                if (p.length < 3) continue;
                symbols.add(p[1] + "/" + p[2]);
                if (p[0].equals("int") && p[1].equals("id")) aarIds.add(p[2]);
            }
            String pkg = manifestPackage(aar.resolve("AndroidManifest.xml"));
            // An AAR with no package, or one that claims the app's own package, is left out of
            // trimming.
            if (pkg != null && !pkg.equals(APP_PACKAGE)) symbolsByPackage.computeIfAbsent(pkg, k -> new HashSet<>()).addAll(symbols);
        }

        // Declaring the AAR ids in an overlay folder passed as -S makes aapt put them into the
        // generated R classes.
        Path ids = aapt.resolve("res-ids/values");
        Files.createDirectories(ids);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : aarIds) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(ids.resolve("aar_ids.xml"), sb.append("</resources>\n"));

        writePins(base, aapt.resolve("res-pins/values"), mainAars);

        // --extra-packages takes the library packages plus EXTRA_R, so aapt writes an R.java for
        // each of them.
        List<String> extra = new ArrayList<>(symbolsByPackage.keySet());
        extra.addAll(EXTRA_R);
        Path gen = build.resolve("generated-sources/aapt");
        // Clearing the output first stops R files of packages from an earlier run from surviving
        // into this one.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m makes aapt create package folders under -J, and -f overwrites resources.ap_. The
        // app's res comes first among the -S folders, then the pins and the AAR ids; the AAR
        // folders are appended after the assets are handled.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "-S", base.resolve("src/main/res").toString(),
                "-S", aapt.resolve("res-pins").toString(), "-S", aapt.resolve("res-ids").toString()));
        // aapt1 refuses asset names outside ASCII: those are added to the package after it.
        Path assets = base.resolve("src/main/assets"), asciiAssets = aapt.resolve("assets");
        List<Path> otherAssets = new ArrayList<>();
        // The ASCII copy is rebuilt from scratch on each run, which also keeps Files.copy without
        // REPLACE_EXISTING from failing on files left from before.
        deleteTree(asciiAssets);
        if (Files.isDirectory(assets)) {
            try (Stream<Path> s = Files.walk(assets)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // A relative path made only of printable ASCII (space through tilde) goes to
                    // aapt. Any other path, for example one with an accented or CJK letter, is set
                    // aside for later.
                    if (!assets.relativize(f).toString().matches("[\\x20-\\x7e]+")) { otherAssets.add(f); continue; }
                    Path to = asciiAssets.resolve(assets.relativize(f).toString());
                    Files.createDirectories(to.getParent());
                    Files.copy(f, to);
                }
            }
            // -A is passed whenever the assets folder exists, even if every asset in it turned out
            // to be non-ASCII.
            cmd.add("-A");
            cmd.add(asciiAssets.toString());
        }
        // Sorting fixes the order of the AAR -S folders on the command line.
        Collections.sort(resDirs);
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        cmd.addAll(List.of("--extra-packages", String.join(":", extra), "-J", gen.toString(),
                "-F", aapt.resolve("resources.ap_").toString()));
        // aapt's output goes straight to this console. A non-zero exit stops the build, with the
        // whole command in the message.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        // The .ap_ file is a zip. Opened as a zip file system, the files copied into it are
        // written into the archive when it closes at the end of the try.
        try (FileSystem apk = FileSystems.newFileSystem(aapt.resolve("resources.ap_"), (ClassLoader) null)) {
            for (Path f : otherAssets) {
                // Each asset keeps its relative path under assets/ inside the archive and replaces
                // any entry of the same name.
                Path to = apk.getPath("assets", assets.relativize(f).toString());
                Files.createDirectories(to.getParent());
                Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }

        // Each package that has an R.txt gets its R cut down to that file's type/name keys.
        for (Map.Entry<String, Set<String>> e : symbolsByPackage.entrySet()) {
            trimR(gen.resolve(e.getKey().replace('.', '/')).resolve("R.java"), e.getValue());
        }
        // EXTRA_R packages with no R.txt, and the app's own R, keep every field; they only lose
        // comments and @Deprecated lines.
        for (String pkg : extra) if (!symbolsByPackage.containsKey(pkg)) trimR(gen.resolve(pkg.replace('.', '/')).resolve("R.java"), null);
        trimR(gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java"), null);
    }

    /** Unzips each AAR of dir into its own folder and its classes.jar and libs/*.jar into classes. */
    static List<Path> unpack(Path dir, Path classes) throws IOException {
        // Returns the unpacked AAR folders in file-name order. A missing dir gives an empty list
        // and creates nothing.
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(dir)) return out;
        Files.createDirectories(classes);
        List<Path> aars;
        // The list is sorted, so when two jars carry the same class, the copy from the later AAR
        // overwrites the earlier one in classes.
        try (Stream<Path> s = Files.list(dir)) { aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : aars) {
            // Each AAR unpacks beside itself into a folder named after it without .aar, e.g.
            // aar/main/foo-1.0.aar into aar/main/foo-1.0.
            Path target = dir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            unzip(Files.newInputStream(aar), target);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(target.resolve("classes.jar"))) jars.add(target.resolve("classes.jar"));
            Path libs = target.resolve("libs");
            if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
            // All jars of all AARs land in the one classes folder, which becomes part of the class
            // path.
            for (Path jar : jars) unzip(Files.newInputStream(jar), classes);
            out.add(target);
        }
        return out;
    }

    /**
     * Extracts a zip stream into to, passes each .class entry through jetify and overwrites files
     * that already exist; the stream is closed at the end.
     */
    static void unzip(InputStream in, Path to) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path f = to.resolve(e.getName()).normalize();
                // Skips entries whose normalized path falls outside to. It also drops jar
                // signature files, because jetify may change the signed class bytes and many jars
                // are merged into one folder.
                if (!f.startsWith(to) || e.getName().matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                Files.createDirectories(f.getParent());
                // readAllBytes stops at the end of the current entry, so the loop can go on to the
                // next one. Files.write truncates an existing file, just as REPLACE_EXISTING does
                // below.
                if (e.getName().endsWith(".class")) Files.write(f, jetify(zip.readAllBytes()));
                else Files.copy(zip, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Old support-library names that a library still uses, and the AndroidX names of the same classes. */
    static final String[][] SUPPORT_TO_ANDROIDX = {
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/util/LruCache", "androidx/collection/LruCache"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/content/", "androidx/core/content/"}};

    /**
     * Rewrites the support-library class names in a class file's constant pool to their AndroidX names (what
     * Gradle's jetifier does for such libraries), so that they link against the AndroidX classes in the build.
     */
    static byte[] jetify(byte[] cls) throws IOException {
        // Bytes read as ISO-8859-1 map one to one onto chars, so this finds the prefix anywhere in
        // the file. A class without it is returned as the same array.
        if (!new String(cls, StandardCharsets.ISO_8859_1).contains("android/support/")) return cls;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(cls));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        // The magic number and the minor and major versions are copied unchanged.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // The constant pool has count - 1 entries, indexed from 1. count is written back unchanged
        // because every rewritten name stays in its slot, so the indexes used elsewhere in the
        // class still hold.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                case 1:
                    // Tag 1 is a modified-UTF-8 string with a two-byte length, which is the format
                    // readUTF and writeUTF use. writeUTF writes the new length, so a name may
                    // change size.
                    String text = in.readUTF();
                    // The specific class rows come before the package prefixes. So
                    // android/support/v4/view/ViewPager becomes
                    // androidx/viewpager/widget/ViewPager before the android/support/v4/view/ row
                    // could turn it into androidx/core/view/ViewPager.
                    for (String[] m : SUPPORT_TO_ANDROIDX) text = text.replace(m[0], m[1]);
                    out.writeUTF(text);
                    continue;
                // Long and double entries take two pool slots, hence the extra i++.
                case 5: case 6: size = 8; i++; break;
                // The remaining tags have fixed sizes, and their bytes are copied untouched. An
                // unknown tag stops the build with an IOException.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
                case 15: size = 3; break;
                case 7: case 8: case 16: case 19: case 20: size = 2; break;
                default: throw new IOException("constant pool tag " + tag);
            }
            byte[] b = new byte[size];
            in.readFully(b);
            out.write(b);
        }
        // Everything after the pool refers to it by index, so it is copied byte for byte.
        in.transferTo(out);
        return buf.toByteArray();
    }

    /** The aapt2-only syntax of AAR values files, in the form aapt1 reads. */
    static void rewriteValues(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files whose folder name starts with values, such as values or values-night,
            // are read.
            files = s.filter(f -> f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String x = Files.readString(f, StandardCharsets.UTF_8);
            // Makes three rewrites. <id name="x"/> becomes <item type="id" name="x"/>. An attr of
            // the android namespace loses its format in either attribute order, e.g. <attr
            // name="android:textSize" format="dimension"/> becomes <attr
            // name="android:textSize"/>.
            String y = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
            // A file is written back only when a pattern matched, so untouched files keep their
            // original bytes.
            if (!x.equals(y)) Files.writeString(f, y, StandardCharsets.UTF_8);
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." in the manifest text; a missing file or no match gives
        // null.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** Pins every id of R$id.java, and every drawable of R$drawable.java that the app or an AAR defines. */
    static void writePins(Path base, Path out, List<Path> aars) throws IOException {
        Files.createDirectories(out);
        // The pins come from R$id.java and R$drawable.java in the app package's source folder, and
        // readAllLines throws if either is missing.
        Path java = base.resolve("src/main/java/" + APP_PACKAGE.replace('.', '/'));
        // Matches lines such as "public static final int title = 0x7f0a0012;", capturing the name
        // and the value in decimal or hex.
        Pattern field = Pattern.compile("^\\s*public static final int (\\w+) = (0x[0-9a-fA-F]+|[0-9]+);");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String line : Files.readAllLines(java.resolve("R$id.java"))) {
            Matcher m = field.matcher(line);
            // Each id is both declared and given a public entry carrying the number from the file.
            // The pinned number is meant to keep the generated R equal to the constants in
            // R$id.java.
            if (m.find()) ids.append("  <item type=\"id\" name=\"").append(m.group(1)).append("\"/><public type=\"id\" name=\"")
                    .append(m.group(1)).append("\" id=\"").append(m.group(2)).append("\"/>\n");
        }
        Files.writeString(out.resolve("pins_id.xml"), ids.append("</resources>\n"));

        Set<String> drawables = new HashSet<>();
        List<Path> resDirs = new ArrayList<>(List.of(base.resolve("src/main/res")));
        for (Path aar : aars) resDirs.add(aar.resolve("res"));
        // Finds drawables defined in values files, written as <drawable name="x"> or as <item
        // type="drawable" name="x"> with type written before name.
        Pattern valueDrawable = Pattern.compile("<(?:drawable|item type=\"drawable\") name=\"(\\w+)\"");
        for (Path res : resDirs) {
            if (!Files.isDirectory(res)) continue;
            try (Stream<Path> s = Files.walk(res)) {
                for (Path f : (Iterable<Path>) s::iterator) {
                    String dir = f.getParent().getFileName().toString(), name = f.getFileName().toString();
                    // A file in a drawable folder names its drawable without the extension, so
                    // ic_tab.9.png and ic_tab.xml both give ic_tab.
                    if (dir.startsWith("drawable")) drawables.add(name.replaceAll("(\\.9)?\\.\\w+$", ""));
                    else if (dir.startsWith("values") && name.endsWith(".xml")) {
                        Matcher m = valueDrawable.matcher(Files.readString(f));
                        while (m.find()) drawables.add(m.group(1));
                    }
                }
            }
        }
        StringBuilder pins = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String line : Files.readAllLines(java.resolve("R$drawable.java"))) {
            Matcher m = field.matcher(line);
            // Drawables are only pinned here, never declared, so a field with no drawable in any
            // res folder gets no entry.
            if (m.find() && drawables.contains(m.group(1))) pins.append("  <public type=\"drawable\" name=\"").append(m.group(1))
                    .append("\" id=\"").append(m.group(2)).append("\"/>\n");
        }
        Files.writeString(out.resolve("pins_drawable.xml"), pins.append("</resources>\n"));
    }

    /**
     * Drops the comments of a generated R.java and, when symbols is given, every field not named in the
     * library's R.txt, so that each library's R holds only its own symbols.
     */
    static void trimR(Path r, Set<String> symbols) throws IOException {
        // A package for which aapt wrote no R.java is skipped.
        if (!Files.exists(r)) return;
        StringBuilder out = new StringBuilder();
        // type is the nested R class being read (id, styleable and so on). keep records whether
        // the last field was kept, and inArray whether an int[] initializer runs on over the
        // following lines.
        String type = null;
        boolean comment = false, keep = true, inArray = false;
        Pattern cls = Pattern.compile("public static final class (\\w+) \\{"), fld = Pattern.compile("public static (?:final )?int(\\[\\])? (\\w+)");
        for (String line : Files.readAllLines(r)) {
            String t = line.trim();
            if (comment) { if (t.endsWith("*/")) comment = false; continue; }
            if (t.startsWith("/*")) { if (!t.endsWith("*/")) comment = true; continue; }
            if (t.equals("@Deprecated")) continue;
            // Lines of an array initializer share the fate of the field that opened it, up to the
            // line ending in };.
            if (inArray) { if (keep) out.append(line).append('\n'); if (t.endsWith("};")) inArray = false; continue; }
            Matcher c = cls.matcher(t), f = fld.matcher(t);
            if (c.find()) type = c.group(1);
            else if (f.find()) {
                // The key is built like the R.txt keys, so field Foo in class styleable gives
                // styleable/Foo. A null symbols set keeps every field.
                keep = symbols == null || symbols.contains(type + "/" + f.group(2));
                // Only an int[] whose initializer does not close on the same line opens a
                // multi-line array.
                inArray = f.group(1) != null && !t.endsWith("};");
                if (!keep) continue;
            }
            // Class headers, closing braces and other lines are always kept, so a class whose
            // fields were all removed stays as an empty class.
            out.append(line).append('\n');
        }
        Files.writeString(r, out);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse path order puts children before their parents, so each folder is empty when it
        // is deleted; a missing path does nothing.
        try (Stream<Path> s = Files.walk(p)) { for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f); }
    }
}
