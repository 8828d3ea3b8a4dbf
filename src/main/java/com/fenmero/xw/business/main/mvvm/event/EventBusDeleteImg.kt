/*
 * Marker event with no fields, so only its type carries meaning.
 */
package com.fenmero.xw.business.main.mvvm.event

class EventBusDeleteImg
