/*
 * Reads an HTTP response status line from a session input buffer and turns it into a response
 * object. parseHead pulls one line through the buffer's readLine, splits it into protocol version,
 * numeric status code and reason phrase, and hands the resulting status line to the default
 * response factory. The line buffer is kept in a field and cleared on each call, so parseHead
 * calls on one instance must not overlap.
 */
package app.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseFactory;
import org.apache.http.NoHttpResponseException;
import org.apache.http.ParseException;
import org.apache.http.ProtocolVersion;
import org.apache.http.config.MessageConstraints;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.io.AbstractMessageParser;
import org.apache.http.io.SessionInputBuffer;
import org.apache.http.message.BasicLineParser;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.message.ParserCursor;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.CharArrayBuffer;

public final class HttpResponseParser extends AbstractMessageParser<HttpResponse> {
	public final HttpResponseFactory responseFactory;
	public final CharArrayBuffer lineBuffer;

	@Override
	public final HttpResponse parseHead(SessionInputBuffer sessionBuffer) throws IOException {
		CharArrayBuffer buffer = this.lineBuffer;
		buffer.clear();
		// -1 means the stream ended before any byte of a line arrived, so there is no status line
		// at all.
		if (sessionBuffer.readLine(buffer) == -1) {
			throw new NoHttpResponseException("The target server failed to respond");
		} else {
			int len = buffer.length();
			ParserCursor cursor = new ParserCursor(0, len);
			BasicLineParser parser = (BasicLineParser) this.lineParser;
			int start = cursor.getPos();
			BasicStatusLine result;
			try {
				ProtocolVersion version = parser.parseProtocolVersion(buffer, cursor);
				int pos;
				// skip whitespace between the protocol version and the status code
				for (pos = cursor.getPos(); pos < cursor.getUpperBound() && HTTP.isWhitespace(buffer.charAt(pos)); pos++) {}
				cursor.updatePos(pos);
				pos = cursor.getPos();
				// The code runs up to the next space, or to the line end when there is none. For
				// "HTTP/1.1 200 OK" the version ends at 8, whitespace skipping moves to 9, the
				// space is found at 12 and the code text is "200".
				int sp = buffer.indexOf(HTTP.SP, pos, len);
				if (sp < 0) {
					sp = len;
				}
				String statusCode = buffer.substringTrimmed(pos, sp);
				int i = 0;

				String reason;
				// A sign or a letter is rejected here; an empty code passes this loop, but
				// parseInt then fails on it.
				while (i < statusCode.length()) {
					if (!Character.isDigit(statusCode.charAt(i))) {
						reason = "Status line contains invalid status code: " + buffer.substring(start, len);
						throw new ParseException(reason);
					}
					++i;
				}

				int code;
				try {
					code = Integer.parseInt(statusCode);
				} catch (NumberFormatException nfe) {
					reason = "Status line contains invalid status code: " + buffer.substring(start, len);
					throw new ParseException(reason);
				}

				// The reason is everything after that space, trimmed, so "OK" in the example
				// above; "HTTP/1.1 200" gets an empty reason.
				reason = sp < len ? buffer.substringTrimmed(sp, len) : "";
				result = new BasicStatusLine(version, code, reason);
			} catch (IndexOutOfBoundsException index) {
				String reason = "Invalid status line: ".concat(buffer.substring(start, len));
				throw new ParseException(reason);
			}

			return this.responseFactory.newHttpResponse(result, null);
		}
	}

	public HttpResponseParser(SessionLineReader lineReader) {
		// Passing null for the line parser leaves the superclass to use its default
		// BasicLineParser, which the cast in parseHead depends on.
		super(lineReader, null, (MessageConstraints) null);
		this.responseFactory = DefaultHttpResponseFactory.INSTANCE;
		this.lineBuffer = new CharArrayBuffer(128);
	}
}
