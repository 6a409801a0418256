package app.http;

import buffer.TextBuffer;

import http.MalformedMessageException;
import http.NoResponseException;
import http.ProtocolVersion;
import http.ResponseFactory;
import http.ResponseMessage;

import impl.DefaultResponseFactory;

import io.SessionInputBuffer;

import java.io.IOException;
import java.util.Locale;

import message.BasicResponse;
import message.DefaultLineParser;
import message.ParserCursor;
import message.StatusLine;

import util.CharTypes;

/**
 * Parses an HTTP status line such as "HTTP/1.1 404 Not Found" into version 1.1, code 404 and
 * reason "Not Found". Every call reuses the single lineBuffer, so only one parse may run at a time
 * on an instance.
 */
public final class HttpResponseParser extends AbstractMessageParser<ResponseMessage> {
	public final ResponseFactory defaults;
	public final TextBuffer lineBuffer;

	@Override
	public final BasicResponse parseHead(SessionInputBuffer line) throws IOException {
		TextBuffer buffer = this.lineBuffer;
		// Clearing the shared buffer matters because readLine appends, so text left from the
		// previous call would otherwise end up in front of this status line.
		buffer.length = 0;
		// A return of -1 means the stream ended before any byte of a line arrived. That case is
		// reported as "no response" rather than as a malformed one.
		if (line.readLine(buffer) == -1) {
			throw new NoResponseException();
		} else {
			int len = buffer.length;
			ParserCursor statusLine = new ParserCursor(len);
			DefaultLineParser parser = (DefaultLineParser) this.lineParser;
			int start = statusLine.pos;
			StatusLine result;
			try {
				ProtocolVersion version = parser.parseProtocolVersion(buffer, statusLine);
				int pos;
				// skip whitespace between the protocol version and the status code
				for (pos = statusLine.pos; pos < statusLine.upperBound && CharTypes.isWhitespace(buffer.array[pos]); pos++) {}
				statusLine.updatePos(pos);
				pos = statusLine.pos;
				// The code runs up to the first space (ASCII 32) after the version. Without a
				// space, everything left is the code and the reason is "".
				int sp = buffer.indexOf(32, pos, len);
				if (sp < 0) {
					sp = len;
				}
				String statusCode = buffer.substringTrimmed(pos, sp);
				int i = 0;

				String reason;
				// Character.isDigit also accepts non-ASCII digits, so this loop alone does not
				// bound the value. An empty code or one too big for an int, such as "99999999999",
				// is rejected by the parseInt catch below.
				while (i < statusCode.length()) {
					if (!Character.isDigit(statusCode.charAt(i))) {
						reason = "Status line contains invalid status code: " + buffer.substring(start, len);
						throw new MalformedMessageException(reason);
					}
					++i;
				}

				int code;
				try {
					code = Integer.parseInt(statusCode);
				} catch (NumberFormatException nfe) {
					reason = "Status line contains invalid status code: " + buffer.substring(start, len);
					throw new MalformedMessageException(reason);
				}

				reason = sp < len ? buffer.substringTrimmed(sp, len) : "";
				result = new StatusLine(version, code, reason);
			} catch (IndexOutOfBoundsException index) {
				String reason = "Invalid status line: ".concat(buffer.substring(start, len));
				throw new MalformedMessageException(reason);
			}

			DefaultResponseFactory defaults = (DefaultResponseFactory) this.defaults;
			Locale locale = Locale.getDefault();

			return new BasicResponse(result, defaults.reasonPhrases, locale);
		}
	}

	public HttpResponseParser(SessionLineReader lineReader) {
		super(lineReader);
		this.defaults = DefaultResponseFactory.INSTANCE;
		this.lineBuffer = new TextBuffer(128);
	}
}
