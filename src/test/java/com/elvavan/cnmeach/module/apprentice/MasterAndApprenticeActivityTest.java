package com.elvavan.cnmeach.module.apprentice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.elvavan.cnmeach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The master and apprentice hall leads to my apprentices and to the begs to become one. */
@RunWith(RobolectricTestRunner.class)
public class MasterAndApprenticeActivityTest {

    @Test
    public void theHallLeadsToMyApprenticesAndToTheBegs() {
        Activity hall = Robolectric.buildActivity(MasterAndApprenticeActivity.class).setup().get();
        ListView rows = hall.findViewById(R.id.plain_list);
        shadowOf(rows).performItemClick(0);
        assertEquals(MyApprenticesActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
        shadowOf(rows).performItemClick(1);
        assertEquals(TheApprenticeBegActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }
}
