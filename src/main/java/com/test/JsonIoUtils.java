/*
 * Bridges Gson's streaming reader and writer with JsonElement trees. parse reads one element
 * through TypeAdapters.jsonElementAdapter and turns I/O and format failures into Gson exception
 * types. write emits an element through the same adapter. asWriter adapts any Appendable to a
 * Writer, passing char arrays through a reused CharSequence view.
 */
package com.test;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

public final class JsonIoUtils {

    // An empty document yields JsonNull; running out of input after the first token is a parse error.
    public static JsonElement parse(JsonReader reader) throws JsonParseException {
        // Stays true only if peek itself hits end of input, which separates an empty document from
        // a truncated one.
        boolean lenient = true;
        try {
            reader.peek();
            lenient = false;
            return TypeAdapters.jsonElementAdapter.read(reader);
        } catch (EOFException e) {
            if (!lenient) {
                throw new JsonParseError(e);
            }
            return JsonNull.INSTANCE;
        } catch (MalformedJsonException e2) {
            throw new JsonParseError(e2);
        } catch (IOException e3) {
            // Any other I/O failure is wrapped as a JsonIOException rather than a parse error.
            throw new JsonIOException(e3);
        } catch (NumberFormatException e4) {
            // Bad numeric tokens surface as NumberFormatException and are reported as parse
            // errors.
            throw new JsonParseError(e4);
        }
    }

    public static void write(JsonElement jsonElement, JsonWriter jsonWriter) throws IOException {
        TypeAdapters.jsonElementAdapter.write(jsonWriter, jsonElement);
    }

    public static Writer asWriter(Appendable bw) {
        return bw instanceof Writer ? (Writer) bw : new AppendableWriter(bw);
    }

    private static final class AppendableWriter extends Writer {
        public final CharArraySequence buffer = new CharArraySequence();
        public final Appendable target;

        public AppendableWriter(Appendable target2) {
            this.target = target2;
        }

        @Override // java.io.Writer
        public void write(char[] chBuf, int st, int end) throws IOException {
            CharArraySequence charArraySequence = this.buffer;
            // Points the shared view at the caller's array, so the view is valid only during this
            // call.
            charArraySequence.chars = chBuf;
            // Writer passes an offset and a length, while append takes an exclusive end. For
            // example, write(buf, 3, 4) appends chars 3 to 6 as append(seq, 3, 7).
            this.target.append(charArraySequence, st, end + st);
        }

        @Override // java.io.Writer
        public void write(int ch) throws IOException {
            // The cast keeps only the low 16 bits of the int.
            this.target.append((char) ch);
        }

        /**
         * flush and close do nothing, so the target Appendable is neither flushed nor closed.
         */
        @Override // java.io.Writer
        public void flush() {
        }

        @Override // java.io.Writer
        public void close() {
        }

        static class CharArraySequence implements CharSequence {
            public char[] chars;

            public CharArraySequence() {
            }

            @Override // java.lang.CharSequence
            public int length() {
                // Reports the whole array's length, not the written range; append selects the
                // range by start and end.
                return this.chars.length;
            }

            @Override // java.lang.CharSequence
            public char charAt(int i) {
                return this.chars[i];
            }

            @Override // java.lang.CharSequence
            public CharSequence subSequence(int st, int end) {
                // Copies end - st chars into a new String.
                return new String(this.chars, st, end - st);
            }
        }
    }
}
