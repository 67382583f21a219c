package com.galnolix.jaltero.data.serializer;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

/**
 * The adapter reads and writes ZonedDateTime values. Reading ignores the formatter and always parses
 * the string as a LocalDateTime. Writing uses the formatter, so the two directions only agree if the
 * formatter produces text that LocalDateTime.parse accepts.
 */
public class DateTimeTypeAdapter extends TypeAdapter<ZonedDateTime> {

	private final DateTimeFormatter formatter;

	public DateTimeTypeAdapter(DateTimeFormatter formatter) {
		this.formatter = formatter;
	}

	@Override public ZonedDateTime read(JsonReader in) throws IOException {
		// Only a string token is parsed. For any other token the value is not consumed from the
		// reader.
		if (in.peek() == JsonToken.STRING) {
			try {
				// The parsed instant is moved into the device's default zone, so the same JSON can
				// give different local fields on devices in different zones.
				return LocalDateTime.parse(in.nextString()).atZone(ZoneId.systemDefault());
			} catch (DateTimeParseException e) {
				// Wrapping keeps malformed dates inside Gson's own exception type.
				throw new JsonParseException(e);
			}
		} else {
			return null;
		}
	}

	@Override public void write(JsonWriter out, ZonedDateTime value) throws IOException {
		if (value != null) {
			out.value(formatter.format(value));
		} else {
			out.nullValue();
		}
	}
}
