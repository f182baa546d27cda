/*
 * Reads an HTTP header block line by line from an okio source into OkHttp Headers and stops at the
 * first empty line. Every line read through one instance draws on a single budget that starts at
 * 262144. That remaining amount is passed to readUtf8LineStrict as its limit, so a line whose
 * newline doesn't fall within it fails with an EOFException.
 */
package app.http;

import okhttp3.Headers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okio.BufferedSource;

import java.io.IOException;

public final class HeaderReader {
    
    public static final class Companion {
        private Companion() {
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public HeaderReader(BufferedSource source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
        this.bytesRemaining = 262144;
    }

    
    public final Headers readHeaders() throws IOException {
        Headers.Builder builder = new Headers.Builder();
        String line;
        while (true) {
            line = readLine();
            if (line.length() == 0) {
                return builder.build();
            }
            // Headers.Builder.add splits the raw line at its colon into name and value.
            builder.add(line);
        }
    }

    public final String readLine() throws IOException {
        String line = source.readUtf8LineStrict(this.bytesRemaining);
        // The budget shrinks with every line. For example, after a 100-character line the next
        // limit is 262044.
        this.bytesRemaining -= line.length();
        return line;
    }
    
    private final BufferedSource source;
    
    public static final Companion Companion = new Companion(null);
    
    private long bytesRemaining;
}
