/*
 * Stand-in for com.amap.api.services.route.WalkRouteResult (AMap search SDK): type only, never
 * produced here.
 */
package com.amap.api.services.route;

public class WalkRouteResult {
}
