/*
 * Admin summary reply, parsed exactly like SummaryResponse because it adds no members of its own.
 */
package com.misano.arzongram.model.rest.user

class AdminSummaryResponse : SummaryResponse() {
}
