/*
 * Exercises library code that needs no Android runtime: the HTTP response parser reading through a
 * line reader, a combined coroutine context, a fixed-size object pool and the data-binding
 * mapper's dependency list. Each test builds its object directly, so the tests share no state and
 * can run in any order.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NoHttpResponseException;
import org.apache.http.ParseException;
import org.apache.http.impl.io.HttpTransportMetricsImpl;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import app.http.HttpResponseParser;
import app.http.SessionLineReader;
import app.util.pool.SimplePool;
import coroutine.context.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.Dispatchers;

/** The library pieces that need no Android: HttpCore, kotlin coroutines, androidx Pools, databinding. */
public class LibraryPiecesTest {

    /**
     * Builds a line reader whose input stream is assigned straight to the field over the text's
     * US-ASCII bytes, so reads come from memory and the end of the text is end of stream.
     */
    private static SessionLineReader reader(String text) {
        SessionLineReader reader = new SessionLineReader(new HttpTransportMetricsImpl());
        reader.inputStream = new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII));
        return reader;
    }

    @Test
    public void responseParserReadsStatusLineAndHeaders() throws Exception {
        HttpResponse response = new HttpResponseParser(reader("HTTP/1.1 404 Not Found\r\nServer: bist\r\n\r\n")).parse();
        assertEquals(HttpVersion.HTTP_1_1, response.getStatusLine().getProtocolVersion());
        assertEquals(404, response.getStatusLine().getStatusCode());
        assertEquals("Not Found", response.getStatusLine().getReasonPhrase());
        assertEquals("bist", response.getFirstHeader("Server").getValue());
    }

    @Test
    public void responseParserRefusesBadCodeAndEmptyStream() {
        SessionLineReader bad = reader("HTTP/1.0 2x0 OK\r\n");
        // A status code with a non-digit in it ("2x0") must fail with ParseException rather than
        // yield a number.
        assertThrows(ParseException.class, () -> new HttpResponseParser(bad).parseHead(bad));
        SessionLineReader empty = reader("");
        // With no bytes at all the first read hits end of stream, which is reported as
        // NoHttpResponseException, not as a malformed line.
        assertThrows(NoHttpResponseException.class, () -> new HttpResponseParser(empty).parseHead(empty));
    }

    @Test
    public void lineReaderSplitsLfAndCrlfLinesAndKeepsAnUnterminatedLast() throws Exception {
        // Lines may end in a bare LF or in CRLF, and the CR is dropped. The second CRLF yields an
        // empty line. The unterminated "last" is still returned before null marks end of stream.
        SessionLineReader reader = reader("a\nbc\r\n\r\nlast");
        assertEquals("a", reader.readLine());
        assertEquals("bc", reader.readLine());
        assertEquals("", reader.readLine());
        assertEquals("last", reader.readLine());
        assertNull(reader.readLine());
    }

    @Test
    public void combinedContextReplacesByKeyAndKeepsTheInterceptorLast() {
        CombinedContext context = new CombinedContext(new CoroutineName("a"), Dispatchers.getUnconfined());
        // A name under a key already present replaces the old one instead of adding a second. The
        // printed order shows the interceptor staying last.
        CoroutineContext renamed = context.plus(new CoroutineName("b"));
        assertEquals("[CoroutineName(b), Dispatchers.Unconfined]", renamed.toString());
        assertSame(Dispatchers.getUnconfined(), renamed.get(ContinuationInterceptor.Key));
        // Removing the only other element leaves the dispatcher itself, not a one-element combined
        // context.
        assertSame(Dispatchers.getUnconfined(), renamed.minusKey(CoroutineName.Key));
    }

    @Test
    public void simplePoolHandsBackTheLastReleasedAndStopsWhenFull() {
        SimplePool pool = new SimplePool(2);
        Object a = new Object(), b = new Object();
        assertNull(pool.acquire());
        assertTrue(pool.release(a));
        assertThrows(IllegalStateException.class, () -> pool.release(a));
        assertTrue(pool.release(b));
        // Capacity is 2, so a third release returns false and the object is not kept.
        assertEquals(false, pool.release(new Object()));
        // Acquire is last-in, first-out: b, released last, comes back before a.
        assertSame(b, pool.acquire());
        assertSame(a, pool.acquire());
    }

    @Test
    public void dataBinderMapperDependsOnTheBaseAdaptersMapper() {
        // Exactly one dependency is listed: the base-adapters library's mapper.
        List<DataBinderMapper> dependencies = new DataBinderMapperImpl().collectDependencies();
        assertEquals(1, dependencies.size());
        assertTrue(dependencies.get(0) instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }
}
