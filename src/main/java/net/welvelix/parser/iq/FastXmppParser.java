package net.welvelix.parser.iq;

import com.elvavan.cnmeach.common.util.BeanParser;
import com.orhanobut.logger.Logger;

import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class FastXmppParser extends EventIQParser {
    public Class clazz;

    // Converts the packet into an instance of clazz and logs it.
    @Override
    public void parseIQPackage(IqRequest paramIqRequest, String paramString, EventCallback paramEventCallback) throws Exception {
        // The parsed object is only logged; no callback or event is sent.
        Object object = BeanParser.parse(paramString, clazz);
        Logger.t("FastXmppParser").d(object);
    }
}
