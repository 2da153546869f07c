package com.test;

/**
 * 返回结果的接口
 */
public interface ResultInfo {

    /**
     * @return code
     */
    int getCode();

    /**
     * 返回信息
     */
    String getDescription();

    /**
     * Text carried with the result, apart from the code and description.
     */
    String getText();
}
