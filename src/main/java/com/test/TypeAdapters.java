/*
 * Holds a fixed catalog of Gson TypeAdapter instances and the TypeAdapterFactory objects that bind
 * them to Java types. Each factory field pairs one adapter with its types through a helper.
 * newFactory covers one class, newPairFactory a primitive and its wrapper, newSubclassFactory
 * Calendar with GregorianCalendar, and newExactFactory InetAddress and JsonElement. Everything is
 * created in static initializers when the class loads, so each adapter must be declared above the
 * factory that uses it. The nested EnumTypeAdapter maps enum constants to and from their JSON
 * names.
 */
package com.test;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Suppresses unchecked warnings from raw Class types and generic casts across the whole class.
 */
@SuppressWarnings("unchecked")
public final class TypeAdapters {
    /**
     * nullSafe() wraps the adapter so that JSON null reads as null and a null value writes as JSON
     * null without reaching ClassTypeAdapter.
     */
    public static final TypeAdapter<Class> classAdapter = new ClassTypeAdapter().nullSafe();

    public static final TypeAdapterFactory classFactory = newFactory(Class.class, classAdapter);

    /**
     * Reads and writes an enum as a string. Both maps are filled once in the constructor and only
     * read afterwards.
     */
    static final class EnumTypeAdapter<T extends Enum<T>> extends TypeAdapter<T> {
        public final Map<String, T> nameToConstant = new HashMap<String, T>();
        public final Map<T, String> constantToName = new HashMap<T, String>();

        public EnumTypeAdapter(Class<T> classOfT) {
            try {
                T[] constants = classOfT.getEnumConstants();
                int constantCount = constants.length;

                for (int index = 0; index < constantCount; index++) {
                    T constant = constants[index];
                    String name = constant.name();
                    // Each enum constant is a public field with the constant's own name, so
                    // getField finds it along with any @SerializedName annotation.
                    SerializedName annotation = (SerializedName) classOfT.getField(name).getAnnotation(SerializedName.class);
                    if (annotation != null) {
                        // For example, a constant RED annotated with value red and alternate r is
                        // written as red and read from either red or r. Without the annotation it
                        // reads and writes as RED.
                        name = annotation.value();
                        String[] alternates = annotation.alternate();
                        int alternateCount = alternates.length;

                        for (int alternateIndex = 0; alternateIndex < alternateCount; alternateIndex++) {
                            String alternate = alternates[alternateIndex];
                            // Alternates go only into the reading map, so they are accepted on
                            // input but never written.
                            this.nameToConstant.put(alternate, constant);
                        }
                    }

                    this.nameToConstant.put(name, constant);
                    this.constantToName.put(constant, name);
                }

            } catch (NoSuchFieldException e) {
                // Since every constant has its field, this is treated as impossible and rethrown
                // unchecked rather than declared.
                throw new AssertionError(e);
            }
        }

