/*
 * Ties the shared answer screen to mission 4: its layout, level 4, question, answer and messages.
 * Completion and right/wrong are read and written through Util's mission 4 methods.
 */
package com.app.nmm;

import com.app.nmm.util.Util;

/**
 * Answer screen of mission 4, opened by Mission041Activity and, once complete, by the map.
 */
public class Mission042Activity extends AnswerActivity {

    /**
     * Nine letters and one space, all reachable on the keypad. Case is ignored, so "kamp zeist"
     * also matches.
     */
    static final String ANSWER = "KAMP ZEIST";

    public Mission042Activity() {
        // Both messages close with the same pointer to the next mission, so the story continues
        // whichever way the player answered.
        super(R.layout.mission042_view, 4,
                "Welke kazerne ligt direct ten oosten van vliegbasis Soesterberg?", ANSWER,
                "Correct, ik stuur mijn manschappen er direct op af.\n\nIk heb het contact met mijn mensen in het veld verloren. Je vindt de locatie van deze volgende missie op de overzichtskaart.",
                "Die kazerne ken ik niet. Maar we moeten door.\n\nIk heb het contact met mijn mensen in het veld verloren. Je vindt de locatie van deze volgende missie op de overzichtskaart.");
    }

    @Override
    boolean isComplete() {
        return Util.getMission04CompleteStatus(this);
    }

    @Override
    void setComplete() {
        Util.setMission04CompleteStatus(this, true);
    }

    @Override
    boolean isRight() {
        return Util.getMission04RightWrong(this);
    }

    @Override
    void setRight(boolean right) {
        Util.setMission04RightWrong(this, right);
    }

    @Override
    void showPopUp() {
        new PopUpDialog(this, this).show();
    }
}
