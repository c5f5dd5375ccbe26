/*
 * Stand-in for the HTTP download manager library (not served by the registries). It downloads for
 * real over HTTP on its own threads into the request's destination folder, under the file name the
 * server gives (Content-Disposition) or else the URL's last segment, retries up to the request's
 * retry time, and calls the request's callback on the main thread.
 */
package com.coolerfall.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Integer> downloading = Collections.synchronizedSet(new HashSet<Integer>());

    public DownloadManager(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public boolean isDownloading(int downloadId) {
        return downloading.contains(downloadId);
    }

    public int add(final DownloadRequest request) {
        downloading.add(request.downloadId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        });
        return request.downloadId;
    }

    private void download(final DownloadRequest request) {
        final int id = request.downloadId;
        int statusCode = 0;
        String error = null;
        for (int attempt = 0; attempt <= request.retryTime; attempt++) {
            if (attempt > 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        request.callback.onRetry(id);
                    }
                });
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.url).openConnection();
                statusCode = connection.getResponseCode();
                if (statusCode != HttpURLConnection.HTTP_OK) {
                    error = "HTTP " + statusCode;
                    continue;
                }
                final File file = new File(request.destDirectory, fileName(connection));
                final long total = connection.getContentLength();
                post(new Runnable() {
                    @Override
                    public void run() {
                        request.callback.onStart(id, total);
                    }
                });
                copy(request, connection.getInputStream(), file, total);
                downloading.remove(id);
                post(new Runnable() {
                    @Override
                    public void run() {
                        request.callback.onSuccess(id, file.getPath());
                    }
                });
                return;
            } catch (IOException e) {
                error = e.toString();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        downloading.remove(id);
        final int finalStatusCode = statusCode;
        final String finalError = error;
        post(new Runnable() {
            @Override
            public void run() {
                request.callback.onFailure(id, finalStatusCode, finalError);
            }
        });
    }

    private void copy(final DownloadRequest request, InputStream input, File file, final long total) throws IOException {
        OutputStream output = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[4096];
            long written = 0;
            long lastReport = 0;
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
                written += count;
                long now = System.currentTimeMillis();
                if (now - lastReport >= request.progressInterval) {
                    lastReport = now;
                    final long bytesWritten = written;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            request.callback.onProgress(request.downloadId, bytesWritten, total);
                        }
                    });
                }
            }
        } finally {
            output.close();
            input.close();
        }
    }

    private static String fileName(HttpURLConnection connection) {
        String disposition = connection.getHeaderField("Content-Disposition");
        if (disposition != null && disposition.contains("filename=")) {
            return disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "").trim();
        }
        String path = connection.getURL().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
