/*
 * Asks a list of image header parsers, in order, for an image's orientation or type, and returns
 * the first definite answer. Both lookups follow one pattern: wrap the stream for mark support if
 * needed, mark it, let each parser read, and reset after every parser so all of them start at the
 * same byte. List order sets priority, since a later parser is asked only when every earlier one
 * gave -1 or UNKNOWN.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ImageHeaderLookup {
    /**
     * Asks each parser in list order and returns the first orientation that is not -1. Returns -1
     * for a null stream or when no parser matches.
     */
    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool bufferPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            // The wrapper gives mark/reset support, so every parser can start from the same byte.
            inputStream = new RecyclableBufferedInputStream(inputStream, bufferPool);
        }
        // 5242880 bytes is 5 MiB. A parser that reads further than this before reset loses the
        // mark.
        inputStream.mark(5242880);
        // An empty list skips the loop and gives -1.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                int orientation = imageHeaderParser.getOrientation(inputStream, bufferPool);
                if (orientation != -1) {
                    // Returning from inside try still runs the finally block, so the stream is
                    // reset before the caller gets it back.
                    return orientation;
                }
            } finally {
                // Reset runs even when a parser throws, so the next parser still sees the stream
                // from the start.
                inputStream.reset();
            }
        }
        return -1;
    }

    /**
     * Same scan as the orientation lookup, with UNKNOWN as the no-match result.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool bufferPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, bufferPool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                // Unlike the orientation lookup, the type lookup passes the parser only the
                // stream, not the buffer pool.
                ImageHeaderParser.ImageType type = imageHeaderParser.getType(inputStream);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                inputStream.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
