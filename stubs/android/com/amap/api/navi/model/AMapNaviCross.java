/*
 * Stand-in for com.amap.api.navi.model.AMapNaviCross (AMap navigation SDK): type only, a parameter of
 * AMapNaviListener that this stand-in never sends.
 */
package com.amap.api.navi.model;

public class AMapNaviCross {
}
