/*
 * Robolectric tests drive MainActivity through its real views. Each test builds a started activity
 * and takes its RecyclerView and the adapter's molecule list. It then types into row fields,
 * clicks Add or a row's remove button, and checks the shown text against the stored Molecule
 * fields. Every lookup goes through view(), which idles the main looper first, so inserted or
 * removed rows are laid out before they are found.
 */
package com.valdalia.labbro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private RecyclerView list;
    private ArrayList<Molecule> molecules;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
        molecules = ((MoleRecyclerAdapter) list.getAdapter()).getMolecules();
    }

    // Lets the list lay out and finish its animations, then gives a view of the row at position.
    private View view(int position, int id) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so an
        // off-screen position must be scrolled to before it is looked up.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) view(position, id)).getText().toString();
    }

    /**
     * setText triggers the TextView's text watchers just as typing would, so the adapter sees the
     * edit.
     */
    private void type(int position, int id, String text) {
        ((TextView) view(position, id)).setText(text);
    }

    private void add() {
        activity.findViewById(R.id.add).performClick();
    }

    @Test
    public void startsWithOneRowThatCannotBeRemoved() {
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1.", text(0, R.id.number));
        assertFalse(view(0, R.id.listButton).isEnabled());
    }

    @Test
    public void addAppendsARemovableRow() {
        type(0, R.id.recylcerTakenMass, "18");
        // Thirty adds push row 0 off screen. Scrolling away and back must keep its "18", which
        // shows that bound rows are kept rather than rebound empty.
        for (int i = 0; i < 30; i++) add();
        assertEquals("2.", text(1, R.id.number));
        assertTrue(view(1, R.id.listButton).isEnabled());
        list.scrollToPosition(30);
        // The result is discarded; the call only forces row 30 to be laid out.
        view(30, R.id.number);
        list.scrollToPosition(0);
        assertEquals("18", text(0, R.id.recylcerTakenMass));
        assertEquals(31, molecules.size());
    }

    @Test
    public void molesShowOnceMolarMassIsPositive() {
        type(0, R.id.recylcerTakenMass, "18");
        type(0, R.id.recylcerMolarMass, "0");
        // A molar mass of 0 leaves the moles field blank. With 9, 18 / 9 gives "2.0".
        assertEquals("", text(0, R.id.recylcerTMoles));
        type(0, R.id.recylcerMolarMass, "9");
        assertEquals("2.0", text(0, R.id.recylcerTMoles));
        // Empty or "." input is expected to keep the last parsed mass of 18 and the moles of 2.0.
        type(0, R.id.recylcerTakenMass, "");
        type(0, R.id.recylcerTakenMass, ".");
        type(0, R.id.recylcerMolarMass, ".");
        assertEquals(18f, molecules.get(0).TakenMass, 0f);
        assertEquals("2.0", text(0, R.id.recylcerTMoles));
    }

    @Test
    public void nameIsStored() {
        type(0, R.id.recylcerName, "H2O");
        assertEquals("H2O", molecules.get(0).name);
    }

    @Test
    public void removeTakesTheRowAndItsValues() {
        add();
        type(1, R.id.recylcerName, "NaCl");
        view(1, R.id.listButton).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, molecules.size());
        assertEquals("0", molecules.get(0).name);
    }

    @Test
    public void rowsBelowARemovalKeepWorkingAndNewRowsStartEmpty() {
        add();
        add();
        // Removing the middle row leaves labels 1 and 3. Labels are not renumbered, so position 1
        // now shows "3.".
        view(1, R.id.listButton).performClick();
        type(1, R.id.recylcerTakenMass, "18");
        type(1, R.id.recylcerMolarMass, "9");
        assertEquals("3.", text(1, R.id.number));
        assertEquals("2.0", text(1, R.id.recylcerTMoles));
        assertEquals(18f, molecules.get(1).TakenMass, 0f);
        assertEquals(9f, molecules.get(1).molarMass, 0f);

        view(1, R.id.listButton).performClick();
        view(0, R.id.number);
        // lastLabel only grows, so this row is labelled 4 even though only row 1 remains, and it
        // starts with empty fields.
        add();
        assertEquals("4.", text(1, R.id.number));
        assertEquals("", text(1, R.id.recylcerTakenMass));
        assertEquals("", text(1, R.id.recylcerTMoles));
    }
}
