/*
 * Buffers bytes from an input stream and cuts them into lines for the response parser, while also
 * serving plain byte reads from the same buffer. Bytes live in a fixed 8192-byte array between
 * bufferPos (next unread byte) and bufferLimit (end of valid data). readLine scans that window for
 * '\n', and a line that spans several stream reads is gathered in lineCache. The constructor does
 * not set inputStream, so it must be assigned before any call needs fresh bytes.
 */
package app.http;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.MessageConstraintException;
import org.apache.http.config.MessageConstraints;
import org.apache.http.impl.io.HttpTransportMetricsImpl;
import org.apache.http.io.HttpTransportMetrics;
import org.apache.http.io.SessionInputBuffer;
import org.apache.http.util.Args;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.CharArrayBuffer;

public final class SessionLineReader implements SessionInputBuffer {
	public final HttpTransportMetricsImpl metrics;
	public final byte[] buffer;
	public int bufferPos;
	public int bufferLimit;
	public final MessageConstraints constraints;
	public final ByteArrayBuffer lineCache;
	public InputStream inputStream;

	@Override
	public final int readLine(CharArrayBuffer charBuffer) throws IOException {
		Args.notNull(charBuffer, "Char array buffer");
		int maxLineLen = constraints.getMaxLineLength();
		boolean keepReading = true;
		int len = 0;
		ByteArrayBuffer currentLine = lineCache;

		while (keepReading) {
			int lineEndIndex = -1;
			int tempPos = bufferPos;

			int searchLimit;
			for (searchLimit = bufferLimit; tempPos < searchLimit; ++tempPos) {
				if (buffer[tempPos] == '\n') {
					lineEndIndex = tempPos;
					break;
				}
			}

			// The count is the bytes already cached plus the bytes from bufferPos up to the
			// newline or the buffer end; a limit of zero or less turns the check off.
			if (maxLineLen > 0 && (currentLine.length() + (lineEndIndex > 0 ? lineEndIndex : searchLimit) - bufferPos) >= maxLineLen) {
				throw new MessageConstraintException("Maximum line length limit exceeded");
			}

			if (lineEndIndex != -1) {
				if (currentLine.length() == 0) {
					// the whole line is in the buffer: copy it out directly, without the line terminator
					int startIndex = bufferPos;
					// Consuming the newline here leaves bufferPos on the first byte of the next
					// line.
					bufferPos = lineEndIndex + 1;
					int effectiveEndIndex = lineEndIndex;

					if (lineEndIndex > startIndex && buffer[lineEndIndex - 1] == '\r') {
						effectiveEndIndex = lineEndIndex - 1;
					}

					int resultLen = effectiveEndIndex - startIndex;
					charBuffer.append(buffer, startIndex, resultLen);
					return resultLen;
				} else {
					// On this path the '\n' goes into the cache too, and is stripped after the
					// loop.
					++lineEndIndex;
					tempPos = bufferPos;
					int byteLen = lineEndIndex - bufferPos;
					currentLine.append(buffer, tempPos, byteLen);
					bufferPos = lineEndIndex;
				}

				keepReading = false;
			} else {
				tempPos = bufferPos;
				if (tempPos < searchLimit) {
					int remainingBytes = searchLimit - tempPos;
					currentLine.append(buffer, tempPos, remainingBytes);
					bufferPos = bufferLimit;
				}

				// move unread bytes to the start of the buffer before reading more
				if (bufferPos > 0) {
					int tempLimit = bufferLimit - bufferPos;
					if (tempLimit > 0) {
						System.arraycopy(buffer, bufferPos, buffer, 0, tempLimit);
					}
					bufferPos = 0;
					bufferLimit = tempLimit;
				}

				// After compaction bufferPos is 0, so the read below can fill the rest of the
				// array after the kept bytes.
				int freeSpace = buffer.length - bufferLimit;
				if (inputStream == null) {
					throw new IllegalStateException("Input stream is null");
				}

				// A read of 0 bytes keeps the loop going; -1 ends it with whatever is cached.
				len = inputStream.read(buffer, bufferLimit, freeSpace);
				keepReading = false;

				if (len != -1) {
					bufferLimit += len;
					keepReading = true;
				}
			}
		}

		boolean isLineEmpty = (currentLine.length() == 0);
		// With "HTTP/1.1 2" buffered and no newline, those 10 bytes are cached; the next read
		// brings "00 OK\r\n", the cache grows to 17 bytes, both terminator bytes are dropped
		// below, and 15 is returned. At end of stream with "abc" cached and no newline, 3 is
		// returned and the next call returns -1.
		if (len == -1 && isLineEmpty) {
			return -1;
		} else {
			int inLen = currentLine.length();
			int outLen = inLen;

			if (currentLine.length() > 0 && currentLine.buffer()[currentLine.length() - 1] == '\n') {
				outLen = inLen - 1;
			}

			if (outLen > 0 && currentLine.buffer()[outLen - 1] == '\r') {
				--outLen;
			}

			charBuffer.append(currentLine.buffer(), 0, outLen);
			// Clearing the cache makes the next call start a fresh line.
			currentLine.clear();
			return outLen;
		}
	}

	// The rest of SessionInputBuffer: plain reads take the buffered bytes first, then the stream.
	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (bufferPos == bufferLimit) {
			return inputStream.read(b, off, len);
		}
		// Copies at most what is buffered, so a short count can come back even when the stream has
		// more.
		int n = Math.min(len, bufferLimit - bufferPos);
		System.arraycopy(buffer, bufferPos, b, off, n);
		bufferPos += n;
		return n;
	}

	@Override
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	@Override
	public int read() throws IOException {
		byte[] one = new byte[1];
		// Masking keeps a byte of 0xFF as 255, so it is not taken for end of stream.
		return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
	}

	@Override
	public String readLine() throws IOException {
		CharArrayBuffer line = new CharArrayBuffer(64);
		return readLine(line) == -1 ? null : line.toString();
	}

	@Override
	public boolean isDataAvailable(int timeout) {
		// Only buffered bytes count; the timeout is not used and the stream is not asked.
		return bufferPos < bufferLimit;
	}

	@Override
	public HttpTransportMetrics getMetrics() {
		return metrics;
	}

	public SessionLineReader(HttpTransportMetricsImpl metrics) {
		this.metrics = metrics;
		// Lines longer than this array still work, because they are gathered in lineCache, which
		// grows as bytes are appended.
		this.buffer = new byte[8192];
		this.bufferPos = 0;
		this.bufferLimit = 0;
		this.constraints = MessageConstraints.DEFAULT;
		this.lineCache = new ByteArrayBuffer(128);
	}
}
