/*
 * Maps each device protocol to the numeric id sent in requests and holds optional module info per
 * constant.
 */
package com.valnofen.lyt.h.capability;

public enum ProtocolType
{
    ZWAVE(1),
    ZIGBEE(2),
    OBD(4),
	EXTERNAL_DEVICE(3),
	NODEVICE(-1);

    /**
     * Enum constants are single shared instances, so a value set here is seen by every later
     * request using that constant.
     */
    String moduleInfo = null;
	/**
	 * Ids do not follow declaration order (OBD is 4, EXTERNAL_DEVICE is 3), so ordinal() cannot
	 * stand in for this id.
	 */
	int protocolId;
    private ProtocolType(int protId) {
        this.protocolId=protId;
    }
	
	public String getModuleInfo() {
		if(moduleInfo!=null) {
			return new String(this.moduleInfo);
		}
		else {
			return null;
		}
	}

    // Keeps the previous value when null is passed
    public void setModuleInfo(String moduleInfo) {
        if(moduleInfo!=null) {
            this.moduleInfo = new String(moduleInfo);
        }
    }
}
