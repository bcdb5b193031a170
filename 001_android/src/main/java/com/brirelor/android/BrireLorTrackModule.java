/*
 * Eagerly built singleton that registers the init, stream and template slots in slotMap under each
 * slot's message code. It then posts a seed init action to its own handler, so stored track files
 * are resent once the handler processes it.
 */
package com.brirelor.android;

import android.os.Message;

public class BrireLorTrackModule extends BrireLorLogicModule {

    static private BrireLorTrackModule ourInstance = new BrireLorTrackModule();
    static public BrireLorTrackModule getInstance() {
        return ourInstance;
    }
    private BrireLorTrackModule()
    {
        //INIT
        BrireLorTrackInitSlot initSlot = new BrireLorTrackInitSlot(this.handler);
        slotMap.put(initSlot.messageCode, initSlot);

        //SEND
        BrireLorTrackStreamSlot sendSlot = new BrireLorTrackStreamSlot(this.handler);
        slotMap.put(sendSlot.messageCode, sendSlot);

        //TEMPLATE
        BrireLorTrackTemplateSlot templateSlot = new BrireLorTrackTemplateSlot(this.handler);
        slotMap.put(templateSlot.messageCode, templateSlot);

        //SeedActionMessage
        Message seedMessage = this.handler.obtainMessage(BrireLorCode.Track_Init_Action);
        BrireLorAction seedAction = new BrireLorAction();
        seedMessage.obj = seedAction;
        seedMessage.sendToTarget();
    }

}
