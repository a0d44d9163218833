package com.misano.arzongram.view.profile

/**
 * One row of the profile menu; icon is a drawable resource id.
 */
class ProfileItemModel(val id: ProfileItems, val name: String, val icon: Int)
