/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.fenmero.lib_tx_trtc.model;

public class TrtcBusEntity {
}
