/*
 * Binds the shared answer screen to mission 3, passing level 3, and keeps its completion and
 * right/wrong state in Util's mission 3 values. showPopUp gives itself to PopUpDialog as both
 * arguments.
 */
package com.app.nmm;

import com.app.nmm.util.Util;

/**
 * Answer screen of mission 3, opened by Mission031Activity and, once complete, by the map.
 */
public class Mission032Activity extends AnswerActivity {

    /**
     * Contains a space, typed with the xSpace key. "NEWDAWN" without it counts as wrong, while
     * "new dawn" matches because case is ignored.
     */
    static final String ANSWER = "NEW DAWN";

    public Mission032Activity() {
        // Level 3 is stored only when go completes the mission.
        super(R.layout.mission032_view, 3,
                "Wat is de boodschap van onze inlichtingendienst?", ANSWER,
                "Correct, de boodschap is binnen. Prima werk soldaat.\n\nMijn manschappen moeten snel ge\u00efnstrueerd worden. Je vindt de locatie van deze volgende missie op de overzichtskaart.",
                "Dat is niet de boodschap die we zochten. Maar we moeten door.\n\nMijn manschappen moeten snel ge\u00efnstrueerd worden. Je vindt de locatie van deze volgende missie op de overzichtskaart.");
    }

    @Override
    boolean isComplete() {
        return Util.getMission03CompleteStatus(this);
    }

    @Override
    void setComplete() {
        Util.setMission03CompleteStatus(this, true);
    }

    @Override
    boolean isRight() {
        return Util.getMission03RightWrong(this);
    }

    @Override
    void setRight(boolean right) {
        Util.setMission03RightWrong(this, right);
    }

    @Override
    void showPopUp() {
        new PopUpDialog(this, this).show();
    }
}
