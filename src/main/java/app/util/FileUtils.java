/*
 * Turns content and file URIs picked by the user into local file paths, copying the content into
 * the app's cache when no direct path is available. getPathFromUri chooses a strategy by URI
 * authority and scheme: it either queries the "_data" column through getDataColumn or falls back
 * to a copy. copyToCache performs the copy on its own, through getFileName, createUniqueFile and
 * writeUriToFile. Copies go into a "documents" folder in the cache dir and each gets a newly
 * created file, so earlier copies are not written over.
 */
package app.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

	public static Intent createOpenDocumentIntent(String mimeType) {
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.setType(mimeType);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		return intent;
	}

	/**
	 * Deletes depth-first, children before their folder, because a non-empty directory cannot be
	 * deleted; it returns false at the first failure and leaves the remaining entries in place.
	 */
	public static boolean deleteRecursively(File folder) {
		if (folder.isDirectory()) {
			for (String name : folder.list()) {
				if (!deleteRecursively(new File(folder, name))) {
					return false;
				}
			}
		}
		return folder.delete();
	}

	/**
	 * Creates an empty file in basePath, adding a counter before the extension when the name is
	 * taken: with "cv.pdf" and "cv(1).pdf" present, the result is "cv(2).pdf". Returns null for a
	 * null name or when the file cannot be created.
	 */
	public static File createUniqueFile(String filename, File basePath) {
		if (filename == null) {
			return null;
		}
		// Keeps only the last path element, so "a/b/cv.pdf" becomes "cv.pdf".
		filename = new File(filename).getName();
		File file = new File(basePath, filename);
		if (file.exists()) {
			String ext = "";
			int dotIndex = filename.lastIndexOf('.');
			// Requiring dotIndex > 0 treats a leading dot as part of the name, so ".profile"
			// becomes ".profile(1)" rather than "(1).profile".
			if (dotIndex > 0) {
				ext = filename.substring(dotIndex);
				filename = filename.substring(0, dotIndex);
			}
			int count = 0;
			while (file.exists()) {
				file = new File(basePath, filename + "(" + ++count + ")" + ext);
			}
		}
		try {
			// createNewFile returns false if a file with this name appeared after the existence
			// checks, which yields null instead of reusing that file.
			if (!file.createNewFile()) {
				return null;
			}
		} catch (IOException e) {
			Log.w("FileUtils", e);
			return null;
		}
		return file;
	}

	/**
	 * Returns the "_data" column of the first matching row, or null when the query gives no cursor
	 * or no rows; getColumnIndexOrThrow throws if the provider lacks that column.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Log.e("FileUtils", "URI + " + uri);
		Cursor cursor = null;
		String column = "_data";
		String[] projection = { column };
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(columnIndex);
			}
		} finally {
			// The cursor is closed on every path, including the early return and any exception.
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	public static File getDocumentsCacheDir(Context context) {
		// Created on first use; later calls reuse the same folder.
		File cache = new File(context.getCacheDir(), "documents");
		if (!cache.exists()) {
			cache.mkdirs();
		}
		return cache;
	}

	/**
	 * Returns the absolute path of the copy, or null if the name is unknown, the file cannot be
	 * created, or the write fails.
	 */
	public static String copyToCache(Context context, Uri uri) {
		String filename = getFileName(context, uri);
		File cacheDir = getDocumentsCacheDir(context);
		File file = createUniqueFile(filename, cacheDir);
		String cachePath = null;
		if (file != null) {
			cachePath = file.getAbsolutePath();
			if (!writeUriToFile(context, uri, cachePath)) {
				cachePath = null;
			}
		}
		return cachePath;
	}

	public static String getFileName(Context context, Uri uri) {
		String mimeType = context.getContentResolver().getType(uri);
		String filename = null;
		if (mimeType == null) {
			String path = getPathFromUri(context, uri);
			if (path == null) {
				String uriString = uri.toString();
				if (uriString != null) {
					int index = uriString.lastIndexOf('/');
					filename = uriString.substring(index + 1);
				}
			} else {
				File file = new File(path);
				filename = file.getName();
			}
		} else {
			Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
			if (returnCursor != null) {
				int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
				returnCursor.moveToFirst();
				filename = returnCursor.getString(nameIndex);
				returnCursor.close();
			}
		}
		return filename;
	}

	public static String getPathFromUri(final Context context, final Uri uri) {
		String path = null;
		if (DocumentsContract.isDocumentUri(context, uri)) {
			// Documents from the app's own provider use the file path itself as their document id.
			if ("com.ixvidex.findjobs.documents".equals(uri.getAuthority())) {
				path = DocumentsContract.getDocumentId(uri);
			} else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				final String docId = DocumentsContract.getDocumentId(uri);
				// Ids look like "primary:Download/cv.pdf", giving the external storage root +
				// "/Download/cv.pdf"; ids for other volumes leave path null.
				final String[] split = docId.split(":");
				final String type = split[0];
				if ("primary".equalsIgnoreCase(type)) {
					path = Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
				String id = DocumentsContract.getDocumentId(uri);
				Log.e("FileUtils", "ID: " + id);
				// Ids with a "raw:" or "msf:" prefix are returned with those four prefix
				// characters removed.
				if (id != null && (id.startsWith("raw:") || id.startsWith("msf:"))) {
					return id.substring(4);
				}
				String[] contentUriPrefixesToTry = new String[] {
						"content://downloads/public_downloads",
						"content://downloads/my_downloads"
				};
				// A numeric id is tried against both download tables in turn; a non-numeric id
				// makes Long.parseLong throw, which is swallowed so the next prefix, and then the
				// copy below, is tried.
				for (String contentUriPrefix : contentUriPrefixesToTry) {
					try {
						Uri contentUri = ContentUris.withAppendedId(Uri.parse(contentUriPrefix), Long.parseLong(id));
						String dataPath = getDataColumn(context, contentUri, null, null);
						if (dataPath != null) {
							return dataPath;
						}
					} catch (Exception e) {

					}
				}
				// When neither table yields a path, the content is copied to the cache and that
				// copy's path is returned, or null if the copy fails.
				String fileName = getFileName(context, uri);
				File cacheDir = getDocumentsCacheDir(context);
				File file = createUniqueFile(fileName, cacheDir);
				String destinationPath = null;
				if (file != null) {
					destinationPath = file.getAbsolutePath();
					if (!writeUriToFile(context, uri, destinationPath)) {
						destinationPath = null;
					}
				}
				return destinationPath;
			} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(":");
				// For example "image:42" selects the images table and the row whose _id is 42;
				// types other than image, video and audio return null.
				final String type = split[0];
				Log.e("FileUtils", "Type of Media: " + type);
				Uri contentUri = null;
				if ("image".equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				} else {
					return null;
				}
				final String selection = "_id=?";
				final String[] selectionArgs = new String[]{
						split[1]
				};
				path = getDataColumn(context, contentUri, selection, selectionArgs);
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			// For this authority the last path segment is returned as the path.
			if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
				path = uri.getLastPathSegment();
			} else {
				path = getDataColumn(context, uri, null, null);
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			path = uri.getPath();
		}
		return path;
	}

	/**
	 * Streams the URI's content into filepath in 2048-byte chunks, truncating any existing file;
	 * returns true only if the whole copy and both closes succeed.
	 */
	public static boolean writeUriToFile(Context appContext, Uri uri, String filepath) {
		InputStream is = null;
		OutputStream os = null;
		boolean written = false;
		try {
			is = appContext.getContentResolver().openInputStream(uri);
			os = new BufferedOutputStream(new FileOutputStream(filepath, false));
			byte[] buffer = new byte[2048];
			int read;
			while ((read = is.read(buffer)) != -1) {
				os.write(buffer, 0, read);
			}
			written = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A failed close can mean buffered bytes never reached the file, so the result is
				// reported as a failure.
				written = false;
			}
		}
		return written;
	}
}
