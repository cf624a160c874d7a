/*
 * Wraps several app-wide helpers that share the BaseMainApplication instance: a stored
 * privacy-agreement flag in the app's preferences, an MD5 hex digest, plist parsing of asset
 * files, toasts, analytics events, full/half-width character conversion and quoted-value matching.
 * Plist parsing reads asset text through FileUtils.readAssetText and hands it to PlistParser with
 * a PListXMLHandler, then takes the root Dict from that handler. The event senders add the device
 * model, language and version from DeviceInfo to every MobclickAgent event they send.
 */
package app.log;

import android.content.SharedPreferences;
import android.widget.Toast;

import cn.galvelor.app.BaseMainApplication;
import cn.longevitysoft.android.xml.plist.PListXMLHandler;
import cn.longevitysoft.android.xml.plist.domain.Dict;

import com.umeng.analytics.MobclickAgent;

import app.xml.PlistParser;
import app.xml.domain.PlistNode;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class AppUtils {

	/**
	 * Preference key for the agreement flag; it reads false until setAgreed stores true.
	 */
	public static final String agreeKey = "PricalyAgree";

	/**
	 * A missing key counts as not agreed, because of the false default.
	 */
	public static boolean isAgreed(){
		return BaseMainApplication.getInstance().getPrefs().getBoolean(agreeKey, false);
	}

	public static void setAgreed(){
		Logger.log("setAgreePricaly");
		SharedPreferences.Editor editor = BaseMainApplication.getInstance().getPrefs().edit();
		editor.putBoolean(agreeKey, true);
		// apply queues the write in the background, and commit then writes the same change
		// synchronously before the method returns.
		editor.apply();
		editor.commit();

	}


	/**
	 * Returns 32 lower-case hex characters, two per digest byte, or null if the MD5 algorithm is
	 * unavailable; getBytes uses the platform default charset.
	 */
	public static String md5(String string) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(string.getBytes());
			StringBuffer hexString = new StringBuffer();
			for (byte aByte : bytes){
				// Masking with 0xFF makes a negative byte such as -1 give "ff" instead of
				// "ffffffff"; a byte 0x0A gives "a", which is padded to "0a" below.
				String hex = Integer.toHexString(0xFF & aByte);
				if (hex.length() == 1){
					hexString.append('0');
				}
				hexString.append(hex);
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * The argument goes to FileUtils.readAssetText, so it is used as an asset file name, and that
	 * file's text is what gets parsed.
	 */
	public static Dict parsePlistString(String content) {
		PlistParser parser = new PlistParser();
		parser.setHandler(new PListXMLHandler());

		try {
			parser.parse(FileUtils.readAssetText(content));
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		PListXMLHandler handler = (PListXMLHandler) parser.getHandler();

		PlistNode plist = handler.getPlist();
		// No plist was built by the handler, so there is no root value to cast.
		if (plist == null) {
			return null;
		}
		return (Dict) plist.getValue();
	}

	/**
	 * 显示Toast
	 */
	public static void showToast(String msg){
		Toast.makeText(BaseMainApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
	}
	
	public static void sendEvent(String eventId){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("SystemModel", DeviceInfo.getModel());
		map.put("SystemLanhuage", DeviceInfo.getLanguage());
		map.put("Version", DeviceInfo.getVersion());
		MobclickAgent.onEvent(BaseMainApplication.getInstance(), eventId,map);
	}
	
	/**
	 * The caller's pair goes in first, so a key equal to one of the three device keys is replaced
	 * by the device value.
	 */
	public static void sendEventWithParam(String eventId,String key,String value){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		map.put("SystemModel", DeviceInfo.getModel());
		map.put("SystemLanhuage", DeviceInfo.getLanguage());
		map.put("Version", DeviceInfo.getVersion());
		MobclickAgent.onEvent(BaseMainApplication.getInstance(), eventId,map);
	}
	
	public static void sendEventWithParams(String eventId,String[] key,String[] value){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("SystemModel", DeviceInfo.getModel());
		map.put("SystemLanhuage", DeviceInfo.getLanguage());
		map.put("Version", DeviceInfo.getVersion());
		// Null or unequal-length arrays make the method return before onEvent, so no event is sent
		// at all.
		if(key == null || value == null){
			return;
		}
		if(key.length != value.length){
			return;
		}
		for(int q=0;q<key.length;q++){
			// A repeated key keeps the value of its last position; a key equal to a device key
			// replaces that device value.
			map.put(key[q], value[q]);
		}

		MobclickAgent.onEvent(BaseMainApplication.getInstance(), eventId,map);
	}

	
	
	 /** * 半角转全角  
	 * @param input String.  
	 * @return 全角字符串.  
	 */  
	public static String toFullWidth(String input) {  
	    // A space becomes U+3000. '!' to '~' shift up by 65248 (0xFEE0): 'A' 0x41
	    // becomes U+FF21. Null input throws.
	    char c[] = input.toCharArray();  
	    for (int i = 0; i < c.length; i++) {  
	            if (c[i] == ' ') {  
	                 c[i] = '\u3000';  
	             } else if (c[i] > ' ' && c[i] < '\177') {  
	                 c[i] = (char) (c[i] + 65248);    }  
	           }  
	    return new String(c);  
	}  
	
	/**  * 全角转半角  
	* @param input String.  
	* @return 半角字符串   
	*/  
	public static String toHalfWidth(String input) {  
	    // Reverses toFullWidth: U+3000 becomes a space and U+FF01 to U+FF5E shift down by 65248,
	    // so U+FF21 becomes 'A'; other characters stay as they are, and null input throws.
	    char c[] = input.toCharArray();  
	    for (int i = 0; i < c.length; i++) {  
	       if (c[i] == '\u3000') {  
	               c[i] = ' ';  
	       } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {  
	               c[i] = (char) (c[i] - 65248);  
	        }   
	    }  
	    return new String(c);  
	  }
	
	public static boolean matchesValue(String att,int value){
		// Matches the number's decimal text bare or wrapped in double quotes, ignoring case; value
		// 5 matches 5 or "5", and a null att throws.
		return att.equalsIgnoreCase(""+value) || att.equalsIgnoreCase("\""+value+"\"");
	}
	
	public static boolean matchesText(String att,String text){
		// Same rule for text; a null text is concatenated as the word null.
		return att.equalsIgnoreCase(""+text) || att.equalsIgnoreCase("\""+text+"\"");
	}
	
	/**
	 * The resource id resolves to a string that names the asset file, which is then parsed as in
	 * parsePlistString.
	 */
	public static Dict parsePlistResource(int id) {
		PlistParser parser = new PlistParser();
		parser.setHandler(new PListXMLHandler());

		try {
			parser.parse(FileUtils.readAssetText(BaseMainApplication.getInstance().getString(id)));
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
		PListXMLHandler handler = (PListXMLHandler) parser.getHandler();

		PlistNode plist = handler.getPlist();
		return (Dict) plist.getValue();
	}
	
}
