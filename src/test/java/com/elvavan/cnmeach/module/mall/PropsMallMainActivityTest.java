package com.elvavan.cnmeach.module.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import net.dalrira.Prop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The prop mall lists the app's prop catalogue; a prop leads to its buy page. */
@RunWith(RobolectricTestRunner.class)
public class PropsMallMainActivityTest {

    @Test
    public void aCataloguedPropOpensItsBuyPage() {
        App.dbUtil.saveProp(VipCenterActivityTest.catalogued("VIP_VIP1", "VIP", 1));
        PropsMallMainActivity mall = Robolectric.buildActivity(PropsMallMainActivity.class).setup().get();
        ViewGroup page = (ViewGroup) mall.findViewById(R.id.props_mall_layout);
        assertEquals(1, page.getChildCount());
        page.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(mall).getNextStartedActivity();
        assertEquals(PropsBuyPropActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("VIP_VIP1", ((Prop) next.getSerializableExtra("prop")).getProp());
    }
}
