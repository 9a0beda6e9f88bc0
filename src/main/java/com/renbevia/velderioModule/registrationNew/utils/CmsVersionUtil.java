/*
 * Process-wide holder of the CMS version. The single instance is created eagerly, and the version
 * stays null until it is set.
 */
package com.renbevia.velderioModule.registrationNew.utils;

public class CmsVersionUtil {
    private static final CmsVersionUtil INSTANCE = new CmsVersionUtil();
    private Float cmsVersion;

    public static CmsVersionUtil getInstance() {
        return INSTANCE;
    }

    public void setCmsVersion(Float version) {
        cmsVersion = version;
    }
}
