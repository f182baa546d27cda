package testsupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * The brand catalog hosts, served on this machine: a MockWebServer set as the JVM's proxy, which
 * takes each CONNECT and serves HTTPS with a certificate for the hosts that the JVM is made to
 * trust. Closing it restores the proxy selector; a closed server refuses connections.
 */
public final class CatalogServer implements AutoCloseable {
    public final MockWebServer server = new MockWebServer();
    private final ProxySelector previous = ProxySelector.getDefault();
    /** The host and port that the last lookup tunnelled to. */
    public String tunnelTarget;

    public CatalogServer(String... hosts) throws Exception {
        HeldCertificate root = new HeldCertificate.Builder().certificateAuthority(0).build();
        HeldCertificate.Builder site = new HeldCertificate.Builder().signedBy(root);
        for (String host : hosts) {
            site.addSubjectAlternativeName(host);
        }
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(site.build()).build().sslSocketFactory(), true);
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("catalog-root", root.certificate());
        File file = File.createTempFile("catalog-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            trust.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        server.start();
        InetSocketAddress proxy = new InetSocketAddress(server.getHostName(), server.getPort());
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, proxy));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    /** Queues one lookup's answer (after the CONNECT of its connection). */
    public void enqueue(String body) {
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END).clearHeaders());
        server.enqueue(new MockResponse().setBody(body));
    }

    /** The next lookup request, past its CONNECT. */
    public RecordedRequest takeLookup() throws InterruptedException {
        RecordedRequest connect = server.takeRequest(10, TimeUnit.SECONDS);
        if (connect == null || !"CONNECT".equals(connect.getMethod())) {
            throw new AssertionError("no lookup reached the catalog: " + connect);
        }
        tunnelTarget = connect.getRequestLine().split(" ")[1];
        return server.takeRequest(10, TimeUnit.SECONDS);
    }

    /** From now on the proxy refuses connections. */
    public void refuse() throws IOException {
        server.shutdown();
    }

    @Override
    public void close() throws IOException {
        ProxySelector.setDefault(previous);
        server.shutdown();
    }
}
