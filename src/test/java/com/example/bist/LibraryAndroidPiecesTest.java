/*
 * Robolectric tests for small Android-side helpers from the app and its bundled libraries. Each
 * test builds its object directly and drives it without a full screen. Timed pieces, the keyboard
 * task and the dots loader, are advanced with the main looper's idleFor, so assertions land at
 * exact points in time. The emoji test installs a global EmojiCompat from a font buffer built in
 * oneEmojiRepo and resets it at the end, since that instance is shared by the whole process.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.collection.ArrayMap;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiSpan;
import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.flatbuffer.FlatBufferBuilder;
import androidx.emoji2.text.flatbuffer.MetadataItem;
import androidx.emoji2.text.flatbuffer.MetadataList;

import com.agrawalsuneet.dotsloader.loaders.LinearDotsLoader;
import com.bumptech.glide.load.ImageHeaderLookup;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.util.MultiClassKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.leitner.EmojiEditHelper;
import app.ui.HideKeyboardTask;
import compat.exception.ThrowableStrategy;
import dispatcher.MainDispatcherLoader;
import emoji.EmojiState;
import permissions.DirectActivityResultContract;
import permissions.MultiplePermissionsContract;

/** The library pieces that run on Android: keyboard, dots, main handler, result contracts, Glide, suppressed exceptions (it reads the Android SDK level), the emoji edit helper and class-list cache. */
@RunWith(RobolectricTestRunner.class)
public class LibraryAndroidPiecesTest {

    @Test
    public void hideKeyboardTaskHidesItThenTellsTheHost() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText field = new EditText(activity);
        activity.setContentView(field);
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        // Marks the soft keyboard as shown, so hiding it can be observed through the shadow.
        imm.showSoftInput(field, 0);
        List<View> hidden = new ArrayList<>();
        // run hides the keyboard at once but tells the host, here hidden::add, only through a
        // main-looper task; that task has run after 10 ms.
        new HideKeyboardTask(hidden::add, field, false).run();
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertTrue(hidden.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(List.of(field), hidden);
    }

