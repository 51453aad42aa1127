/*
 * Loads images from URLs into Drawables on worker threads, keeping each download as a file under
 * external storage or the app cache directory. loadDrawable starts a thread that calls
 * loadImageFromUrl, then hands the result to the ImageCallback through a Handler made on the
 * calling thread. loadImageFromUrl downloads only when the file is missing, then decodes it scaled
 * from 160 dpi to the screen density. saveImageToFile copies a local file into the same directory.
 * The static helpers are synchronized on the class, so concurrent loads run one at a time.
 */
package com.lordafen.complete.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class DrawableManager {
    /**
     * Created on the first getInstance call.
     */
    private static DrawableManager instance;
    private static final String TAG = "DrawableManager";

    private DrawableManager() {
    }

    public static DrawableManager getInstance() {
		if (instance == null) {
			instance = new DrawableManager();
		}
		return instance;
	}

    /**
     * The caller's object and URL come back unchanged so the result can be matched to its request;
     * drawable is null when the download or decode fails.
     */
    public interface ImageCallback {
        public void imageLoaded(Object object, String urlString, Drawable drawable);
    }

    public void loadDrawable(final Context context, final Object object, final String urlString, final ImageCallback imageCallback) {
        // A Handler built with no arguments binds to the calling thread's Looper, so imageLoaded
        // runs on that thread; the caller must therefore have a Looper, such as the main thread.
        final Handler handler = new Handler() {
            public void handleMessage(Message message) {
                imageCallback.imageLoaded(object, urlString, (Drawable) message.obj);
            }
        };

        new Thread() {
            public void run() {
            	Drawable drawable = null;
            	if(drawable == null) {
            		HBLog.i(TAG, "this image without the cache, then getting by the " + urlString);
                	drawable = loadImageFromUrl(context, urlString);
                	HBLog.i(TAG, "the end of downloading");
            	}
                // message.obj carries the drawable, which may be null.
                Message message = handler.obtainMessage(0, drawable);
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * Runs on a new thread and stores the copy under urlString as the file name; a target file
     * that already exists is never overwritten.
     */
    public void saveImageToFile(final Context context, final File file, final String urlString) {
    	new Thread() {
            public void run() {
            	String fileDir;
        		if(sdCardExist()) {
        			fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yuying/images";
        		} else {
        			fileDir = context.getCacheDir() + "/images";
        		}
        		File dir = new File(fileDir);
        		if (!dir.exists()) {
        			dir.mkdirs();
        		}
        		File imageFile = new File(fileDir, urlString);
        		if (!imageFile.exists()) {
        			HBLog.i(TAG, "this image without the local file, then starting download from the");
        			FileOutputStream fos = null;
        			FileInputStream fis = null;
        			try {
        				fos = new FileOutputStream(imageFile);
        				fis = new FileInputStream(file);
        				byte[] buffer = new byte[1024];
        				int len;
        				while ((len = fis.read(buffer)) > 0) {
        					fos.write(buffer, 0, len);
        				}
        				imageFile.createNewFile();
        				fos.close();
        				fis.close();
        			} catch (Exception e) {
        				// Removes a partial copy so that a later call does not find the file and
        				// skip it.
        				imageFile.delete();
        				e.printStackTrace();
        			} finally {
        				closeQuietly(fos);
        				closeQuietly(fis);
        			}
        		}
            }
    	}.start();
    }

    /**
     * True only when external storage is mounted for reading and writing.
     */
    private static synchronized boolean sdCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Null streams are ignored; in the finally blocks this also covers streams that were never
     * opened.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("deprecation")
	private static synchronized Drawable loadImageFromUrl(final Context context, final String urlString) {
    	String middleFolder = urlString.substring(0,urlString.lastIndexOf("/"));
    	String folderName = String.valueOf(middleFolder.substring(middleFolder.lastIndexOf("/")+1));
    	String fileName = folderName + urlString.substring(urlString.lastIndexOf("/")+1);
		String fileDir;
		if(sdCardExist()) {
			String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
			fileDir = sdCardDir + "/yuying/images";
		} else {
			fileDir = context.getCacheDir() + "/images";
		}
		File file = new File(fileDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		File imageFile = new File(fileDir, fileName);
		// An existing file counts as the cached image, and the network is skipped.
		if (!imageFile.exists()) {
			HBLog.i(TAG, "this image without the local file, then starting download from the");
			FileOutputStream fos = null;
			HttpURLConnection conn = null;
			InputStream is = null;
			try {
				imageFile.createNewFile();
				fos = new FileOutputStream(imageFile);
				// The whole URL is encoded, then ":", "/", "?", "&", "=" and "%" are put back so the
				// scheme, path, query and existing escapes survive, and "+" becomes "%20". For example
				// "a b.png?x=1" becomes "a%20b.png?x=1".
				URL url = new URL(URLEncoder.encode(urlString,"utf-8").replaceAll("\\+","%20").replaceAll("%3A", ":").replaceAll("%2F", "/")
						.replaceAll("%3F", "?").replaceAll("%26", "&").replaceAll("%3D", "=").replaceAll("%25", "%"));
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();
				fos.write(getBytes(is));
				fos.close();
			} catch (Exception e) {
				// Deletes the incomplete file so it is not later treated as cached.
				imageFile.delete();
				e.printStackTrace();
			} finally {
				closeQuietly(fos);
				closeQuietly(is);
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

    	Drawable drawable = null;
		// A zero-length file yields null and is not decoded.
		if (imageFile != null && imageFile.length() > 0) {
			FileInputStream fis = null;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// With a source density of 160 and a target of the screen dpi, a 100 px image
				// decodes to 200 px on a 320 dpi screen.
				options.inDensity = 160;
				options.inTargetDensity = context.getResources()
						.getDisplayMetrics().densityDpi;
				fis = new FileInputStream(imageFile);
				drawable = Drawable.createFromResourceStream(null, null,
						fis, "temp.png", options);
			} catch (OutOfMemoryError e) {
				drawable = null;
				e.printStackTrace();
			} catch (NullPointerException e) {
				drawable = null;
				e.printStackTrace();
			} catch (Exception e) {
				drawable = null;
				e.printStackTrace();
			} finally {
				closeQuietly(fis);
			}
		}
		return drawable;
    }

	/**
	 * Reads to the end of the stream in 1024-byte chunks, so the whole image is held in memory
	 * before fos writes it.
	 */
	private static synchronized byte[] getBytes(InputStream is)
			throws IOException {
		int len;
		int size = 1024;
		byte[] buf;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		buf = new byte[size];
		while ((len = is.read(buf, 0, size)) != -1)
			{
			bos.write(buf, 0, len);
			bos.flush();
		}
		buf = bos.toByteArray();
		return buf;
	}
}
