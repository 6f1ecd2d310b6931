package com.no.yes.ballgame2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

//World that the balls are moved within
public class BallWorld extends SurfaceView{
    private Paint cp;//Ball Paint
    private Paint cp2; //Ball Outline Paint
    private Paint cp3; //Ball Reflection paint
    private Paint tp; //Ball count paint
    private Paint tp2; //Countdown paint
    private Color circleCol;
    private Timer timer;
    private ArrayList<Circle> circles;
    private Random rand;
    private int maxX; //Width of screen
    private int maxY; //Height of screen
    int startingRadius; //Radius of first ball, balls grow as you pop them
    int currentRadius; //Radius of next ball to appear
    int maxRadius; //Max radius of balls
    private int refreshSpeed = 10; //Speed of screen refresh (lower = quicker)
    private boolean circlesGen = false;
    boolean radiiSet;
    boolean refreshSpeedSet;
    private GameThread thread;
    public boolean running = false;
    private MainActivity main;
    int timeAtPause = 0; //Time passed when the game was paused

    MediaPlayer bPop;
    MediaPlayer bMake;

    LinearLayout GOmenu; //Game Over menu
    TextView GOscore;
    TextView GOhighest;
    Button pButton;
    ResourceCentre resources;
    Context c;


    public BallWorld(Context context, AttributeSet attrs) {
        super(context, attrs);
        //Set up ball paint
        cp = new Paint(Paint.DEV_KERN_TEXT_FLAG);
        cp.setColor(Color.parseColor("#5281FA"));
        //Set up ball outline
        cp2 = new Paint(Paint.DEV_KERN_TEXT_FLAG);
        cp2.setColor(Color.parseColor("#2F2F2F"));
        cp2.setStyle(Paint.Style.STROKE);
        cp2.setStrokeWidth(6);
        cp2.setAlpha(220);
        //Set up ball reflection
        cp3 = new Paint(Paint.DEV_KERN_TEXT_FLAG);
        cp3.setARGB(100,255,255,255);
        //Set up ball count
        tp = new Paint(Paint.DEV_KERN_TEXT_FLAG);
        tp.setColor(Color.DKGRAY);
        tp.setAlpha(50);
        //Set up countdown text
        tp2 = new Paint(Paint.DEV_KERN_TEXT_FLAG);
        tp2.setColor(Color.RED);
        tp2.setAlpha(38);

        rand = new Random();
        circles = new ArrayList<Circle>();
    }

    public void setMain(MainActivity mainIn){
        main = mainIn;
        GOmenu = main.findViewById(R.id.gameOverMenu);
        GOscore = main.findViewById(R.id.GOscore);
        GOhighest = main.findViewById(R.id.GOhighest);
        pButton = main.findViewById(R.id.button2);
    }
    public void setContext(Context c){
        this.c = c;
    }

    public void setbPop(MediaPlayer pop){
        bPop = pop;
    }
    public void setbMake(MediaPlayer make){
        bMake = make;
    }

    public void setResources(ResourceCentre resources){this.resources = resources;}

    /**
     * Runs on the UI thread after update() posts an invalidate. startGame() must have run first,
     * since this reads both the thread and the timer.
     */
    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Sizes are read here rather than in the constructor because the view has no width or
        // height until it has been laid out.
        if (!radiiSet)
        setRadii(getWidth(),getHeight());

        maxX = getWidth();
        maxY = getHeight();

        // Tuned once, from the first drawn size, and pushed to the thread that is already running.
        if (!refreshSpeedSet){
            refreshSpeed = setRefreshSpeed(getWidth(), getHeight());
            thread.setRefreshSpeed(refreshSpeed);
        }

        for(Circle c : circles){
            //Set up colour and draw circles
            int radius = c.getRadius();
            cp.setARGB(200, c.getR(), c.getG(), c.getB());
            canvas.drawCircle(c.getX(), c.getY(), radius, cp);
            canvas.drawCircle(c.getX(), c.getY(), radius, cp2);
            // Two highlights scaled from the radius. At radius 30 the first is at (+10, -10) with
            // radius 10, and the second at (+17, +6) with radius 6.
            canvas.drawCircle(c.getX() + (radius/3), c.getY() - (radius/3), radius/3, cp3);
            canvas.drawCircle(c.getX() + ((radius/2) + (radius/12)), c.getY() + (radius/5), radius/5, cp3);
        }

