/*
 * Lists the fully qualified names of all classes in a package and its subpackages by reading the
 * class path. Each class path root that holds the package directory is read, whether it is a jar
 * or a folder. Every entry goes through add, which keeps only .class files under that directory
 * and turns their paths into class names. Results collect in one set, so a class found in two
 * roots is listed once.
 */
package com.telletix.mall.shadow;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * ARouter finds its generated route classes by scanning the app's dex files; the JVM has none.
 * This lists the classes of the package (and below) from the class path instead.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName)
            throws IOException {
        Set<String> classNames = new HashSet<>();
        String dir = packageName.replace('.', '/');
        // One URL comes back for each class path root that contains the directory, so classes
        // split between jars and build folders are merged.
        Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        add(classNames, e.nextElement().getName(), dir);
                    }
                }
            } else if ("file".equals(url.getProtocol())) {
                Path root;
                try {
                    root = Paths.get(url.toURI());
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        // Files.walk descends into subdirectories; each path is rebuilt relative
                        // to the root with forward slashes, in the same form as a jar entry name.
                        add(classNames, dir + "/" + root.relativize(file).toString().replace(File.separatorChar, '/'), dir);
                    }
                }
            }
        }
        return classNames;
    }

    private static void add(Set<String> classNames, String entry, String dir) {
        // The trailing slash in the prefix keeps a sibling such as com/a/bc out when dir is com/a;
        // com/a/b/C$1.class becomes com.a.b.C$1, so nested classes are included.
        if (entry.startsWith(dir + "/") && entry.endsWith(".class")) {
            classNames.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
        }
    }
}
