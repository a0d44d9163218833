/*
 * Has no fields or methods, so only its type carries meaning.
 */
package com.misano.arzongram.repository.events

class OnProfileUpdate
