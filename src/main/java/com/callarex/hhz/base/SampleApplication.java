/*
 * Tinker shell application that loads MyApplication by its full class name, so renaming or moving
 * MyApplication means updating that string.
 */
package com.callarex.hhz.base;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {
	public SampleApplication() {
		super(7 /*表示tinker支持的类型*/, "com.callarex.hhz.base.MyApplication" /* ApplicationLike的全路径*/,
				"com.tencent.tinker.loader.TinkerLoader",
                false);
	}

	protected SampleApplication(int tinkerFlags) {
		super(tinkerFlags);
	}

}
