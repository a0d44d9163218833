/*
 * Shows service categories in a three-column grid under an image slider, and opens a category's
 * products when one is tapped. On creation, and again on each pull-to-refresh, it requests both
 * the categories and the slides. The category result fills the grid adapter and toggles the
 * empty-state view, while the slide result configures the slider. The fragment itself is the
 * grid's click listener, and navigation replaces the content of frameLayout using bottom gravity.
 */
package com.misano.arzongram.view.services

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.misano.arzongram.R
import com.misano.arzongram.model.CategoryModel
import com.misano.arzongram.model.rest.category.CategoryResponse
import com.misano.arzongram.repository.Provider
import com.misano.arzongram.repository.pref.PrefHelper
import com.misano.arzongram.view.products.ProductsFragment
import com.misano.arzongram.view.vip.VipFragment

import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.changeTo
import ir.misano.basemodule.commons.getAdp
import ir.misano.basemodule.commons.hide
import ir.misano.basemodule.commons.initGrid
import ir.misano.basemodule.commons.show
import ir.misano.basemodule.commons.visibleByBoolean
import ir.misano.basemodule.interfaces.OnItemClickListener
import com.misano.arzongram.helper.slider.config

import kotlinx.android.synthetic.main.services_fragment.*

class ServicesFragment : BaseFragment(), OnItemClickListener<CategoryModel> {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.services_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tvTitleToolbar.text = getString(R.string.services)
        rvHome.initGrid(3)
        // Passing this makes onItemClick below the handler for taps on any category cell.
        rvHome.adapter = ServicesAdapter(this)
        getHome()
        getSlides()

        refresher.setOnRefreshListener {
            getHome()
            getSlides()
        }
        // The VIP button is shown only when the stored preference marks the user as VIP; it is
        // read once here and not again on refresh.
        ivVip.visibleByBoolean(PrefHelper(requireContext()).isVip)
        ivVip.setOnClickListener { goToFragment(VipFragment()) }
    }

    private fun getHome() {
        // Only the categories request shows the refresher; the slides request leaves it alone.
        refresher.show()
        Provider.provideApiHelper(this).getCategories(doOnDone = {
            putDataInViews(it)
        })
    }

    private fun getSlides() {
        Provider.provideApiHelper(this).getSlides(doOnDone = {
            imageSlider.config(it.data.toMutableList())
        })
    }

    override fun hideRefresher() {
        super.hideRefresher()
        refresher.hide()
    }

    fun putDataInViews(response: CategoryResponse) {
        // An empty data list shows lnrEmpty and any other list hides it; the adapter receives the
        // list either way.
        lnrEmpty.visibleByBoolean(response.data.isEmpty())
        rvHome.getAdp<ServicesAdapter>().setData(response.data)
    }

    private fun goToFragment(fragment: BaseFragment) {
        fragmentManager?.changeTo(R.id.frameLayout, fragment, gravity = Gravity.BOTTOM)
    }

    override fun onItemClick(item: CategoryModel) {
        goToFragment(ProductsFragment.newInstance(item.id, item.name))
    }
}
