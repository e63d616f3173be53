package com.jalrelor.proxy.event;

/**
 * Carries the line mode: random selection chosen, random line on the next connect, static IPs.
 */
public class LineModeEvent {
    private boolean randomSelect;
    private boolean randomLine;
    private boolean staticIp;

    /**
     * All three values are fixed at construction; the event has no setters.
     */
    public LineModeEvent(boolean randomSelect, boolean randomLine, boolean staticIp) {
        this.randomSelect = randomSelect;
        this.randomLine = randomLine;
        this.staticIp = staticIp;
    }

    public boolean isRandomSelect() {
        return randomSelect;
    }

    public boolean isRandomLine() {
        return randomLine;
    }

    public boolean isStaticIp() {
        return staticIp;
    }
}
