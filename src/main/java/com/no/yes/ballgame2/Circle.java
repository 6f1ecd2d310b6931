package com.no.yes.ballgame2;

import android.graphics.Color;

import java.util.Random;

//A ball: its centre, radius, direction on each axis and colour
public class Circle {
    private static final Random rand = new Random();
    private int x;
    private int y;
    private int radius;
    private int xDir; //-1 or 1, steps per tick on the x axis
    private int yDir;
    private int r;
    private int g;
    private int b;

    /**
     * A ball given no colour gets a random one of its own. Both callers pass 1000 as the last
     * value and nothing reads it back, so the ball keeps no use for it.
     */
    public Circle(int x, int y, int radius, int xDir, int yDir, Color colour, int value) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        this.xDir = xDir;
        this.yDir = yDir;
        int argb = colour != null ? colour.toArgb() : rand.nextInt(0x1000000);
        r = Color.red(argb);
        g = Color.green(argb);
        b = Color.blue(argb);
    }

    public int getX() {return x;}
    public int getY() {return y;}
    public void setX(int x) {this.x = x;}
    public void setY(int y) {this.y = y;}
    public int getRadius() {return radius;}
    public int getxDir() {return xDir;}
    public int getyDir() {return yDir;}
    //Bounce: flip the direction on that axis
    public void reverseX() {xDir = -xDir;}
    public void reverseY() {yDir = -yDir;}
    public int getR() {return r;}
    public int getG() {return g;}
    public int getB() {return b;}
}
