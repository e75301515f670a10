/*
 * Copies a jar entry by entry, rewriting class files so that references to old android/support
 * types point at their androidx packages. main reads the jar named by the first argument and
 * writes the second. Each entry ending in .class passes through ASM's ClassRemapper, which asks
 * map for every internal type name. All other non-directory entries are copied byte for byte.
 */
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/** Rewrites a jar built against the old support library to the AndroidX names (used for vlayout). */
public class RemapSupport {
  /**
   * The substrings cut exactly the matched prefix, so android/support/v4/view/ (24 characters)
   * turns android/support/v4/view/ViewPager into androidx/viewpager/widget/ViewPager. Names that
   * match no rule come back unchanged.
   */
  static String map(String name) {
    if (name.startsWith("android/support/annotation/")) {
      return "androidx/annotation/" + name.substring(27);
    }
    if (name.equals("android/support/v4/util/ArrayMap") || name.startsWith("android/support/v4/util/SimpleArrayMap")) {
      return "androidx/collection/" + name.substring(24);
    }
    // This rule must come before the general v4/view rule, which would otherwise send ViewPager to
    // androidx/core/view.
    if (name.startsWith("android/support/v4/view/PagerAdapter") || name.startsWith("android/support/v4/view/ViewPager")) {
      return "androidx/viewpager/widget/" + name.substring(24);
    }
    if (name.startsWith("android/support/v4/view/")) {
      return "androidx/core/view/" + name.substring(24);
    }
    if (name.startsWith("android/support/v7/widget/")) {
      return "androidx/recyclerview/widget/" + name.substring(26);
    }
    return name;
  }

  public static void main(String[] args) throws Exception {
    Remapper remapper = new Remapper() {
      @Override
      public String map(String internalName) {
        return RemapSupport.map(internalName);
      }
    };
    try (ZipFile in = new ZipFile(args[0]);
         ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(Paths.get(args[1])))) {
      for (Enumeration<? extends ZipEntry> e = in.entries(); e.hasMoreElements(); ) {
        ZipEntry entry = e.nextElement();
        if (entry.isDirectory()) {
          continue;
        }
        byte[] bytes;
        try (InputStream is = in.getInputStream(entry)) {
          bytes = is.readAllBytes();
        }
        if (entry.getName().endsWith(".class")) {
          // Flags 0 copy frames and max stack values from the input instead of recomputing them,
          // which is enough because only names change.
          ClassWriter writer = new ClassWriter(0);
          new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
          bytes = writer.toByteArray();
        }
        out.putNextEntry(new ZipEntry(entry.getName()));
        out.write(bytes);
        out.closeEntry();
      }
    }
  }
}
