package com.tencent.bugly.beta;

import com.tencent.tinker.entry.DefaultApplicationLike;

/** Stand-in for the Bugly upgrade SDK: installTinker installs nothing; it records the ApplicationLike it was given. */
public final class Beta {

    /** The ApplicationLike of the last installTinker call; null until it runs. */
    public static DefaultApplicationLike tinkerInstalledFor;

    private Beta() {
    }

    public static void installTinker(DefaultApplicationLike applicationLike) {
        tinkerInstalledFor = applicationLike;
    }
}
