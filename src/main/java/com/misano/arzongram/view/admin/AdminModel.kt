package com.misano.arzongram.view.admin

/**
 * One cell of the admin menu; icon is a drawable resource id.
 */
class AdminModel(val id: AdminItems, val name: String, val icon: Int)
