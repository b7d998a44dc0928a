/*
 * Stores one string of supported resolutions in resolutions.db under the app's internal files
 * directory and reads it back whole. All three static methods share the cached resolutionFile:
 * resolutionsExist always rebuilds it, while save and load build it only when it is still null.
 * I/O errors are printed and swallowed, so callers get no failure signal. A missing file has
 * length 0, so load returns an empty string.
 */
package dalbefen.AppLockLib;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public final class ResolutionStorage {
	 
	private static final String FILE_NAME = "resolutions.db";
	
	/**
	 * Built from the first Context passed in and reused by later calls.
	 */
	private static File resolutionFile;
	

	/**
	 * Saves the supported resolutions to a file.
	 */
	public static void saveResolutions(String resolutionString, Context context){
		if(resolutionFile == null){
			resolutionFile = new File(context.getFilesDir().getAbsolutePath() + "/" + FILE_NAME);
		}
		
		FileOutputStream file = null;
		OutputStreamWriter writer = null;
		try {
			// createNewFile only creates the file when it is absent; FileOutputStream then
			// truncates existing content, so each save replaces the previous string.
			resolutionFile.createNewFile();
			file = new FileOutputStream(resolutionFile);
			writer = new OutputStreamWriter(file);
			writer.write(resolutionString);
			writer.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			try{
				if(writer != null){
					writer.close();
				}
				if(file != null){
					file.close();
				}
			}catch(IOException exception ){
				exception.printStackTrace();
			}
		}
	}
	
	
	
	/**
	 * Checks if resolution file exists.
	 * @return true if file exists and false otherwise.
	 */
	public static boolean resolutionsExist(Context context){
		// Rebuilt on every call, so this also refreshes the path that save and load reuse.
		resolutionFile = new File(context.getFilesDir().getAbsolutePath() + "/" + FILE_NAME);
		return resolutionFile.exists();
	}
	
	
	/**
	 * Loads the supported resolutions into a String.
	 * @return returns a string containing the resolutions read from the file.
	 */
	public static String loadResolutions(Context context){
		if(resolutionFile == null){
			resolutionFile = new File(context.getFilesDir().getAbsolutePath() + "/" + FILE_NAME);
		}
		FileInputStream file = null;
		InputStreamReader reader = null;
		// Sized from the file's byte length; for ASCII text bytes and chars match, e.g. a 20-byte
		// file gives 20 chars.
		char[] buffer = new char[(int)resolutionFile.length()];
		try {
			file = new FileInputStream(resolutionFile);
			reader = new InputStreamReader(file);
			reader.read(buffer);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			try{
				if(reader != null){
					reader.close();
				}
				if(file != null){
					file.close();
				}
			}catch(IOException exception ){
				exception.printStackTrace();
			}
		}

		return new String(buffer);
	}
}
