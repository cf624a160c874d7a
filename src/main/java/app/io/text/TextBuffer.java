/*
 * Wraps a mutable StringBuilder that callers read or clear in place, and can build a new one from
 * a byte stream. readStream decodes the stream as UTF-8 in chunks of up to 1024 chars, appends
 * each chunk, and closes the stream whether reading succeeds or fails.
 */
package app.io.text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Text buffer that can be filled from an InputStream
 */
public class TextBuffer {
    /**
     * Public, and returned as-is by getBuffer and resetBuffer, so every holder shares the same
     * text.
     */
    public StringBuilder buffer ;
    public TextBuffer(){
        buffer = new StringBuilder();
    }

    public TextBuffer(String text)
    {
        buffer = new StringBuilder( text );
    }

    public StringBuilder getBuffer()
    {
        return buffer ;
    }

    public StringBuilder resetBuffer()
    {
        buffer.setLength(0);
        return  buffer;
    }

    public static TextBuffer readStream (InputStream stream) throws IOException {

        TextBuffer buffer = new TextBuffer();
        // A null stream yields an empty buffer and nothing is closed.
        if(stream == null)return buffer ; // there is no input stream, so, just return an
                                        // empty text buffer
        final int bufferSize = 1024;
        final char[] chars = new char[bufferSize];
        try {
            Reader in = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            int rsz = in.read(chars);
            // read returns -1 only at end of stream; a smaller positive count is normal, so only
            // that many chars are appended.
            while (rsz != -1) {
                buffer.getBuffer().append(chars, 0, rsz);
                rsz = in.read(chars);
            }
        } finally {  // close the stream by mine
            // Runs even when reading throws, so the stream is closed before the exception
            // propagates.
            stream.close();
        }
        return buffer;
    }
}