        //Draw the ball count and the countdown
        canvas.drawText(""+circles.size(), maxX/15, maxY/2,tp);
        // The countdown appears only after 5000 ms. It shows 10 minus the whole seconds passed, so
        // 7300 ms shows 3.
        if (timer.getmilliSecondsPassed() > 5000){
            canvas.drawText(""+(10 - (timer.getmilliSecondsPassed()/1000)), maxX/6,maxY-(maxY/3) ,tp2);
        }

    }


    /**
     * Keys off width plus height. A 1080x1920 screen gives 3000, which means an 8 ms sleep and a
     * stroke of 9. Totals from 1900 to 2299 keep the default of 11 ms. Smaller screens sleep
     * longer.
     */
    private int setRefreshSpeed(int x, int y){
        refreshSpeedSet = true;
        int refreshOut = 11;
        int total = (x+y);
        //Adjust the speed of the game as the screen size gets bigger
        if (total < 1800){
            refreshOut = 13;
            cp2.setStrokeWidth(3);
        } else if (total < 1900 && total >= 1800){
            refreshOut = 12;
            cp2.setStrokeWidth(4);
        }  else if (total < 2000 && total >= 1900){
            cp2.setStrokeWidth(5);
        } else if (total < 2300 && total >= 2000){
            cp2.setStrokeWidth(6);
        } else if (total < 2700 && total >= 2300){
            refreshOut = 10;
            cp2.setStrokeWidth(7);
        } else if (total < 3000 && total >= 2700){
            refreshOut = 9;
            cp2.setStrokeWidth(8);
        } else if (total >= 3000){
            refreshOut = 8;
            cp2.setStrokeWidth(9);
        }
        return refreshOut;
    }

    /**
     * For 1080x1920: starting radius 3000/45 = 66, max 132 + 33 = 165, count text 640, countdown
     * text 213.
     */
    private void setRadii(int x, int y){
        startingRadius = (x +y)/45;
        currentRadius = startingRadius;
        radiiSet = true;
        maxRadius = ((startingRadius*2) +(startingRadius/2));
        tp.setTextSize(y/3);
        tp2.setTextSize(y/9);
    }

    /**
     * Runs on the game thread, not the UI thread. A ball more than 2 px past an edge is snapped
     * back. Within the edge band it is reversed, then moved 2 px per axis per tick.
     */
    public synchronized void update(){
        int translateFactor = 2;
        for(int i = 0; i < circles.size(); i++){
            Circle temp = circles.get(i);
            //2 is the padding allowed past the edges
            //If the circle flies off the screen, return it to the edges
            if (temp.getX() > maxX - temp.getRadius() + 2) temp.setX(maxX - temp.getRadius());
            if (temp.getY() > maxY - temp.getRadius() + 2) temp.setY(maxY - temp.getRadius());
            if (temp.getX() < temp.getRadius() - 2) temp.setX(temp.getRadius());
            if (temp.getY() < temp.getRadius() - 2) temp.setY(temp.getRadius());
            //If the circle is on the edge, reverse it
            if (temp.getX() > maxX - temp.getRadius() || temp.getX() < temp.getRadius()) temp.reverseX();
            if (temp.getY() > maxY - temp.getRadius() || temp.getY() < temp.getRadius()) temp.reverseY();
            //Translate the circle to the next position
            temp.setX(temp.getX() + temp.getxDir() * translateFactor);
            temp.setY(temp.getY() + temp.getyDir() * translateFactor);
        }
        // postInvalidate is used because this is not the UI thread.
        postInvalidate();//Redrawn on UI
        // gameOver() also runs on the game thread, so it changes views only through post().
        if (timer.getTimeUp()) gameOver();
    }

    /**
     * A Java thread cannot be started twice, so each start builds a new GameThread and a new
     * Timer. setMain() must come first because pButton is used here.
     */
    public void startGame(){
        //Call this from whatever pushes a new BallWorld
        setVis(pButton,true);
        thread = new GameThread(this);
        thread.setRunning(true);
        thread.setRefreshSpeed(refreshSpeed);
        timer = new Timer();
        timer.start();
        thread.start();
    }

    /**
     * Builds a new thread, and a new timer seeded with timeAtPause, so the countdown resumes where
     * pauseGame() left it.
     */
    public void unPauseGame(){
        setVis(pButton,true);
        thread.setRunning(false);
        thread = new GameThread(this);
        thread.setRunning(true);
        thread.setRefreshSpeed(refreshSpeed);
        thread.start();
        timer = new Timer();
        timer.setTimePassed(timeAtPause);
        timer.start();
    }

    /**
     * Clearing running ends the loop once the current update() returns. Every call records a new
     * Score.
     */
    public void gameOver(){
        thread.setRunning(false);
        setVis(GOmenu,true);
        setVis(pButton,false);
        resources.addScore(new Score(getScore(), new Date()));
        upDateText(GOscore, "Your Score: " + getScore(), GOhighest, "Highest: " + resources.getHighestScore());
    }

    /**
     * Posted so the text is set on the UI thread, whichever thread calls this.
     */
    private void upDateText(final TextView target, final String text, final TextView highest, final String highestText){
        target.post(new Runnable() {
            @Override
            public void run() {
                target.setText(text);
                highest.setText(highestText);
            }
        });
    }

    /**
     * Posted for the same reason. Hiding uses GONE, so the view also gives up its layout space.
     */
    private void setVis(final View target, final boolean visible){
        target.post(new Runnable() {
            @Override
            public void run() {
                if (visible) target.setVisibility(View.VISIBLE);
                else target.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Saves the elapsed time for unPauseGame() to restore.
     */
    public void pauseGame(){
        thread.setRunning(false);
        timeAtPause = timer.getmilliSecondsPassed();
    }

    /**
     * The old thread exits after its current tick, and startGame() then makes a new one.
     */
    public synchronized void resetGame(){
        circles.clear();
        currentRadius = startingRadius;
        postInvalidate();
        thread.setRunning(false);
        startGame();
    }


    /**
     * Only ACTION_DOWN acts. A tap pops every ball under it, or else makes one ball. Returning
     * true keeps the rest of the gesture coming here.
     */
    @Override
    public synchronized boolean onTouchEvent(MotionEvent event){
        //Do nothing if the game isn't running
        if (thread.isRunning())
        {
            //Get x and y of touched position
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();

            //Circles that are currently being touched
            ArrayList<Circle> touched = getTouching(touchX, touchY);
            //On a tap
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                //If balls are currently under the tap, pop them
                if (touched.size()  > 0){
                    bPop.start(); //Pop
                    //Remove all of the touched circles
                    for (Circle c : touched) circles.remove(c);
                    // At starting radius 66 this grows by 4 per pop until it reaches 165. It can
                    // pass the max by up to one step.
                    if (currentRadius < maxRadius) currentRadius += startingRadius/15;
                    //If touched one, don't make another
                }
                //If no circles are currently in the area, and the new ball will fit at the tap position, make a new one
                else if (inBounds(currentRadius, touchX,touchY )){
                    bMake.start();
                    circles.add(new Circle(touchX, touchY,currentRadius, randomDir(), randomDir(), circleCol, 1000));
                    // A new ball restarts the countdown with a fresh Timer.
                    timer.setBallPicked(true);
                    timer = new Timer();
                    timer.start();
                }
            }
        }
        return true; //Event handled by this method
    }


    /**
     * Allows a ball to overlap the edge by a fifth of its radius. Radius 66 gives a margin of 53,
     * and update() pushes the ball back inside.
     */
    private boolean inBounds(int boundarySize, int x, int y){
        //Return whether a ball can be created at specified x and y position
        int margin = boundarySize - (boundarySize/5); //Give them a little leniency
        return x <= maxX - margin && x >= margin && y <= maxY - margin && y >= margin;
    }

    private ArrayList<Circle> getTouching(int x, int y){
        //Return the balls whose centre is closer to the touched position than their radius
        ArrayList<Circle> out = new ArrayList<Circle>();
        for (Circle temp : circles){
            // Straight-line distance from the tap to the centre. Touching exactly on the rim does
            // not count.
            float touchRadius = (float) Math.sqrt(Math.pow(x-temp.getX(), 2) + Math.pow(y-temp.getY(),2));

            if (touchRadius < temp.getRadius()) out.add(temp);
        }
        return out;
    }


    /**
     * Returns -1 or 1 with even odds, never 0, so every ball moves diagonally.
     */
    public int randomDir() {
        int out = rand.nextInt(2);
        out = out == 1 ? -1 : 1;
        return out;
    }

    /**
     * The score is the number of balls on screen.
     */
    public int getScore(){return circles.size();}




}
