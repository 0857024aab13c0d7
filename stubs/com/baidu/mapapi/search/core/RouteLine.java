// Stand-in for Baidu search SDK's RouteLine (distance in metres, duration in seconds).
package com.baidu.mapapi.search.core;

public class RouteLine {
    private RouteNode starting, terminal;
    private int distance, duration;

    public RouteNode getStarting() { return starting; }
    public void setStarting(RouteNode node) { starting = node; }
    public RouteNode getTerminal() { return terminal; }
    public void setTerminal(RouteNode node) { terminal = node; }
    public int getDistance() { return distance; }
    public void setDistance(int distance) { this.distance = distance; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
}
