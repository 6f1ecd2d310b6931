/*
 * Runs a BallWorld game loop on its own thread: run sleeps for refreshSpeed milliseconds and then
 * calls update, repeating until another thread clears running.
 */
package com.no.yes.ballgame2;

import android.os.SystemClock;

public class GameThread extends Thread{
    private BallWorld game;
    private volatile boolean running;
    private int refreshSpeed = 10;

    public GameThread(BallWorld game){
        //New thread for ball world, for running update() in that class
        this.game = game;
    }

    public void setRunning(boolean running){
        this.running = running;
    }

    public boolean isRunning(){return running;}

    public void setRefreshSpeed(int refreshIn){refreshSpeed = refreshIn;}

    @Override
    public void run(){
        // Because running is volatile, a setRunning(false) from another thread ends the loop after
        // the current update.
        while(running){
            SystemClock.sleep(refreshSpeed);
            game.update();
        }
    }
}
