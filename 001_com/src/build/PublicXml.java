/*
 * Reads an R.java file line by line, collecting each nested class's int constants into type → name
 * → id tables and keeping styleable ints apart as array positions. It then reads the styleable int
 * arrays from a whitespace-collapsed copy and resolves each index constant through its array to
 * derive attr ids. defined() scans the res directory for the names each type defines. Only names
 * found there are written as public entries; the rest are counted, and a sample of them is
 * printed.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Turns the app's R.java (the table of ids the code was built with) into values/public.xml, so that
 * aapt v1 gives every name of that table the same id. Names that res/ does not define are left out
 * (aapt refuses a public name without a definition) and counted. aapt v1 needs attr as the first
 * type (0x01): an attr keeps its entry number under type 0x01, so styleable indexes stay the same.
 *
 * Usage: java PublicXml.java R_JAVA RES_DIR   (writes RES_DIR/values/public.xml)
 */
public class PublicXml {
    /**
     * Matches the start of a nested class such as "public static final class string {"; the
     * captured name becomes the current type for the int lines below it.
     */
    private static final Pattern NEST = Pattern.compile("public static final class (\\w+) \\{");
    /**
     * Matches one int constant in hex or decimal; int[] lines never match, because "int" must be
     * followed by whitespace.
     */
    private static final Pattern INT = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");
    /**
     * Needs the whole initializer on one line, which the whitespace collapse before the array scan
     * provides.
     */
    private static final Pattern ARRAY = Pattern.compile("public static final int\\[] (\\w+) = \\{([^}]*)};");
    /**
     * Captures the tag and the name of any values element with a name attribute after whitespace,
     * e.g. <string name="app_name"> gives string and app_name.
     */
    private static final Pattern NAMED = Pattern.compile("<([\\w-]+)\\s[^>]*?name=\"([^\"]+)\"([^>]*)>");
    private static final Pattern TYPE = Pattern.compile("type=\"(\\w+)\"");

