/*
 * JSON adapter that converts java.sql.Time to and from 12-hour text with an AM/PM marker, keeping
 * JSON null as null.
 */
package com.test;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SqlTimeTypeAdapter extends JsonValueAdapter<Time>{
	public static final JsonValueAdapterFactory FACTORY = new SqlTimeAdapterFactory();
	/**
	 * SimpleDateFormat keeps mutable state, which is why read and write are synchronized on the
	 * adapter.
	 */
	public final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");


	@Override
	public synchronized Time read(JsonReader in) throws IOException {
		
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}

		try {
			// The parsed Date carries only the time of day, so the resulting Time sits on the
			// epoch day.
			Date date = timeFormat.parse(in.nextString());
			return new Time(date.getTime());
		} catch (ParseException e) {
			// Text that does not match the pattern surfaces as a JsonFormatException.
			throw new JsonFormatException(e);
		}
	}

	@Override
	public synchronized void write(JsonWriter out, Time value) throws IOException {
		out.value(value == null ? null : timeFormat.format(value));
	}
}
