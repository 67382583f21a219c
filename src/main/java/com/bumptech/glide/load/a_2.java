/*
 * Asks a list of ImageHeaderParser instances, one after another, for an image's orientation or
 * type. The source can be a file-descriptor rewinder, an InputStream or a ByteBuffer. Each public
 * method wraps its source in a g_2 (orientation) or h_2 (type) callback that runs one parser and
 * then returns the source to its start. d and h loop over the list and stop at the first parser
 * that gives a known answer. The reset between parsers matters because every parser reads from the
 * same source.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class a_2 {
    /**
     * Each parser gets a fresh buffered stream over the descriptor, opened after a rewind, so no
     * parser sees bytes already consumed by an earlier one.
     */
    public static int a(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder,
            final ArrayPool pool) throws IOException {
        return d(list, new g_2() {
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream stream = null;
                int orientation;
                try {
                    // Rewinding before reading puts the descriptor at its start for this parser.
                    FileDescriptor fileDescriptor = rewinder.rewindAndGet().getFileDescriptor();
                    // The FileInputStream is wrapped by the instrumentation factory and then
                    // buffered with arrays taken from pool.
                    stream = new RecyclableBufferedInputStream(io.sentry.instrumentation.file.SentryFileInputStream.Factory.create(
                            new FileInputStream(fileDescriptor), fileDescriptor), pool);
                    orientation = imageHeaderParser.getOrientation(stream, pool);
                } catch (Throwable t) {
                    if (stream != null) {
                        stream.release();
                    }
                    rewinder.rewindAndGet();
                    throw t;
                }
                // release hands the buffer arrays back to pool; the rewind then leaves the
                // descriptor ready for the next parser or reader.
                stream.release();
                rewinder.rewindAndGet();
                return orientation;
            }
        });
    }

    public static int b(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool bytePool) throws IOException {
        final ArrayPool pool;
        // A null stream gives -1 without consulting any parser.
        if (inputStream == null) {
            return -1;
        }
        if (inputStream.markSupported()) {
            pool = bytePool;
        } else {
            pool = bytePool;
            // Streams without mark support are wrapped in a RecyclableBufferedInputStream before marking.
            inputStream = new RecyclableBufferedInputStream(inputStream, bytePool);
        }
        // Lets each parser reset the stream to its start (5 MB mark limit)
        inputStream.mark(5242880);
        // inputStream may have been reassigned above, so a final copy is needed for the anonymous
        // class to capture.
        final InputStream markedStream = inputStream;
        return d(list, new g_2() {
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(markedStream, pool);
                } finally {
                    // reset runs in finally, so the stream returns to its mark even when a parser
                    // throws; if a parser read past the 5242880-byte limit, reset may itself throw
                    // IOException.
                    markedStream.reset();
                }
            }
        });
    }

    public static int c(List<ImageHeaderParser> list, final ByteBuffer byteBuffer, final ArrayPool pool) throws IOException {
        // A null buffer yields -1 and no parser is called.
        if (byteBuffer == null) {
            return -1;
        }
        return d(list, new g_2() {
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(byteBuffer, pool);
                } finally {
                    // rewind moves the position back to zero, so the next parser reads from the
                    // buffer's start.
                    byteBuffer.rewind();
                }
            }
        });
    }

    /**
     * Returns the first result other than -1 and skips the remaining parsers; an empty list gives
     * -1. Example: if parsers return -1 and then 6, the result is 6 and a third parser is never
     * run.
     */
    private static int d(List<ImageHeaderParser> list, g_2 callback) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = callback.a(list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Same flow as a, but asks for the image type; getType takes only the stream, while pool is
     * still used to buffer it.
     */
    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder,
            final ArrayPool pool) throws IOException {
        final h_2 callback = new h_2() {
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream stream = null;
                ImageHeaderParser.ImageType type;
                try {
                    FileDescriptor fileDescriptor = rewinder.rewindAndGet().getFileDescriptor();
                    stream = new RecyclableBufferedInputStream(io.sentry.instrumentation.file.SentryFileInputStream.Factory.create(
                            new FileInputStream(fileDescriptor), fileDescriptor), pool);
                    type = imageHeaderParser.getType(stream);
                } catch (Throwable t) {
                    if (stream != null) {
                        stream.release();
                    }
                    rewinder.rewindAndGet();
                    throw t;
                }
                stream.release();
                rewinder.rewindAndGet();
                return type;
            }
        };
        return h(list, callback);
    }

    public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool bytePool)
            throws IOException {
        // A null stream maps to UNKNOWN before any parser runs.
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, bytePool);
        }
        // Lets each parser reset the stream to its start (5 MB mark limit)
        inputStream.mark(5242880);
        final InputStream markedStream = inputStream;
        final h_2 callback = new h_2() {
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        };
        return h(list, callback);
    }

    /**
     * Unlike the stream variants, no pool is needed, since getType reads the buffer directly.
     */
    public static ImageHeaderParser.ImageType g(List<ImageHeaderParser> list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(list, new h_2() {
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(byteBuffer);
                } finally {
                    byteBuffer.rewind();
                }
            }
        });
    }

    /**
     * Returns the first type other than UNKNOWN; an empty list, or all parsers answering UNKNOWN,
     * gives UNKNOWN. Example: UNKNOWN, then PNG, gives PNG and stops.
     */
    private static ImageHeaderParser.ImageType h(List<ImageHeaderParser> list, h_2 callback) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = callback.a(list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Runs one parser against the captured source and returns its orientation, where -1 tells d to
     * try the next parser.
     */
    private interface g_2 {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Runs one parser against the captured source and returns its type, where UNKNOWN tells h to
     * move on.
     */
    private interface h_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
