/*
 * A plain set of three constants with no fields or methods.
 */
package com.brarilin.framework.bean;

//图片来源类型
public enum PictureFromType {
    Alum, Camera, CropImage
}
