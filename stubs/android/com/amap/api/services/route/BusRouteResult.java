/*
 * Stand-in for com.amap.api.services.route.BusRouteResult (AMap search SDK): type only, never
 * produced here.
 */
package com.amap.api.services.route;

public class BusRouteResult {
}
