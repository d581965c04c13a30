/*
 * Fits the shared answer screen to mission 7 with level 7 and its question, answer and messages.
 * Its completion and right/wrong flags go through Util's mission 7 methods.
 */
package com.app.nmm;

import com.app.nmm.util.Util;

/**
 * Answer screen of mission 7, opened by Mission071Activity and, once complete, by the map.
 */
public class Mission072Activity extends AnswerActivity {

    /**
     * The question shows a plate with digits, but the expected answer is letters only, so the
     * letter keypad is enough to type it.
     */
    static final String ANSWER = "PRTL";

    public Mission072Activity() {
        // Both messages end with the same pointer to the next mission, so a wrong answer still
        // leads on.
        super(R.layout.mission072_view, 7,
                "Welk voertuig heeft nummerbord KZ-99-68?", ANSWER,
                "Correct, met dit voertuig halen we de bommenwerper neer.\n\nDe vijand wil de vliegbasis aanvallen, maar er zijn hulptroepen onderweg. Je vindt de locatie van deze volgende missie op de overzichtskaart.",
                "Dat is niet het juiste voertuig. Maar we moeten door.\n\nDe vijand wil de vliegbasis aanvallen, maar er zijn hulptroepen onderweg. Je vindt de locatie van deze volgende missie op de overzichtskaart.");
    }

    @Override
    boolean isComplete() {
        return Util.getMission07CompleteStatus(this);
    }

    @Override
    void setComplete() {
        Util.setMission07CompleteStatus(this, true);
    }

    @Override
    boolean isRight() {
        return Util.getMission07RightWrong(this);
    }

    @Override
    void setRight(boolean right) {
        Util.setMission07RightWrong(this, right);
    }

    @Override
    void showPopUp() {
        new PopUpDialog(this, this).show();
    }
}
