/* Stand-in for the repackaged commons-codec Base64 (lt.org.apache, not available here): hands on to the real commons-codec. */
package lt.org.apache.commons.codec.binary;

/**
 * The members of the repackaged commons-codec {@code Base64} this SDK calls, handed on to
 * {@link org.apache.commons.codec.binary.Base64}.
 */
public class Base64 {

    /** Encodes {@code binaryData} as Base64 (no line breaks). */
    public static byte[] encodeBase64(byte[] binaryData) {
        return org.apache.commons.codec.binary.Base64.encodeBase64(binaryData);
    }

    /** Decodes Base64 (standard or URL-safe alphabet) {@code base64Data}. */
    public static byte[] decodeBase64(byte[] base64Data) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(base64Data);
    }
}
