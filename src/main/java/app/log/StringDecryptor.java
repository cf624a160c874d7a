/*
 * decrypt always throws UnsupportedOperationException. The constructor ignores both arguments and
 * stores nothing.
 */
package app.log;

/**
 * Decoder of the app's hidden resource text. No decoder is provided in this build: decrypt
 * throws, so FileUtils.readDecryptedResource returns the text as it was read.
 */
public class StringDecryptor {
    public StringDecryptor(String key, String charset) {
    }

    public String decrypt(String text) {
        throw new UnsupportedOperationException("no decoder in this build");
    }
}
