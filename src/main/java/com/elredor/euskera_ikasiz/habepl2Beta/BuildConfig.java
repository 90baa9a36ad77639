package com.elredor.euskera_ikasiz.habepl2Beta;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