    @Test
    public void shownDotsLoaderBouncesItsSelectedDot() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearDotsLoader loader = new LinearDotsLoader(activity);
        loader.setNoOfDots(3);
        loader.setSingleDir(false);
        loader.setAnimDur(250);
        activity.setContentView(loader);
        List<Integer> seen = new ArrayList<>();
        // Each step advances one animation length of 250 ms and records the selected dot.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            seen.add(loader.selectedDotPos);
        }
        // With three dots numbered 1 to 3 and singleDir false, the selection runs to one end and
        // turns back: 2, 3, 2, 1, 2.
        assertEquals(List.of(2, 3, 2, 1, 2), seen);
    }

    @Test
    public void mainDispatcherLoaderMakesAnAsyncHandler() {
        Handler handler = MainDispatcherLoader.createHandler(Looper.getMainLooper());
        Message message = Message.obtain(handler);
        // A message sent through the returned handler comes out asynchronous, the flag checked
        // below.
        handler.sendMessage(message);
        assertSame(Looper.getMainLooper(), handler.getLooper());
        assertTrue(message.isAsynchronous());
        // Drops the queued message so it never runs after this test.
        handler.removeCallbacksAndMessages(null);
    }

    @Test
    public void resultContractsParseTheResult() {
        Intent data = new Intent("picked");
        // The direct contract hands back the result code and the same Intent instance.
        ActivityResult result = new DirectActivityResultContract().parseResult(Activity.RESULT_OK, data);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertSame(data, result.getData());

        MultiplePermissionsContract permissions = new MultiplePermissionsContract();
        // The name array holds a null and is longer than the grant array; the expected map drops
        // the null, maps CAMERA to true and SMS to false, and leaves CALL out.
        Intent answer = new Intent()
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[] {"CAMERA", null, "SMS", "CALL"})
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[] {0, -1});
        assertEquals(Map.of("CAMERA", true, "SMS", false), permissions.parseResult(Activity.RESULT_OK, answer));
        // A cancelled result gives an empty map, whatever the intent holds.
        assertTrue(permissions.parseResult(Activity.RESULT_CANCELED, answer).isEmpty());
    }

    @Test
    public void headerParsersGiveTypeAndOrientation() throws Exception {
        List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());
        LruArrayPool pool = new LruArrayPool();
        byte[] png = bytes(0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0x0D, 'I', 'H', 'D', 'R',
                0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0, 0, 0, 0, 0);
        // A stream that refuses mark, so getType is checked on a stream it cannot rewind.
        InputStream noMark = new FilterInputStream(new ByteArrayInputStream(png)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
        assertEquals(ImageHeaderParser.ImageType.PNG, ImageHeaderLookup.getType(parsers, noMark, pool));
        // The PNG gives orientation -1, while the second buffer gives 6.
        assertEquals(-1, ImageHeaderLookup.getOrientation(parsers, new ByteArrayInputStream(png), pool));
        byte[] jpegRotated = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 0x2A,
                0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0);
        assertEquals(6, ImageHeaderLookup.getOrientation(parsers, new ByteArrayInputStream(jpegRotated), pool));
    }

    @Test
    public void throwableStrategyOnNewAndroidAddsTheSuppressedException() {
        Exception cause = new Exception("cause");
        Exception closing = new Exception("close");
        // addSuppressed attaches closing to cause as its first suppressed exception.
        new ThrowableStrategy().addSuppressed(cause, closing);
        assertSame(closing, cause.getSuppressed()[0]);
    }

    @Test
    public void emojiEditHelperWrapsOnceAndTurnsEmojiOffAndOn() throws Exception {
        MetadataRepo repo = oneEmojiRepo(0x1F600);
        // The Config subclass is anonymous because its constructor is protected. Its loader hands
        // over repo at once, and setReplaceAll(true) makes EmojiCompat add spans even for emoji
        // the system font could draw.
        EmojiCompat.init(new EmojiCompat.Config(callback -> callback.onLoaded(repo)) {}.setReplaceAll(true));
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText("a\uD83D\uDE00");
        EmojiEditHelper helper = new EmojiEditHelper(field);

        KeyListener text = TextKeyListener.getInstance();
        // The first wrap returns a new listener. Wrapping that result again returns it unchanged,
        // a digits listener is left alone and null stays null.
        KeyListener wrapped = helper.wrapKeyListener(text);
        assertNotSame(text, wrapped);
        assertSame(wrapped, helper.wrapKeyListener(wrapped));
        KeyListener digits = DigitsKeyListener.getInstance("0123");
        assertSame(digits, helper.wrapKeyListener(digits));
        assertNull(helper.wrapKeyListener(null));
        InputConnection plain = new BaseInputConnection(field, true);
        // Input connections are likewise wrapped once and not wrapped again.
        InputConnection connection = helper.wrapInputConnection(plain, new EditorInfo());
        assertNotSame(plain, connection);
        assertSame(connection, helper.wrapInputConnection(connection, new EditorInfo()));

        // Turning emojiCompatEnabled off disables the loader's holder and removes the span; the
        // text is three chars, so 0..3 covers it all. Null attributes turn emoji back on, and the
        // one span returns.
        helper.applyStyleAttributes(Robolectric.buildAttributeSet().addAttribute(R.attr.emojiCompatEnabled, "false").build(), 0);
        assertFalse(((EmojiState) helper.delegate).loader.holder.enabled);
        assertEquals(0, field.getText().getSpans(0, 3, EmojiSpan.class).length);
        helper.applyStyleAttributes(null, 0);
        assertTrue(((EmojiState) helper.delegate).loader.holder.enabled);
        assertEquals(1, field.getText().getSpans(0, 3, EmojiSpan.class).length);
        // Clears the process-wide EmojiCompat so later tests start without this config.
        EmojiCompat.reset((EmojiCompat) null);
    }

    @Test
    public void emojiEditHelperKeepsClassListsUnderThreeClasses() {
        // With the int constructor, the delegate is an ArrayMap, as the cast below relies on.
        EmojiEditHelper classLists = new EmojiEditHelper(2);
        // The three classes are stored under one MultiClassKey and found again with an equal key
        // built from the same classes.
        classLists.putClassList(String.class, Integer.class, Long.class, List.of(Object.class));
        assertEquals(List.of(Object.class),
                ((ArrayMap<?, ?>) classLists.delegate).get(new MultiClassKey(String.class, Integer.class, Long.class)));
    }

    /** A font's emoji metadata ("meta" table, "Emji" entry) listing one emoji, as MetadataRepo reads it. */
    private static MetadataRepo oneEmojiRepo(int codepoint) throws IOException {
        // Builds one metadata item listing the given codepoint, inside a MetadataList with one
        // entry.
        FlatBufferBuilder builder = new FlatBufferBuilder();
        int item = MetadataItem.createMetadataItem(builder, 0, true, (short) 0, (short) 0, (short) 10, (short) 10,
                MetadataItem.createCodepointsVector(builder, new int[] {codepoint}));
        MetadataList.finishMetadataListBuffer(builder,
                MetadataList.createMetadataList(builder, 1, MetadataList.createListVector(builder, new int[] {item}), 0));
        byte[] list = builder.sizedByteArray();
        // Sizes add up as follows: a 12-byte header and one 16-byte table record end at 28, where
        // meta starts. Meta's 16-byte header and 12-byte data map end at 56, where the list goes.
        // So the meta table is 28 + list.length long, and Emji's offset 28 is counted from the
        // start of meta.
        ByteBuffer font = ByteBuffer.allocate(56 + list.length)
                .putInt(0x10000).putShort((short) 1).putShort((short) 0).putInt(0) // one table
                .putInt(0x6D657461).putInt(0).putInt(28).putInt(28 + list.length) // "meta" at 28
                .putInt(1).putInt(0).putInt(0).putInt(1) // one data map
                .putInt(0x456D6A69).putInt(28).putInt(list.length).put(list); // "Emji" at meta + 28
        // rewind sets the position back to 0, so MetadataRepo reads the buffer from its first
        // byte.
        return MetadataRepo.create(Typeface.DEFAULT, font.rewind());
    }

    /**
     * Narrows each int to a byte, so values above 0x7F such as 0x89 wrap to negative bytes.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }
}
