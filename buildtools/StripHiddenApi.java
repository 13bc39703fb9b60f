import jdk.internal.org.objectweb.asm.ClassReader;
import jdk.internal.org.objectweb.asm.ClassVisitor;
import jdk.internal.org.objectweb.asm.ClassWriter;
import jdk.internal.org.objectweb.asm.MethodVisitor;
import jdk.internal.org.objectweb.asm.Opcodes;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

/**
 * Build step: android-all holds hidden framework methods that an app compiled against the public SDK
 * never sees. Context.getUser() is one: it clashes with GlobApp.getUser(). This copies Context and
 * ContextWrapper without it into the compile output, to be removed again once the app is compiled
 * (at run time both methods live side by side, their return types differ).
 * Usage: java StripHiddenApi.java ANDROID_ALL_JAR OUT_DIR
 */
public class StripHiddenApi {
    public static void main(String[] args) throws Exception {
        try (ZipFile jar = new ZipFile(args[0])) {
            for (String name : new String[]{"android/content/Context", "android/content/ContextWrapper"}) {
                ClassWriter writer = new ClassWriter(0);
                try (InputStream in = jar.getInputStream(jar.getEntry(name + ".class"))) {
                    new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM8, writer) {
                        @Override
                        public MethodVisitor visitMethod(int access, String method, String desc, String sig, String[] ex) {
                            return method.equals("getUser") && desc.equals("()Landroid/os/UserHandle;")
                                    ? null : super.visitMethod(access, method, desc, sig, ex);
                        }
                    }, 0);
                }
                Path out = Paths.get(args[1], name + ".class");
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
