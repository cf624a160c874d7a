package app.log;

import org.apache.commons.codec.binary.Base64;

/**
 * Wrappers over commons-codec. Encoded output is one unbroken line.
 */
public class Base64Util {

	/**
	* base64解码
	* @return the byte[] value for the base64 string
	*/
	public static byte[] decode(byte[] decodeme) {
		return Base64.decodeBase64(decodeme);
	}
	
	/**
	* base64编码
	* @return the base64 string for the byte[] value
	*/
	public static String encode(byte[] encodeme) {
		return new String(Base64.encodeBase64(encodeme));
	}
	
	public static byte[] decode(String decodeme) {
		// Converts with the platform default charset.
		return decode(decodeme.getBytes());
	}
	
}
