/*
 * A plain pair of a label and its value text, both non-null.
 */
package com.misano.arzongram.view.profile.user

class UserItemModel(val name: String, val value: String)
