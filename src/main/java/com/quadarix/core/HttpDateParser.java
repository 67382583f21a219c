package com.quadarix.core;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Text parser for date targets and formats
 */
final class HttpDateParser {
    private static final LinkedHashMap<String, SimpleDateFormat> formats;

    static {
        // Order is important
        formats = new LinkedHashMap<>(4);

        // Old standard RFC 1123
        formats.put("RFC", new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US));

        // Using ISO8601: must persist milliseconds (.SSS part of pattern)
        // .SSS creates milliseconds, even if it isn't a part of the formatted date.
        formats.put("ISO8601", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US));

        // UTC
        formats.put("UTC", new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss.SSS z", Locale.US));

        // Date only, use this as last
        formats.put("YMD", new SimpleDateFormat("yyyy-MM-dd", Locale.US));
    }

    private static SimpleDateFormat cachedFormat;

    /**
     * @param value the date text
     * @return the value parsed with the first of the known formats that accepts it, or null
     * if the value is null or no format accepts it
     */
    static synchronized Date parseHttpDate(String value) {
        Date modified = null;
        if (value == null) {
            return modified;
        }

        // The formats are shared statics, and SimpleDateFormat is not thread-safe, so every
        // method using them is synchronized on the class.
        for (String key : formats.keySet()) {
            try {
                DateFormat format = formats.get(key);
                format.setTimeZone(TimeZone.getTimeZone("GMT"));
                // A format that parses only a prefix still succeeds, which is why the broad
                // date-only pattern must come last.
                modified = format.parse(value);
                break;
            } catch (NumberFormatException | ParseException | ArrayIndexOutOfBoundsException ignored) {}
        }
        return modified;
    }

    static synchronized String formatDate(Date date, String type) {
        DateFormat format = formats.get(type);
        if (format == null) {
            return null;
        }

        // Strict validation
        format.setLenient(false);

        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    static synchronized String formatRfc1123(long time) {
        cachedFormat = formats.get("RFC");
        // UTC and GMT give the same offset, so the output carries +0000.
        cachedFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return cachedFormat.format(new Date(time));
    }

    static synchronized String nowIso8601() {
        long time = System.currentTimeMillis();
        Date timeNow = new Date(time);
        cachedFormat = formats.get("ISO8601");
        cachedFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        return cachedFormat.format(timeNow.getTime());
    }
}
