/*
 * Checks the Klondike placement rules of Board and the text forms of Command, with no UI. A DEAL
 * string is parsed into a Board, foundation and tableau placements are tested against it, and each
 * command type is parsed from and written back to its text.
 */
package com.syvavex.solitaire.game.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvavex.base.AppTestCase;
import org.junit.Test;

/** The Klondike rules in Board and the GEN texts Command reads and writes. */
public class BoardRulesTest extends AppTestCase {

    /** The deal lists column 6 first: columns 0 to 6 get S9, C3, HK, SA, D2, C0, H5. */
    private static final String DEAL = "H5C0D2SAHKC3S9";

    @Test
    public void foundationsTakeAnAceThenTheSameSuitOneUp() {
        Board board = Board.parseBoard(DEAL);
        // An empty foundation takes only an ace; after SA it takes S2 but not C2 (other suit), S3
        // (skipped rank) or HA.
        assertFalse(board.canPlaceOnFoundation(0, Card.parse("S2")));
        assertTrue(board.canPlaceOnFoundation(0, Card.parse("SA")));
        board.addToFoundation(0, Card.parse("SA"));
        assertTrue(board.canPlaceOnFoundation(0, Card.parse("S2")));
        assertFalse(board.canPlaceOnFoundation(0, Card.parse("C2")));
        assertFalse(board.canPlaceOnFoundation(0, Card.parse("S3")));
        assertFalse(board.canPlaceOnFoundation(0, Card.parse("HA")));
    }

    @Test
    public void columnsTakeTheOtherColourOneDownAndKingsWhenEmpty() {
        Board board = Board.parseBoard(DEAL);
        // Column 0 holds S9 alone, and column 6 holds H5 over six face-down cards.
        assertEquals("S9", board.getTableauCard(0, 0).toString());
        assertEquals("H5", board.getTableauCard(6, 6).toString());
        assertEquals("##", board.getTableauCard(6, 5).toString());
        // On S9 a red 8 fits; a black 8, a 7 and H0 do not, and HK does not fit on column 3's SA.
        assertTrue(board.canPlaceOnTableau(0, Card.parse("H8")));
        assertTrue(board.canPlaceOnTableau(0, Card.parse("D8")));
        assertFalse(board.canPlaceOnTableau(0, Card.parse("C8")));
        assertFalse(board.canPlaceOnTableau(0, Card.parse("H7")));
        assertFalse(board.canPlaceOnTableau(0, Card.parse("H0")));
        assertFalse(board.canPlaceOnTableau(3, Card.parse("HK")));
        // After removeFromTableau(0, 1), column 0 takes SK but not SQ.
        board.removeFromTableau(0, 1);
        assertTrue(board.canPlaceOnTableau(0, Card.parse("SK")));
        assertFalse(board.canPlaceOnTableau(0, Card.parse("SQ")));
        board.removeFromTableau(1, 1);
        assertFalse(board.canPlaceOnTableau(1, Card.parse("DK"))); // nothing on a face-down card
    }

    @Test
    public void commandsReadAndWriteTheGameTexts() {
        // The command text is the same DEAL form that parseBoard reads, so column 1 row 1 is C3
        // again.
        assertEquals("C3", Command.parse("DEAL " + DEAL).getBoard().getTableauCard(1, 1).toString());
        assertEquals("[H2, D3, C3]", Command.parse("OPEN H2D3C3").getOpenCards().toString());
        assertEquals(120, Command.parse("SCORE 120").getScore());
        // UNDO names its destination first: getTo is V1, getFrom is V0, then the cards.
        Command undo = Command.parse("UNDO V1 V0 S4");
        assertEquals("V1 V0 S4", undo.getTo() + " " + undo.getFrom() + " " + undo.getCards());
        assertEquals("UNDO V1 V0 S4", undo.toString());
        assertEquals("DECK", Command.parse("DECK").getType());
        // A bare OPEN names the stock K, OPEN with a number names column V3, and the
        // three-argument constructor writes MOVE followed by its arguments in order.
        assertEquals("OPEN K", new Command("OPEN").toString());
        assertEquals("OPEN V3", new Command("OPEN", 3).toString());
        assertEquals("MOVE V2 V5 H5S4", new Command("V2", "V5", "H5S4").toString());
    }
}
