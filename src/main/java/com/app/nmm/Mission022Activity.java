/*
 * Binds the shared answer screen to mission 2: layout, level 2, question, answer and both
 * messages. The four flag methods use Util's mission 2 completion and right/wrong values.
 */
package com.app.nmm;

import com.app.nmm.util.Util;

/**
 * Answer screen of mission 2, opened by Mission021Activity and, once complete, by the map.
 */
public class Mission022Activity extends AnswerActivity {

    /**
     * Compared ignoring case with keypad input, which offers only letters and a space, so the
     * answer must be typeable from those.
     */
    static final String ANSWER = "OOSTEN";

    public Mission022Activity() {
        // Both messages end with the same pointer to the next mission, so either outcome leads on.
        super(R.layout.mission022_view, 2,
                "Waar komt de vijand vandaan?", ANSWER,
                "Correct, goed werk soldaat. Nu weten we uit welke hoek de vijand komt.\n\nOnze inlichtingendienst heeft een boodschap voor ons. Je vindt de locatie van deze volgende missie op de overzichtskaart.",
                "Dat klopt niet, maar we moeten door.\n\nOnze inlichtingendienst heeft een boodschap voor ons. Je vindt de locatie van deze volgende missie op de overzichtskaart.");
    }

    @Override
    boolean isComplete() {
        return Util.getMission02CompleteStatus(this);
    }

    @Override
    void setComplete() {
        Util.setMission02CompleteStatus(this, true);
    }

    @Override
    boolean isRight() {
        return Util.getMission02RightWrong(this);
    }

    @Override
    void setRight(boolean right) {
        Util.setMission02RightWrong(this, right);
    }

    @Override
    void showPopUp() {
        new PopUpDialog(this, this).show();
    }
}
