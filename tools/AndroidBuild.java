import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The Android part of a Maven build, run by exec-maven-plugin in generate-sources with the JDK
 * alone (java tools/AndroidBuild.java key=value ...):
 *
 *  1. unpacks every AAR named in the lists written by dependency:build-classpath and copies
 *     the classes of its classes.jar and libs/*.jar into target/classes (main AARs) or
 *     target/test-classes (test-only AARs), so javac, kotlinc and surefire see them;
 *  2. copies the res/ of the app and of every main AAR to target/android/res/NAME, rewriting
 *     what Debian's aapt (Android 10) cannot read: aapt2-only syntax (<id>, <macro>, attributes
 *     declared twice in one declare-styleable) and android: attributes newer than the framework
 *     given with -I (API 29); resource directories qualified above v29 are skipped by aapt itself
 *     (--max-res-version);
 *  3. runs aapt: resources.ap_ plus R.java for the app package and every library package
 *     (--extra-packages), and puts the android: attributes removed from declare-styleables back
 *     into R.styleable with their real ids, read from android.R.attr of the android-all jar, so
 *     library code that reads them (androidx.core's ColorStateListItem_android_lStar) links;
 *  4. writes com/android/tools/test_config.properties into target/test-classes, which tells
 *     Robolectric where the binary resources (android_resource_apk) and the manifest are.
 *
 * Keys: mainAars testAars work classes testClasses manifest res assets framework androidAll
 *       rOut aapt maxApi self (this file, for the up-to-date check) rewrite verbose
 *       rPackage (package of the R that aapt writes; default: the manifest's)
 *       extraR (own packages, comma-separated, that get an R too)
 *       treeR (packages whose R class is in the source tree: no R is written for them)
 */
public class AndroidBuild {
  static Map<String, String> opt = new LinkedHashMap<>();
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static int removedAttrs = 0;
  static final Map<String, Integer> fixes = new TreeMap<>();
  static void fix(String what) { fixes.merge(what, 1, Integer::sum); }
  static final Set<String> removedNames = new TreeSet<>();

  static boolean REWRITE = true;
  static boolean NO_IDREF = false;   // experiments only: keep @id/ references as they are

