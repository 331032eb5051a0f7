// Stand-in for the app's backend server, for local runs and tests: makes its self-signed TLS certificate with the JDK's keytool.
package stubs.server;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Keeps {@code keystore.p12} (the server's key and certificate), {@code truststore.p12} (that
 * certificate alone, for the clients' {@code javax.net.ssl.trustStore}) and {@code cert.pem} (for
 * curl's {@code --cacert}) in one folder, all PKCS12 with password {@value #PASSWORD}. They are
 * made on first use; delete the folder to make new ones.
 */
final class StubCerts {
    static final String PASSWORD = "changeit";
    private static final String ALIAS = "instock-stub";

    private StubCerts() {}

    /** Makes the files in {@code dir} unless they are there, under a file lock (JVMs may race). */
    @SuppressWarnings("try")
    static void ensure(Path dir) throws IOException, InterruptedException {
        Files.createDirectories(dir);
        try (FileChannel ch = FileChannel.open(dir.resolve(".lock"), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
             FileLock ignored = ch.lock()) {
            Path keystore = dir.resolve("keystore.p12"), truststore = dir.resolve("truststore.p12"), pem = dir.resolve("cert.pem");
            if (Files.exists(keystore) && Files.exists(truststore) && Files.exists(pem)) return;
            for (Path p : List.of(keystore, truststore, pem)) Files.deleteIfExists(p);
            StringBuilder san = new StringBuilder("SAN=");
            for (String host : StubServer.HOSTS) san.append("dns:").append(host).append(',');
            san.append("ip:127.0.0.1");
            keytool("-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=InStock stand-in server", "-ext", san.toString(),
                    "-ext", "EKU=serverAuth", "-keystore", keystore.toString(), "-storetype", "PKCS12",
                    "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool("-exportcert", "-rfc", "-alias", ALIAS, "-keystore", keystore.toString(), "-storetype", "PKCS12",
                    "-storepass", PASSWORD, "-file", pem.toString());
            keytool("-importcert", "-noprompt", "-alias", ALIAS, "-file", pem.toString(), "-keystore", truststore.toString(),
                    "-storetype", "PKCS12", "-storepass", PASSWORD);
        }
    }

    /** The server side TLS context from {@code keystore.p12}. */
    static SSLContext serverContext(Path dir) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(dir.resolve("keystore.p12").toFile())) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        Path bundled = Path.of(System.getProperty("java.home"), "bin", "keytool");
        cmd.add(Files.isExecutable(bundled) ? bundled.toString() : "keytool");
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed: " + out);
    }
}
