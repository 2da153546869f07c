/*
 * Converts Calendar values to and from a JSON object with six integer fields: year, month,
 * dayOfMonth, hourOfDay, minute and second. Writing reads each field from the calendar. Reading
 * accepts the fields in any order and builds a GregorianCalendar from them, so time zone,
 * milliseconds and other calendar state do not survive a round trip.
 */
package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * @description: Calendar 类型适配器
 */
public final class CalendarTypeAdapter extends TypeAdapter<Calendar> {
    @Override
    public Calendar read(JsonReader in) throws IOException {
        // A JSON null maps to a null Calendar, and nextNull consumes the token so the reader stays
        // correctly positioned.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        in.beginObject();
        // Fields absent from the object stay 0. Month keeps Calendar's zero-based numbering, so a
        // March written as 2 reads back as 2.
        int year = 0;
        int month = 0;
        int dayOfMonth = 0;
        int hourOfDay = 0;
        int minute = 0;
        int second = 0;
        while (in.peek() != JsonToken.END_OBJECT) {
            String name = in.nextName();
            // Every value is read as an int before its name is checked, so unknown names are
            // consumed and ignored, but a non-numeric value throws.
            int value = in.nextInt();
            if ("year".equals(name)) {
                year = value;
            } else if ("month".equals(name)) {
                month = value;
            } else if ("dayOfMonth".equals(name)) {
                dayOfMonth = value;
            } else if ("hourOfDay".equals(name)) {
                hourOfDay = value;
            } else if ("minute".equals(name)) {
                minute = value;
            } else if ("second".equals(name)) {
                second = value;
            }
        }
        in.endObject();
        // GregorianCalendar is lenient by default, so out-of-range values roll over instead of
        // failing; for example, dayOfMonth 0 becomes the last day of the previous month.
        return new GregorianCalendar(year, month, dayOfMonth, hourOfDay, minute, second);
    }

    @Override
    public void write(JsonWriter out, Calendar value) throws IOException {
        // A null calendar is written as JSON null, which read turns back into null.
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        out.name("year");
        out.value(value.get(Calendar.YEAR));
        out.name("month");
        out.value(value.get(Calendar.MONTH));
        out.name("dayOfMonth");
        out.value(value.get(Calendar.DAY_OF_MONTH));
        out.name("hourOfDay");
        out.value(value.get(Calendar.HOUR_OF_DAY));
        out.name("minute");
        out.value(value.get(Calendar.MINUTE));
        out.name("second");
        out.value(value.get(Calendar.SECOND));
        out.endObject();
    }
}
