package com.elverix.aajachat.common.constant;

/**
 * ARGB colours for the pull-to-refresh list.
 */
public class Dimens {
    public static final int refreshArcColor = 0xFF128C7E;
}
