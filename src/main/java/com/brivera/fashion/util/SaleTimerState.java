/*
 * Value holder for a sale countdown: a phase plus a remaining-time count. The forTimer factory
 * fills both in, and callers read them through the getters.
 */
package com.brivera.fashion.util;

public class SaleTimerState {
    private SaleTimerState.TimerPhase status;
    private long remaining;

    public SaleTimerState() {
    }

    public SaleTimerState.TimerPhase getStatus() {
        return this.status;
    }

    public void setStatus(SaleTimerState.TimerPhase status) {
        this.status = status;
    }

    public void setRemaining(long remaining) {
        this.remaining = remaining;
    }

    public long getRemaining() {
        return this.remaining;
    }

    // Picks the phase and the remaining time for the given timer type from the current, start and end times.
    public static SaleTimerState forTimer(SaleTimerState.TimerType timerType, long currentTime, long startTime, long endTime) {
        SaleTimerState state = new SaleTimerState();
        // The ended check runs first, and the type-specific checks after it may overwrite it, so
        // the last match wins. For example, end=200 and current=250 give saleend with remaining
        // 50, the time since the end.
        if(currentTime > endTime) {
            state.setStatus(SaleTimerState.TimerPhase.saleend);
            state.setRemaining(currentTime - endTime);
        }

        // A strip counts down to the end time: start=100, end=200, current=150 gives startsin with
        // remaining 50. When current equals end, nothing is set, so status stays null and
        // remaining stays 0.
        if(timerType == SaleTimerState.TimerType.timerStrip) {
            if(currentTime < endTime) {
                state.setStatus(SaleTimerState.TimerPhase.startsin);
                state.setRemaining(endTime - currentTime);
            }
        } else {
            if(startTime > currentTime) {
                state.setStatus(SaleTimerState.TimerPhase.startsin);
                state.setRemaining(startTime - currentTime);
            }

            // Both bounds are inclusive. With start=100, end=200 and current=150, the flash timer
            // gives endsin with remaining 50.
            if(currentTime >= startTime && currentTime <= endTime) {
                state.setStatus(SaleTimerState.TimerPhase.endsin);
                state.setRemaining(endTime - currentTime);
            }
        }

        return state;
    }

    public static enum TimerType {
        timerStrip,
        flashTimer;

        private TimerType() {
        }
    }

    public static enum TimerPhase {
        startsin,
        endsin,
        saleend;

        private TimerPhase() {
        }
    }
}
