package com.ixrerex.face.environment;

import com.ixrerex.core.environment.Environment;

public class FaceEnvironment extends Environment {

    /** Build version string */
    public static final String BUILD_VERSION = "3.5.0";

    /** ZoOm SDK version string */
    public static final String ZOOM_VERSION = "8.0.11";
    
}
