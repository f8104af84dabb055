/*
 * Fixed-value request holding a code and a platform string, with package-private fields and no
 * accessors.
 */
package com.callarex.hhz.net.request;

import java.io.Serializable;

public class AutoCheckAPKVersionEntity implements Serializable {
    String code = "C004";
    String ce = "android";
}
