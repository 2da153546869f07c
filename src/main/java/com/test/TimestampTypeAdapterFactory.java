/*
 * Gson-style factory that handles only java.sql.Timestamp: for any other raw type it returns null,
 * and for Timestamp it builds a TimestampTypeAdapter around the parser's adapter for Date.
 */
package com.test;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.Date;

public final class TimestampTypeAdapterFactory implements TypeAdapterFactory{  
     
    @Override  
    public <T> TypeAdapter<T> create(JsonParser gson, TypeToken<T> typeToken) {  
        Class<?> rawType = typeToken.getRawType();  
        if(rawType != Timestamp.class){  
            return null;  
        }  
        final TypeAdapter<Date> dateTypeAdapter = gson.getAdapter(Date.class);
        return (TypeAdapter<T>) new TimestampTypeAdapter(this, dateTypeAdapter);
    }  

}
