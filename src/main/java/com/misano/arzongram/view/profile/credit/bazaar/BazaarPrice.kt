/*
 * Pairs a product id with the price amount shown in the picker.
 */
package com.misano.arzongram.view.profile.credit.bazaar

class BazaarPrice(val id: String, val price: Int)
