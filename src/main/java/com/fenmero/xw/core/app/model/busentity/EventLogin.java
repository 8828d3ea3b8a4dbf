/*
 * Empty marker event; receivers react to its type alone.
 */
package com.fenmero.xw.core.app.model.busentity;

public class EventLogin {
}