    public static void main(String[] args) throws IOException {
        String r = Files.readString(Path.of(args[0]), StandardCharsets.UTF_8);
        Path res = Path.of(args[1]);
        // Definitions are read first so each R.java name can be checked against them while
        // writing.
        Map<String, Set<String>> defined = defined(res);

        Map<String, Map<String, Integer>> table = new LinkedHashMap<>();
        Map<String, int[]> arrays = new LinkedHashMap<>();
        Map<String, Integer> indexes = new LinkedHashMap<>();
        String type = null;
        // The type stays set until the next nested class, so each constant lands under its
        // enclosing class; lines before the first class are ignored.
        for (String line : r.split("\n")) {
            Matcher nest = NEST.matcher(line);
            if (nest.find()) {
                type = nest.group(1);
                continue;
            }
            Matcher m = INT.matcher(line);
            if (type != null && m.find()) {
                // Long.decode takes both 0x-prefixed hex and decimal, and accepts hex ids up to
                // 0xffffffff that Integer.decode would reject; intValue keeps the low 32 bits.
                int value = Long.decode(m.group(2)).intValue();
                // Styleable ints are positions inside a styleable array, not resource ids, so they
                // go to indexes and never into the table.
                if (type.equals("styleable")) indexes.put(m.group(1), value);
                else table.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(m.group(1), value);
            }
        }
        // Collapses every run of whitespace, newlines included, to one space so a multi-line array
        // initializer matches ARRAY as a single span.
        Matcher a = ARRAY.matcher(r.replaceAll("\\s+", " "));
        while (a.find()) {
            // An empty initializer gives a zero-length array instead of one blank element that
            // Long.decode would fail on.
            String[] parts = a.group(2).isBlank() ? new String[0] : a.group(2).trim().split("\\s*,\\s*");
            int[] values = new int[parts.length];
            for (int i = 0; i < parts.length; i++) values[i] = Long.decode(parts[i]).intValue();
            arrays.put(a.group(1), values);
        }
        // attrs behind the styleables: Styleable_attr = index into Styleable's array
        Map<String, Integer> attrs = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : indexes.entrySet()) {
            String owner = null;
            // Picks the longest array name that prefixes the constant. With arrays Button and
            // Button_Bar, the key Button_Bar_color belongs to Button_Bar with attr color, not to
            // Button.
            for (String name : arrays.keySet()) {
                if (e.getKey().startsWith(name + "_") && (owner == null || name.length() > owner.length())) owner = name;
            }
            if (owner == null) continue;
            String attr = e.getKey().substring(owner.length() + 1);
            // The index selects the attr id from the owner's array; an index past its end throws.
            int value = arrays.get(owner)[e.getValue()];
            // Ids whose top byte is not 0x7f belong to another package, and android_ names are
            // framework attrs; both are left out.
            if ((value >>> 24) != 0x7f || attr.startsWith("android_")) continue;
            // Moves the attr under type 0x01 and keeps its low 16-bit entry, e.g. 0x7f030012
            // becomes 0x7f010012.
            attrs.put(attr, 0x7f010000 | (value & 0xffff));
        }
        // Replaces any attr table read from R.java with the derived one. LinkedHashMap keeps the
        // attr key's earlier position if it had one; otherwise attr comes last.
        table.put("attr", attrs);

        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n")
                .append("<!-- Written by the build from R.java (src/build/PublicXml.java). -->\n<resources>\n");
        int pinned = 0;
        List<String> missing = new ArrayList<>();
        for (Map.Entry<String, Map<String, Integer>> t : table.entrySet()) {
            for (Map.Entry<String, Integer> e : t.getValue().entrySet()) {
                // A type with no definitions falls back to an empty set, so every name of that
                // type counts as missing.
                if (!defined.getOrDefault(t.getKey(), Set.of()).contains(e.getKey())) {
                    missing.add(t.getKey() + "/" + e.getKey());
                    continue;
                }
                // Ids are written as eight hex digits, e.g. 0x7f010012.
                sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", t.getKey(), e.getKey(), e.getValue()));
                pinned++;
            }
        }
        sb.append("</resources>\n");
        Path out = res.resolve("values/public.xml");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString(), StandardCharsets.UTF_8);
        // Prints at most the first five missing names as a sample.
        System.out.println("PublicXml: pinned " + pinned + " ids; " + missing.size() + " names of R.java not defined in res/"
                + (missing.isEmpty() ? "" : ", e.g. " + missing.subList(0, Math.min(5, missing.size()))));
    }

    /** type -> names that res/ defines (files in typed folders, named values). */
    private static Map<String, Set<String>> defined(Path res) throws IOException {
        Map<String, Set<String>> out = new LinkedHashMap<>();
        // A missing res directory yields an empty map, so every name is counted missing and a
        // public.xml without entries is still written.
        if (!Files.isDirectory(res)) return out;
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) {
            dirs = s.filter(Files::isDirectory).toList();
        }
        for (Path dir : dirs) {
            String folder = dir.getFileName().toString();
            // The type is the folder name up to the first dash, e.g. drawable-hdpi gives drawable.
            String type = folder.split("-")[0];
            List<Path> files;
            try (Stream<Path> s = Files.list(dir)) {
                files = s.filter(Files::isRegularFile).toList();
            }
            for (Path f : files) {
                String name = f.getFileName().toString();
                if (!type.equals("values")) {
                    // Files outside values define their base name: ic_star.9.png gives ic_star and
                    // main.xml gives main.
                    out.computeIfAbsent(type, k -> new HashSet<>()).add(name.replaceFirst("(\\.9)?\\.[^.]+$", ""));
                    continue;
                }
                // Skips the generated file itself, so its own public entries are not read back as
                // definitions.
                if (name.equals("public.xml")) continue;
                Matcher m = NAMED.matcher(Files.readString(f, StandardCharsets.UTF_8));
                while (m.find()) {
                    String tag = m.group(1);
                    String t = switch (tag) {
                        case "item" -> {
                            Matcher tm = TYPE.matcher(m.group(0));
                            // An item counts under its type attribute; an item without one is
                            // dropped.
                            yield tm.find() ? tm.group(1) : null;
                        }
                        // All array tags share the array type, and enum and flag values are
                        // counted as ids.
                        case "string-array", "integer-array", "array" -> "array";
                        case "declare-styleable" -> "styleable";
                        case "enum", "flag" -> "id";
                        default -> tag;
                    };
                    if (t != null) out.computeIfAbsent(t, k -> new HashSet<>()).add(m.group(2));
                }
            }
        }
        return out;
    }
}
