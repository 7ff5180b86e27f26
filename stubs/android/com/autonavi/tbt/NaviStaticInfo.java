/*
 * Stand-in for com.autonavi.tbt.NaviStaticInfo (AMap navigation SDK, turn-by-turn engine): type only, a
 * parameter of AMapNaviListener that this stand-in never sends.
 */
package com.autonavi.tbt;

public class NaviStaticInfo {
}
