/*
 * Maps build-type strings to environments: "debug" gives Debug and "release" gives Product.
 */
package com.brarilin.framework.bean;

public enum EnvType {
    Debug("debug"), Product("release");
    public String buildType;

    EnvType(String buildType) {
        this.buildType = buildType;
    }

    public String getBuildType() {
        return buildType;
    }

    /**
     * Scans the constants with an exact, case-sensitive match; an unknown string or null returns
     * null.
     */
    public static EnvType getBuildType(String buildType) {
        EnvType[] values = EnvType.values();
        for (EnvType buildTypeEnum : values) {
            if (buildTypeEnum.getBuildType().equals(buildType)) {
                return buildTypeEnum;
            }
        }
        return null;
    }
}
