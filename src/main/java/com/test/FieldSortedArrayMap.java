/*
 * Message field map that wraps each List value, a repeated field, in an unmodifiable list before
 * the map itself is made immutable, so repeated fields can't be changed through the map
 * afterwards.
 */
package com.test;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Field map of a message: when made immutable, list values (repeated fields) become unmodifiable
 * too.
 */
public class FieldSortedArrayMap<FieldDescriptorType extends FieldSet.Descriptor<FieldDescriptorType>>
        extends SortedArrayMap<FieldDescriptorType, Object> {

    public FieldSortedArrayMap(int arraySize) {
        super(arraySize);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void makeImmutable() {
        // Skips the wrapping when the map is already immutable.
        if (!isImmutable()) {
            // First the entries held in the array part, then those returned by entries(); together
            // they cover the values to wrap.
            for (int i = 0; i < arraySize(); i++) {
                Map.Entry<FieldDescriptorType, Object> entry = getArrayEntry(i);
                if (entry.getValue() instanceof List) {
                    entry.setValue(Collections.unmodifiableList((List<Object>) entry.getValue()));
                }
            }
            for (Map.Entry<FieldDescriptorType, Object> entry : entries()) {
                if (entry.getValue() instanceof List) {
                    entry.setValue(Collections.unmodifiableList((List<Object>) entry.getValue()));
                }
            }
        }
        // Runs even when the map was already immutable.
        super.makeImmutable();
    }
}
