/*
 * Singleton logic module that wires four slots into slotMap, each keyed by its own messageCode.
 * All of them share the module's handler, so a message one slot sends with another slot's code
 * reaches that slot.
 */
package com.brirelor.android;

class BrireLorAdModule extends BrireLorLogicModule {

    /**
     * Built eagerly when the class loads; getInstance returns this same object.
     */
    private static final BrireLorAdModule ourInstance = new BrireLorAdModule();

    public static BrireLorAdModule getInstance() {
        return ourInstance;
    }

    private BrireLorAdModule() {
        super();

        // Every slot gets the module's handler, which the slots use to post work to one another.
        BrireLorAdReqSlot adReqSlot = new BrireLorAdReqSlot(handler);
        slotMap.put(adReqSlot.messageCode, adReqSlot);

        BrireLorAdResSlot adResSlot = new BrireLorAdResSlot(handler);
        slotMap.put(adResSlot.messageCode, adResSlot);

        BrireLorAdLPGSlot adLpgSlot = new BrireLorAdLPGSlot(handler);
        slotMap.put(adLpgSlot.messageCode, adLpgSlot);

        BrireLorAdLpgResSlot adLpgResSlot = new BrireLorAdLpgResSlot(handler);
        slotMap.put(adLpgResSlot.messageCode, adLpgResSlot);
    }
}
