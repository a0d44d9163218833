/*
 * Identifies each profile menu action, and onItemClick dispatches on these values.
 */
package com.misano.arzongram.view.profile

enum class ProfileItems {
    SUPPORT, CALL_CENTER, TRANSACTIONS, SHARE, EDIT_PROFILE, TELEGRAM, LOGOUT, RULES, CREDIT
}
