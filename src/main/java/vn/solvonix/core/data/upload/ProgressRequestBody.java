/*
 * OkHttp request body that streams a file to the sink in 2048-byte chunks and posts percent
 * progress, completion or failure to a listener on the main thread through a Handler. Calls to
 * writeTo are counted, and only calls after the first report anything.
 */
package vn.solvonix.core.data.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener {

        void onProgress(int percent);

        void onError(Throwable throwable);

        void onComplete();
    }

    private File file;
    private String mediaType;

    private ProgressListener listener;
    private int reportThreshold;
    private int writeCount;

    public ProgressRequestBody(File file, String mediaType, ProgressListener listener) {
        super();

        this.mediaType = mediaType;
        this.file = file;
        this.listener = listener;

        this.reportThreshold = 1;
        this.writeCount = 0;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mediaType + "/*");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // With reportThreshold 1, the first call leaves writeCount at 1 and stays silent; a second
        // call makes it 2 and reports.
        writeCount++;

        long totalBytes = file.length();
        long totalRead = 0L;

        long bytePercent = 0L;
        long newBytePercent;

        byte[] buffer = new byte[2048];

        // Opened before the try, so a missing file throws out of writeTo without an onError post.
        FileInputStream in = new FileInputStream(file);
        // Main-looper Handler, so every listener callback runs on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());

        try {
            int count;

            while ((count = in.read(buffer)) != -1) {
                totalRead += count;
                sink.write(buffer, 0, count);

                // Progress is reported only once writeTo has run more than reportThreshold times
                if (writeCount > reportThreshold) {
                    // Integer percent, e.g. 2048 of 10000 bytes gives 20.
                    newBytePercent = (int) (totalRead * 100 / totalBytes);

                    // Posts on each rise of at least one point or on reaching 100, and the
                    // runnable recomputes the same percent from the counts it captured.
                    if ((newBytePercent - bytePercent) >= 1 || newBytePercent == 100) {
                        handler.post(new ProgressRunnable(totalRead, totalBytes));
                        bytePercent = newBytePercent;
                    }
                }
            }
            if (writeCount > reportThreshold) {
                // Posted after every progress post on the same Handler, so the listener receives
                // completion last.
                handler.post(this::onComplete);
            }
        } catch (IOException e) {
            // A read or write failure is reported, and rethrown so the request fails too.
            if (writeCount > reportThreshold) {
                handler.post(() -> onError(e));
            }
            throw e;
        } finally {
            in.close();
        }
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    private class ProgressRunnable implements Runnable {

        private long bytesRead;
        private long totalBytes;

        public ProgressRunnable(long bytesRead, long totalBytes) {
            this.bytesRead = bytesRead;
            this.totalBytes = totalBytes;
        }

        @Override
        public void run() {
            listener.onProgress((int) (bytesRead * 100 / totalBytes));
        }
    }

    private void onComplete() {
        listener.onComplete();
    }

    private void onError(IOException throwable) {
        listener.onError(throwable);
    }
}
