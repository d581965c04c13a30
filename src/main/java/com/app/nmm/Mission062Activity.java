/*
 * Fits the shared answer screen to mission 6 with level 6 and its question, answer and messages.
 * The flag methods map one to one onto Util's mission 6 completion and right/wrong values.
 */
package com.app.nmm;

import com.app.nmm.util.Util;

/**
 * Answer screen of mission 6, opened by Mission061Activity and, once complete, by the map.
 */
public class Mission062Activity extends AnswerActivity {

    /**
     * Twelve letters with no space. The comparison is exact apart from case, so a single missing
     * or extra letter counts as wrong.
     */
    static final String ANSWER = "BOMMENWERPER";

    public Mission062Activity() {
        // Level 6 reaches Util only when go completes the mission; the right flag is written
        // earlier, when send matches.
        super(R.layout.mission062_view, 6,
                "Welk type vliegtuig heeft de vijand?", ANSWER,
                "Correct, nu weten we waar we mee te maken hebben.\n\nWe hebben iets nodig om het vliegtuig van de vijand neer te halen. Je vindt de locatie van deze volgende missie op de overzichtskaart.",
                "Volgens mij heb je de suppoost niet goed verstaan. Maar we moeten door.\n\nWe hebben iets nodig om het vliegtuig van de vijand neer te halen. Je vindt de locatie van deze volgende missie op de overzichtskaart.");
    }

    @Override
    boolean isComplete() {
        return Util.getMission06CompleteStatus(this);
    }

    @Override
    void setComplete() {
        Util.setMission06CompleteStatus(this, true);
    }

    @Override
    boolean isRight() {
        return Util.getMission06RightWrong(this);
    }

    @Override
    void setRight(boolean right) {
        Util.setMission06RightWrong(this, right);
    }

    @Override
    void showPopUp() {
        new PopUpDialog(this, this).show();
    }
}
