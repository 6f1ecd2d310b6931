/*
 * A countdown thread of at most 10 seconds that stops early once a ball is picked. getTimeUp turns
 * true when the loop ends either way.
 */
package com.no.yes.ballgame2;

import android.os.SystemClock;

public class Timer extends  Thread {

    /* Set when a ball has been selected,
     which stops the countdown
     */
    public volatile boolean ballPicked = false;
    private volatile boolean timeUp;
    int milliSecondsPassed = 0;

    public boolean getTimeUp() {
        return timeUp;
    }
    public void setBallPicked(boolean x) {
        ballPicked = x;
    }
    public int getmilliSecondsPassed() {
        return milliSecondsPassed;
    }
    public void setTimePassed(int x) {
        milliSecondsPassed = x;
    }
    public void run() {
        timeUp = false;
        // Cleared here, so a setBallPicked(true) made before the thread runs is lost.
        ballPicked = false;
        // Counts in 100 ms steps, at most 100 sleeps.
        while (!ballPicked && milliSecondsPassed < 10000) {
            SystemClock.sleep(100);
            milliSecondsPassed += 100;
        }
        timeUp = true;
    }
}
