/*
 * Lets the user pick a VIP server from a three-column grid, then lists that server's products in a
 * second list. Servers are loaded on creation and on pull-to-refresh. Tapping a server marks it as
 * selected in its adapter and requests its products, and the result replaces the product list's
 * data. Refreshing reloads only the servers, so the product list keeps showing the last chosen
 * server's items.
 */
package com.misano.arzongram.view.vip

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.misano.arzongram.R
import com.misano.arzongram.model.vip.VipServerModel
import com.misano.arzongram.model.vip.VipServerProductModel
import com.misano.arzongram.repository.Provider

import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.changeTo
import ir.misano.basemodule.commons.getAdp
import ir.misano.basemodule.commons.hide
import ir.misano.basemodule.commons.init
import ir.misano.basemodule.commons.initGrid
import ir.misano.basemodule.commons.show
import ir.misano.basemodule.interfaces.OnItemClickListener

import kotlinx.android.synthetic.main.vip_services_fragment.*

class VipFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.vip_services_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tvTitleToolbar.text = getString(R.string.services)
        rvServers.initGrid(3)
        // The anonymous listener sends a server tap to onServerChanged, which starts the products
        // request for that server's id.
        rvServers.adapter = VipServersAdapter(object : OnItemClickListener<VipServerModel> {
            override fun onItemClick(item: VipServerModel) {
                onServerChanged(item)
            }
        })
        rvServerProducts.init()
        rvServerProducts.adapter =
            VipServersProductsAdapter(object : OnItemClickListener<VipServerProductModel> {
                override fun onItemClick(item: VipServerProductModel) {
                    onServerItemClicked(item)
                }
            })
        getServers()

        // A refresh neither clears nor reloads the products list.
        refresher.setOnRefreshListener {
            getServers()
        }
    }

    private fun onServerItemClicked(item: VipServerProductModel) {

    }

    private fun onServerChanged(item: VipServerModel) {
        // Every tap issues a new request, even when the same server is tapped again.
        getServerProducts(item.id)
    }


    private fun getServers() {
        // The refresher is shown only for the servers request; loading products does not show it.
        refresher.show()
        Provider.provideApiHelper(this).getVipServer(doOnDone = {
            rvServers.getAdp<VipServersAdapter>().setData(it.getData())
        })
    }

    private fun getServerProducts(serverId: Int) {
        Provider.provideApiHelper(this).getVipServerProducts(serverId, doOnDone = {
            rvServerProducts.getAdp<VipServersProductsAdapter>().setData(it.getData())
        })
    }


    override fun hideRefresher() {
        super.hideRefresher()
        refresher.hide()
    }

    private fun goToFragment(fragment: BaseFragment) {
        fragmentManager?.changeTo(R.id.frameLayout, fragment, gravity = Gravity.BOTTOM)
    }

}
