/*
 * Declares an empty package-private ProtocolNode subclass with no members of its own.
 */
package com.valnofen.zw.device.plugs.binaryswitch;

import com.valnofen.protocol.ProtocolNode;

class ZwDevEverSpringIndoorSirenPlug$1 extends ProtocolNode {
}
