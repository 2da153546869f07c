/*
 * Mutable holder of three float components, x, y and z, each starting at 0.
 */
package com.test;

public class Vector3
{
    public Vector3()
    {
    }
    public float x;
    public float y;
    public float z;
}
