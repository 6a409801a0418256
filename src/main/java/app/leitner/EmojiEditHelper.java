package app.leitner;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.collection.ArrayMap;
import androidx.emoji2.text.EmojiCompat;

import com.bumptech.glide.util.MultiClassKey;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import emoji.EmojiConfigHolder;
import emoji.EmojiInputConnection;
import emoji.EmojiKeyListener;
import emoji.EmojiState;
import util.ViewAttributes;

/**
 * Depending on the constructor used, holds an EditText with its emoji state, a pair of
 * memory-bounded LRU caches, or a cache of class lists keyed by three classes.
 */
public final class EmojiEditHelper {

    /**
     * The types of store and delegate depend on the constructor. The EditText constructor gives
     * EditText and EmojiState, mode 2 gives AtomicReference and ArrayMap, and any other
     * mode gives two LruCaches. Each method casts to the type it needs, so calling it on an
     * instance built the other way throws ClassCastException.
     */
    public final Object store;
    public final Object delegate;

    public EmojiEditHelper(final EditText editText) {
        store = editText;
        delegate = new EmojiState(editText);
    }

    /**
     * Wraps a {@link KeyListener} in an {@link EmojiKeyListener}, unless it is {@code null},
     * a {@link NumberKeyListener} or already an {@link EmojiKeyListener}.
     *
     * @param keyListener {@link KeyListener} instance to be wrapped
     * @return a wrapped instance of keyListener, or the instance itself
     */
    public KeyListener wrapKeyListener(final KeyListener keyListener) {
        // The order of these checks decides the result. Number listeners are never wrapped, and an
        // existing EmojiKeyListener is returned as is, so repeated calls never nest wrappers.
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        } else if (keyListener instanceof EmojiKeyListener) {
            return keyListener;
        } else if (keyListener == null) {
            return null;
        } else {
            return new EmojiKeyListener(keyListener);
        }
    }


    public InputConnection wrapInputConnection(
                                               final InputConnection inputConnection,
                                               final EditorInfo outAttrs) {

        // This needs an instance built from an EditText. The cast runs before the null check, so a
        // cache-mode instance throws even for null input.
        EmojiState state = (EmojiState) delegate;
        if (inputConnection == null) {
            return null;
        }
        EmojiState.EmojiStateLoader loader = state.loader;
        // An already-wrapped connection is returned unchanged, so wrapping twice does not nest.
        if (inputConnection instanceof EmojiInputConnection) {
            return inputConnection;
        }
        return new EmojiInputConnection(
                loader.editText,
                inputConnection,
                outAttrs);
    }

    /**
     * This is synchronized so two first calls cannot create two instances. The shared instance
     * uses mode 0, which gives the LRU caches.
     */
    public static synchronized EmojiEditHelper getInstance() {
        if (instance == null) instance = new EmojiEditHelper(0);
        return instance;
    }
    public EmojiEditHelper(int mode) {
        if (mode != 2) {
            // Heap limit in KiB, then one eighth of it. For example, a 256 MiB heap gives 262144
            // KiB, so the cache size is 32768. LruCache counts each entry as 1 unless sizeOf is
            // overridden, so this is a maximum entry count.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            final int cacheSize = maxMemory / 8;
            store = new LruCache<Integer, Integer>(cacheSize);
            delegate = new LruCache<Integer, Date>(cacheSize);
            return;
        }
        store = new AtomicReference<>();
        delegate = new ArrayMap<>();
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

    /**
     * Writers lock the cache object itself, so they are serialized against any other code locking
     * the same object.
     */
    public void putClassList(Class first, Class second, Class third, List classes) {
        synchronized ((ArrayMap) delegate) {
            ((ArrayMap) delegate).put(new MultiClassKey(first, second, third), classes);
        }
    }

    public void applyStyleAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = ((EditText) store).getContext();
        final TypedArray attributeArray = context.obtainStyledAttributes(attrs, ViewAttributes.styleable,
                        defStyleAttr, 0);

        boolean enabled = true;
        //  Only allow setting through attributes if a value is present.

        try {
            if (attributeArray.hasValue(14)) {
                enabled = attributeArray.getBoolean(14,
                        true);
            }
        } finally {
            // Recycling sits in finally, so the TypedArray goes back to its pool even if reading
            // it throws.
            attributeArray.recycle();
        }

        setEmojiEnabled(enabled);
    }

    public void setEmojiEnabled(boolean enabled) {
        EmojiConfigHolder holder = ((EmojiState) delegate).loader.holder;

        // Nothing happens when the value is unchanged, so the callback is not removed and the
        // settings are not applied again.
        if (holder.enabled == enabled) {
            return;
        }
        if (holder.initCallback != null) {

            final EmojiCompat emojiCompat = EmojiCompat.get();
            EmojiConfigHolder.InitCallback initCallback = holder.initCallback;
            ViewAttributes.checkNotNull(initCallback, "initCallback cannot be null");
            emojiCompat.unregisterInitCallback(initCallback);
        }
        holder.enabled = enabled;
        if (enabled) {
            // Settings are applied only when enabling; disabling just clears the flag.
            final int cacheVer = EmojiCompat.get().getLoadState();
            EmojiConfigHolder.processTextOnEnablingEvent(holder.editText, cacheVer);
        }
    }

}
