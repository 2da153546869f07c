package com.test;

/**
 * The ValueTransformer class converts values from one representation
 * into another.
 *
 */
public abstract class ValueTransformer
{

    // ------------ public interface ------------

    /**
     * Assigns the underlying value of the source to the destination.
     */
    public final void transferFrom(Value src,
                                   Value dest)
    {
        // Unwraps the source through get() before handing it to assign. Neither public method
        // calls apply.
        assign(src.get(), dest);
    }

    /**
     * Returns the transformed value for a given input value.
     */
    public final Value transform(Value value)
    {
        // Unwraps the input through get() and returns whatever convert produces for it.
        return convert(value.get());
    }


    // ------------ subclass interface ------------

    /**
     * Assigns the source value to the destination value using the
     * given context.
     */
    public abstract void apply(Value src,
                               Value dest,
                               Context context);

    /**
     * Assigns the transformed source value to the destination.
     */
    public abstract void assign(Value src,
                                Value dest);

    /**
     * Returns a transformed value for the source value.
     */
    public abstract Value convert(Value src);

}
