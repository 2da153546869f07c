package com.test;

/**
 * Base of entities: an owner object and a type number.
 */
public class BaseEntity {
    public Object owner;
    public int type;

    /**
     * Neither argument is checked; both fields stay public and mutable.
     */
    public BaseEntity(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }
}
