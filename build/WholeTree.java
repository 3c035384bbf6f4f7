/*
 * Repeats one kotlinc run over a shrinking list of Kotlin files until a run succeeds, or until the
 * failures cannot be tied to files. Each run writes to build/classes, which is also on its class
 * path, and is also given the Java source roots. Files named in error lines are dropped from the
 * list, and deleted when they lie under the build dir.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * The Kotlin half of the whole-tree build (mvn -Pwhole compile): compiles every Kotlin file of the staged
 * sources and stubs; the files that fail are printed with their errors and left out, and the rest is compiled again,
 * so that javac, which runs next without failing on errors, sees every Kotlin class that compiles.
 * Arguments: build dir, class path (the project's, with the Kotlin compiler), source roots...
 */
public class WholeTree {
    public static void main(String[] args) throws Exception {
        Path build = Paths.get(args[0]);
        String classpath = args[1];
        List<String> roots = Arrays.asList(args).subList(2, args.length);
        Path out = build.resolve("classes");
        // Error lines look like "/x/Foo.kt:12:5: error: ...", and group 1 is the file path.
        Pattern error = Pattern.compile("^(\\S+\\.kt):\\d+:\\d+: error: ");
        Set<String> failed = new TreeSet<>();
        List<String> kotlinFiles = new ArrayList<>();
        for (String root : roots) {
            try (Stream<Path> s = Files.walk(Paths.get(root))) {
                s.filter(f -> f.toString().endsWith(".kt")).forEach(f -> kotlinFiles.add(f.toAbsolutePath().toString()));
            }
        }
        while (!kotlinFiles.isEmpty()) {
            List<String> cmd = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                    "-cp", classpath, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-d", out.toString(),
                    "-classpath", out + File.pathSeparator + classpath, "-jvm-target", "17", "-no-stdlib", "-no-reflect", "-nowarn",
                    "-Xnullability-annotations=@android.annotation:ignore"));
            cmd.add("-Xjava-source-roots=" + String.join(",", roots));
            cmd.addAll(kotlinFiles);
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            // All output is read before waitFor, so a full pipe cannot block the compiler; stderr
            // is merged into the same stream.
            List<String> lines = new BufferedReader(new InputStreamReader(p.getInputStream())).lines().collect(Collectors.toList());
            int rc = p.waitFor();
            Set<String> bad = new TreeSet<>();
            for (String l : lines) {
                Matcher m = error.matcher(l);
                if (m.find()) { bad.add(Paths.get(m.group(1)).toAbsolutePath().toString()); System.out.println("[KOTLIN] " + l); }
            }
            if (rc == 0) break;
            // A failure with no file-tied errors prints the whole output and stops, because no
            // file could be removed and the same run would just repeat.
            if (bad.isEmpty()) { lines.forEach(System.out::println); break; }
            // Only staged copies under the build dir are deleted; sources elsewhere are simply
            // left out of the next run.
            for (String f : bad) if (Paths.get(f).startsWith(build)) Files.delete(Paths.get(f));
            // Paths were made absolute on both sides, so removeAll matches them.
            kotlinFiles.removeAll(bad);
            failed.addAll(bad);
        }
        System.out.println("[KOTLIN] " + failed.size() + " Kotlin files with errors" + (failed.isEmpty() ? "" : ":"));
        failed.forEach(f -> System.out.println("[KOTLIN]   " + f));
    }
}
