package app.http;

import headers.HeaderSet;

import runtime.Owner;
import runtime.ParameterChecks;

import sources.LineSource;

import java.io.IOException;

/**
 * Reads header lines against one shared byte budget instead of a per-line limit.
 */
public final class HeaderReader {
    
    public static final class Companion {
        private Companion() {
        }
        
        public Companion(Owner owner) {
            this();
        }
    }

    public HeaderReader(LineSource source) {
        ParameterChecks.checkNotNullParameter(source, "source");
        this.source = source;
        // 262144 bytes (256 KiB) covers the whole header block.
        this.bytesRemaining = 262144;
    }

    
    /**
     * Stops at the first empty line, and that empty line still draws on the budget. If it is the
     * first line, the set is empty.
     */
    public final HeaderSet readHeaders() throws java.io.IOException {
        HeaderSet.Builder builder;
        builder = new HeaderSet.Builder();
        String readLine = "";
        while (true) {
            readLine = readLine();
            if (readLine.length() == 0) {
                return builder.build();
            }
            builder.addLine(readLine);
        }
    }

    public final String readLine() throws IOException {
        // Each read is capped by what is left, and every line shrinks it.
        String line = source.readLine(this.bytesRemaining);
        this.bytesRemaining -= line.length();
        return line;
    }
    
    private final LineSource source;
    
    public static final Companion Companion = new Companion(null);
    
    private long bytesRemaining;
}
