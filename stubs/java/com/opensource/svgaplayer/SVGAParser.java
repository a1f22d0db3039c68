/*
 * Stand-in for SVGAPlayer-Android 2.x (not served by a registry): loads an animation from a URL,
 * a stream or an asset. The stand-in does not decode the SVGA format: parsing reads the stream
 * fully on a worker thread and makes an SVGAVideoEntity of its bytes (an empty or unreadable
 * stream is an error). URLs are fetched through the FileDownloader, which callers may replace.
 * ParseCompletion is called on the main thread.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SVGAParser {

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /**
     * Fetches a URL on a worker thread and hands the response stream to complete, or the failure
     * to failure.
     */
    public static class FileDownloader {

        public void resume(final URL url, final Function1<? super InputStream, Unit> complete,
                           final Function1<? super Exception, Unit> failure) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URLConnection connection = url.openConnection();
                        connection.setConnectTimeout(20000);
                        connection.setReadTimeout(20000);
                        if (connection instanceof HttpURLConnection
                                && ((HttpURLConnection) connection).getResponseCode() >= 400) {
                            throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode() + " for " + url);
                        }
                        complete.invoke(connection.getInputStream());
                    } catch (Exception e) {
                        failure.invoke(e);
                    }
                }
            }, "SVGAParser-download").start();
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private FileDownloader fileDownloader = new FileDownloader();

    public SVGAParser(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public void setFileDownloader(FileDownloader fileDownloader) {
        this.fileDownloader = fileDownloader != null ? fileDownloader : new FileDownloader();
    }

    /** Downloads the URL through the FileDownloader, then parses the stream (and closes it). */
    public void parse(final URL url, final ParseCompletion callback) {
        fileDownloader.resume(url, new Function1<InputStream, Unit>() {
            @Override
            public Unit invoke(InputStream inputStream) {
                decode(inputStream, url.toString(), callback, true);
                return Unit.INSTANCE;
            }
        }, new Function1<Exception, Unit>() {
            @Override
            public Unit invoke(Exception e) {
                reportError(callback);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * A name with a URL scheme (http, https, file...) is loaded as parse(URL); any other name is
     * read from the app's assets.
     */
    public void parse(final String name, final ParseCompletion callback) {
        try {
            parse(new URL(name), callback);
            return;
        } catch (MalformedURLException notUrl) {
            // not a URL: an asset name
        }
        try {
            if (context == null) {
                throw new IOException("no context for assets");
            }
            parse(context.getAssets().open(name), "asset:" + name, callback, true);
        } catch (IOException e) {
            reportError(callback);
        }
    }

    public void parse(InputStream inputStream, String cacheKey, ParseCompletion callback) {
        parse(inputStream, cacheKey, callback, false);
    }

    public void parse(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        decodeFromInputStream(inputStream, cacheKey, callback, closeInputStream);
    }

    public void decodeFromInputStream(final InputStream inputStream, final String cacheKey,
                                      final ParseCompletion callback, final boolean closeInputStream) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                decode(inputStream, cacheKey, callback, closeInputStream);
            }
        }, "SVGAParser-decode").start();
    }

    /** Reads the stream on the calling thread and reports on the main thread. */
    private void decode(InputStream inputStream, String cacheKey, final ParseCompletion callback, boolean close) {
        byte[] data = null;
        try {
            if (inputStream != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                data = out.toByteArray();
            }
        } catch (IOException e) {
            data = null;
        } finally {
            if (close && inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (data == null || data.length == 0) {
            reportError(callback);
            return;
        }
        final SVGAVideoEntity entity = new SVGAVideoEntity(data, cacheKey);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(entity);
                }
            }
        });
    }

    private static void reportError(final ParseCompletion callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }
}
