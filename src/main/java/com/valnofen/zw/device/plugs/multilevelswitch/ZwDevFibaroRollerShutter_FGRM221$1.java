/*
 * Declares an empty package-private ProtocolNode subclass that adds no members.
 */
package com.valnofen.zw.device.plugs.multilevelswitch;

import com.valnofen.protocol.ProtocolNode;

class ZwDevFibaroRollerShutter_FGRM221$1 extends ProtocolNode {
}
