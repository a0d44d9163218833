/*
 * Carries no data, and posting it makes CreditFragment reload the credit summary.
 */
package com.misano.arzongram.view.profile.credit

class OnCreditChangedEvent
