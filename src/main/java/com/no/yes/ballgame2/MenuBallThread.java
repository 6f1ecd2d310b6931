/*
 * Repeatedly sleeps for refreshSpeed milliseconds and then calls the MenuBallWorld's update, until
 * another thread clears running.
 */
package com.no.yes.ballgame2;

import android.os.SystemClock;

public class MenuBallThread extends Thread{
    //Thread for updating bg ball world
    private MenuBallWorld game;
    private volatile boolean running;
    private int refreshSpeed = 10;

    public MenuBallThread(MenuBallWorld game){
        this.game = game;
    }

    public void setRunning(boolean running){
        this.running = running;
    }

    public void setRefreshSpeed(int refreshIn){refreshSpeed = refreshIn;}

    @Override
    public void run(){
        // Being volatile, a setRunning(false) from another thread is seen here, ending the loop
        // after the current update.
        while(running){
            SystemClock.sleep(refreshSpeed);
            game.update();
        }
    }
}
