/*
 * Holds one score with its recording time and an optional name, and prebuilds the display text
 * used in score lists.
 */
package com.no.yes.ballgame2;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Score implements Serializable {
    private int score;
    private Date time;
    private String name = "";
    private String scoreString;

    public Score(int score, Date time) {
        this.score = score;
        this.time = time;
        // Built once, so the text never includes the name.
        scoreString =  "Score: " + score + " -- " + getFormattedTime();
    }
    public String getFormattedTime() {
        // hh is a 12-hour clock with no AM/PM marker, so morning and evening times read the same.
        SimpleDateFormat s = new SimpleDateFormat("hh:mm - dd/MM/yy");
        return s.format(time);
    }
    public String getScoreList() {
        return scoreString;
    }
    public int getScore() {
        return score;
    }
    public Date getTime() {
        return time;
    }
    public String getName() { return name;}
    public void SetName(String name) {
        this.name = name;
    }
}
