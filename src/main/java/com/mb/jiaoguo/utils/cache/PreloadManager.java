package com.mb.jiaoguo.utils.cache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Fetches the start of the feed's videos ahead of the page being shown, one at a time, into the
 * cache of ProxyVideoCacheManager. Each task is keyed by its url and remembers the list position it
 * was added for; while the pager moves the tasks stop, and once it rests those ahead of the current
 * page (behind it when scrolling back) go on.
 */
public class PreloadManager {

    /** How much of each video is fetched ahead. */
    private static final int PRELOAD_LENGTH = 512 * 1024;

    private static PreloadManager sPreloadManager;

    /**
     * A single thread means only one download runs at a time, in the order the tasks were
     * submitted.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    /**
     * Insertion order is kept, so resumePreload resubmits the tasks in the order they were first
     * added.
     */
    private final LinkedHashMap<String, PreloadTask> mPreloadTasks = new LinkedHashMap<>();
    private final File mCacheDir;
    /** False while the pager is being dragged or settles: new tasks then wait for resumePreload. */
    private boolean mIsStartPreload = true;

    private PreloadManager(Context context) {
        mCacheDir = ProxyVideoCacheManager.getCacheDir(context);
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            // The application context is kept, so the singleton never holds on to an Activity.
            sPreloadManager = new PreloadManager(context.getApplicationContext());
        }
        return sPreloadManager;
    }

    public synchronized void addPreloadTask(String rawUrl, int position) {
        // A video already whole in the cache gets no task.
        if (isPreloaded(rawUrl)) {
            return;
        }
        PreloadTask task = mPreloadTasks.get(rawUrl);
        if (task == null) {
            task = new PreloadTask(rawUrl);
            mPreloadTasks.put(rawUrl, task);
        }
        // The position is updated when a url is added again, so pause and resume compare against
        // its latest slot.
        task.mPosition = position;
        // While paused, the task is only recorded; resumePreload starts it later.
        if (mIsStartPreload) {
            task.execute();
        }
    }

    /**
     * Stops the tasks in the direction of the scroll: those from position on, or up to it when
     * scrolling back.
     */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        mIsStartPreload = false;
        for (PreloadTask task : mPreloadTasks.values()) {
            // For example, scrolling forward from page 5 cancels tasks at 5 and above, and
            // scrolling back cancels 5 and below.
            if (isReverseScroll ? task.mPosition <= position : task.mPosition >= position) {
                task.cancel();
            }
        }
    }

    /**
     * Goes on with the tasks past position: after it, or before it when scrolling back.
     */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        mIsStartPreload = true;
        for (PreloadTask task : mPreloadTasks.values()) {
            // Resuming at 5 runs only 6 and above (or 4 and below scrolling back). The page at 5
            // is left to the player.
            if ((isReverseScroll ? task.mPosition < position : task.mPosition > position) && !isPreloaded(task.mRawUrl)) {
                task.execute();
            }
        }
    }

    public synchronized void removeAllPreloadTask() {
        for (PreloadTask task : new ArrayList<>(mPreloadTasks.values())) {
            // cancel only raises a flag and drops queued runs. A download in progress stops at its
            // next loop check, even after the map is cleared.
            task.cancel();
        }
        mPreloadTasks.clear();
    }

    /**
     * The url to play: the cached copy when the whole video is in the cache, else the url itself.
     * The video's preload stops, as the player now fetches it.
     */
    public synchronized String getPlayUrl(String rawUrl) {
        // The task is removed, not just cancelled, so a later addPreloadTask for this url starts
        // afresh.
        PreloadTask task = mPreloadTasks.remove(rawUrl);
        if (task != null) {
            task.cancel();
        }
        if (isPreloaded(rawUrl)) {
            return Uri.fromFile(cacheFile(rawUrl, "")).toString();
        }
        return rawUrl;
    }

    private boolean isPreloaded(String rawUrl) {
        return cacheFile(rawUrl, "").exists();
    }

    private File cacheFile(String rawUrl, String suffix) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(rawUrl.getBytes(StandardCharsets.UTF_8));
            // The name is the 32 hex digits of the url's MD5, zero-padded because BigInteger drops
            // leading zeros. The same url always maps to the same file, and the suffix separates
            // the partial download from the kept copy.
            return new File(mCacheDir, String.format("%032x", new BigInteger(1, digest)) + suffix);
        } catch (Exception e) {
            // MD5 is always present on Android, so the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private class PreloadTask implements Runnable {
        private final String mRawUrl;
        private int mPosition;
        private Future<?> mFuture;
        private volatile boolean mIsCanceled;

        PreloadTask(String rawUrl) {
            mRawUrl = rawUrl;
        }

        void execute() {
            // A task already queued or running is never submitted a second time.
            if (mFuture != null && !mFuture.isDone()) {
                return;
            }
            mIsCanceled = false;
            mFuture = mExecutorService.submit(this);
        }

        void cancel() {
            mIsCanceled = true;
            if (mFuture != null) {
                // false means the running thread is not interrupted. A download in progress ends
                // through mIsCanceled at its next loop check.
                mFuture.cancel(false);
            }
        }

        /**
         * Reads up to PRELOAD_LENGTH bytes of the video. A video that ends within them is kept as
         * the cached copy; the start of a longer one is left to the player.
         */
        @Override
        public void run() {
            File part = cacheFile(mRawUrl, ".download");
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(mRawUrl).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                // Any status other than 200 leaves nothing on disk, including a 206 partial
                // response.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return;
                }
                boolean whole = false;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8 * 1024];
                    int total = 0;
                    int read;
                    // The check comes before each read, so the total can pass PRELOAD_LENGTH by up
                    // to one 8 KiB buffer.
                    while (!mIsCanceled && total < PRELOAD_LENGTH) {
                        read = in.read(buffer);
                        // The stream ended within the limit, so the whole video has been read.
                        if (read == -1) {
                            whole = true;
                            break;
                        }
                        out.write(buffer, 0, read);
                        total += read;
                    }
                }
                // The streams are closed at this point, so the file is complete before it takes
                // the plain name.
                if (whole && !mIsCanceled) {
                    part.renameTo(cacheFile(mRawUrl, ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // After a rename the partial file no longer exists. Otherwise this removes it, so
                // only whole videos ever sit under the plain name.
                part.delete();
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
