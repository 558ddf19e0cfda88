/*
 * Opening the hot-list area guide must record it as seen, and a tap on its layout must finish it.
 */
package com.elvavan.cnmeach.module.hotlist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hot list by area's first-visit guide: shown once, a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class AreaTeachActivityTest {

    @Test
    public void theGuideIsMarkedSeenAndATapClosesIt() {
        AreaTeachActivity guide = Robolectric.buildActivity(AreaTeachActivity.class).setup().get();
        // getBoolean defaults to true here, so reading false shows the activity wrote the flag
        // when it opened.
        assertFalse(App.settings.getBoolean("isFirstArea", true));
        guide.findViewById(R.id.teach_layout).performClick();
        assertTrue(guide.isFinishing());
    }
}
