/*
 * Checks that HeaderReader parses a header block from an okio source up to the blank line, and
 * refuses a block that grows too large.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.EOFException;

import okhttp3.Headers;
import okio.Buffer;

import org.junit.Test;

public class HeaderReaderTest {

    @Test
    public void readsTheHeaderBlockUpToTheEmptyLine() throws Exception {
        Buffer source = new Buffer().writeUtf8("Content-Type: text/plain\r\nX-Id: 7\r\n\r\nbody\r\n");
        Headers headers = new HeaderReader(source).readHeaders();
        assertEquals(2, headers.size());
        assertEquals("7", headers.get("X-Id"));
        // Reading stops after the empty line, so the body stays unread in the buffer.
        assertEquals("body\r\n", source.readUtf8());
    }

    @Test
    public void refusesABlockPastItsByteBudget() {
        StringBuilder block = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // Each line is 10 + 100,000 + 2 bytes, so three lines plus the final CRLF total
            // 300,038 bytes, which the reader must refuse with EOFException.
            block.append("X-Fill-").append(i).append(": ").append("a".repeat(100_000)).append("\r\n");
        }
        Buffer source = new Buffer().writeUtf8(block.append("\r\n").toString());
        assertThrows(EOFException.class, () -> new HeaderReader(source).readHeaders());
    }
}
