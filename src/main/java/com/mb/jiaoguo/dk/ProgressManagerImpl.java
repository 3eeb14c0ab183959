package com.mb.jiaoguo.dk;

import android.text.TextUtils;
import android.util.LruCache;

import com.dueeeke.videoplayer.player.ProgressManager;

/**
 * Keeps the play position of the last videos in memory, keyed by url, so a list player starts a
 * video again where it stopped.
 */
public class ProgressManagerImpl extends ProgressManager {

    /**
     * Static, so saved positions are shared by every player in the process; it holds up to 100
     * entries and drops the least recently used.
     */
    private static final LruCache<Integer, Long> mCache = new LruCache<>(100);

    @Override
    public void saveProgress(String url, long progress) {
        if (TextUtils.isEmpty(url)) return;
        // A video played to its end starts from the beginning next time.
        if (progress == 0) {
            mCache.remove(url.hashCode());
            return;
        }
        mCache.put(url.hashCode(), progress);
    }

    @Override
    public long getSavedProgress(String url) {
        if (TextUtils.isEmpty(url)) return 0;
        // An empty or unknown url gives 0, which means start from the beginning.
        Long progress = mCache.get(url.hashCode());
        return progress == null ? 0 : progress;
    }
}
