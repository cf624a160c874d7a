/*
 * Reads app asset files, named either directly or by string resources whose value is the asset
 * name, and returns their text in several forms: joined lines, the first line, raw chunks, or text
 * run through StringDecryptor. Reading failures are printed and whatever text was read so far is
 * returned instead of an exception. Separate helpers check files under
 * BaseMainApplication.downloadPath by size and delete files or directory trees.
 */
package app.log;

import android.content.res.Resources;

import cn.galvelor.app.BaseMainApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    public static final String secretKey = "YOUR_SECRET_KEY";


	/**
	 * If decryption throws, the text read from the asset is returned as it was, undecrypted.
	 */
	public static final String readDecryptedResource(int resId){
    	String fileContent = readResourceText(resId);
    	try {
			StringDecryptor decryptor = new StringDecryptor(secretKey, "utf-8");
			fileContent = decryptor.decrypt(fileContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return fileContent;
    }
    
    /**
     * Lines are appended without separators, so the asset text "a\nb" comes back as "ab"; a
     * missing resource or an I/O error returns the text read up to that point, possibly empty.
     */
    public static String readResourceText(int resId){
    	StringBuilder sb = new StringBuilder();
    	try{
    		String fileName = BaseMainApplication.getInstance().getResources().getString(resId);
    		InputStream is = BaseMainApplication.getInstance().getResources().getAssets().open(fileName);
    		InputStreamReader isr = new InputStreamReader(is,"UTF-8");
    		BufferedReader br = new BufferedReader(isr);
    		String line;
    		while((line = br.readLine()) != null){
    			sb.append(line);
    		}
    		br.close();
    	}catch (Resources.NotFoundException e) {
    		e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
    	
    	return sb.toString();
    }
    
	/**
	 * Returns null for an empty asset and an empty string when the resource or asset cannot be
	 * read.
	 */
	public final static String readFirstLine(int id) {
		StringBuffer stringBuffer = new StringBuffer();
		try {
			String fileName = BaseMainApplication.getInstance().getResources().getString(id);
			InputStream is = BaseMainApplication.getInstance().getResources().getAssets().open(fileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line = br.readLine();
			br.close();
			return line;
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
		}
		return stringBuffer.toString();
	}
	
	/**
	 * Keeps line breaks as they appear in the file, decoding each 4096-byte chunk with the
	 * platform default charset.
	 */
	public final static String readResourceBytes(int id){
		StringBuffer stringBuffer = new StringBuffer();
		try {
			InputStream is = BaseMainApplication.getInstance()
					.getResources().getAssets()
					.open(BaseMainApplication.getInstance().getResources().getString(id));
			int len = -1;
			byte[] buffer = new byte[4096];
			while((len=is.read(buffer))!=-1){
				stringBuffer.append(new String(buffer, 0, len));
			}
			is.close();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			
		}
		return stringBuffer.toString();
	}
	
	/**
	 * 递归删除文件夹及其子文件夹和文件
	 */
	public static boolean deleteRecursively(File file) {
		// A missing path reports false.
		if (!file.exists()) {
			return false;
		}
		if (file.isFile()) {
			return file.delete();
		}
		// Children go first because a directory is only deleted once it is empty; their results
		// are ignored and only the final delete decides the return value.
		for (File f : file.listFiles()) {
			deleteRecursively(f);
		}
		return file.delete();
	}
	
	public static boolean isCachedFile(String name){
		// Only a file that exists and has at least one byte counts: a missing path gives -1 and an
		// empty file 0, both false.
		return getFileSize(BaseMainApplication.downloadPath+"/"+name) > 0;  
	}
	
	public static long getFileSize(String fileName){
		Logger.log("FileName : " + fileName);
		File file = new File(fileName);
		if(file.exists() && file.isFile()) {
		    return file.length();
		} else {
			System.out.println("文件不存在");
		    return -1;
		}
	}
    
    public static String readAssetText(String fileName){
    	StringBuilder sb = new StringBuilder();
    	try{
    		Logger.log("FileName : " + fileName);
    		InputStream is = BaseMainApplication.getInstance().getResources().getAssets().open(fileName);
    		InputStreamReader isr = new InputStreamReader(is,"UTF-8");
    		BufferedReader br = new BufferedReader(isr);
    		String line;
    		while((line = br.readLine()) != null){
    			sb.append(line);
    			// Unlike readResourceText, a newline follows every line, the last one included.
    			sb.append("\n");
    		}
    		br.close();
    	}catch (Resources.NotFoundException e) {
    		e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
    	
    	return sb.toString();
    }
}
