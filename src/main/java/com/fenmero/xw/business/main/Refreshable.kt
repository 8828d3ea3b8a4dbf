/*
 * Contract with one no-argument refresh call that implementing classes define.
 */
package com.fenmero.xw.business.main

interface Refreshable {

    fun refresh()

}