  public static void main(String[] args) throws Exception {
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    REWRITE = Boolean.parseBoolean(opt.getOrDefault("rewrite", "true"));
    NO_IDREF = Boolean.parseBoolean(opt.getOrDefault("noIdRefFix", "false"));
    long t0 = System.currentTimeMillis();
    Path work = Path.of(opt.get("work"));
    Files.createDirectories(work);
    List<Path> mainAars = readList(opt.get("mainAars")), testAars = readList(opt.get("testAars"));
    Path apk = work.resolve("resources.ap_");
    Path rOut = Path.of(opt.get("rOut"));
    Path tc = Path.of(opt.get("testClasses")).resolve("com/android/tools/test_config.properties");
    String manifestPkg = manifestPackage(Path.of(opt.get("manifest")));
    String appPkg = opt.getOrDefault("rPackage", "").isBlank() ? manifestPkg : opt.get("rPackage");

    // 0. nothing changed since the last run (and its outputs are all there): done
    String fp = fingerprint(args, mainAars, testAars);
    Path fpFile = work.resolve("fingerprint.txt");
    if (Files.exists(fpFile) && Files.readString(fpFile).equals(fp) && Files.exists(apk) && Files.exists(tc)
        && Files.exists(rOut.resolve(appPkg.replace('.', '/')).resolve("R.java"))
        && stamped(mainAars, Path.of(opt.get("classes"))) && stamped(testAars, Path.of(opt.get("testClasses")))) {
      System.out.println("AndroidBuild: up to date (" + (System.currentTimeMillis() - t0) + " ms)");
      return;
    }
    Files.deleteIfExists(fpFile);

    // 1. unpack and extract classes
    List<Lib> libs = new ArrayList<>();
    for (Path aar : mainAars) libs.add(unpack(aar, work, Path.of(opt.get("classes"))));
    for (Path aar : testAars) unpack(aar, work, Path.of(opt.get("testClasses")));

    // 2. resources
    Set<String> known = frameworkAttrs(Path.of(opt.get("framework")), work);
    if (opt.containsKey("pretendKnown")) known.addAll(List.of(opt.get("pretendKnown").split(",")));   // experiments only
    Path resOut = work.resolve("res");
    deleteTree(resOut);
    Map<String, String> macros = new HashMap<>();
    for (Lib l : libs) if (l.res != null) collectMacros(l.res, macros);
    Path appRes = Path.of(opt.get("res"));
    collectMacros(appRes, macros);
    Map<String, List<String>> removedStyleableAttrs = new TreeMap<>();
    List<Path> resDirs = new ArrayList<>();
    Path appOut = resOut.resolve("0-app");
    preprocess(appRes, appOut, known, macros, removedStyleableAttrs);
    resDirs.add(appOut);
    Set<String> pkgs = new LinkedHashSet<>();
    int n = 1;
    for (Lib l : libs) {
      if (l.res == null) continue;
      Path out = resOut.resolve(String.format("%02d-%s", n++, l.name));
      preprocess(l.res, out, known, macros, removedStyleableAttrs);
      resDirs.add(out);
      if (l.pkg != null && !l.pkg.equals(appPkg)) pkgs.add(l.pkg);
    }
    // libraries whose R.txt names resources but that have no res/ of their own still need an R
    for (Lib l : libs) if (l.pkg != null && l.hasSymbols && !l.pkg.equals(appPkg)) pkgs.add(l.pkg);
    for (String x : opt.getOrDefault("extraR", "").split(",")) if (!x.isBlank() && !x.equals(appPkg)) pkgs.add(x.trim());
    for (String x : opt.getOrDefault("treeR", "").split(",")) pkgs.remove(x.trim());

    // assets: the app's (comma-separated folders: the program's, then its tests'), then each AAR's (the first one wins)
    Path assetsOut = work.resolve("assets");
    deleteTree(assetsOut);
    Files.createDirectories(assetsOut);
    List<Path> assetDirs = new ArrayList<>();
    if (opt.containsKey("assets")) for (String a : opt.get("assets").split(",")) assetDirs.add(Path.of(a));
    for (Lib l : libs) assetDirs.add(work.resolve("aar").resolve(l.name).resolve("assets"));
    boolean anyAssets = false;
    for (Path a : assetDirs) anyAssets |= copyTree(a, assetsOut);

    // 3. aapt
    deleteTree(rOut);
    Files.createDirectories(rOut);
    List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors",
        "-M", opt.get("manifest"), "-I", opt.get("framework"), "-J", rOut.toString(), "-F", apk.toString()));
    if (!appPkg.equals(manifestPkg)) { cmd.add("--custom-package"); cmd.add(appPkg); }
    if (!opt.getOrDefault("maxApi", "29").equals("none")) { cmd.add("--max-res-version"); cmd.add(opt.getOrDefault("maxApi", "29")); }
    for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
    if (anyAssets) { cmd.add("-A"); cmd.add(assetsOut.toString()); }
    // No --extra-packages: aapt would write the whole R (all resources of all libraries) once
    // per package: 36 x 2.7 MB here, 8 s of aapt and 15 s of javac. The library R classes are
    // written below as empty subclasses of the app's R classes instead (see libraryR).
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    String filtered = out.lines().filter(l -> !l.startsWith("max res ")).reduce("", (a, b) -> a + b + "\n");
    if (rc != 0) {
      System.err.print(filtered);
      throw new IllegalStateException("aapt failed (exit " + rc + "); command in " + work.resolve("aapt-command.txt"));
    }
    if (!filtered.isBlank() && Boolean.parseBoolean(opt.getOrDefault("verbose", "false"))) System.err.print(filtered);
    if (!removedStyleableAttrs.isEmpty()) patchStyleables(rOut, removedStyleableAttrs);
    libraryR(rOut, appPkg, pkgs);

    // 4. Robolectric's test_config.properties
    Files.createDirectories(tc.getParent());
    Properties props = new Properties();
    props.setProperty("android_merged_manifest", Path.of(opt.get("manifest")).toAbsolutePath().toString());
    props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
    props.setProperty("android_custom_package", manifestPkg);
    props.setProperty("android_merged_assets", assetsOut.toAbsolutePath().toString());
    try (Writer w = Files.newBufferedWriter(tc)) { props.store(w, "written by tools/AndroidBuild.java"); }
    Files.writeString(fpFile, fp);

    System.out.printf("AndroidBuild: %d main AARs, %d test AARs, %d res dirs, %d R packages, %d ms%n",
        mainAars.size(), testAars.size(), resDirs.size(), pkgs.size() + 1, System.currentTimeMillis() - t0);
    if (!fixes.isEmpty()) System.out.println("AndroidBuild: resource rewrites for aapt: " + fixes);
  }

  // ------------------------------------------------------------------ AARs
  record Lib(String name, String pkg, Path res, boolean hasSymbols) {}

  static List<Path> readList(String file) throws IOException {
    if (file == null || !Files.exists(Path.of(file))) return List.of();
    String s = Files.readString(Path.of(file)).trim();
    List<Path> out = new ArrayList<>();
    if (s.isEmpty()) return out;
    for (String e : s.split(File.pathSeparator)) if (!e.isBlank()) out.add(Path.of(e.trim()));
    return out;
  }

  /**
   * The AAR's name in target/: its file name (repository layout group/artifact/version/file), led
   * by the group's last folder for the artifact id "library", which several groups share (e.g.
   * com.daimajia.androidanimations and com.daimajia.easing, both library-2.4).
   */
  static String aarName(Path aar) {
    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
    Path artifact = aar.getParent() == null ? null : aar.getParent().getParent();
    if (artifact == null || artifact.getParent() == null || !artifact.getFileName().toString().equals("library")) return name;
    return artifact.getParent().getFileName() + "-" + name;
  }

  static Lib unpack(Path aar, Path work, Path classesDir) throws IOException {
    String name = aarName(aar);
    Path dir = work.resolve("aar").resolve(name);
    Path stamp = dir.resolve(".unpacked");
    Path classesStamp = classesDir.resolve("META-INF/aar-stamps").resolve(name);
    if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
      deleteTree(dir);
      unzip(aar, dir, e -> true);
      Files.writeString(stamp, aar.toString());
    }
    if (!Files.exists(classesStamp) || Files.getLastModifiedTime(classesStamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs")))
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add); }
      for (Path jar : jars)
        unzip(jar, classesDir, e -> !e.equals("META-INF/MANIFEST.MF") && !e.endsWith("module-info.class"));
      Files.createDirectories(classesStamp.getParent());
      Files.writeString(classesStamp, aar.toString());
    }
    Path res = dir.resolve("res");
    boolean hasRes = Files.isDirectory(res);
    if (hasRes) try (Stream<Path> s = Files.walk(res)) { hasRes = s.anyMatch(Files::isRegularFile); }
    Path rtxt = dir.resolve("R.txt");
    boolean hasSymbols = Files.exists(rtxt) && Files.size(rtxt) > 0;
    return new Lib(name, manifestPackage(dir.resolve("AndroidManifest.xml")), hasRes ? res : null, hasSymbols);
  }

  /** Copies the files of src into dst unless already there; true if src had any file. */
  static boolean copyTree(Path src, Path dst) throws IOException {
    if (!Files.isDirectory(src)) return false;
    boolean any = false;
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
        Path out = dst.resolve(src.relativize(f).toString());
        any = true;
        if (Files.exists(out)) continue;
        Files.createDirectories(out.getParent());
        Files.copy(f, out);
      }
    }
    return any;
  }

  static boolean stamped(List<Path> aars, Path classesDir) {
    for (Path aar : aars)
      if (!Files.exists(classesDir.resolve("META-INF/aar-stamps").resolve(aarName(aar))))
        return false;
    return true;
  }

  /** Arguments, AAR lists, and path/size/time of every file of the manifest, res, assets and this tool. */
  static String fingerprint(String[] args, List<Path> mainAars, List<Path> testAars) throws Exception {
    java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-256");
    StringBuilder sb = new StringBuilder(String.join("\n", args)).append('\n');
    for (Path a : mainAars) sb.append(a).append(' ').append(Files.getLastModifiedTime(a)).append('\n');
    for (Path a : testAars) sb.append(a).append(' ').append(Files.getLastModifiedTime(a)).append('\n');
    List<Path> roots = new ArrayList<>(List.of(Path.of(opt.get("manifest")), Path.of(opt.get("res"))));
    if (opt.containsKey("assets")) for (String a : opt.get("assets").split(",")) roots.add(Path.of(a));
    roots.add(Path.of(opt.getOrDefault("framework", "/nonexistent")));
    if (opt.containsKey("self")) roots.add(Path.of(opt.get("self")));    // this tool's source: a change re-runs it
    for (Path r : roots) {
      if (!Files.exists(r)) { sb.append(r).append(" -\n"); continue; }
      try (Stream<Path> s = Files.walk(r)) {
        for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile).sorted()::iterator)
          sb.append(f).append(' ').append(Files.size(f)).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append('\n');
      }
    }
    return java.util.HexFormat.of().formatHex(md.digest(sb.toString().getBytes(StandardCharsets.UTF_8)));
  }

  interface NameFilter { boolean accept(String entry); }

  static void unzip(Path zip, Path dest, NameFilter f) throws IOException {
    try (ZipFile z = new ZipFile(zip.toFile())) {
      for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements();) {
        ZipEntry e = en.nextElement();
        if (e.isDirectory() || !f.accept(e.getName())) continue;
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) continue;
        Files.createDirectories(out.getParent());
        try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
      }
    }
  }

  static final Pattern PKG = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    Matcher m = PKG.matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  // ------------------------------------------------------------------ framework attributes
  /** Names of the attributes the framework given to aapt -I defines (android:attr/NAME). */
  static Set<String> frameworkAttrs(Path framework, Path work) throws Exception {
    Path cache = work.resolve("framework-attrs.txt");
    if (!Files.exists(cache) || !Files.getLastModifiedTime(cache).equals(Files.getLastModifiedTime(framework))) {
      Process p = new ProcessBuilder(opt.getOrDefault("aapt", "aapt"), "dump", "resources", framework.toString())
          .redirectErrorStream(true).start();
      Set<String> names = new TreeSet<>();
      Pattern sp = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_.]+)");
      try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
        for (String line; (line = r.readLine()) != null;) { Matcher m = sp.matcher(line); if (m.find()) names.add(m.group(1)); }
      }
      if (p.waitFor() != 0 || names.isEmpty()) throw new IllegalStateException("aapt dump resources " + framework + " failed");
      Files.write(cache, names);
      Files.setLastModifiedTime(cache, Files.getLastModifiedTime(framework));
    }
    return new HashSet<>(Files.readAllLines(cache));
  }

  // ------------------------------------------------------------------ resource rewriting
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  static void collectMacros(Path res, Map<String, String> macros) throws Exception {
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : (Iterable<Path>) s.filter(x -> x.getParent().getFileName().toString().startsWith("values")
          && x.toString().endsWith(".xml"))::iterator) {
        String text = Files.readString(f);
        if (!text.contains("<macro")) continue;
        Document d = parse(f);
        for (Element m : elements(d.getDocumentElement(), "macro")) macros.putIfAbsent(m.getAttribute("name"), m.getTextContent().trim());
      }
    }
  }

  static String expandMacros(String s, Map<String, String> macros) {
    for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
      Matcher m = MACRO_REF.matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        if (v == null) throw new IllegalStateException("unknown macro " + m.group(0));
        m.appendReplacement(sb, Matcher.quoteReplacement(v));
      }
      m.appendTail(sb);
      s = sb.toString();
    }
    return s;
  }

  static void preprocess(Path in, Path out, Set<String> known, Map<String, String> macros,
                         Map<String, List<String>> removedStyleableAttrs) throws Exception {
    try (Stream<Path> s = Files.walk(in)) {
      for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
        Path rel = in.relativize(f);
        if (rel.getNameCount() == 2 && tooNew(rel.getName(0).toString())) continue;   // aapt would skip it too
        Path dst = out.resolve(rel);
        Files.createDirectories(dst.getParent());
        if (!f.toString().endsWith(".xml") || rel.getNameCount() != 2 || !REWRITE) { Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING); continue; }
        String dirName = rel.getName(0).toString();
        Document d = parse(f);
        boolean changed = false;
        boolean values = dirName.equals("values") || dirName.startsWith("values-");
        if (values) changed |= fixValues(d, known, macros, removedStyleableAttrs);
        changed |= fixXml(d.getDocumentElement(), known, macros, !values);
        if (changed) write(d, dst); else Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** A resource directory qualified with an API level above maxApi (values-v31, color-night-v31, ...). */
  static boolean tooNew(String dir) {
    String max = opt.getOrDefault("maxApi", "29");
    if (max.equals("none")) return false;
    for (String q : dir.split("-"))
      if (q.matches("v\\d+") && Integer.parseInt(q.substring(1)) > Integer.parseInt(max)) return true;
    return false;
  }

  /** values/*.xml: aapt2-only tags and constructs, and android: attributes newer than the framework. */
  /** format of each attribute as first defined (app first, then the AARs in class-path order) */
  static final Map<String, String> ATTR_FORMATS = new HashMap<>();

  /** aapt stops on an attribute defined again with another format: the later definition becomes a reference. */
  static boolean dedupAttr(Element a) {
    String name = a.getAttribute("name");
    if (name.startsWith("android:") || !(a.hasAttribute("format") || !elements(a, null).isEmpty())) return false;
    StringBuilder sig = new StringBuilder(a.getAttribute("format"));
    for (Element c : elements(a, null)) sig.append('|').append(c.getTagName()).append(':').append(c.getAttribute("name"));
    String first = ATTR_FORMATS.putIfAbsent(name, sig.toString());
    if (first == null || first.equals(sig.toString())) return false;
    a.removeAttribute("format");
    while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
    fix("attr defined again with another format -> reference");
    return true;
  }

  static boolean fixValues(Document d, Set<String> known, Map<String, String> macros,
                           Map<String, List<String>> removedStyleableAttrs) {
    boolean changed = false;
    Element root = d.getDocumentElement();
    for (Element e : elements(root, null)) {
      String tag = e.getTagName();
      if (tag.equals("macro")) { root.removeChild(e); fix("<macro> removed (references expanded)"); changed = true; continue; }
      if (tag.equals("id")) {               // <id name="x"/>  ->  <item type="id" name="x"/>
        Element item = d.createElement("item");
        item.setAttribute("type", "id");
        item.setAttribute("name", e.getAttribute("name"));
        root.replaceChild(item, e);
        fix("<id> -> <item type=id>");
        changed = true;
        continue;
      }
      if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
        // aapt2 takes <dimen>30%</dimen>; aapt wants the fraction format spelled out
        Element item = d.createElement("item");
        item.setAttribute("type", "dimen");
        item.setAttribute("format", "fraction");
        item.setAttribute("name", e.getAttribute("name"));
        item.setTextContent(e.getTextContent().trim());
        root.replaceChild(item, e);
        fix("<dimen>N%</dimen> -> fraction item");
        changed = true;
        continue;
      }
      if (tag.equals("declare-styleable")) {
        Set<String> seen = new HashSet<>();
        for (Element a : elements(e, "attr")) {
          String name = a.getAttribute("name");
          if (!seen.add(name)) { e.removeChild(a); fix("attr twice in one declare-styleable"); changed = true; continue; }
          changed |= dedupAttr(a);
          if (name.startsWith("android:") && (a.hasAttribute("format") || a.hasChildNodes())) {
            // aapt reads <attr name="android:x" format=".."/> as a new definition of android:x
            a.removeAttribute("format");
            while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
            fix("format on android: attr in declare-styleable");
            changed = true;
          }
          if (name.startsWith("android:") && !known.contains(name.substring(8))) {
            e.removeChild(a);
            removedStyleableAttrs.computeIfAbsent(e.getAttribute("name"), k -> new ArrayList<>()).add(name.substring(8));
            count(name);
            changed = true;
          }
        }
      }
      if (tag.equals("style")) {
        for (Element item : elements(e, "item")) {
          String name = item.getAttribute("name");
          if (name.startsWith("android:") && !known.contains(name.substring(8))) { e.removeChild(item); count(name); changed = true; }
        }
      }
      if (tag.equals("attr")) changed |= dedupAttr(e);
      if (tag.equals("attr") && e.getAttribute("name").startsWith("android:")
          && !known.contains(e.getAttribute("name").substring(8))) {
        root.removeChild(e); count(e.getAttribute("name")); changed = true;
      }
    }
    return changed;
  }

  /** Any XML: drop android: attributes the framework lacks; expand @macro/ references. */
  static boolean fixXml(Element e, Set<String> known, Map<String, String> macros, boolean idRefs) {
    boolean changed = false;
    NamedNodeMap attrs = e.getAttributes();
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) attrs.item(i);
      if (ANDROID_NS.equals(a.getNamespaceURI()) && !known.contains(a.getLocalName())) {
        e.removeAttributeNode(a); count("android:" + a.getLocalName()); changed = true; continue;
      }
      if (a.getValue().contains("@macro/")) { a.setValue(expandMacros(a.getValue(), macros)); fix("@macro/ reference expanded"); changed = true; }
      // aapt2 resolves @id/x used above the @+id/x that defines it; aapt does not
      if (idRefs && !NO_IDREF && a.getValue().startsWith("@id/")) { a.setValue("@+id/" + a.getValue().substring(4)); fix("@id/ -> @+id/"); changed = true; }
    }
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c instanceof Element ce) changed |= fixXml(ce, known, macros, idRefs);
      else if (c instanceof Text t && t.getData().contains("@macro/")) { t.setData(expandMacros(t.getData(), macros)); fix("@macro/ reference expanded"); changed = true; }
    }
    return changed;
  }

  static void count(String name) { removedAttrs++; removedNames.add(name); fix("android:" + name.replace("android:", "") + " dropped (newer than the framework)"); }

  static List<Element> elements(Element parent, String tag) {
    List<Element> out = new ArrayList<>();
    for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling())
      if (c instanceof Element e && (tag == null || e.getTagName().equals(tag))) out.add(e);
    return out;
  }

  static Document parse(Path f) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    return dbf.newDocumentBuilder().parse(f.toFile());
  }

  static void write(Document d, Path f) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    try (OutputStream os = Files.newOutputStream(f)) { t.transform(new DOMSource(d), new StreamResult(os)); }
  }

  // ------------------------------------------------------------------ R.java patching
  /**
   * Put android: attributes that aapt could not know (newer than API 29) back into the
   * R.styleable arrays, with their real ids from android.R.attr of the android-all jar, keeping
   * each array sorted (obtainStyledAttributes needs that) and re-numbering the index fields.
   */
  static void patchStyleables(Path rOut, Map<String, List<String>> removed) throws Exception {
    Map<String, Integer> ids = androidAttrIds();
    List<Path> rFiles;
    try (Stream<Path> s = Files.walk(rOut)) { rFiles = s.filter(f -> f.getFileName().toString().equals("R.java")).toList(); }
    for (Path rf : rFiles) {
      String src = Files.readString(rf);
      for (var en : removed.entrySet()) {
        String st = en.getKey().replace('.', '_');
        Pattern arr = Pattern.compile("(public static final int\\[\\] " + Pattern.quote(st) + " = \\{)([^}]*)(\\};)");
        Matcher m = arr.matcher(src);
        if (!m.find()) continue;
        List<Integer> old = new ArrayList<>();
        for (String x : m.group(2).split(",")) if (!x.isBlank()) old.add(Integer.decode(x.trim()));
        List<Integer> now = new ArrayList<>(old);
        List<String> added = new ArrayList<>();
        for (String name : new LinkedHashSet<>(en.getValue())) {
          Integer id = ids.get(name);
          if (id == null) continue;      // unknown even to android-all: leave it out
          now.add(id);
          added.add(name);
        }
        Collections.sort(now, Integer::compareUnsigned);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < now.size(); i++) body.append(i == 0 ? "\n            " : ", ").append(String.format("0x%08x", now.get(i)));
        src = src.substring(0, m.start(2)) + body + "\n        " + src.substring(m.end(2));
        // renumber existing index fields NAME_xxx = i (a field belongs to the longest styleable
        // name it starts with: ConstraintLayout_Layout_x is not ConstraintLayout's)
        Set<String> arrays = new HashSet<>();
        Matcher am = Pattern.compile("public static final int\\[\\] ([A-Za-z0-9_]+) = \\{").matcher(src);
        while (am.find()) arrays.add(am.group(1));
        Pattern idx = Pattern.compile("(public static final int (" + Pattern.quote(st) + "_[A-Za-z0-9_]+) = )(\\d+);");
        Matcher im = idx.matcher(src);
        StringBuilder sb = new StringBuilder();
        while (im.find()) {
          if (!owner(im.group(2), arrays).equals(st)) { im.appendReplacement(sb, Matcher.quoteReplacement(im.group(0))); continue; }
          int oldI = Integer.parseInt(im.group(3));
          int newI = oldI < old.size() ? now.indexOf(old.get(oldI)) : oldI;
          im.appendReplacement(sb, Matcher.quoteReplacement(im.group(1) + newI + ";"));
        }
        im.appendTail(sb);
        src = sb.toString();
        // add the index fields of the re-added attributes right after the array
        Matcher m2 = arr.matcher(src);
        m2.find();
        StringBuilder extra = new StringBuilder();
        for (String name : added)
          extra.append("\n        public static final int ").append(st).append("_android_").append(name)
              .append(" = ").append(now.indexOf(ids.get(name))).append(";");
        src = src.substring(0, m2.end()) + extra + src.substring(m2.end());
      }
      Files.writeString(rf, src);
    }
  }

  /**
   * aapt --extra-packages would give each library package a full copy of the app's R. Instead:
   * the app's R inner classes are made non-final, and each library package gets
   *   public final class R { public static final class attr extends com.example.app.R.attr {} ... }
   * Library bytecode reads R fields with getstatic (their R fields are not constants), and the
   * JVM resolves a static field through the superclasses (JVMS 5.4.3.2), so androidx.core.R.attr.lStar
   * finds com.example.app.R.attr.lStar. Class#getField searches superclasses too.
   */
  static void libraryR(Path rOut, String appPkg, Set<String> pkgs) throws IOException {
    Path appR = rOut.resolve(appPkg.replace('.', '/')).resolve("R.java");
    String src = Files.readString(appR);
    src = src.replaceAll("(?s)/\\*\\*.*?\\*/", "");                       // javadoc: 80% of the text
    src = src.replaceAll("public static final class (\\w+) \\{", "public static class $1 {");
    src = src.replaceAll("(?m)^\\s*\\n", "");
    Files.writeString(appR, src);
    List<String> inner = new ArrayList<>();
    Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(src);
    while (m.find()) inner.add(m.group(1));
    for (String pkg : pkgs) {
      StringBuilder sb = new StringBuilder("/* written by tools/AndroidBuild.java: the resources are the app's */\n");
      sb.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
      for (String c : inner)
        sb.append("  public static final class ").append(c).append(" extends ").append(appPkg).append(".R.").append(c).append(" { private ").append(c).append("() {} }\n");
      sb.append("}\n");
      Path f = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, sb.toString());
    }
  }

  static String owner(String field, Set<String> arrays) {
    String best = "";
    for (int i = field.indexOf('_'); i > 0; i = field.indexOf('_', i + 1)) {
      String pre = field.substring(0, i);
      if (arrays.contains(pre)) best = pre;
    }
    return best;
  }

  static Map<String, Integer> androidAttrIds() throws Exception {
    Map<String, Integer> out = new HashMap<>();
    String jar = opt.get("androidAll");
    if (jar == null) return out;
    try (URLClassLoader cl = new URLClassLoader(new URL[] {Path.of(jar).toUri().toURL()}, null)) {
      Class<?> c = Class.forName("android.R$attr", false, cl);
      for (Field f : c.getFields())
        if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) out.put(f.getName(), f.getInt(null));
    }
    return out;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(x);
    }
  }
}
