/*
 * Converts file paths between HFS and POSIX style by calling CoreFoundation through JDirect native
 * bindings. Each public method copies the Java string into a CFString and builds a CFURL from it
 * in the source path style. It then copies the path back out in the target style and reads its
 * characters into a new Java String. CoreFoundation objects are held as int handles, and each
 * nonzero handle is released once it is no longer needed. When any step yields a zero handle, the
 * input path is returned unchanged.
 */
package com.norridex.cumulus.ejp.ChangeAssetReference.utils;

import com.apple.mrj.jdirect.Linker;

public class MacFilePathConversion
{
	// Binds the native methods below to the library named in JDirect_MacOSX
	private static final Linker linker = new Linker (MacFilePathConversion.class);

	private static final String JDirect_MacOSX = "/System/Library/Frameworks/CoreFoundation.framework/CoreFoundation";
	
	private static final int kCFURLPOSIXPathStyle = 0;
	
	private static final int kCFURLHFSPathStyle = 1;
	
    public static String getPOSIXPath(String hfsPath)
    {
    	char[] hfsFilePathChars = new char[hfsPath.length()];
    	hfsPath.getChars (0, hfsFilePathChars.length, hfsFilePathChars, 0);
    	
    	// Allocator 0 selects the default allocator; a zero result means no CFString was created.
    	int hfsFilePath_id = CFStringCreateWithCharacters(0, hfsFilePathChars, hfsFilePathChars.length);
    	// Starts as the input, so the method returns the original path when any later step fails.
    	char[] posixStringChars = hfsFilePathChars;
    	if (hfsFilePath_id != 0)
		{
    		// false marks the path as not being a directory.
    		int fileURL_id = CFURLCreateWithFileSystemPath (0, hfsFilePath_id, kCFURLHFSPathStyle, false);
			if (fileURL_id != 0)
			{
				int filePosixStringHandle_id = CFURLCopyFileSystemPath(fileURL_id, kCFURLPOSIXPathStyle);
				if (filePosixStringHandle_id != 0)
				{
					int posixStringLen = CFStringGetLength(filePosixStringHandle_id);
					posixStringChars = new char[posixStringLen];
					CFStringGetCharacters(filePosixStringHandle_id, posixStringLen, posixStringChars);
					// Objects are released in reverse order of creation: the copied string, then
					// the URL, then the source CFString.
					CFRelease(filePosixStringHandle_id);
				}
				CFRelease(fileURL_id);
			}
			CFRelease(hfsFilePath_id);
		}
		
		return new String(posixStringChars);
    }

    /**
     * Mirrors getPOSIXPath with the two path styles swapped, and falls back to the input in the
     * same way.
     */
    public static String getHFSPath(String posixPath)
	{
		char[] posixFilePathChars = new char[posixPath.length()];
    	posixPath.getChars (0, posixFilePathChars.length, posixFilePathChars, 0);
    	
		int posixFilePath_id = CFStringCreateWithCharacters(0, posixFilePathChars, posixFilePathChars.length);
		char[] hfsStringChars = posixFilePathChars;
		if (posixFilePath_id != 0)
		{
			int fileURL_id = CFURLCreateWithFileSystemPath(0, posixFilePath_id, kCFURLPOSIXPathStyle, false);
			if (fileURL_id != 0)
			{
				int fileHFSStringHandle_id = CFURLCopyFileSystemPath(fileURL_id, kCFURLHFSPathStyle);
				if (fileHFSStringHandle_id != 0)
				{
					int hfsStringLen = CFStringGetLength(fileHFSStringHandle_id);
					hfsStringChars = new char[hfsStringLen];
					CFStringGetCharacters(fileHFSStringHandle_id, hfsStringLen, hfsStringChars);
					CFRelease(fileHFSStringHandle_id);
				}
				CFRelease(fileURL_id);
			}
			CFRelease(posixFilePath_id);
		}
		return new String (hfsStringChars);
	}

	
	/**
	 * Create and Copy calls return a new object reference that the caller must free with
	 * CFRelease.
	 */
	private static native int CFStringCreateWithCharacters (int cfAllocatorRef, char[] chars, int numChars);
	private static native int CFURLCreateWithFileSystemPath (int allocator, int filePath, int pathStyle, boolean isDirectory);
	private static native int CFURLCopyFileSystemPath (int url, int pathStyle);
	private static native int CFStringGetLength (int cfString);
	private static native void CFStringGetCharacters (int cfString, long range, char[] s);
	private static native void CFRelease(int ptr);
}
