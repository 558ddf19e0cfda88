/*
 * Checks, without any server, that fromMall on the app's bundled prop catalogue finds 缘分卡. Tapping
 * it must start PropsBuyPropActivity with a serializable Prop extra "prop" whose code is
 * PROP_CARD_HEART.
 */
package com.elvavan.cnmeach.module.mall;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import net.dalrira.Prop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The prop mall lists the prop catalogue that ships with the app; a prop leads to its buy page. */
@RunWith(RobolectricTestRunner.class)
public class PropsMallMainActivityTest {

    @Test
    public void aCataloguedPropOpensItsBuyPage() {
        Intent next = PropsBuyPropActivityTest.fromMall("缘分卡");
        assertEquals(PropsBuyPropActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PROP_CARD_HEART", ((Prop) next.getSerializableExtra("prop")).getProp());
    }
}
