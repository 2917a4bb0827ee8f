/*
 * Build tool (compile time only). android-all is the full framework, hidden (@hide) members
 * included; the app was written against the SDK, where they are absent. Where a hidden member
 * clashes with the app's own (the worker side's static BaseActivity.getUserId() against the
 * hidden instance Context.getUserId()), javac refuses the app's code. This copies the named
 * classes out of android-all without the named methods into the compiler's output directory,
 * which javac reads before android-all. Robolectric keeps loading the framework from android-all.
 *
 * usage: java -cp asm.jar StripHidden.java <android-all.jar> <out dir> <class>:<method> ...
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class StripHidden {
    public static void main(String[] args) throws Exception {
        Map<String, List<String>> strip = new LinkedHashMap<>();
        for (int i = 2; i < args.length; i++) {
            String[] cm = args[i].split(":");
            strip.computeIfAbsent(cm[0], k -> new ArrayList<>()).add(cm[1]);
        }
        try (ZipFile jar = new ZipFile(args[0])) {
            for (Map.Entry<String, List<String>> e : strip.entrySet()) {
                String entry = e.getKey().replace('.', '/') + ".class";
                ZipEntry ze = jar.getEntry(entry);
                if (ze == null) {
                    throw new IllegalArgumentException("not in " + args[0] + ": " + entry);
                }
                byte[] in;
                try (InputStream is = jar.getInputStream(ze)) {
                    in = is.readAllBytes();
                }
                List<String> methods = e.getValue();
                ClassWriter cw = new ClassWriter(0);
                new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9, cw) {
                    @Override
                    public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                        return methods.contains(name) ? null : super.visitMethod(access, name, desc, sig, ex);
                    }
                }, 0);
                Path out = Paths.get(args[1], entry);
                Files.createDirectories(out.getParent());
                Files.write(out, cw.toByteArray());
            }
        }
    }
}
