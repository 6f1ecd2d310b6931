/*
 * Keeps recorded scores in a Serializable list and answers queries on it: the best score value,
 * and every score's display text from highest to lowest.
 */
package com.no.yes.ballgame2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class ResourceCentre implements Serializable {

    private ArrayList<Score> scores;

    public ResourceCentre() {
        scores = new ArrayList<Score>();
    }

    public void addScore(Score x) {
        scores.add(x);
    }

    public ArrayList<Score> getScores() {
        return scores;
    }

    /**
     * Starting from a zero score means an empty list, or one with no positive score, gives 0.
     */
    public int getHighestScore() {
        Score temp = new Score(0, new Date());
        for (Score s : scores) {
            if (s.getScore() > temp.getScore()) {
                temp = s;
            }
        }
        return temp.getScore();
    }

    public Score getHighest(ArrayList<Score> scoresin) {
        Score temp = new Score(-1, new Date());
        for (Score s : scoresin) {
            if (s.getScore() > temp.getScore()) {
                temp = s;
            }
        }
        return temp;
    }

    public String[] getTopScores() {
        String scoreList[] = new String[scores.size()];
        // Extracts the highest score repeatedly from a copy. remove drops that exact entry,
        // because Score does not override equals. Scores 5, 9, 5 give 9, then the first 5, then
        // the second.
        ArrayList<Score> temp = new ArrayList<Score>(scores);
        for (int i = 0; i < scores.size(); i ++) {
            scoreList[i] = getHighest(temp).getScoreList();
            temp.remove(getHighest(temp));
        }
        return scoreList;
    }
}
