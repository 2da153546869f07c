/*
 * Base entity that adds a public title field and its getter; the protected constructor passes null
 * and 0 to BaseEntity.
 */
package com.test;

/**
 * 带标题的对象基类
 *
 */
public class TitledBase extends BaseEntity implements EntityItem {
    /**
     * 获取标题
     *
     * @return 标题
     */
    public String getTitle() {
        return title;
    }

    protected TitledBase() {
        super(null, 0);
    }

    public String title;
}
