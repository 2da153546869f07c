/*
 * Stand-in for part of the Nuance SpeechKit 2 SDK, which no registry serves: the data model of the messages exchanged with the speech service.
 */
package com.test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {
    private Json() {
    }

    /** Any value. */
    public abstract static class Codec {
    }

    public static class Str extends Codec {
        public final String value;

        public Str(String value) {
            this.value = value;
        }

        @Override
        public boolean equals(java.lang.Object o) {
            return o instanceof Str && value.equals(((Str) o).value);
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }
    }

    public static class Number extends Codec {
        public final double value;

        public Number(double value) {
            this.value = value;
        }

        @Override
        public boolean equals(java.lang.Object o) {
            return o instanceof Number && value == ((Number) o).value;
        }

        @Override
        public int hashCode() {
            return Double.valueOf(value).hashCode();
        }
    }

    public static class Binary extends Codec {
        public final byte[] bytes;

        public Binary(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public boolean equals(java.lang.Object o) {
            return o instanceof Binary && Arrays.equals(bytes, ((Binary) o).bytes);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(bytes);
        }
    }

    public static class Array extends Codec {
        private final List<Codec> items = new ArrayList<>();

        public void add(Codec value) {
            items.add(value);
        }

        public void add(String value) {
            items.add(new Str(value));
        }

        public int size() {
            return items.size();
        }

        public Array getArray(int i) {
            return (Array) items.get(i);
        }

        public Object getObject(int i) {
            return (Object) items.get(i);
        }

        public Str getString(int i) {
            return (Str) items.get(i);
        }

        public Number getNumber(int i) {
            return (Number) items.get(i);
        }

        @Override
        public boolean equals(java.lang.Object o) {
            return o instanceof Array && items.equals(((Array) o).items);
        }

        @Override
        public int hashCode() {
            return items.hashCode();
        }
    }

    public static class Object extends Codec {
        private final Map<String, Codec> entries = new LinkedHashMap<>();

        public void put(String key, Codec value) {
            entries.put(key, value);
        }

        public void put(String key, String value) {
            entries.put(key, new Str(value));
        }

        public void put(String key, double value) {
            entries.put(key, new Number(value));
        }

        public Codec get(String key) {
            return entries.get(key);
        }

        public Array getArray(String key) {
            Codec value = entries.get(key);
            return value instanceof Array ? (Array) value : null;
        }

        public Str getString(String key) {
            Codec value = entries.get(key);
            return value instanceof Str ? (Str) value : null;
        }

        @Override
        public boolean equals(java.lang.Object o) {
            return o instanceof Object && entries.equals(((Object) o).entries);
        }

        @Override
        public int hashCode() {
            return entries.hashCode();
        }
    }

    /** A message from the service: its name, its content, and whether it is the final one. */
    public static class Message {
        private final String name;
        private final Protocol.Status status;
        private final boolean finalMessage;

        public Message(String name, Protocol.Status status, boolean finalMessage) {
            this.name = name;
            this.status = status;
            this.finalMessage = finalMessage;
        }

        public String getName() {
            return name;
        }

        public Protocol.Status getStatus() {
            return status;
        }

        public boolean isActive() {
            return finalMessage;
        }
    }
}