        @Override
        public T read(JsonReader in) throws IOException {
            // The null token must be consumed with nextNull before returning, or the reader stays
            // on it.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            } else {
                // A string that matches no name or alternate yields null rather than an error.
                return this.nameToConstant.get(in.nextString());
            }
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            // A null value writes JSON null, because JsonWriter.value treats a null string that
            // way.
            out.value(value == null ? null : this.constantToName.get(value));
        }
    }

    public static final TypeAdapter<BitSet> bitSetAdapter = new BitSetTypeAdapter().nullSafe();
    public static final TypeAdapterFactory bitSetFactory = newFactory(BitSet.class, bitSetAdapter);

    public static final TypeAdapter<Boolean> booleanAdapter = new BooleanTypeAdapter();
    public static final TypeAdapter<Boolean> booleanAsStringAdapter = new BooleanAsStringTypeAdapter();

    /**
     * One adapter serves both boolean and Boolean; booleanAsStringAdapter gets no factory in this
     * class.
     */
    public static final TypeAdapterFactory booleanFactory = newPairFactory(Boolean.TYPE, Boolean.class, booleanAdapter);

    public static final TypeAdapter<Number> byteAdapter = new ByteTypeAdapter();

    public static final TypeAdapterFactory byteFactory = newPairFactory(Byte.TYPE, Byte.class, byteAdapter);

    public static final TypeAdapter<Number> shortAdapter = new ShortTypeAdapter();
    public static final TypeAdapterFactory shortFactory = newPairFactory(Short.TYPE, Short.class, shortAdapter);

    public static final TypeAdapter<Number> integerAdapter = new IntegerTypeAdapter();

    public static final TypeAdapterFactory integerFactory = newPairFactory(Integer.TYPE, Integer.class, integerAdapter);
    public static final TypeAdapter<AtomicInteger> atomicIntegerAdapter = new AtomicIntegerTypeAdapter().nullSafe();

    public static final TypeAdapterFactory atomicIntegerFactory = newFactory(AtomicInteger.class, atomicIntegerAdapter);

    public static final TypeAdapter<AtomicBoolean> atomicBooleanAdapter = new AtomicBooleanTypeAdapter().nullSafe();
    public static final TypeAdapterFactory atomicBooleanFactory = newFactory(AtomicBoolean.class, atomicBooleanAdapter);

    public static final TypeAdapter<AtomicIntegerArray> atomicIntegerArrayAdapter = new AtomicIntegerArrayTypeAdapter().nullSafe();
    public static final TypeAdapterFactory atomicIntegerArrayFactory = newFactory(AtomicIntegerArray.class, atomicIntegerArrayAdapter);

    /**
     * The long, float and double adapters, like bigDecimalAdapter and bigIntegerAdapter below, get
     * no factory here. Only numberAdapter is bound, to Number.
     */
    public static final TypeAdapter<Number> longAdapter = new LongTypeAdapter();
    public static final TypeAdapter<Number> floatAdapter = new FloatTypeAdapter();
    public static final TypeAdapter<Number> doubleAdapter = new DoubleTypeAdapter();
    public static final TypeAdapter<Number> numberAdapter = new NumberTypeAdapter(new GsonHelper());

    public static final TypeAdapterFactory numberFactory = newFactory(Number.class, numberAdapter);
    public static final TypeAdapter<Character> characterAdapter = new CharacterAdapter();

    public static final TypeAdapterFactory characterFactory = newPairFactory(Character.TYPE, Character.class, characterAdapter);

    public static final TypeAdapter<String> stringAdapter = new StringTypeAdapter();
    public static final TypeAdapter<BigDecimal> bigDecimalAdapter = new BigDecimalTypeAdapter();
    public static final TypeAdapter<BigInteger> bigIntegerAdapter = new BigIntegerTypeAdapter();

    public static final TypeAdapterFactory stringFactory = newFactory(String.class, stringAdapter);

    public static final TypeAdapter<StringBuilder> stringBuilderAdapter = new StringBuilderTypeAdapter();

    public static final TypeAdapterFactory stringBuilderFactory = newFactory(StringBuilder.class, stringBuilderAdapter);

    public static final TypeAdapter<StringBuffer> stringBufferAdapter = new StringBufferTypeAdapter();

    public static final TypeAdapterFactory stringBufferFactory = newFactory(StringBuffer.class, stringBufferAdapter);

    public static final TypeAdapter<URL> urlAdapter = new UrlTypeAdapter();

    public static final TypeAdapterFactory urlFactory = newFactory(URL.class, urlAdapter);

    public static final TypeAdapter<URI> uriAdapter = new UriTypeAdapter();

    public static final TypeAdapterFactory uriFactory = newFactory(URI.class, uriAdapter);
    public static final TypeAdapter<InetAddress> inetAddressAdapter = new InetAddressTypeAdapter();

    /**
     * Unlike most types here, InetAddress goes through newExactFactory, which builds an
     * ExactTypeAdapterFactory instead of the SingleTypeAdapterFactory that newFactory builds.
     */
    public static final TypeAdapterFactory inetAddressFactory = newExactFactory(InetAddress.class, inetAddressAdapter);
    public static final TypeAdapter<UUID> uuidAdapter = new UuidTypeAdapter();

    public static final TypeAdapterFactory uuidFactory = newFactory(UUID.class, uuidAdapter);

    public static final TypeAdapter<Currency> currencyAdapter = new CurrencyTypeAdapter().nullSafe();
    public static final TypeAdapterFactory currencyFactory = newFactory(Currency.class, currencyAdapter);

    /**
     * This factory is a TimestampTypeAdapterFactory instance created directly, not built through
     * the helpers below.
     */
    public static final TypeAdapterFactory objectFactory = new TimestampTypeAdapterFactory();

    public static final TypeAdapter<Calendar> calendarAdapter = new CalendarTypeAdapter();
    /**
     * Calendar and its subclass GregorianCalendar are both handled by the one calendarAdapter.
     */
    public static final TypeAdapterFactory calendarFactory = newSubclassFactory(Calendar.class, GregorianCalendar.class, calendarAdapter);

    public static final TypeAdapter<Locale> localeAdapter = new LocaleTypeAdapter();

    public static final TypeAdapterFactory localeFactory = newFactory(Locale.class, localeAdapter);
    public static final TypeAdapter<JsonElement> jsonElementAdapter = new JsonElementAdapter();

    public static final TypeAdapterFactory jsonElementFactory = newExactFactory(JsonElement.class, jsonElementAdapter);

    public static final TypeAdapterFactory enumFactory = new EnumTypeAdapterFactory();

    public static <TT> TypeAdapterFactory newFactory(final Class<TT> type, final TypeAdapter<TT> typeAdapter) {
        return new SingleTypeAdapterFactory(type, typeAdapter);
    }

    public static <TT> TypeAdapterFactory newSubclassFactory(final Class<TT> base, final Class<? extends TT> sub, final TypeAdapter<? super TT> typeAdapter) {
        return new SubclassTypeAdapterFactory(base, sub, typeAdapter);
    }

    /**
     * The same adapter instance serves both classes; for example, Integer.TYPE and Integer.class
     * both map to integerAdapter.
     */
    public static <TT> TypeAdapterFactory newPairFactory(final Class<TT> type, final Class<TT> type2, final TypeAdapter<? super TT> typeAdapter) {
        return new PairTypeAdapterFactory(type, type2, typeAdapter);
    }


    public static <T1> TypeAdapterFactory newExactFactory(final Class<T1> type, final TypeAdapter<T1> typeAdapter) {
        return new ExactTypeAdapterFactory(type, typeAdapter);
    }
}
