/*
 * Ids that AdminFragment matches to choose which admin screen opens.
 */
package com.misano.arzongram.view.admin

enum class AdminItems {
    CUSTOMERS, SUPPORT, OUT_PAYMENT, ADD_CREDIT, ORDERS
}
