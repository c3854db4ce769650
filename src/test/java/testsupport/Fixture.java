package testsupport;

import com.installshield.wizard.Wizard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

/**
 * Input made under target/: fresh folders, files, and the stand-in wizard seeded as the runner
 * seeds it. A name with '\' is one file name here, as the panels' Windows paths are on Linux.
 */
public final class Fixture {

  public static final File BASE = new File(System.getProperty("basedir", "."));

  private Fixture() {
  }

  public static File dir(String name) throws IOException {
    File dir = new File(BASE, "target/tests/" + name);
    delete(dir);
    dir.mkdirs();
    return dir;
  }

  public static void delete(File file) throws IOException {
    if (!file.exists()) return;
    try (Stream<Path> paths = Files.walk(file.toPath())) {
      paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }
  }

  public static File write(File dir, String name, String text) throws IOException {
    File file = new File(dir, name);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return file;
  }

  public static String read(File dir, String name) throws IOException {
    return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
  }

  /** The wizard with $D(lib) and $D(os_main) and the variables NAME=VALUE set. */
  public static Wizard wizard(File lib, File osMain, String... variables) throws Exception {
    Map<String, String> dirs = new HashMap<String, String>();
    if (lib != null) dirs.put("lib", lib.getPath());
    if (osMain != null) dirs.put("os_main", osMain.getPath());
    Wizard wizard = new Wizard(dirs);
    for (String v : variables) {
      wizard.getServices().getISDatabase().setVariableValue(v.substring(0, v.indexOf('=')), v.substring(v.indexOf('=') + 1));
    }
    return wizard;
  }

  /**
   * The server SDK where the panels look for it from user.home C:\...: C:\Sun\SDK\... names in the
   * working folder (under target/), with the about page and a JDK whose rt.jar is 1.6.
   */
  public static void sdk(String aboutLine) throws IOException {
    File here = new File(".");
    write(here, "C:\\Sun\\SDK\\lib\\j2ee.jar", "");
    write(here, "C:\\Sun\\SDK\\jdk\\bin\\java.exe", "");
    write(here, "C:\\Sun\\SDK/docs/about.html", "<html>\n" + aboutLine + "\n</html>\n");
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, "1.6.0_45");
    new JarOutputStream(new FileOutputStream("C:\\Sun\\SDK\\jdk\\jre\\lib\\rt.jar"), manifest).close();
  }

  public static void removeSdk() throws IOException {
    for (File file : new File(".").listFiles((dir, name) -> name.startsWith("C:\\Sun\\SDK"))) {
      delete(file);
    }
  }

  public static String var(Wizard wizard, String name) throws Exception {
    return wizard.getServices().getISDatabase().getVariableValue(name);
  }
}
