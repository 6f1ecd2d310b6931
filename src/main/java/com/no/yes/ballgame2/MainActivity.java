/*
 * Runs the whole app from one activity by swapping layouts with setContentView for the main menu,
 * game, credits and scores screens, and wiring each screen's buttons to the next push method. On
 * creation it loads a serialized ResourceCentre of scores from private storage, and onStop writes
 * the same object back under the same file name, so scores the BallWorld game adds to it are the
 * ones that get saved. Background music is a chain of randomly chosen songs, and the two sound
 * effect players are created once here and handed to each new game.
 */
package com.no.yes.ballgame2;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Random;

//Handles pushing menus and setting everything up for the games
public class MainActivity extends AppCompatActivity {

    MediaPlayer mediaPlayer;
    MediaPlayer bPop;
    MediaPlayer bMake;
    GameThread run;
    Typeface font1;
    Typeface font2;
    TextView titleText;
    /**
     * This object is kept if loadScores fails, so a first run with no save file starts from a new
     * ResourceCentre.
     */
    ResourceCentre resources = new ResourceCentre(); //Resource Centre to load and write and hold high scores
    /**
     * Static, so it holds the game made by the latest pushNewGame; gameOver() reads it and fails
     * if no game has been pushed yet.
     */
    static BallWorld current;
    String fileName = "ResourceCentreSave";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fonts and scores load before pushMenu because the menu applies font1 at once and the
        // game screens use resources.
        loadFonts();
        loadScores();
        pushMenu();
        // The song starts before the pop and make players exist; those are only needed once
        // pushNewGame passes them to a BallWorld.
        mediaPlayer = RandomSong();
        mediaPlayer.start();
        bPop = MediaPlayer.create(this.getApplicationContext(), R.raw.bubblepop);
        bMake = MediaPlayer.create(this.getApplicationContext(), R.raw.bubblemake);
    }

    /**
     * Reads the whole ResourceCentre with Java serialization; any failure, such as no file yet, is
     * logged and leaves the default object in place.
     */
    private void loadScores(){
        FileInputStream fis = null;
        try {
            fis = openFileInput(fileName);
            ObjectInputStream is = new ObjectInputStream(fis);
            resources = (ResourceCentre)is.readObject();
            is.close();
            fis.close();
            Log.d("write", "Read Okay");
        } catch (Exception e){
            Log.d("write", "Didnt Read???");
            Log.d("write", e.toString());
            // The input stream is closed here only if openFileInput succeeded, since fis stays
            // null otherwise; errors from close are ignored.
            try { if (fis != null) fis.close(); } catch (Exception x) {}
        }
    }


    private void loadFonts(){
        //Picks one of 5 interchangeable title fonts
        Random random = new Random();
        // Any asset failure is swallowed; if a title font throws, the font2 line is skipped too,
        // and font1 and font2 stay null.
        try{
            switch(random.nextInt(5)){
                case 0:
                    font1 = Typeface.createFromAsset(getAssets(), "fonts/1.ttf");
                   break;
                case 1:
                    font1 = Typeface.createFromAsset(getAssets(), "fonts/2.ttf");
                    break;
                case 2:
                    font1 = Typeface.createFromAsset(getAssets(), "fonts/3.ttf");
                    break;
                case 3:
                    font1 = Typeface.createFromAsset(getAssets(), "fonts/4.ttf");
                    break;
                case 4:
                    font1 = Typeface.createFromAsset(getAssets(), "fonts/5.ttf");
                    break;
            }
            font2 = Typeface.createFromAsset(getAssets(), "fonts/body6.ttf");
        }catch(Exception e){
        }
    }

    /**
     * Each font helper looks views up in whichever layout is current, so it must run after the
     * matching setContentView; a missing view throws and the remaining views are skipped silently.
     */
    private void setMenuFonts(){
        try{
            titleText = findViewById(R.id.titleText);
            titleText.setTypeface(font1);
            Button newGame = findViewById(R.id.button4);
            Button creditsButton = findViewById(R.id.creditsButton);
            Button scoresButton = findViewById(R.id.scores_Button);

            newGame.setTypeface(font2);
            creditsButton.setTypeface(font2);
            scoresButton.setTypeface(font2);
        }catch (Exception e){

        }
    }
    private void setAboutFonts(){
        try {
            TextView about1 = findViewById(R.id.credits1);
            TextView about2 = findViewById(R.id.credits2);
            TextView about3 = findViewById(R.id.credits3);
            TextView about4 = findViewById(R.id.credits4);
            Button creditsBack = findViewById(R.id.creditsBack);
            about1.setTypeface(font2);
            about2.setTypeface(font2);
            about3.setTypeface(font2);
            about4.setTypeface(font2);
            creditsBack.setTypeface(font2);
        }catch (Exception e){

        }
    }
    /**
     * Called from pushNewGame after activity_main is set, since these ids are looked up in that
     * layout.
     */
    private void setGameFonts(){
        try {
            TextView pauseTitle = findViewById(R.id.textView2);
            TextView gameOverTitle = findViewById(R.id.textView22);
            TextView pauseScore = findViewById(R.id.pScore);
            TextView GOscore = findViewById(R.id.GOscore);
            Button pResume = findViewById(R.id.pResume);
            Button Prestart = findViewById(R.id.Prestart);
            Button PmainMenu = findViewById(R.id.PmainMenu);
            Button GOmainMenu = findViewById(R.id.GOmainMenu);
            Button GOrestart = findViewById(R.id.GORestart);
            pauseTitle.setTypeface(font2);
            gameOverTitle.setTypeface(font2);
            pauseScore.setTypeface(font2);
            GOscore.setTypeface(font2);
            pResume.setTypeface(font2);
            Prestart.setTypeface(font2);
            PmainMenu.setTypeface(font2);
            GOmainMenu.setTypeface(font2);
            GOrestart.setTypeface(font2);
        }catch(Exception e){

        }

    }

    private MediaPlayer RandomSong(){
        //Plays a random song from 3
        int value = (int)(Math.random() * 3);
        MediaPlayer song;
        if (value == 0) song = MediaPlayer.create(this.getApplicationContext(), R.raw.bensoundbuddy);
        else if (value == 1) song = MediaPlayer.create(this.getApplicationContext(), R.raw.song2);
        else song = MediaPlayer.create(this.getApplicationContext(), R.raw.song3);

        final int max = 50;
        final int min = 25;

        // ln(25)/ln(50) is about 3.219/3.912 = 0.823, so both channels play at about 0.177 of full
        // volume.
        final float logVolume = (float)(Math.log(max-min)/Math.log(max));
        song.setVolume(1-logVolume, 1-logVolume);

        // When a song ends its player is released and a new random song replaces mediaPlayer, so
        // onDestroy stops the one now playing and the music keeps going.
        song.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            @Override
            public void onCompletion(MediaPlayer mp){
                mp.release();
                mediaPlayer = RandomSong();
                mediaPlayer.start();
            }
        });
        return song;
    }


    /**
     * The setters run before startGame because startGame shows pButton, which setMain looks up,
     * and touches and gameOver later need the sounds and resources.
     */
    private void pushNewGame(){
        setContentView(R.layout.activity_main);
        final BallWorld game = findViewById(R.id.mySurface);
        current = game;
        game.setResources(resources);
        game.setMain(this);
        game.setbPop(bPop);
        game.setbMake(bMake);
        game.setContext(getApplicationContext());
        game.startGame();
        Button pause = findViewById(R.id.button2);
        Button GOmainMenu = findViewById(R.id.GOmainMenu);
        Button PmainMenu = findViewById(R.id.PmainMenu);
        Button GOrestart = findViewById(R.id.GORestart);
        Button Prestart = findViewById(R.id.Prestart);
        Button pResume = findViewById(R.id.pResume);
        setGameFonts();
        final LinearLayout GOmenu = findViewById(R.id.gameOverMenu);
        final LinearLayout pauseMenu = findViewById(R.id.pauseMenu);
        final TextView pauseScore = findViewById(R.id.pScore);

        //BALLWORLD METHODS
        pResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseMenu.setVisibility(View.GONE);
                // unPauseGame stops the old thread and starts a new one, with a timer resuming
                // from the time saved by pauseGame.
                game.unPauseGame();
            }
        });

        GOrestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GOmenu.setVisibility(View.GONE);
                // resetGame clears all balls, resets the radius and calls startGame again, which
                // gives a fresh thread and timer.
                game.resetGame();
            }
        });

        Prestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseMenu.setVisibility(View.GONE);
                game.resetGame();
            }
        });

        //Open pause menu
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing first stops the game thread and records the elapsed time; touches are
                // ignored while the thread is stopped, so the score shown cannot change while the
                // menu is open.
                game.pauseGame();
                pauseScore.setText("Your Score: " + game.getScore());
                pauseMenu.setVisibility(View.VISIBLE);
            }
        });

        //New Menu
        GOmainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the whole layout, so this game's views are dropped and the next
                // pushNewGame makes a fresh BallWorld.
                pushMenu();
            }
        });

        PmainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushMenu();
            }
        });
    }

    /**
     * Works on the game screen's views and the static current, so it needs pushNewGame to have
     * run, and since it sets views directly it must run on the UI thread; it pauses before reading
     * the score so the count shown is final.
     */
    public void gameOver(){

        LinearLayout GOmenu = findViewById(R.id.gameOverMenu);
        TextView GOscore = findViewById(R.id.GOscore);

        //Pause current, set text, push menu
        current.pauseGame();
        GOscore.setText("Your Score: " + current.getScore());
        GOmenu.setVisibility(View.VISIBLE);
    }

    /**
     * Each push builds a new layout and a new background MenuBallWorld, whose startGame is called
     * once the view is found.
     */
    private void pushMenu(){
        setContentView(R.layout.main_menu);
        Button newGame = findViewById(R.id.button4);
        Button creditsButton = findViewById(R.id.creditsButton);
        Button scoresButton = findViewById(R.id.scores_Button);
        newGame.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                pushNewGame();
            }
        });
        creditsButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                pushCredits();
            }
        });
        scoresButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {pushScores();
            }
        });

        TextView titleText = findViewById(R.id.titleText);
        titleText.setTypeface(font1);
        MenuBallWorld game = findViewById(R.id.menuWorld);
        game.startGame();
        setMenuFonts();
    }

    //The next two functions push other menus. Fairly self explanatory.
    private void pushCredits(){
        setContentView(R.layout.credits);
        Button mainMenu = findViewById(R.id.creditsBack);
        mainMenu.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                pushMenu();
            }
        });
        MenuBallWorld game = findViewById(R.id.creditsWorld);
        game.startGame();
        setAboutFonts();
    }

    private void pushScores(){
        setContentView(R.layout.scores);
        Button mainMenu = findViewById(R.id.scoresBack);
        mainMenu.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                pushMenu();
            }
        });

        MenuBallWorld game = findViewById(R.id.scoresBGSurface);
        game.startGame();

        TextView titleText = findViewById(R.id.topScoresBanner);
        titleText.setTypeface(font2);

        ListView list = findViewById(R.id.scoresList);
        //Fill list with the top scores
        String[] topScores = resources.getTopScores();
        ArrayAdapter<String> loader = new ArrayAdapter<String>(this, R.layout.scoresliststyle, android.R.id.text1, topScores);
        list.setAdapter(loader);
    }

    @Override
    protected void onDestroy() {
        // Stops whichever song the completion chain last assigned to mediaPlayer.
        mediaPlayer.stop();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Scores are written on every stop rather than on destroy, so they are saved each time the
        // activity stops.
        super.onStop();
        //Write score data
        try {

            // MODE_PRIVATE replaces the previous save with the current ResourceCentre, under the
            // same name loadScores reads; a write failure is only logged.
            FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(resources);
            os.close();
            fos.close();
            Log.d("write", "Wrote Fine");
        } catch (Exception e){
            Log.d("write", "Didn't write???");
            Log.d("write", e.toString());
        }
    }
}
