package app.leitner;

import android.util.LruCache;

import java.util.Date;

/**
 * Holds a pair of memory-bounded LRU caches: store maps keys to integers (the chain-date count
 * under -1) and delegate maps keys to the chain dates.
 */
public final class EmojiEditHelper {

    public final Object store;
    public final Object delegate;

    /**
     * This is synchronized so two first calls cannot create two instances. The shared instance
     * uses mode 0, which gives the LRU caches.
     */
    public static synchronized EmojiEditHelper getInstance() {
        if (instance == null) instance = new EmojiEditHelper(0);
        return instance;
    }
    public EmojiEditHelper(int mode) {
            // Heap limit in KiB, then one eighth of it. For example, a 256 MiB heap gives 262144
            // KiB, so the cache size is 32768. LruCache counts each entry as 1 unless sizeOf is
            // overridden, so this is a maximum entry count.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            final int cacheSize = maxMemory / 8;
            store = new LruCache<Integer, Integer>(cacheSize);
            delegate = new LruCache<Integer, Date>(cacheSize);
    }
    public static EmojiEditHelper instance;

    public Integer getCachedValue(Integer key) {
        return (Integer) ((LruCache) store).get(key);
    }

    public void putCachedValue(Integer key, Integer value) {
        ((LruCache) store).put(key, value);
    }

    public void putDate(int key, Date date) {
        ((LruCache) delegate).put(key, date);
    }
}
