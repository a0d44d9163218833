/*
 * Holds one value, the order id as a String, and nothing else.
 */
package com.misano.arzongram.repository.events

class OnOrderFollowupEvent(val orderId: String)
