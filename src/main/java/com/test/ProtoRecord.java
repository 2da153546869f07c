/*
 * Lite protocol buffer message holding three ints, two booleans, a string and a repeated list of
 * Item. Every generated operation goes through the a dispatch method. It creates instances and
 * builders, merges field by field through a visitor, parses fields from a CodedInputStream and
 * lazily creates one shared parser. Builder starts from DEFAULT_INSTANCE, which getDefaultInstance
 * returns.
 */
package com.test;

import java.io.IOException;

public final class ProtoRecord extends
        GeneratedMessageLite<ProtoRecord, ProtoRecord.Builder> implements
        ProtoRecordOrBuilder {
    /**
     * Created at most once by the GET_PARSER branch; volatile lets its double-checked locking
     * publish a fully built parser to other threads.
     */
    public static volatile Parser<ProtoRecord> PARSER;
    public static final ProtoRecord DEFAULT_INSTANCE = new ProtoRecord();
    public int bitField0;
    public int first_;
    public int second_;
    public int third_;
    public boolean flagOne_;
    public boolean flagTwo_;
    public String text_ = "";
    public Internal.ProtobufList<Item> items_ = GeneratedMessageLite.f();

    static {
        DEFAULT_INSTANCE.g();
    }

    public static ProtoRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ProtoRecord> parser() {
        return DEFAULT_INSTANCE.d();
    }

    /**
     * Dispatches the generated message operations.
     */
    @Override
    public final Object a(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ProtoRecord();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                items_.A();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ProtoRecord other = (ProtoRecord) arg1;
                // Each scalar passes its presence (non-zero, non-empty or true) for this and
                // other, next to their values. Fields are visited in field-number order, 1 to 6
                // and then 8.
                first_ = visitor.a(first_ != 0, first_, other.first_ != 0, other.first_);
                second_ = visitor.a(second_ != 0, second_, other.second_ != 0, other.second_);
                text_ = visitor.a(!text_.isEmpty(), text_, !other.text_.isEmpty(), other.text_);
                third_ = visitor.a(third_ != 0, third_, other.third_ != 0, other.third_);
                flagOne_ = visitor.a(flagOne_, flagOne_, other.flagOne_, other.flagOne_);
                items_ = visitor.a(items_, other.items_);
                flagTwo_ = visitor.a(flagTwo_, flagTwo_, other.flagTwo_, other.flagTwo_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.a) {
                    bitField0 |= other.bitField0;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // The loop stops at tag 0, or when a tag matched by none of the cases is passed to
                // input.f and that call returns false; otherwise only an exception leaves it.
                while (!done) {
                    try {
                        int tag = input.n();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            // Tags follow the wire format, field number << 3 | wire type: 8 is
                            // field 1 as a varint, and likewise 16 is field 2, 32 field 4, 40
                            // field 5 and 64 field 8.
                            first_ = input.d();
                        } else if (tag == 16) {
                            second_ = input.f();
                        } else if (tag == 26) {
                            // 26 is field 3 with wire type 2 (length-delimited), read into text_.
                            text_ = input.m();
                        } else if (tag == 32) {
                            third_ = input.f();
                        } else if (tag == 40) {
                            flagOne_ = input.b();
                        } else if (tag == 50) {
                            if (!items_.B()) {
                                items_ = GeneratedMessageLite.a(items_);
                            }
                            // 50 is field 6, length-delimited; each occurrence appends one parsed
                            // Item to items_.
                            items_.add(input.a(Item.parser(), extensionRegistry));
                        } else if (tag == 64) {
                            flagTwo_ = input.b();
                        } else if (!input.f(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Both exception kinds reach the caller wrapped in a RuntimeException; an
                        // IOException is first turned into an InvalidProtocolBufferException
                        // carrying its message.
                        e.a(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        InvalidProtocolBufferException exception = new InvalidProtocolBufferException(e.getMessage());
                        exception.a(this);
                        throw new RuntimeException(exception);
                    }
                }
                // After parsing, control falls to the final return of DEFAULT_INSTANCE, as
                // GET_DEFAULT_INSTANCE does.
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The unlocked check skips the lock once PARSER exists, and the second check
                // inside keeps two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (ProtoRecord.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<ProtoRecord, Builder> implements
            ProtoRecordOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
